/*
 * Covers the device screens for personal and group users: the paged list, adding a device with
 * brand, kind, dates, parameters and photo, editing, the details actions, deleting and recovering,
 * and the repair shortcut. device writes a device straight into the server state under its lock.
 * The tests then open screens through the group tab and helpers such as deviceList, addScreen and
 * details. Each test checks both what the screens show and what the server stored, waiting with
 * idleUntil for screens to update. The list is newest first, so the device made last in a test is
 * its first row.
 */
package com.jalrarex.assist.ent_equipment;

import static com.jalrarex.assist.TestSupport.idleUntil;
import static com.jalrarex.assist.TestSupport.server;
import static com.jalrarex.assist.ent_group.GroupTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.main.HomeActivity;
import com.jalrarex.assist.order.Act_QueDes;
import com.jalrarex.assist.order.SelectEquipmentActivity;
import com.jalrarex.assist.base.activity.ImageBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

import stubs.server.State;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    /** A device of the owner (a group's eid or a personal user's uid). */
    static State.Device device(long owner, String name, int status) {
        // Every field is set inside locked, so the server never reads a half-built device; eid and
        // addedBy are both the owner. The fixed values show up later as model M-<name>, the brand
        // label for brand 3, and a power of 7.5 on parameter row 1.
        return locked(() -> {
            State st = server().state;
            State.Device d = new State.Device();
            d.devid = st.nextId();
            d.eid = owner;
            d.addedBy = owner;
            d.name = name;
            d.brand = 3;
            d.model = "M-" + name;
            d.status = status;
            d.parameters = "{\"type_id\":2,\"power\":7.5,\"voltage\":380,\"last_main_time\":0}";
            st.devices.put(d.devid, d);
            return d;
        });
    }

    static void waitFor(long ms) {
        // Moves the main looper's clock forward by ms and runs whatever falls due in that time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static EquipmentManageActivity deviceList(HomeActivity home) {
        home.findViewById(R.id.ll_ent_equipment).performClick();
        return next(EquipmentManageActivity.class);
    }

    static ListView list(Activity a) {
        return a.findViewById(R.id.myequipment_list);
    }

    @Test
    public void theListComesPageByPageWithNamesAndStatusIcons() {
        State.User ned = user("Ned");
        // Eleven named devices plus one unnamed device with status 6, made last, give twelve in
        // all, with the unnamed device as the list's first row.
        for (int i = 0; i < 11; i++) {
            device(ned.uid, "Dev" + i, 0);
        }
        device(ned.uid, "", 6);
        login(ned);
        EquipmentManageActivity m = deviceList(groupTab());
        // The first page holds 10 rows.
        idleUntil(() -> column(list(m), R.id.tv_name).size() == 10);
        View first = rows(list(m)).get(0);
        // An empty name shows a placeholder, and the number line joins the label for brand 3 with
        // the model, which here is just M-.
        assertEquals("未命名空压机", text(first, R.id.tv_name));
        assertEquals("寿力空压机M-", text(first, R.id.tv_number));
        // Status 6 and status 0 get different tag icons: icon_weixiuzhong on the unnamed row and
        // icon_tou on Dev10.
        assertEquals(R.drawable.icon_weixiuzhong, shadowOf(((ImageView) first.findViewById(R.id.iv_status_tag)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_tou, shadowOf(((ImageView) rows(list(m)).get(1).findViewById(R.id.iv_status_tag)).getDrawable()).getCreatedFromResId());
        // Tapping the adapter's last position loads the next page. After the delay it adds the
        // remaining two devices, ending with the oldest, Dev0, at index 11.
        list(m).getAdapter().getView(list(m).getAdapter().getCount() - 1, null, list(m)).performClick();
        waitFor(1000);
        idleUntil(() -> column(list(m), R.id.tv_name).size() == 12);
        assertEquals("Dev0", column(list(m), R.id.tv_name).get(11));

        device(ned.uid, "Newest", 0);
        // A drag from y 10 down to 600 in steps of 60 pulls the list down. It reloads from the
        // first page, so Newest is on top and only 10 rows remain.
        long t = android.os.SystemClock.uptimeMillis();
        list(m).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 60; y <= 600; y += 60) {
            list(m).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list(m).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 600, 0));
        waitFor(1000);
        idleUntil(() -> column(list(m), R.id.tv_name).get(0).equals("Newest"));
        assertEquals(10, column(list(m), R.id.tv_name).size());
    }

    /** Add screen from the device list's button. */
    static AddEquipmentActivity addScreen(State.User u) {
        login(u);
        EquipmentManageActivity m = deviceList(groupTab());
        m.findViewById(R.id.but_add).performClick();
        return nextFor(m, AddEquipmentActivity.class);
    }

    @Test
    public void addADeviceWithTypeBrandKindDatesAndParameters() {
        State.User ola = user("Ola");
        AddEquipmentActivity add = addScreen(ola);
        LinearLayout params = add.findViewById(R.id.ll_parameGroup);
        // The default kind has five parameter rows. Heading row 1 cuts them to two, and row 0
        // brings back five.
        assertEquals(5, params.getChildCount());
        add.findViewById(R.id.tv_ent_heading).performClick();
        rows((ListView) popup().findViewById(R.id.lv_heading)).get(1).findViewById(R.id.tv_name).performClick();
        assertEquals(2, params.getChildCount());
        add.findViewById(R.id.tv_ent_heading).performClick();
        rows((ListView) popup().findViewById(R.id.lv_heading)).get(0).findViewById(R.id.tv_name).performClick();
        assertEquals(5, params.getChildCount());

        add.findViewById(R.id.tv_ent_brand).performClick();
        BrandActivity brand = nextFor(add, BrandActivity.class);
        // Brand row 2 is stored as brand 3 below. Save stays disabled until a model is typed.
        rows((ListView) brand.findViewById(R.id.lv_brant)).get(2).findViewById(R.id.tv_name).performClick();
        deliver(add, brand);
        assertEquals("寿力", text(add, R.id.tv_ent_brand));
        assertFalse(add.findViewById(R.id.title_tv_right).isEnabled());
        type(add, R.id.et_ent_model, "GA22");
        assertTrue(add.findViewById(R.id.title_tv_right).isEnabled());

        add.findViewById(R.id.ll_ent_open).performClick();
        type(add, R.id.et_ent_name, "Pump");
        type(add, R.id.et_ent_number, "SN" + ola.uid);
        add.findViewById(R.id.tv_ent_date).performClick();
        popup().findViewById(R.id.tv_ok).performClick();
        add.findViewById(R.id.tv_ent_allowedtime).performClick();
        popup().findViewById(R.id.tv_ok).performClick();
        // The view with id 10002 opens the kind chooser, whose row 1 is stored as type 1001. The
        // view with id 10001 opens a picker confirmed with tv_ok.
        add.findViewById(10002).performClick();
        DevTypeActivity kind = nextFor(add, DevTypeActivity.class);
        rows((ListView) kind.findViewById(R.id.lv_brant)).get(1).findViewById(R.id.tv_name).performClick();
        deliver(add, kind);
        ((android.widget.EditText) params.getChildAt(1).findViewById(R.id.device_content)).setText("15.5");
        add.findViewById(10001).performClick();
        popup().findViewById(R.id.tv_ok).performClick();

        add.findViewById(R.id.title_tv_right).performClick();
        idleUntil(add::isFinishing);
        State.Device d = locked(() -> server().state.devices.values().stream().filter(x -> x.eid == ola.uid).findFirst().get());
        assertEquals("Pump|GA22|3|1001|SN" + ola.uid, d.name + "|" + d.model + "|" + d.brand + "|" + d.type + "|" + d.serialNo);
        assertTrue(d.parameters, d.parameters.contains("\"type_id\":2") && d.parameters.contains("\"power\":15.5"));
        assertTrue(d.producingTime > 0);
        // The picked date is stored both as producingTime and as last_main_time inside the
        // parameters.
        assertTrue(d.parameters, d.parameters.contains("\"last_main_time\":" + d.producingTime));
        assertTrue(d.dayRunTime >= 0 && !text(add, R.id.tv_ent_allowedtime).isEmpty());
    }

    @Test
    public void aCustomBrandTooManyDevicesAndADeviceBoundElsewhere() {
        State.User pam = user("Pam");
        State.User other = user("Other");
        State.Device theirs = device(other.uid, "Theirs", 0);
        // Another user's device carries the serial that Pam will type, so her save finds that
        // serial already bound.
        locked(() -> theirs.serialNo = "SNX" + pam.uid);
        AddEquipmentActivity add = addScreen(pam);
        add.findViewById(R.id.tv_ent_brand).performClick();
        BrandActivity brand = nextFor(add, BrandActivity.class);
        // The brand list's title button finishes it and opens OtherActivity for a custom brand.
        // Saving Acme adds it to the server's brands at index 1, and the field shows the
        // custom-brand label.
        brand.findViewById(R.id.title_tv_right).performClick();
        assertTrue(brand.isFinishing());
        OtherActivity other2 = next(OtherActivity.class);
        type(other2, R.id.et_conent, "Acme");
        other2.findViewById(R.id.title_tv_right).performClick();
        idleUntil(other2::isFinishing);
        assertEquals("其它", text(add, R.id.tv_ent_brand));
        assertTrue(locked(() -> server().state.brands.stream().anyMatch(b -> b[1].equals("Acme"))));

        type(add, R.id.et_ent_model, "X1");
        add.findViewById(R.id.ll_ent_open).performClick();
        type(add, R.id.et_ent_number, "SNX" + pam.uid);
        add.findViewById(R.id.title_tv_right).performClick();
        // The bound serial brings up a dialog whose ok button leads to the device list.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        next(EquipmentManageActivity.class);

        // With twenty devices already owned and the serial cleared, the save is refused with
        // eqi_add_overrun and the screen stays open.
        for (int i = 0; i < 20; i++) {
            device(pam.uid, "D" + i, 0);
        }
        type(add, R.id.et_ent_number, "");
        add.findViewById(R.id.title_tv_right).performClick();
        idleUntil(() -> add.getString(R.string.eqi_add_overrun).equals(toast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void aPhotoIsUploadedBeforeTheDeviceIsSaved() {
        State.User quinn = user("Quinn");
        AddEquipmentActivity add = addScreen(quinn);
        add.findViewById(R.id.iv_add_image).performClick();
        popup().findViewById(R.id.select_photo_album).performClick();
        // The album pick is answered by hand. An 8 by 8 JPEG is registered as the content behind
        // the uri, RESULT_OK is delivered with that uri, and the screen then shows the decoded
        // bitmap.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://media/external/images/media/44");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(add.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ImageView image = add.findViewById(R.id.iv_add_image);
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        add.findViewById(R.id.tv_ent_brand).performClick();
        BrandActivity brand = nextFor(add, BrandActivity.class);
        rows((ListView) brand.findViewById(R.id.lv_brant)).get(0).findViewById(R.id.tv_name).performClick();
        deliver(add, brand);
        type(add, R.id.et_ent_model, "P1");
        add.findViewById(R.id.title_tv_right).performClick();
        idleUntil(add::isFinishing);
        String pic = locked(() -> server().state.devices.values().stream().filter(x -> x.eid == quinn.uid).findFirst().get().pic);
        // The stored pic is a URL under /app/dev/pic/ with the user id and fourteen digits in its
        // name. The server holds a file at that URL's path, so the photo was uploaded as part of
        // the save.
        assertTrue(pic, pic.matches("http://[^/]+/app/dev/pic/4_" + quinn.uid + "_\\d{14}\\.jpg"));
        assertTrue(locked(() -> server().files.containsKey(pic.replaceFirst("http://[^/]+", ""))));
    }

    /** The details of the list's row i. */
    static EquipmentDetailsActivity details(EquipmentManageActivity m, int i) {
        rows(list(m)).get(i).performClick();
        return nextFor(m, EquipmentDetailsActivity.class);
    }

    @Test
    public void editADeviceAndTheDetailsAreRefilled() {
        State.User rex = user("Rex");
        State.Device d = device(rex.uid, "Old", 0);
        locked(() -> d.type = 1002);
        login(rex);
        EquipmentManageActivity m = deviceList(groupTab());
        idleUntil(() -> column(list(m), R.id.tv_name).equals(List.of("Old")));
        EquipmentDetailsActivity det = details(m, 0);
        det.findViewById(R.id.title_im_right).performClick();
        popup().findViewById(R.id.pop_tv_redact).performClick();
        AddEquipmentActivity edit = nextFor(det, AddEquipmentActivity.class);
        // Type 1002 is shown as the heading label, and the model is refilled from the stored
        // device.
        assertEquals("干燥机|M-Old", text(edit, R.id.tv_ent_heading) + "|" + text(edit, R.id.et_ent_model));
        type(edit, R.id.et_ent_name, "New");
        type(edit, R.id.et_ent_model, "M2");
        edit.findViewById(R.id.title_tv_right).performClick();
        idleUntil(edit::isFinishing);
        // Handing the editor's result back refills the details with New and M2, matching what the
        // server stored.
        deliver(det, edit);
        assertEquals("New|M2", text(det, R.id.tv_ent_name) + "|" + text(det, R.id.et_ent_model));
        assertEquals("New|M2", locked(() -> d.name + "|" + d.model));
    }

    @Test
    public void detailsShowThePhotoFullScreenReportForRepairAndDelete() {
        State.User sue = user("Sue");
        State.Device busy = device(sue.uid, "Busy", 6);
        State.Device d = device(sue.uid, "Fan", 0);
        login(sue);
        EquipmentManageActivity m = deviceList(groupTab());
        idleUntil(() -> column(list(m), R.id.tv_name).equals(List.of("Fan", "Busy")));
        // The details for the status 6 device hide the menu button, so that device offers no edit,
        // repair or delete.
        assertEquals(View.GONE, details(m, 1).findViewById(R.id.title_im_right).getVisibility());
        EquipmentDetailsActivity det = details(m, 0);
        assertEquals("Fan|M-Fan|寿力|7.5", text(det, R.id.tv_ent_name) + "|" + text(det, R.id.et_ent_model) + "|"
                + text(det, R.id.tv_ent_brand) + "|" + text(((LinearLayout) det.findViewById(R.id.ll_parameGroup)).getChildAt(1), R.id.device_content));
        det.findViewById(R.id.iv_add_image).performClick();
        assertEquals("drawable://" + R.drawable.equ_image, next(ImageBrowserActivity.class).getIntent().getStringExtra("url"));
        det.findViewById(R.id.title_im_right).performClick();
        popup().findViewById(R.id.pop_tv_repairs).performClick();
        Intent repair = shadowOf(det).getNextStartedActivity();
        assertEquals(Act_QueDes.class.getName(), repair.getComponent().getClassName());
        // The repair page receives the device itself as the einfo extra.
        assertEquals(d.devid, ((DeviceInfo.Device) repair.getSerializableExtra("einfo")).devid);
        det.findViewById(R.id.title_im_right).performClick();
        popup().findViewById(R.id.pop_tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        idleUntil(det::isFinishing);
        // Deleting sets the server's deleted flag, and the list then shows only Busy.
        assertTrue(locked(() -> d.deleted));
        idleUntil(() -> column(list(m), R.id.tv_name).equals(List.of("Busy")));
    }

    @Test
    public void recoverDeletedDevices() {
        State.User tom = user("Tom");
        State.Device a = device(tom.uid, "A", 0), b = device(tom.uid, "B", 0), c = device(tom.uid, "C", 0);
        locked(() -> a.deleted = b.deleted = c.deleted = true);
        device(tom.uid, "Kept", 0);
        login(tom);
        EquipmentManageActivity m = deviceList(groupTab());
        idleUntil(() -> column(list(m), R.id.tv_name).equals(List.of("Kept")));
        // While deleted devices exist, the title button reads regain_equipment.
        assertEquals(m.getString(R.string.regain_equipment), text(m, R.id.title_tv_right));
        m.findViewById(R.id.title_tv_right).performClick();
        RecoverEquipmentActivity r = next(RecoverEquipmentActivity.class);
        ListView list = r.findViewById(R.id.recover_listview);
        idleUntil(() -> column(list, R.id.tv_name).equals(List.of("C", "B", "A")));
        r.findViewById(R.id.title_tv_right).performClick();
        // Confirming with nothing checked only toasts recover_hint.
        assertEquals(r.getString(R.string.recover_hint), toast());
        List<View> rows = rows(list);
        // Rows 0 and 2 are C and A, and only those two are restored. B must stay deleted even
        // though its row is drawn with a checked view.
        rows.get(0).findViewById(R.id.recover_iv_button).performClick();
        rows.get(2).findViewById(R.id.recover_iv_button).performClick();
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, rows.get(0), list); // C's checked row is reused for B
        r.findViewById(R.id.title_tv_right).performClick();
        idleUntil(r::isFinishing);
        assertEquals("false|true|false", locked(() -> a.deleted + "|" + b.deleted + "|" + c.deleted));
        // The recovered devices reappear after Kept.
        idleUntil(() -> column(list(m), R.id.tv_name).equals(List.of("Kept", "C", "A")));

        State.User ann = user("Ann");
        // Ann joins a group after Boss, and in that group her device list shows no recover button.
        group("RecoverCo", newPlace(), newPlace(), user("Boss"), ann);
        login(ann);
        assertEquals(View.GONE, deviceList(groupTab()).findViewById(R.id.title_tv_right).getVisibility());
    }

    @Test
    public void theRepairShortcutAddsADeviceFirstThenPicksOne() {
        State.User uma = user("Uma");
        login(uma);
        HomeActivity home = groupTab();
        home.findViewById(R.id.iv_group_weixiubaoyang).performClick();
        AddEquipmentActivity add = next(AddEquipmentActivity.class);
        add.findViewById(R.id.tv_ent_brand).performClick();
        BrandActivity brand = nextFor(add, BrandActivity.class);
        rows((ListView) brand.findViewById(R.id.lv_brant)).get(0).findViewById(R.id.tv_name).performClick();
        deliver(add, brand);
        type(add, R.id.et_ent_model, "Ready");
        // Earlier starts are cleared, so the Act_QueDes found next is the one opened by the save.
        shadowOf(add.getApplication()).clearNextStartedActivities();
        add.findViewById(R.id.title_tv_right).performClick();
        idleUntil(add::isFinishing);
        DeviceInfo.Device added = (DeviceInfo.Device) next(Act_QueDes.class).getIntent().getSerializableExtra("einfo");
        assertEquals("Ready", added.model);
        HomeActivity again = groupTab();
        // The tap is repeated on each poll until it starts SelectEquipmentActivity. With a device
        // now owned, the shortcut opens the picker instead of the add screen.
        idleUntil(() -> {
            again.findViewById(R.id.iv_group_weixiubaoyang).performClick();
            Intent i = shadowOf(again).getNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(SelectEquipmentActivity.class.getName());
        });
    }
}
