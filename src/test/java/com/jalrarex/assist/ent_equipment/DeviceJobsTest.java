package com.jalrarex.assist.ent_equipment;

import static com.jalrarex.assist.TestSupport.idleUntil;
import static com.jalrarex.assist.TestSupport.next;
import static com.jalrarex.assist.TestSupport.server;
import static com.jalrarex.assist.TestSupport.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.bumblebee.ActivateExecuteActivity;
import com.jalrarex.assist.bumblebee.ActivateExplainActivity;
import com.jalrarex.assist.bumblebee.ActivateManualActivity;
import com.jalrarex.assist.main.HomeActivity;
import com.jalrarex.assist.zxing.activity.CaptureActivity;
import com.jalrarex.common.DateUtil;
import com.jalrarex.common.customview.CustomDialog;
import com.maxwin.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubs.server.DeviceApi;
import stubs.server.State;

/** Each device job as a user runs it, from the home screen's group tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    static HomeActivity groupTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        click(home, R.id.home_tab_group);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return home;
    }

    static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
    }

    static void click(View v, int id) {
        assertTrue(v.findViewById(id).performClick());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View popup() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    /** Taps the row of a list (popup or screen) whose text is given. */
    static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                assertTrue(row.findViewById(R.id.tv_name).performClick());
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The screen the caller started for a result, run by the test's steps, then its result handed back. */
    static <T extends Activity> void returnTo(Activity caller, T child) {
        idleUntil(child::isFinishing);
        ShadowActivity shadow = shadowOf(caller);
        ShadowActivity.IntentForResult req = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(req.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static State.Device device(long owner, String model) {
        State st = server().state;
        synchronized (st) {
            for (State.Device d : st.devices.values()) {
                if (d.eid == owner && d.model.equals(model)) {
                    return d;
                }
            }
        }
        return null;
    }

    /** A device the user's owner has on the server (a compressor, kind 1, 11 kW). */
    static State.Device made(long owner, String model, int status) {
        State st = server().state;
        synchronized (st) {
            State.Device d = new State.Device();
            d.devid = st.nextId();
            d.eid = owner;
            d.model = model;
            d.status = status;
            d.brand = 2;
            d.parameters = "{\"type_id\":1,\"power\":11.0}";
            st.devices.put(d.devid, d);
            return d;
        }
    }

    /** The names that a device list shows, top to bottom. */
    static List<String> names(Activity a, int listId) {
        ListView list = a.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof DeviceInfo.Device) {
                out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name)).getText().toString());
            }
        }
        return out;
    }

    static EquipmentManageActivity deviceList() {
        click(groupTab(), R.id.ll_ent_equipment);
        EquipmentManageActivity list = next(EquipmentManageActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void addADeviceFromTheGroupTabsDeviceList() {
        State.User u = signedIn();
        EquipmentManageActivity list = deviceList();
        click(list, R.id.but_add);
        AddEquipmentActivity add = next(AddEquipmentActivity.class);
        assertFalse(add.getTopRightTextView().isEnabled());

        android.widget.LinearLayout params = add.findViewById(R.id.ll_parameGroup);
        click(add, R.id.tv_ent_heading);
        pick((ListView) popup().findViewById(R.id.lv_heading), "冷干机");
        assertEquals(2, params.getChildCount());
        click(add, R.id.tv_ent_heading);
        pick((ListView) popup().findViewById(R.id.lv_heading), "空压机");
        assertEquals(5, params.getChildCount());
        brand(add, "寿力");
        click(add, 10002);
        DevTypeActivity kinds = next(DevTypeActivity.class);
        pick((ListView) kinds.findViewById(R.id.lv_brant), "活塞式");
        returnTo(add, kinds);
        assertFalse(add.getTopRightTextView().isEnabled());
        type(add, R.id.et_ent_model, "LU-22");
        assertTrue(add.getTopRightTextView().isEnabled());

        click(add, R.id.ll_ent_open);
        type(add, R.id.et_ent_name, "一号机");
        type(add, R.id.et_ent_number, "A-100");
        type(add, R.id.et_ent_remark, "车间");
        click(add, R.id.tv_ent_date);
        click(popup(), R.id.tv_ok);
        click(add, R.id.tv_ent_allowedtime);
        click(popup(), R.id.tv_ok);
        ((EditText) params.getChildAt(1).findViewById(R.id.device_content)).setText("7.5");
        click(add, 10001);
        click(popup(), R.id.tv_ok);
        click(add, R.id.title_tv_right);
        idleUntil(add::isFinishing);

        State.Device d = device(u.uid, "LU-22");
        assertEquals("一号机", d.name);
        assertEquals(3, d.brand);
        assertEquals(1001, d.type);
        assertEquals("A-100", d.serialNo);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(DateUtil.getStringToDate(year + "-01-01", "yyyy-MM-dd"), d.producingTime);
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), d.dayRunTime);
        assertTrue(d.parameters, d.parameters.contains("\"type_id\":2") && d.parameters.contains("\"power\":7.5")
                && d.parameters.contains("\"last_main_time\":" + d.producingTime));
        idleUntil(() -> names(list, R.id.myequipment_list).equals(List.of("一号机")));
    }

    @Test
    public void deviceListPagesRefreshesAndShowsEachStatus() {
        State.User u = signedIn();
        int[] icons = {R.drawable.icon_tou, R.drawable.icon_qingxizhong, R.drawable.icon_baoyangzhong,
                R.drawable.icon_baoyangzhong, R.drawable.icon_weixiuzhong, R.drawable.icon_weixiuzhong,
                R.drawable.icon_weixiuzhong, R.drawable.icon_weixiuzhong};
        for (int i = 0; i < 11; i++) {
            made(u.uid, "M" + i, i % 8).name = i == 10 ? "" : "机" + i;
        }
        EquipmentManageActivity list = deviceList();
        XListView lv = list.findViewById(R.id.myequipment_list);
        idleUntil(() -> names(list, R.id.myequipment_list).size() == 10);
        assertEquals("未命名空压机", names(list, R.id.myequipment_list).get(0));
        for (int i = 1; i <= 10; i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            int status = (10 - i + 1) % 8;
            assertEquals(icons[status], shadowOf(((ImageView) row.findViewById(R.id.iv_status_tag)).getDrawable()).getCreatedFromResId());
        }
        assertEquals("英格索兰空压机M9", ((TextView) lv.getAdapter().getView(2, null, lv).findViewById(R.id.tv_number)).getText().toString());

        lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> names(list, R.id.myequipment_list).size() == 11);

        made(u.uid, "M11", 0).name = "新机";
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 60; y <= 600; y += 60) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 600, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> names(list, R.id.myequipment_list).get(0).equals("新机"));
        assertEquals(10, names(list, R.id.myequipment_list).size());
    }

    /** The add screen, reached from the group tab's device list. */
    static AddEquipmentActivity addScreen() {
        click(deviceList(), R.id.but_add);
        return next(AddEquipmentActivity.class);
    }

    @Test
    public void ownBrandThenTheRefusalsOfASerialBoundElsewhereAndOfTooManyDevices() {
        State.User u = signedIn();
        for (int i = 0; i < 20; i++) {
            made(u.uid, "F" + i, 0);
        }
        made(other(), "X", 0).serialNo = "BOUND-1";
        AddEquipmentActivity add = addScreen();
        click(add, R.id.tv_ent_brand);
        click(next(BrandActivity.class), R.id.title_tv_right);
        OtherActivity own = next(OtherActivity.class);
        click(own, R.id.title_tv_right);
        assertEquals(own.getString(R.string.brand_hint_5), ShadowToast.getTextOfLatestToast());
        type(own, R.id.et_conent, "自家牌");
        click(own, R.id.title_tv_right);
        idleUntil(own::isFinishing);
        assertEquals("其它", text(add, R.id.tv_ent_brand));
        assertTrue(onServer(() -> server().state.brands.stream().anyMatch(b -> b[1].equals("自家牌"))));

        type(add, R.id.et_ent_model, "Z-1");
        type(add, R.id.et_ent_number, "BOUND-1");
        click(add, R.id.title_tv_right);
        idleUntil(() -> CustomDialog.mLoadDialog != null && CustomDialog.mLoadDialog.isShowing());
        assertTrue(CustomDialog.mLoadDialog.findViewById(R.id.ok).performClick());
        next(EquipmentManageActivity.class);

        type(add, R.id.et_ent_number, "");
        click(add, R.id.title_tv_right);
        idleUntil(() -> add.getString(R.string.eqi_add_overrun).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, device(u.uid, "Z-1"));
        assertFalse(add.isFinishing());
    }

    @Test
    public void photoFromTheAlbumIsUploadedBeforeTheDeviceIsAdded() throws Exception {
        State.User u = signedIn();
        AddEquipmentActivity add = addScreen();
        click(add, R.id.iv_add_image);
        click(popup(), R.id.select_photo_album);
        ShadowActivity shadow = shadowOf(add);
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File photo = new File(add.getCacheDir(), "picked.jpg");
        try (FileOutputStream o = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idleUntil(() -> ((ImageView) add.findViewById(R.id.iv_add_image)).getDrawable() instanceof BitmapDrawable);

        brand(add, "开山");
        type(add, R.id.et_ent_model, "P-1");
        click(add, R.id.title_tv_right);
        idleUntil(add::isFinishing);
        State.Device d = device(u.uid, "P-1");
        String path = d.pic.substring(d.pic.indexOf("/app/"));
        assertTrue(d.pic, path.startsWith("/app/dev/pic/4_" + u.uid + "_"));
        assertEquals(40, BitmapFactory.decodeByteArray(server().files.get(path), 0, server().files.get(path).length).getHeight());
    }

    /** The details screen of a device, opened from the device list. */
    static EquipmentDetailsActivity details(EquipmentManageActivity list, String name) {
        XListView lv = list.findViewById(R.id.myequipment_list);
        idleUntil(() -> names(list, R.id.myequipment_list).contains(name));
        lv.getAdapter().getView(names(list, R.id.myequipment_list).indexOf(name) + 1, null, lv).performClick();
        return next(EquipmentDetailsActivity.class);
    }

    static View menu(EquipmentDetailsActivity details, int item) {
        click(details, R.id.title_im_right);
        View menu = popup();
        click(menu, item);
        return menu;
    }

    @Test
    public void detailsShowTheDeviceItsPictureReportAndDelete() {
        State.User u = signedIn();
        State.Device d = made(u.uid, "GA-30", 0);
        d.name = "二号机";
        d.serialNo = "S-2";
        d.descript = "二车间";
        d.dayRunTime = 16;
        d.producingTime = DateUtil.getStringToDate("2015-06-01", "yyyy-MM-dd");
        d.pic = "http://" + com.jalrarex.common.Constant.pic_url + "/app/dev/pic/x.jpg";
        EquipmentManageActivity list = deviceList();
        EquipmentDetailsActivity details = details(list, "二号机");
        assertEquals("空压机", text(details, R.id.tv_ent_heading));
        assertEquals("S-2", text(details, R.id.et_ent_number));
        assertEquals("GA-30", text(details, R.id.et_ent_model));
        assertEquals("英格索兰", text(details, R.id.tv_ent_brand));
        assertEquals("二车间", text(details, R.id.et_ent_remark));
        assertEquals("16", text(details, R.id.tv_ent_allowedtime));
        assertEquals("2015-06-01", text(details, R.id.et_ent_date));
        android.widget.LinearLayout params = details.findViewById(R.id.ll_parameGroup);
        assertEquals("螺杆式", ((TextView) params.getChildAt(0).findViewById(R.id.device_content)).getText().toString());
        assertEquals("11.0", ((TextView) params.getChildAt(1).findViewById(R.id.device_content)).getText().toString());

        click(details, R.id.iv_add_image);
        assertEquals(d.pic, next(com.jalrarex.assist.base.activity.ImageBrowserActivity.class).getIntent().getStringExtra("url"));
        menu(details, R.id.pop_tv_repairs);
        assertEquals(d.devid, ((DeviceInfo.Device) next(com.jalrarex.assist.order.Act_QueDes.class)
                .getIntent().getSerializableExtra("einfo")).devid);

        menu(details, R.id.pop_tv_delete);
        assertTrue(CustomDialog.mLoadDialog.findViewById(R.id.ok).performClick());
        idleUntil(details::isFinishing);
        assertTrue(d.deleted);
        idleUntil(() -> names(list, R.id.myequipment_list).isEmpty());
    }

    @Test
    public void editFromTheDetailsRefillsThem() {
        State.User u = signedIn();
        State.Device d = made(u.uid, "GA-30", 0);
        d.name = "三号机";
        d.type = 1002;
        EquipmentDetailsActivity details = details(deviceList(), "三号机");
        menu(details, R.id.pop_tv_redact);
        AddEquipmentActivity edit = next(AddEquipmentActivity.class);
        assertEquals("冷干机", text(edit, R.id.tv_ent_heading));
        assertEquals("GA-30", text(edit, R.id.et_ent_model));
        assertEquals("杭州山立", text(edit, R.id.tv_ent_brand));
        type(edit, R.id.et_ent_model, "");
        assertFalse(edit.getTopRightTextView().isEnabled());
        type(edit, R.id.et_ent_model, "GA-37");
        type(edit, R.id.et_ent_name, "改名机");
        click(edit, R.id.title_tv_right);
        returnTo(details, edit);
        assertEquals("改名机", d.name);
        assertEquals("GA-37", d.model);
        assertEquals(1002, d.type);
        assertEquals("改名机", text(details, R.id.tv_ent_name));
        assertEquals("GA-37", text(details, R.id.et_ent_model));
    }

    @Test
    public void recoverDeletedDevicesPicked() {
        State.User u = signedIn();
        State.Device[] gone = {made(u.uid, "R1", 0), made(u.uid, "R2", 0), made(u.uid, "R3", 0)};
        for (State.Device d : gone) {
            d.deleted = true;
            d.name = d.model;
        }
        made(u.uid, "A", 0);
        RecoverEquipmentActivity recover = Robolectric.buildActivity(RecoverEquipmentActivity.class).setup().get();
        idleUntil(() -> names(recover, R.id.recover_listview).equals(List.of("R3", "R2", "R1")));
        click(recover, R.id.title_tv_right);
        assertEquals(recover.getString(R.string.recover_hint), ShadowToast.getTextOfLatestToast());
        ListView lv = recover.findViewById(R.id.recover_listview);
        for (int row : new int[]{1, 3}) {
            ((CompoundButton) lv.getAdapter().getView(row, null, lv).findViewById(R.id.recover_iv_button)).setChecked(true);
        }
        click(recover, R.id.title_tv_right);
        idleUntil(recover::isFinishing);
        assertFalse(gone[0].deleted || gone[2].deleted);
        assertTrue(gone[1].deleted);
    }

    @Test
    public void repairShortcutAddsAFirstDeviceThenOffersTheDevices() {
        State.User u = signedIn();
        click(groupTab(), R.id.iv_group_weixiubaoyang);
        AddEquipmentActivity add = next(AddEquipmentActivity.class);
        brand(add, "复盛");
        type(add, R.id.et_ent_model, "K-9");
        click(add, R.id.title_tv_right);
        idleUntil(add::isFinishing);
        assertEquals(device(u.uid, "K-9").devid, ((DeviceInfo.Device) next(com.jalrarex.assist.order.Act_QueDes.class)
                .getIntent().getSerializableExtra("einfo")).devid);

        HomeActivity home = groupTab();
        idleUntil(() -> AccountManager.getInstance().getConcealEntInfo().isexist_repairable_devs == 1);
        click(home, R.id.iv_group_weixiubaoyang);
        next(com.jalrarex.assist.order.SelectEquipmentActivity.class);
    }

    /** Picks a brand on the brand screen that the add screen opens. */
    static void brand(AddEquipmentActivity add, String name) {
        click(add, R.id.tv_ent_brand);
        BrandActivity brands = next(BrandActivity.class);
        pick((ListView) brands.findViewById(R.id.lv_brant), name);
        returnTo(add, brands);
    }

    /** Scans the code that the camera stand-in sees (its preview frames come from camera_frame.pgm). */
    static void scan(HomeActivity home, String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        try (FileOutputStream o = new FileOutputStream(new File(home.getFilesDir(), "camera_frame.pgm"))) {
            o.write(("P5\n240 240\n255\n").getBytes());
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    o.write(m.get(x, y) ? 0 : 255);
                }
            }
        }
        click(home, R.id.scanning);
        returnTo(home, next(CaptureActivity.class));
    }

    static State.Device qrDevice(boolean activated, boolean online) {
        return onServer(() -> {
            State.Device d = DeviceApi.makeQrDevice(server().state, 1001, 1, "GA 11", online);
            d.activated = activated;
            return d;
        });
    }

    @Test
    public void scanningADevicesCodeAddsItOrSaysWhyNot() throws Exception {
        State.User u = signedIn();
        HomeActivity home = groupTab();
        State.Device free = qrDevice(true, true);
        scan(home, DeviceApi.qrUrl(free));
        EquipmentManageActivity list = next(EquipmentManageActivity.class);
        idleUntil(() -> names(list, R.id.myequipment_list).equals(List.of("未命名空压机")));
        assertEquals(u.uid, free.eid);

        scan(home, DeviceApi.qrUrl(free));
        next(EquipmentManageActivity.class);
        assertEquals(home.getString(R.string.activate_hint1), ShadowToast.getTextOfLatestToast());

        State.Device taken = qrDevice(true, true);
        State.User owner = onServer(() -> server().state.newUser("13512345678"));
        taken.eid = taken.addedBy = owner.uid;
        scan(home, DeviceApi.qrUrl(taken));
        next(EquipmentManageActivity.class);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("此设备已关联135"));

        State.Device fresh = qrDevice(false, true);
        scan(home, DeviceApi.qrUrl(fresh));
        assertEquals(DeviceApi.qrUrl(fresh), next(ActivateExplainActivity.class).getIntent().getStringExtra("scanResult"));
        assertFalse(fresh.activated);
    }

    /** Runs the app's 5 s waits until done holds. */
    static void waitSeconds(java.util.function.BooleanSupplier done) {
        idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return done.getAsBoolean();
        });
    }

    @Test
    public void activateAScannedDeviceOnlineOrByTheKeySentBySms() {
        State.User u = signedIn();
        State.Device online = qrDevice(false, true);
        ActivateExplainActivity explain = Robolectric.buildActivity(ActivateExplainActivity.class,
                new Intent().putExtra("scanResult", DeviceApi.qrUrl(online))).setup().get();
        click(explain, R.id.but_activate);
        ActivateExecuteActivity exec = next(ActivateExecuteActivity.class);
        assertEquals("空压机", text(exec, R.id.tv_dev_heading));
        assertEquals("阿特拉斯", text(exec, R.id.tv_dev_brand));
        assertEquals("GA 11", text(exec, R.id.et_dev_model));
        click(exec, R.id.but_activate);
        assertTrue(popup().findViewById(R.id.seekbar) != null);
        waitSeconds(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(EquipmentManageActivity.class);
        click(popup(), R.id.but_activate_ok);
        assertTrue(online.activated);
        assertEquals(u.uid, online.eid);

        State.Device offline = qrDevice(false, false);
        ActivateExecuteActivity again = Robolectric.buildActivity(ActivateExecuteActivity.class,
                new Intent().putExtra("scanResult", DeviceApi.qrUrl(offline))).setup().get();
        click(again, R.id.but_activate);
        waitSeconds(() -> CustomDialog.mLoadDialog != null && CustomDialog.mLoadDialog.isShowing());
        assertTrue(CustomDialog.mLoadDialog.findViewById(R.id.cancel).performClick());
        ActivateManualActivity manual = next(ActivateManualActivity.class);
        assertTrue(text(manual, R.id.tv_content).contains(offline.key));
        idleUntil(() -> onServer(() -> server().state.sms.stream().anyMatch(m -> m[0].equals(u.phone) && m[1].contains(offline.key))));

        offline.keyTyped = "000000";
        click(manual, R.id.but_ok);
        waitSeconds(() -> "激活失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(offline.activated);
        offline.keyTyped = offline.key;
        click(manual, R.id.but_ok);
        waitSeconds(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(EquipmentManageActivity.class);
        assertEquals(u.uid, offline.eid);
    }

    /** Another user's id, made on the server. */
    static long other() {
        return onServer(() -> server().state.newUser("135" + System.nanoTime() % 100000000L).uid);
    }

    static <T> T onServer(java.util.function.Supplier<T> read) {
        synchronized (server().state) {
            return read.get();
        }
    }
}
