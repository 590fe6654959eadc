/*
 * Tests the launcher home screen against the test server held by TestSupport. The launch helper
 * resolves the manifest's launch intent and builds HomeActivity with it, and each test starts from
 * that helper. One test walks the four tabs, one seeds a saved login with message history and a
 * group before launching, and one adds a coupon entry to the static HomeApi.activities list,
 * removing it afterwards.
 */
package com.jalrarex.assist.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.TestSupport;
import com.jalrarex.assist.account.PersonageFragment;
import com.jalrarex.assist.account.UserData;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AppSQLite;
import com.jalrarex.assist.base.ConfUtils;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.ent_group.AgreementActivity;
import com.jalrarex.assist.ent_group.EntGroupFragment;
import com.jalrarex.assist.message.MessageFragment;
import com.jalrarex.assist.shop.activity.ShopFragment;
import com.loopj.android.http.PersistentCookieStore;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.server.HomeApi;
import stubs.server.State;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Starts the manifest's launcher activity as a launcher does. */
    private static HomeActivity launch() {
        // Called before setup with its result unused, so whatever TestSupport.server() prepares is
        // in place when the home screen's setup runs.
        TestSupport.server();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails here if the manifest's launcher entry no longer names HomeActivity, rather than in
        // a later assertion.
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    @Test
    public void launcherOpensHomeAndEachTabItsOwnLayout() {
        HomeActivity home = launch();
        // the option tables come from the bundled gybs_cfg.json
        assertEquals("英格索兰", ConfUtils.getBrandDescript(1001, 2));

        // The three arrays are parallel and indexed together: a tab button, the fragment class it
        // must show, and a view id that fragment's layout must contain, so their orders must
        // match.
        int[] tabs = {R.id.home_tab_group, R.id.home_tab_shop, R.id.home_tab_message, R.id.home_tab_personage};
        Class<?>[] fragments = {EntGroupFragment.class, ShopFragment.class, MessageFragment.class, PersonageFragment.class};
        int[] views = {R.id.layot_group, R.id.fragment_shop_sv, R.id.rl_assist, R.id.rl_personage_setting};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            // Runs the main looper so the fragment change posted by the click has happened before
            // the lookup.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = null;
            // Fragments are looked up by the tags "tab0" to "tab3". A second visible one makes the
            // null check fail, and none leaves shown null, which fails isInstance, so exactly one
            // must be visible.
            for (int k = 0; k < tabs.length; k++) {
                Fragment f = home.getFragmentManager().findFragmentByTag("tab" + k);
                if (f != null && f.isVisible()) {
                    assertEquals(null, shown);
                    shown = f;
                }
            }
            assertTrue(fragments[i].isInstance(shown));
            assertNotNull(shown.getView().findViewById(views[i]));
            assertTrue(home.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void startWithSavedLoginLoadsHistoryAndTheGroup() {
        State st = TestSupport.server().state;
        State.User u;
        // Under the state's lock, as the server's own handlers may read it; the user joins with
        // role 1, which the administrators count checks later.
        synchronized (st) {
            u = st.newUser("13900000601");
            State.Group g = new State.Group();
            g.eid = st.nextId();
            g.name = "试验企业圈";
            g.members.put(u.uid, 1);
            st.groups.put(g.eid, g);
            u.eid = g.eid;
            u.eidType = 0;
        }
        Context app = RuntimeEnvironment.getApplication();
        // The account, a PHPSESSID cookie of "s" plus the uid and the message table are all
        // written before init and launch, so the app starts with them already saved.
        UserData user = new UserData();
        user.uid = (int) u.uid;
        user.eid = (int) u.eid;
        user.eid_type = 0;
        AccountManager.getInstance().saveUserInfo(user);
        BasicClientCookie cookie = new BasicClientCookie("PHPSESSID", "s" + u.uid);
        cookie.setDomain("service.mallapp.example");
        new PersistentCookieStore(app).addCookie(cookie);
        // The table name carries the uid, and its single row is the body that must come first in
        // the message list.
        AppSQLite.getInstantiation(app).create("msmq" + u.uid);
        ContentValues cv = new ContentValues();
        cv.put("type", "2");
        cv.put("time", 1500000000L);
        cv.put("title", "订单");
        cv.put("body", "订单已完成");
        cv.put("op", "");
        AppSQLite.getInstantiation(app).insertFileSet("msmq" + u.uid, cv);
        AccountManager.getInstance().init(app);

        HomeActivity home = launch();
        assertEquals("订单已完成", MainApp.getInstance().getMessageList().get(0).body);
        TextView name = home.findViewById(R.id.tv_group_name);
        // The group name arrives asynchronously, so this waits for it instead of reading it once.
        TestSupport.idleUntil(() -> "试验企业圈".equals(name.getText().toString()));
        assertEquals(1, AccountManager.getInstance().getEntInfo().administrators.size());
        assertTrue(MainApp.getInstance().isSetJPushAlias);
        // Compares identity: the application must hold this very activity.
        assertTrue(home == MainApp.getInstance().getHomeActivity());
    }

    @Test
    public void couponActivityOfTheAppOpensInThePageScreen() {
        HomeApi.CouponActivity a = new HomeApi.CouponActivity();
        a.link = "http://wxs.mallapp.example/h5/coupon_601.html";
        HomeApi.activities.add(a);
        try {
            Activity home = launch();
            Intent[] next = new Intent[1];
            // The array cell lets the lambda keep the intent it polled, since a lambda can't
            // assign a local; polling stops at the first started activity.
            TestSupport.idleUntil(() -> (next[0] = Shadows.shadowOf(home).getNextStartedActivity()) != null);
            assertEquals(AgreementActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals(a.link, next[0].getStringExtra(AgreementActivity.EXTRA_URL));
        } finally {
            // Removed in finally so the coupon stays out of other tests' launches even when an
            // assertion fails.
            HomeApi.activities.remove(a);
        }
    }
}
