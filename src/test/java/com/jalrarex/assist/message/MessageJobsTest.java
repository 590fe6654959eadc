/*
 * Drives the app's message features through Robolectric against the test server from TestSupport.
 * It covers a guest's message tab, and order messages pushed over a user's TCP session reaching
 * the tab, the in-memory list, the user's SQLite table and a notification. It also covers a join
 * request that a group administrator approves from the message list. The helpers create server
 * users under the server state's lock, seed a saved login so that HomeActivity starts signed in,
 * and wait until the server holds that user's TCP session. newUser, startLoggedIn and session are
 * also used by the other test classes, and every test here first closes any session a previous
 * test left open.
 */
package com.jalrarex.assist.message;

import static com.jalrarex.assist.TestSupport.idleUntil;
import static com.jalrarex.assist.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.account.LoginActivity;
import com.jalrarex.assist.account.UserData;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AppSQLite;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.NotifyService;
import com.jalrarex.assist.ent_group.EntInfo;
import com.jalrarex.assist.main.HomeActivity;
import com.jalrarex.assist.net_manage.ClientManage;
import com.jalrarex.assist.order.Act_Order_Detail;
import com.jalrarex.common.Constant;
import com.loopj.android.http.PersistentCookieStore;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import message.Message;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.State;
import stubs.server.Tcp;

