/*
 * Covers the member screen of a user's enterprise group and the screens behind it: member
 * profiles, role changes, removal, hand-over, logo upload, group details and leaving. It also
 * covers the updates the app shows when the stub server's handlers are called for another user.
 * members opens the member screen from the group tab once the group's name has loaded. names and
 * profile read the expandable list by role group, building each row view without a recycled view;
 * profile clicks the row to reach a profile. Tests seed State through GroupTestSupport, act
 * through views and popups, wait with idleUntil, and check both the screens and State read under
 * locked.
 */
package com.jalrarex.assist.ent_group;

import static com.jalrarex.assist.TestSupport.idleUntil;
import static com.jalrarex.assist.TestSupport.server;
import static com.jalrarex.assist.ent_group.GroupTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.addresss.AddressManageActivity;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.main.HomeActivity;
import com.jalrarex.assist.message.AssistMessageInfo;
import com.jalrarex.common.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.State;

@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {

    /** The group tab's card, once the group is loaded, opens the member screen. */
    static EntGroupMemberActivity members(String groupName) {
        // Each call builds a new group tab, so a call after another login shows that user's group.
        HomeActivity home = groupTab();
        idleUntil(() -> text(home, R.id.tv_group_name).equals(groupName));
        home.findViewById(R.id.layot_group).performClick();
        return next(EntGroupMemberActivity.class);
    }

    static List<String> names(ExpandableListView elv, int role) {
        ExpandableListAdapter a = elv.getExpandableListAdapter();
        // The group row is built expanded before its children are read, in the same order that
        // profile uses.
        a.getGroupView(role, true, null, elv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getChildrenCount(role); i++) {
            // isLastChild is true only for the final index. Each row's name field is collected in
            // adapter order, so an empty role group gives an empty list.
            out.add(text(a.getChildView(role, i, i == a.getChildrenCount(role) - 1, null, elv), R.id.tv_personnel_name));
        }
        return out;
    }

    /** Taps a member's row: role group, then position. */
    static MemberActivity profile(EntGroupMemberActivity m, int role, int i) {
        ExpandableListView elv = m.findViewById(R.id.elv_list);
        elv.getExpandableListAdapter().getGroupView(role, true, null, elv);
        // Builds the child row fresh and clicks its rl_item view, which starts the member's
        // profile.
        elv.getExpandableListAdapter().getChildView(role, i, true, null, elv).findViewById(R.id.rl_item).performClick();
        return next(MemberActivity.class);
    }

    @Test
    public void myGroupListsItsMembersByRoleAndShowsAProfile() {
        // group adds all three members. Fay's map value is then changed, and Gus gets a sex and a
        // city for the profile.
        State.User ann = user("Ann"), fay = user("Fay"), gus = user("Gus");
        State.Group g = group("Beta", newPlace(), 10, ann, fay, gus);
        locked(() -> {
            g.members.put(fay.uid, 2);
            gus.sex = "1";
            return gus.city = "Hangzhou";
        });
        login(ann);
        EntGroupMemberActivity m = members("Beta");
        // The header shows 3 members and the group's eid as its number.
        assertEquals("3", text(m, R.id.tv_member_number));
        assertEquals(String.valueOf(g.eid), text(m, R.id.tv_ent_group_number));
        ExpandableListView elv = m.findViewById(R.id.elv_list);
        // Ann is listed under role group 0, Fay under 1 after her value became 2, nobody under 2,
        // and Gus under 3.
        assertEquals(List.of("Ann"), names(elv, 0));
        assertEquals(List.of("Fay"), names(elv, 1));
        assertEquals(List.of(), names(elv, 2));
        assertEquals(List.of("Gus"), names(elv, 3));
        MemberActivity p = profile(m, 3, 0);
        assertEquals("Gus", text(p, R.id.tv_member_name));
        // The phone is masked as its first three digits, four stars and the rest from index 7.
        assertEquals(gus.phone.substring(0, 3) + "****" + gus.phone.substring(7), text(p, R.id.tv_member_phont));
        assertEquals(p.getString(R.string.group), text(p, R.id.tv_member_status));
        // A sex of 1 is shown as the woman string.
        assertEquals(p.getString(R.string.woman), text(p, R.id.tv_member_sex));
        assertEquals("Hangzhou", text(p, R.id.tv_member_address));
    }

    @Test
    public void anAdministratorSetsARoleRemovesAMemberAndHandsOver() {
        State.User ann = user("Ann"), hal = user("Hal"), ivy = user("Ivy");
        State.Group g = group("Gamma", newPlace(), 10, ann, hal, ivy);
        login(ann);
        EntGroupMemberActivity m = members("Gamma");
        // Ann opens Hal at position 0 of role group 3 and sees the rl_care row.
        MemberActivity p = profile(m, 3, 0);
        assertEquals(View.VISIBLE, p.findViewById(R.id.rl_care).getVisibility());
        p.findViewById(R.id.tv_member_status).performClick();
        // The tv_equipmen choice stores value 3 for Hal and closes the profile. The list then
        // shows him in role group 2 and Ivy alone in 3.
        popup().findViewById(R.id.tv_equipmen).performClick();
        idleUntil(p::isFinishing);
        assertEquals(3, (int) locked(() -> g.members.get(hal.uid)));
        ExpandableListView elv = m.findViewById(R.id.elv_list);
        idleUntil(() -> names(elv, 2).equals(List.of("Hal")) && names(elv, 3).equals(List.of("Ivy")));

        MemberActivity q = profile(m, 3, 0);
        // The right title button, once confirmed, removes Ivy from the map and sets her eidType to
        // 1.
        q.findViewById(R.id.title_tv_right).performClick();
        popup().findViewById(R.id.but_ok).performClick();
        idleUntil(q::isFinishing);
        assertFalse(locked(() -> g.members.containsKey(ivy.uid)));
        assertEquals(1, (int) locked(() -> ivy.eidType));
        idleUntil(() -> names(elv, 3).isEmpty());

        MemberActivity r = profile(m, 2, 0);
        // From Hal's profile in role group 2, rl_care with confirmation hands over: Hal's value
        // becomes 1 and Ann's 0, with the set_success toast.
        r.findViewById(R.id.rl_care).performClick();
        popup().findViewById(R.id.but_ok).performClick();
        idleUntil(r::isFinishing);
        assertEquals(r.getString(R.string.set_success), toast());
        assertEquals(1, (int) locked(() -> g.members.get(hal.uid)));
        assertEquals(0, (int) locked(() -> g.members.get(ann.uid)));
    }

    @Test
    public void theLogoIsUploadedAndServedForTheGroup() {
        State.User ann = user("Ann");
        State.Group g = group("Delta", newPlace(), 10, ann);
        login(ann);
        EntGroupMemberActivity m = members("Delta");
        m.findViewById(R.id.iv_group_logo).performClick();
        popup().findViewById(R.id.select_photo_album).performClick();
        // Captures the picker intent that the album choice started, so a result can be sent back
        // to it.
        ShadowActivity.IntentForResult pick = shadowOf(m).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://media/external/images/media/31");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8 by 8 blank JPEG is registered as the content behind the picked Uri, so reading that
        // Uri yields real image bytes.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(m.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        // Delivers RESULT_OK with the picked Uri as data to the member screen.
        shadowOf(m).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        String logo = Constant.entgroup_image_url.replace("http://" + Constant.pic_url, "") + g.eid + ".jpg";
        idleUntil(() -> server().files.containsKey(logo));
    }

    @Test
    public void theAdministratorEditsTheGroupsNamesIndustryAndReachesItsAddresses() {
        State.User ann = user("Ann");
        State.Group g = group("Eps", newPlace(), 10, ann);
        login(ann);
        EntGroupMemberActivity m = members("Eps");
        m.findViewById(R.id.rl_group).performClick();
        EntGroupDetailsActivity d = next(EntGroupDetailsActivity.class);
        assertEquals("Eps Road 1", text(d, R.id.tv_ent_address));
        d.findViewById(R.id.ll_group_name).performClick();
        // Name edits go through a popup: the text goes into et_text, then the popup's right title
        // button saves it.
        type(popup(), "EpsNew");
        popup().findViewById(R.id.title_tv_right).performClick();
        idleUntil(() -> text(d, R.id.tv_ent_group_name).equals("EpsNew"));
        d.findViewById(R.id.ll_ent_name).performClick();
        type(popup(), "Eps Ltd");
        popup().findViewById(R.id.title_tv_right).performClick();
        idleUntil(() -> text(d, R.id.tv_ent_name).equals("Eps Ltd"));
        d.findViewById(R.id.ll_industry).performClick();
        // Picking the third industry row (index 2) shows its name and stores industry 3 on the
        // server.
        rows((ListView) popup().findViewById(R.id.lv_industry)).get(2).performClick();
        idleUntil(() -> text(d, R.id.tv_ent_industry).equals("化工"));
        // All three edits reached State; they are joined with bars for one assertion.
        assertEquals("EpsNew|Eps Ltd|3", locked(() -> g.name + "|" + g.entName + "|" + g.industry));
        d.findViewById(R.id.ll_ent_address).performClick();
        next(AddressManageActivity.class);
    }

    /**
     * Sets the et_text field of a popup view; used for the details screen's one-line edit popups.
     */
    static void type(View popup, String text) {
        ((android.widget.EditText) popup.findViewById(R.id.et_text)).setText(text);
    }

    @Test
    public void aMemberLeavesTheGroup() {
        State.User ann = user("Ann"), joe = user("Joe");
        State.Group g = group("Zeta", newPlace(), 10, ann, joe);
        login(joe);
        ActivityController<HomeActivity> c = groupTabController();
        HomeActivity home = c.get();
        idleUntil(() -> text(home, R.id.tv_group_name).equals("Zeta"));
        home.findViewById(R.id.layot_group).performClick();
        next(EntGroupMemberActivity.class).findViewById(R.id.rl_group).performClick();
        EntGroupDetailsActivity d = next(EntGroupDetailsActivity.class);
        // Its order and group messages leave with it, every one of them.
        for (String type : new String[]{"2", "3", "2"}) {
            AssistMessageInfo m = new AssistMessageInfo();
            m.type = type;
            m.body = "Zeta";
            MainApp.getInstance().getMessageList().add(m);
        }
        d.findViewById(R.id.tv_ent_exi).performClick();
        popup().findViewById(R.id.but_ok).performClick();
        idleUntil(d::isFinishing);
        assertFalse(MainApp.getInstance().getMessageList().stream().anyMatch(m -> "Zeta".equals(m.body)));
        // Hands the intent the details screen started to the home screen, then pauses and resumes
        // it before the tab is checked.
        c.newIntent(shadowOf(d).getNextStartedActivity()).pause().resume();
        // Joe's account shows eid_type 1, the server no longer lists him, and the tab falls back
        // to its default title.
        assertEquals(1, AccountManager.getInstance().getUser().eid_type);
        assertFalse(locked(() -> g.members.containsKey(joe.uid)));
        assertEquals(home.getString(R.string.tab_enterprise), text(home, R.id.tv_group_name));
    }

    @Test
    public void theOtherUsersAppLearnsOfAnswersAndRemovalsByPush() {
        double lat = newPlace();
        State.User ann = user("Ann"), kim = user("Kim");
        State.Group g = group("Eta", lat, 10, ann);
        State.Group h = group("Theta", lat, 10.01, user("Ben"));
        locked(() -> {
            // Kim's pending application to Eta is stored on both sides, so Eta comes first in her
            // nearby list.
            g.applications.put(kim.uid, 2);
            return kim.applyeid = g.eid;
        });
        standAt(lat, 10);
        login(kim);
        groupTab().findViewById(R.id.layot_group).performClick();
        // Builds the nearby screen from the started intent through a controller, so that it can be
        // paused and resumed later.
        org.robolectric.android.controller.ActivityController<EntGroupActivity> screen = org.robolectric.Robolectric
                .buildActivity(EntGroupActivity.class, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        EntGroupActivity near = screen.get();
        ListView list = near.findViewById(R.id.xlv_list);
        idleUntil(() -> column(list, R.id.tv_group_name).size() == 2 && column(list, R.id.tv_group_name).get(0).equals("Eta"));
        // Calls the join handler as Ann with type=1 for Kim. Eta then leaves Kim's list and stays
        // gone after pause and resume.
        call(C.php.handle_ent_join_req, "uid=" + ann.uid + "&eid=" + g.eid + "&req_uid=" + kim.uid + "&type=1");
        idleUntil(() -> column(list, R.id.tv_group_name).equals(List.of("Theta")));
        screen.pause().resume();
        assertEquals(List.of("Theta"), column(list, R.id.tv_group_name));

        rows(list).get(0).findViewById(R.id.cb_group_apply).performClick();
        idleUntil(() -> locked(() -> h.applications.containsKey(kim.uid)));
        // Ben is Theta's only member, so the map's first key is his uid. The handler with type=0
        // closes Kim's nearby screen, and her account takes Theta's eid with eid_type 0.
        call(C.php.handle_ent_join_req, "uid=" + h.members.keySet().iterator().next() + "&eid=" + h.eid + "&req_uid=" + kim.uid + "&type=0");
        idleUntil(near::isFinishing);
        assertEquals(0, AccountManager.getInstance().getUser().eid_type);
        assertEquals(h.eid, AccountManager.getInstance().getUser().eid);

        EntGroupMemberActivity m = members("Theta");
        ExpandableListView elv = m.findViewById(R.id.elv_list);
        assertEquals(List.of("Kim"), names(elv, 3));
        // ent_auth with mod=1 and type=2 moves Kim from role group 3 to role group 1 on the open
        // member screen.
        call(C.php.ent_auth, "uid=" + h.members.keySet().iterator().next() + "&eid=" + h.eid + "&p_uid=" + kim.uid + "&mod=1&type=2");
        idleUntil(() -> names(elv, 1).equals(List.of("Kim")));
        // ent_kick removes Kim: the app shows the removal toast, starts the home screen and resets
        // her eid_type to 1.
        call(C.php.ent_kick, "uid=" + h.members.keySet().iterator().next() + "&eid=" + h.eid + "&kick_uid=" + kim.uid);
        idleUntil(() -> "您已被管理员移除企业圈".equals(toast()));
        next(HomeActivity.class);
        assertEquals(1, AccountManager.getInstance().getUser().eid_type);
    }

    @Test
    public void onlyAnAdministratorManagesAtMostThreeAdministratorsAndASoleOneCannotLeave() {
        State.User ann = user("Ann"), fay = user("Fay"), gus = user("Gus");
        State.Group g = group("Lambda", newPlace(), 10, ann, fay, gus);
        login(fay);
        // Fay opens position 1 of role group 3 and gets no role row, no remove button and no
        // status click.
        MemberActivity p = profile(members("Lambda"), 3, 1);
        assertEquals(View.GONE, p.findViewById(R.id.rl_care).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.title_tv_right).getVisibility());
        assertFalse(p.findViewById(R.id.tv_member_status).hasOnClickListeners());

        login(ann);
        EntGroupMemberActivity m = members("Lambda");
        m.findViewById(R.id.rl_group).performClick();
        next(EntGroupDetailsActivity.class).findViewById(R.id.tv_ent_exi).performClick();
        // Ann, the sole administrator, is stopped from leaving by the admin_exit_error toast.
        assertEquals(m.getString(R.string.admin_exit_error), toast());

        // Fay and Gus get value 1, and Ike is put straight into the map with value 0. He is then
        // reached at position 0 of role group 3.
        locked(() -> g.members.put(fay.uid, 1));
        locked(() -> g.members.put(gus.uid, 1));
        State.User ike = user("Ike");
        locked(() -> g.members.put(ike.uid, 0));
        MemberActivity q = profile(members("Lambda"), 3, 0);
        q.findViewById(R.id.tv_member_status).performClick();
        popup().findViewById(R.id.tv_administrator).performClick();
        // Making Ike an administrator is refused with the upper_limit toast, and his value stays
        // 0.
        assertEquals(q.getString(R.string.upper_limit), toast());
        assertEquals(0, (int) locked(() -> g.members.get(ike.uid)));
    }
}
