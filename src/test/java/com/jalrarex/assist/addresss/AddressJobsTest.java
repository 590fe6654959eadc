/*
 * Walks the address list, add, details and chooser screens for a group user and a personal user,
 * checking both the rows shown and the addresses stored on the server. address builds a stored
 * address map in which D holds the label and C holds the place and the remark joined by '='.
 * manage reopens the list and waits until its titles equal the given labels in order. choose fills
 * the place chooser and hands its result back to the screen that opened it. For a group, the
 * head-office row comes first, both in the list and at index 0 of the group's buildings.
 */
package com.jalrarex.assist.addresss;

import static com.jalrarex.assist.TestSupport.idleUntil;
import static com.jalrarex.assist.ent_group.GroupTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.jalrarex.assist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.State;

@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    static Map<String, Object> address(String id, String label, String c) {
        // C is split at '=', so Shed Lane=Back is place Shed Lane with remark Back, as the edit
        // test later shows. A, B and type are fixed values.
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", id);
        a.put("A", "10");
        a.put("B", "20");
        a.put("C", c);
        a.put("D", label);
        a.put("type", 0);
        return a;
    }

    /** The address list as a caller opens it, once it shows these labels. */
    static AddressManageActivity manage(List<String> labels) {
        // With isEdit set to false, tapping a row finishes the list and returns that address to
        // the caller, as the personal-user test shows.
        AddressManageActivity m = Robolectric.buildActivity(AddressManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class).putExtra("isEdit", false)).setup().get();
        ListView list = m.findViewById(R.id.lv_addr);
        // The list fills in later, so the wait covers both the adapter appearing and the exact
        // labels in order; a list that is still stale would not match.
        idleUntil(() -> list.getAdapter() != null && column(list, R.id.address_title).equals(labels));
        return m;
    }

    /** Picks a place on the chooser that the screen opens. */
    static void choose(android.app.Activity screen, String address, String road) {
        screen.findViewById(R.id.tv_select_address).performClick();
        AddressChooseActivity choose = nextFor(screen, AddressChooseActivity.class);
        type(choose, R.id.et_choose_address, address);
        type(choose, R.id.et_choose_road, road);
        type(choose, R.id.et_choose_latitude, "31.2");
        type(choose, R.id.et_choose_longitude, "121.5");
        choose.findViewById(R.id.title_tv_right).performClick();
        // deliver passes the chooser's result to the screen, which fills its fields from it.
        deliver(screen, choose);
    }

    @Test
    public void aGroupsAddressesAreAddedEditedMadeDefaultAndDeleted() {
        State.User ann = user("Ann");
        State.Group g = group("Iota", newPlace(), 10, ann);
        // Shed goes after the head office, which is already the group's first building.
        locked(() -> g.buildings.add(address("x1", "Shed", "Shed Lane=Back")));
        login(ann);
        AddressManageActivity m = manage(List.of("总部地址", "Shed"));
        m.findViewById(R.id.title_tv_right).performClick();
        AddressAddActivity add = next(AddressAddActivity.class);
        choose(add, "Iota Road 5", "Door3");
        // Choosing a place fills the label from the road, Door3 here.
        assertEquals("Door3", text(add, R.id.et_address_label));
        type(add, R.id.et_address_remark, "Gate7");
        ((CheckBox) add.findViewById(R.id.cb_address_check)).setChecked(true);
        add.findViewById(R.id.title_tv_right).performClick();
        idleUntil(add::isFinishing);

        m = manage(List.of("总部地址", "Shed", "Door3"));
        View door = rows(m.findViewById(R.id.lv_addr)).get(2);
        // The row shows place and remark on separate lines. The new address was saved as default,
        // so only its marker is visible and the head office's marker is hidden.
        assertEquals("Iota Road 5|Gate7", text(door, R.id.address_simple) + "|" + text(door, R.id.address_de));
        assertEquals(View.VISIBLE, door.findViewById(R.id.is_default).getVisibility());
        assertEquals(View.INVISIBLE, rows(m.findViewById(R.id.lv_addr)).get(0).findViewById(R.id.is_default).getVisibility());

        rows(m.findViewById(R.id.lv_addr)).get(1).findViewById(R.id.address_item_edit_iv).performClick();
        AddressDetailsActivity shed = next(AddressDetailsActivity.class);
        type(shed, R.id.et_address_remark, "Front");
        shed.findViewById(R.id.title_tv_right).performClick();
        idleUntil(shed::isFinishing);
        // Index 1 is Shed; editing the remark rewrites only the part after '=', changing Back to
        // Front.
        assertEquals("Shed Lane=Front", locked(() -> g.buildings.get(1).get("C")));

        m = manage(List.of("总部地址", "Shed", "Door3"));
        rows(m.findViewById(R.id.lv_addr)).get(1).findViewById(R.id.address_item_edit_iv).performClick();
        AddressDetailsActivity del = next(AddressDetailsActivity.class);
        del.findViewById(R.id.tv_delete).performClick();
        // Deleting asks for confirmation in a dialog before the row goes away.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        idleUntil(del::isFinishing);
        manage(List.of("总部地址", "Door3"));
    }

    @Test
    public void aPersonalUserKeepsAddressesAndPicksOne() {
        State.User leo = user("Leo");
        locked(() -> leo.buildings.add(address("p1", "Home", "Leo Street 1=Flat 2")));
        login(leo);
        AddressManageActivity m = manage(List.of("Home"));
        m.findViewById(R.id.title_tv_right).performClick();
        AddressAddActivity add = next(AddressAddActivity.class);
        // A personal user gets no default switch.
        assertEquals(View.GONE, add.findViewById(R.id.rl_default).getVisibility());
        choose(add, "Leo Works 3", "Shop");
        add.findViewById(R.id.title_tv_right).performClick();
        idleUntil(add::isFinishing);
        m = manage(List.of("Home", "Shop"));
        // The tap finishes the list with result code 1 and the chosen address in the bundle extra.
        // No remark was typed, so C is the place followed by an empty part after '='.
        rows(m.findViewById(R.id.lv_addr)).get(1).performClick();
        assertTrue(m.isFinishing());
        assertEquals(1, shadowOf(m).getResultCode());
        AddressData picked = (AddressData) shadowOf(m).getResultIntent().getBundleExtra("bundle").getSerializable("addressInfo");
        assertEquals("Leo Works 3=", picked.C);
    }

    @Test
    public void theHeadOfficeTheLastAddressAndTooManyAreRefused() {
        State.User ann = user("Ann");
        State.Group g = group("Kappa", newPlace(), 10, ann);
        login(ann);
        AddressManageActivity m = manage(List.of("总部地址"));
        rows(m.findViewById(R.id.lv_addr)).get(0).findViewById(R.id.address_item_edit_iv).performClick();
        AddressDetailsActivity hq = next(AddressDetailsActivity.class);
        // The head office can't be deleted or relabelled, and choosing a new place for it leaves
        // the label unchanged instead of taking the road.
        assertEquals(View.GONE, hq.findViewById(R.id.tv_delete).getVisibility());
        assertFalse(hq.findViewById(R.id.et_address_label).isEnabled());
        choose(hq, "Kappa Road 9", "Door9");
        assertEquals("总部地址", text(hq, R.id.et_address_label));

        m.findViewById(R.id.title_tv_right).performClick();
        AddressAddActivity add = next(AddressAddActivity.class);
        // A road equal to the head-office label becomes the new address's label, so saving is
        // refused at once with address_hint0, with no wait for the server.
        choose(add, "Kappa Road", "总部地址");
        add.findViewById(R.id.title_tv_right).performClick();
        assertEquals(add.getString(R.string.address_hint0), toast());

        // Nine more stores bring the group to ten buildings with the head office. The next save,
        // now labelled Store10, is refused with address_add_overrun and the count stays 10.
        locked(() -> {
            for (int i = 1; i < 10; i++) {
                g.buildings.add(address("k" + i, "Store" + i, "Lane " + i + "="));
            }
            return null;
        });
        type(add, R.id.et_address_label, "Store10");
        add.findViewById(R.id.title_tv_right).performClick();
        idleUntil(() -> add.getString(R.string.address_add_overrun).equals(toast()));
        assertEquals(10, (int) locked(() -> g.buildings.size()));
    }
}