/** The message jobs from the app's start: a pushed message in the tab, the list and the notification; join requests. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Source of unique phone numbers. It is seeded from the clock modulo ten million, so it starts
     * below eight digits, and it is incremented before each use. For example, a seed of 42 gives
     * the first user "13800000043". It is only bumped inside the onServer lock in newUser.
     */
    private static long phones = System.nanoTime() % 10000000L;

    /** An earlier test's session is closed, as a logout closes it. */
    @Before
    public void noSessionLeftOver() {
        // Runs before each test, so session(uid) lookups and idleUntil waits only see connections
        // that this test opened.
        ClientManage.getInstance().onExit();
    }

    /**
     * Every read or change of server state in these tests goes through this method, so all of them
     * hold the same monitor, server().state, while they run. The supplier's result is returned
     * unchanged.
     */
    public static <T> T onServer(Supplier<T> read) {
        synchronized (server().state) {
            return read.get();
        }
    }

    /** A new user on the server, with the password "secret1"; the administrator of a new group when admin. */
    public static State.User newUser(boolean admin) {
        // The state reference is taken outside the lock; only the calls on it inside the lambda
        // are synchronized.
        State st = server().state;
        return onServer(() -> {
            // "%08d" pads the counter to eight digits, so every phone is "138" plus eight digits,
            // eleven characters in all.
            State.User u = st.newUser("138" + String.format("%08d", ++phones));
            u.pw = "secret1";
            if (admin) {
                State.Group g = new State.Group();
                g.eid = st.nextId();
                g.name = "圈" + g.eid;
                // The new user is entered in the group's members map with the value 1. The user's
                // eid points at the group, and eidType 0 marks that membership, which
                // startLoggedIn reads.
                g.members.put(u.uid, 1);
                st.groups.put(g.eid, g);
                u.eid = g.eid;
                u.eidType = 0;
            }
            return u;
        });
    }

    /** The launcher's start, for a user whose login was saved before. */
    public static HomeActivity startLoggedIn(State.User u) {
        // Saves what a previous login would have left behind: the user info, the group info, a
        // session cookie and the user's message table. Only after that are AccountManager.init and
        // the launcher run, so the saved data is already in place when they start.
        Context app = RuntimeEnvironment.getApplication();
        UserData user = new UserData();
        user.uid = (int) u.uid;
        user.phone = u.phone;
        // A group member (eidType 0) gets the group's id as eid; anyone else gets their own uid.
        // For example, uid 12 in group 40 gives eid 40. The casts narrow the server's long ids to
        // the app's int fields.
        user.eid = (int) (u.eidType == 0 ? u.eid : u.uid);
        user.eid_type = u.eidType;
        AccountManager.getInstance().saveUserInfo(user);
        EntInfo ent = new EntInfo();
        ent.eid = String.valueOf(user.eid);
        // auth is 1 only for a group member, and 0 for a user who uses their own uid as eid.
        ent.auth = u.eidType == 0 ? 1 : 0;
        AccountManager.getInstance().saveEntInfo(ent);
        // The cookie value is "s" followed by the uid, for example "s12" for uid 12, set on the
        // service domain the app calls.
        BasicClientCookie cookie = new BasicClientCookie("PHPSESSID", "s" + u.uid);
        cookie.setDomain("service.mallapp.example");
        new PersistentCookieStore(app).addCookie(cookie);
        // The per-user message table is named "msmq" plus the uid. The order-message test reads
        // back this same name.
        AppSQLite.getInstantiation(app).create("msmq" + u.uid);
        AccountManager.getInstance().init(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Returns only once the server lists a TCP session for this uid, so callers can push to
        // the user straight away.
        idleUntil(() -> session(u.uid) != null);
        return home;
    }

    /**
     * Linear scan of the server's open sessions. It returns the first session whose uid matches,
     * or null when none does. Tests use it both to wait for a connect and to wait for a
     * disconnect.
     */
    public static Tcp.Session session(long uid) {
        for (Tcp.Session s : server().tcp.sessions) {
            if (s.uid == uid) {
                return s;
            }
        }
        return null;
    }

    /** The next screen the app started, built and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> cls, Intent started) {
        // Checks that the intent really targets cls before building that screen through create,
        // start and resume.
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    static Intent started() {
        // Pops the next launched-activity intent from the shadow application's queue. Each call
        // consumes one launch, so consecutive calls return consecutive launches, and the call
        // returns null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(View root, int id) {
        // The cast assumes that the view with this id is a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View messageTab(HomeActivity home) {
        // The fragment tagged "tab2" may not exist right after the click, so the method waits for
        // it before returning its view.
        home.findViewById(R.id.home_tab_message).performClick();
        idleUntil(() -> home.getFragmentManager().findFragmentByTag("tab2") != null);
        return home.getFragmentManager().findFragmentByTag("tab2").getView();
    }

    /** A form POST to the stand-in server, as another user's app sends it. */
    static void post(String url, String form) throws Exception {
        // A real HTTP request to the test server, sending the form as UTF-8. Any status other than
        // 200 fails the test, and the response stream is closed to end the exchange.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /**
     * The order number goes into relateId1 and into the title, so order 4710 yields the title
     * "订单4710". The tab's body text is compared against this title.
     */
    static Message.T_ENT_MSG orderMessage(Message.T_ENT_MSG_TYPE type, int order, long time) {
        return Message.T_ENT_MSG.newBuilder().setMsgtype(type).setRelateId1(order).setTimestamp(time)
                .setTitle("订单" + order).build();
    }

    @Test
    public void guestSeesTheWelcomeAndTheRowsOpenTheLogin() {
        server();
        // No login was saved, so the launcher starts as a guest.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        View tab = messageTab(home);
        assertEquals("欢迎加入工业帮手", text(tab, R.id.tv_assist_body));
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.v_circle).getVisibility());
        tab.findViewById(R.id.rl_assist).performClick();
        // started() is read after each click, so each assertion checks the launch caused by that
        // click alone.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        tab.findViewById(R.id.rl_nearby).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void orderMessageReachesTheTabTheListAndTheNotification() {
        State.User u = newUser(true);
        // The timestamps now-60, now-30 and now set the ages of orders 4709, 4710 and 4711, which
        // fixes the newest-first order checked below.
        long now = System.currentTimeMillis() / 1000;
        // two order messages wait while the app is closed, a third comes while it runs
        server().tcp.push(u.uid, orderMessage(Message.T_ENT_MSG_TYPE.report_canceled, 4709, now - 60));
        server().tcp.push(u.uid, orderMessage(Message.T_ENT_MSG_TYPE.report_confirm_part, 4710, now - 30));
        HomeActivity home = startLoggedIn(u);
        View tab = messageTab(home);
        // Waiting for 4710, the later of the two queued messages, before the third push ensures
        // that the third message arrives over the live session.
        idleUntil(() -> "订单4710".equals(text(tab, R.id.tv_assist_body)));
        server().tcp.push(u.uid, orderMessage(Message.T_ENT_MSG_TYPE.report_wait_pay, 4711, now));
        idleUntil(() -> "订单4711".equals(text(tab, R.id.tv_assist_body)));

        // stored in memory, newest first, and in the user's table; the badge and the dot on, the phone buzzed
        List<AssistMessageInfo> messages = MainApp.getInstance().getMessageList();
        assertEquals(Arrays.asList(4711, 4710, 4709), Arrays.asList(messages.get(0).orderid,
                messages.get(1).orderid, messages.get(2).orderid));
        assertEquals("2", messages.get(0).type);
        // The last row of the user's table is the most recently stored message, which must be the
        // third push.
        try (Cursor c = AppSQLite.getInstantiation(home).getFileSet("msmq" + u.uid)) {
            assertTrue(c.moveToLast());
            assertEquals("订单4711", c.getString(c.getColumnIndex("body")));
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_message_new).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.v_circle).getVisibility());
        // The tab shows the time as hours and minutes for a message from today.
        assertTrue(text(tab, R.id.tv_assist_time).matches("\\d\\d:\\d\\d"));
        assertEquals(300, shadowOf((Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // the notification, on its channel, opens the order
        for (int i = 0; i < 2; i++) {
            // Discards the first two queued service starts, so the third start, the one checked,
            // belongs to the latest message.
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Constant.ORDER_MESSAGE_CONFIRM, service.getIntExtra("order_message", 0));
        // The service is not run by Robolectric on its own. It is built from the captured intent
        // and given one start command so that it posts its notification.
        Robolectric.buildService(NotifyService.class, service).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(112233);
        assertEquals("order", n.getChannelId());
        assertTrue(nm.getNotificationChannel("order") != null);
        assertEquals("去支付", n.extras.getString(Notification.EXTRA_TITLE));
        PendingIntent tap = n.contentIntent;
        // The tap intent must be immutable and must open the order detail for order 4711.
        assertTrue(shadowOf(tap).isImmutable());
        assertEquals(Act_Order_Detail.class.getName(), shadowOf(tap).getSavedIntent().getComponent().getClassName());
        assertEquals("4711", shadowOf(tap).getSavedIntent().getStringExtra("orderid"));

        // the tab's row opens the list, which reads the new messages; its row opens the order
        tab.findViewById(R.id.rl_assist).performClick();
        // Clicking the row clears the home badge and the new-message flag before the list screen
        // is even built.
        assertEquals(View.GONE, home.findViewById(R.id.home_message_new).getVisibility());
        assertFalse(MainApp.getInstance().isNewMessage());
        AssistMessageActivity list = next(AssistMessageActivity.class, started());
        ListView lv = list.findViewById(R.id.lv_message);
        // Position 0 of the adapter is the newest message.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("去支付", text(row, R.id.tv_title));
        lv.performItemClick(row, 0, 0);
        Intent order = started();
        assertEquals(Act_Order_Detail.class.getName(), order.getComponent().getClassName());
        assertEquals("4711", order.getStringExtra("orderid"));
    }

    @Test
    public void joinRequestIsAnsweredFromTheList() throws Exception {
        State.User admin = newUser(true);
        State.User applicant = newUser(false);
        HomeActivity home = startLoggedIn(admin);
        View tab = messageTab(home);

        // the applicant's app applies; the administrator's app is told
        post(com.jalrarex.assist.base.C.php.ent_join, "uid=" + applicant.uid + "&eid=" + admin.eid);
        // The dot turns visible once the server's notice of the application reaches the
        // administrator's session.
        idleUntil(() -> tab.findViewById(R.id.v_circle).getVisibility() == View.VISIBLE);
        // The body text is built from the applicant's phone and the group's name, which newUser
        // set to "圈" plus the group id.
        assertEquals(applicant.phone + "申请加入企业圈圈" + admin.eid, text(tab, R.id.tv_assist_body));

        tab.findViewById(R.id.rl_assist).performClick();
        AssistMessageActivity list = next(AssistMessageActivity.class, started());
        ListView lv = list.findViewById(R.id.lv_message);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent started = started();
        // The list row passes the applicant's uid to the detail screen.
        assertEquals((int) applicant.uid, started.getIntExtra("uid", 0));
        MessageDetailActivity detail = next(MessageDetailActivity.class, started);
        // The detail screen fills in the applicant's phone only after a load, so the test waits
        // for it.
        idleUntil(() -> applicant.phone.equals(text(detail.getWindow().getDecorView(), R.id.tv_phont)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_unprocessed).getVisibility());
        detail.findViewById(R.id.tv_agree).performClick();
        idleUntil(detail::isFinishing);
        // The applicant's eid is read under the server lock. The (long) unboxes it, so the
        // primitive assertEquals compares the numbers directly.
        assertEquals(admin.eid, (long) onServer(() -> applicant.eid));
    }
}
