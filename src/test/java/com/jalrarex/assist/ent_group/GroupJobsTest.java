/*
 * Exercises the group tab and the enterprise-group screens through Robolectric. Users, groups and
 * positions are seeded in the stub server's State by GroupTestSupport helpers and read back under
 * locked. Each test logs a user in, opens a screen from the tab or builds it directly, taps views,
 * and waits with idleUntil for the asynchronous answer. It then checks both the views and the
 * server's State. nearby is the shared path from the group tab's card to the nearby-groups list,
 * next and nextFor pick up the screen a tap started, and deliver hands a finished screen's result
 * back to the screen that opened it.
 */
package com.jalrarex.assist.ent_group;

import static com.jalrarex.assist.TestSupport.idleUntil;
import static com.jalrarex.assist.TestSupport.server;
import static com.jalrarex.assist.ent_group.GroupTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.jalrarex.assist.account.SettingActivity;
import com.jalrarex.assist.addresss.AddressChooseActivity;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.common.customview.CustomDialog;
import com.maxwin.view.XListView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import com.jalrarex.assist.R;
import com.jalrarex.assist.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.State;

@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    @Test
    public void groupTabShowsTheMembersGroup() {
        State.User ann = user("Ann");
        double lat = newPlace();
        // Ann is the first member passed to group, and Bob makes the member count 2.
        group("Alpha Works", lat, 120, ann, user("Bob"));
        login(ann);
        ActivityController<HomeActivity> c = groupTabController();
        HomeActivity home = c.get();
        // The group's name arrives asynchronously, so the count and the hidden no-group prompt are
        // read only after the name shows.
        idleUntil(() -> text(home, R.id.tv_group_name).equals("Alpha Works"));
        assertEquals("2", text(home, R.id.tv_member_number));
        assertEquals(View.GONE, home.findViewById(R.id.tv_nogroup).getVisibility());
        home.findViewById(R.id.ll_server_order).performClick();
        android.content.Intent orders = shadowOf(home).getNextStartedActivity();
        // The service-order tile opens the order list with type 1; the class name and the extra
        // are joined so one assertion checks both.
        assertEquals(com.jalrarex.assist.order.OrderListActivity.class.getName() + "|1",
                orders.getComponent().getClassName() + "|" + orders.getIntExtra("type", 0));
        home.findViewById(R.id.ll_commodity_order).performClick();
        assertEquals(com.jalrarex.assist.shop.activity.ProductOrderListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Logged out in the settings: back on the group tab, the prompt shows under no group's name.
        home.findViewById(R.id.home_tab_personage).performClick();
        // The personal tab's views exist only after the tap, so the test waits for the settings
        // row to appear.
        idleUntil(() -> home.findViewById(R.id.rl_personage_setting) != null);
        home.findViewById(R.id.rl_personage_setting).performClick();
        SettingActivity settings = next(SettingActivity.class);
        settings.findViewById(R.id.btn_setting_exit).performClick();
        // The exit confirmation is reached through CustomDialog's static mLoadDialog field.
        CustomDialog.mLoadDialog.findViewById(R.id.ok).performClick();
        idleUntil(settings::isFinishing);
        // Pauses and resumes the home screen, as returning from settings would, before the group
        // tab is checked.
        c.pause().resume();
        home.findViewById(R.id.home_tab_group).performClick();
        assertEquals(home.getString(R.string.tab_enterprise), text(home, R.id.tv_group_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_nogroup).getVisibility());
    }

    /**
     * Builds a new group tab on each call and taps its group card. With no group loaded, the card
     * leads to the nearby-groups list.
     */
    static EntGroupActivity nearby() {
        groupTab().findViewById(R.id.layot_group).performClick();
        return next(EntGroupActivity.class);
    }

    @Test
    public void nearbyGroupsComePageByPageWithTheAppliedOneFirst() {
        double lat = newPlace();
        State.User bea = user("Bea");
        // Far Away lies 0.9 degrees of latitude off and must not be listed. Applied lies 0.3 off
        // but still comes first, because Bea has applied to it.
        group("Far Away", lat + 0.9, 121, user("F"));
        State.Group applied = group("Applied", lat + 0.3, 121, user("P"));
        for (int i = 0; i < 11; i++) {
            // Eleven near groups step east by 0.001, from 121.001 to 121.011, so Near 0 is the
            // closest to the position set below.
            group("Near " + i, lat, 121.001 + i * 0.001, user("N" + i));
        }
        locked(() -> {
            // Records Bea's pending application on both sides: in the group's applications map and
            // in her applyeid.
            applied.applications.put(bea.uid, 2);
            return bea.applyeid = applied.eid;
        });
        standAt(lat, 121);
        login(bea);
        EntGroupActivity act = nearby();
        XListView list = act.findViewById(R.id.xlv_list);
        // The first page holds 11 rows: Applied plus Near 0 to Near 9.
        idleUntil(() -> column(list, R.id.tv_group_name).size() == 11);
        List<String> names = column(list, R.id.tv_group_name);
        assertEquals("Applied", names.get(0));
        assertEquals("取消申请", text(rows(list).get(0), R.id.cb_group_apply));
        assertEquals("Near 0", names.get(1));
        assertFalse(names.contains("Far Away"));
        // Clicking the view at the adapter's last position loads more, and the one remaining near
        // group, Near 10, becomes row 12.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        idleUntil(() -> column(list, R.id.tv_group_name).size() == 12);
        assertEquals("Near 10", column(list, R.id.tv_group_name).get(11));
    }

    @Test
    public void searchFindsGroupsByNameAndShowsTheEmptyResult() {
        double lat = newPlace();
        // The name gets the integer part of lat times 100, so a lat of 30.125 gives Zephyr3012.
        // This keeps the name apart from groups made by other tests.
        String name = "Zephyr" + (int) (lat * 100);
        group(name, lat, 30, user("Z"));
        // a fix that names no city
        standAt(lat, 30, "");
        login(user("Cid"));
        EntGroupActivity act = nearby();
        act.findViewById(R.id.iv_seek).performClick();
        SeekGroupActivity seek = nextFor(act, SeekGroupActivity.class);
        EditText keyword = seek.findViewById(R.id.et_group_keyword);
        // A keyword that matches nothing must show the no-data view before the real search runs.
        keyword.setText("NothingLikeIt");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> seek.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        keyword.setText(name);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = seek.findViewById(R.id.xlv_seek_list);
        idleUntil(() -> list.getVisibility() == View.VISIBLE);
        // The real search returns exactly one result, the seeded group, and hides the empty view
        // again.
        assertEquals(List.of(name), column(list, R.id.tv_group_name));
        assertEquals(View.GONE, seek.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void applyThenCancelWithTheLocalRefusals() {
        double lat = newPlace();
        // Three groups sit on one latitude at 0.001 steps east of the position, so the
        // nearest-first list reads First, Second, Full.
        State.Group first = group("First", lat, 40.001, user("F"));
        State.Group second = group("Second", lat, 40.002, user("S"));
        State.Group full = group("Full", lat, 40.003, user("U"));
        // With total set to 1 and one member seeded, Full is the group the last tap expects to be
        // refused.
        locked(() -> full.total = 1);
        State.User dan = user("Dan");
        standAt(lat, 40);
        login(dan);
        EntGroupActivity act = nearby();
        XListView list = act.findViewById(R.id.xlv_list);
        idleUntil(() -> column(list, R.id.tv_group_name).size() == 3);
        // Applying to row 1 (Second) moves it to row 0 with the cancel label and records it as
        // Dan's applyeid.
        rows(list).get(1).findViewById(R.id.cb_group_apply).performClick();
        idleUntil(() -> column(list, R.id.cb_group_apply).get(0).equals("取消申请"));
        assertEquals("Second", column(list, R.id.tv_group_name).get(0));
        assertEquals(second.eid, (long) locked(() -> dan.applyeid));
        // Row 1 is now First. With an application pending, the app refuses locally with
        // group_hint2.
        rows(list).get(1).findViewById(R.id.cb_group_apply).performClick();
        assertEquals(act.getString(R.string.group_hint2), toast());
        // Cancelling at row 0 restores the apply label and clears applyeid to 0.
        rows(list).get(0).findViewById(R.id.cb_group_apply).performClick();
        idleUntil(() -> column(list, R.id.cb_group_apply).get(0).equals("申请加入"));
        assertEquals(0L, (long) locked(() -> dan.applyeid));
        // Row 2 (Full) is refused with the full-group toast.
        rows(list).get(2).findViewById(R.id.cb_group_apply).performClick();
        assertEquals("该企业圈已满员", toast());
        // Neither refusal reached the server: no application from Dan is stored in First or in
        // Full.
        assertFalse(locked(() -> full.applications.containsKey(dan.uid) || first.applications.containsKey(dan.uid)));
    }

    @Test
    public void createAGroupAndBecomeItsAdministrator() {
        double lat = newPlace();
        standAt(lat, 50);
        State.User eve = user("Eve");
        login(eve);
        EntGroupActivity act = nearby();
        act.findViewById(R.id.iv_found).performClick();
        CreateEntGroupActivity create = next(CreateEntGroupActivity.class);
        // Appends Eve's uid so the group name stays distinct.
        type(create, R.id.et_create_name, "EveMade" + eve.uid);
        // Phone-state and location permissions are granted before the address screen opens. The
        // screen then fills in the latitude of the position set by standAt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        create.findViewById(R.id.rl_create_address).performClick();
        AddressChooseActivity choose = nextFor(create, AddressChooseActivity.class);
        idleUntil(() -> text(choose, R.id.et_choose_latitude).equals(String.valueOf(lat)));
        type(choose, R.id.et_choose_address, "Eve Road 9");
        choose.findViewById(R.id.title_tv_right).performClick();
        // Returns the chosen address to the create screen, which shows the address and enables
        // submit.
        deliver(create, choose);
        assertEquals("Eve Road 9", text(create, R.id.tv_ent_address));
        assertTrue(create.findViewById(R.id.create_group_submit_btn).isEnabled());
        create.findViewById(R.id.create_group_submit_btn).performClick();
        // no second request while the first is in flight
        assertFalse(create.findViewById(R.id.create_group_submit_btn).isEnabled());
        // The account's eid_type turns 0 once creation completes, and the new group is then read
        // from State under Eve's new eid.
        idleUntil(() -> AccountManager.getInstance().getUser().eid_type == 0);
        State.Group made = locked(() -> server().state.groups.get(eve.eid));
        assertEquals("EveMade" + eve.uid, made.name);
        assertEquals(1, (int) made.members.get(eve.uid));
        assertEquals(lat, made.latitude, 1e-9);
        // Creating a group ends by starting the home screen.
        next(HomeActivity.class);
    }

    @Test
    public void aGuestSeesNoGroupTilesAskForLoginAndOfflineTheTitleSaysSo() {
        // Starts the stub server without logging anyone in, so the tab shows the guest state and
        // the equipment tile asks for login.
        server();
        HomeActivity home = groupTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_nogroup).getVisibility());
        home.findViewById(R.id.ll_ent_equipment).performClick();
        next(com.jalrarex.assist.account.LoginActivity.class);

        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes any group tab built afterwards show the offline title.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity offline = groupTab();
        assertEquals("工业帮手(未连接)", text(offline, R.id.tv_ent_title));
        offline.findViewById(R.id.ll_ent_equipment).performClick();
        // Offline, the equipment tile only shows the network toast.
        assertEquals(offline.getString(R.string.network), toast());
    }

    @Test
    public void createEnterpriseAndAlterDetailsOpenAndWork() {
        State.User max = user("Max");
        login(max);
        // Builds the create-enterprise screen directly. The coordinates are typed by hand in the
        // address screen instead of coming from a position.
        com.jalrarex.assist.ent_equipment.CreateEnterpriseActivity c = org.robolectric.Robolectric
                .buildActivity(com.jalrarex.assist.ent_equipment.CreateEnterpriseActivity.class).setup().get();
        type(c, R.id.et_create_name, "MaxCo" + max.uid);
        c.findViewById(R.id.rl_create_address).performClick();
        AddressChooseActivity choose = nextFor(c, AddressChooseActivity.class);
        type(choose, R.id.et_choose_address, "Max Street");
        type(choose, R.id.et_choose_latitude, "12.5");
        type(choose, R.id.et_choose_longitude, "99.5");
        choose.findViewById(R.id.title_tv_right).performClick();
        deliver(c, choose);
        type(c, R.id.et_create_remark, "Works");
        // The right title button submits. Success shows as a toast, then in the account's
        // enterprise info and in State.
        c.findViewById(R.id.title_tv_right).performClick();
        idleUntil(() -> "成功".equals(toast()));
        assertEquals("MaxCo" + max.uid, AccountManager.getInstance().getEntInfo().group_name);
        assertEquals(12.5, locked(() -> server().state.groups.get(max.eid).latitude), 1e-9);
        next(HomeActivity.class);

        // Only checks that the alter-details screen sets up without extras while the account has a
        // group.
        org.robolectric.Robolectric.buildActivity(AlterGroupDetailsActivity.class).setup();
    }
}
