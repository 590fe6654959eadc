/*
 * Runs the order screens as a user would, against the test server's order store and a worker whose
 * steps master applies. The tests cover creating a repair order with a camera photo, refusals for
 * missing input, the status text after each worker step, the order list and cancellation. They
 * also cover the quote breakdown, the service record with its pictures, the history and the
 * server's refusal of steps out of order. Most helpers come from OrderTesting by static import,
 * and choose and describe chain the screens from the group tab's repair entry to the order
 * confirmation. closeAll runs after every test.
 */
package com.jalrarex.assist.order;

import static com.jalrarex.assist.TestSupport.idleUntil;
import static com.jalrarex.assist.order.OrderTesting.*;
import static com.jalrarex.assist.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.activity.ImageArrayBrowserActivity;
import com.jalrarex.assist.main.HomeActivity;
import com.jalrarex.assist.message.MessageJobsTest;
import com.jalrarex.assist.net_manage.ClientManage;

import com.google.gson.Gson;
import com.jalrarex.common.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import report.Report;
import stubs.server.OrderApi;
import stubs.server.State;

/** The order jobs as a user runs them, against the stand-in server and its worker. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @After
    public void close() {
        closeAll();
    }

    /** From the group tab's repair entry to the description of the user's new device. */
    static Act_QueDes choose(long uid) {
        // The device is created on the server before the repair entry is clicked, so the selection
        // list loads it. The test waits for the list's rows before tapping row 1.
        device(uid, "1号机");
        click(home(), R.id.iv_group_weixiubaoyang);
        SelectEquipmentActivity select = next(SelectEquipmentActivity.class);
        ListView devices = select.findViewById(R.id.select_xlistview);
        idleUntil(() -> devices.getAdapter().getCount() > 2);
        tapRow(devices, 1);
        return next(Act_QueDes.class);
    }

    /** A fault ticked, on to the order's confirmation. */
    static Act_Order_Repair describe(Act_QueDes des) {
        GridView faults = des.findViewById(R.id.item_que_des_weixiu_gv);
        // The first fault tile is ticked, so the top-right action can move on.
        // noOptionOrNoAddressIsRefused skips this step and gets a refusal instead.
        faults.getAdapter().getView(0, null, faults).findViewById(R.id.item_que_des_text_tv).performClick();
        des.getTopRightTextView().performClick();
        return next(Act_Order_Repair.class);
    }

    @Test
    public void createARepairOrderWithAPhoto() throws Exception {
        // Constant's folder and FileProvider's roots are kept in statics from an earlier test's folders.
        Constant.MyAvatarDir = Environment.getExternalStorageDirectory() + "/avatar/";
        // The private static root cache is cleared by reflection, so the paths are worked out
        // again for this test's storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        long uid = signedIn();
        address(uid, "工业路1号");
        Act_QueDes des = choose(uid);
        GridView photos = des.findViewById(R.id.que_des_image_gv);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.item_que_des_image_iv_photo).performClick();
        // The photo grid's first tile opens a popup, and its camera option starts the camera for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.select_photo_camera).performClick();
        // The camera intent is captured, not run. The test itself writes a 40×40 JPEG to the app's
        // file path and then reports RESULT_OK with no data, as a camera that saved the file
        // would.
        Intent camera = shadowOf(des).getNextStartedActivityForResult().intent;
        try (FileOutputStream o = new FileOutputStream(MainApp.getInstance().getFilePath())) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(des).receiveResult(camera, Activity.RESULT_OK, null);
        // The grid's adapter count reaching 2 shows that the returned photo was added.
        idleUntil(() -> photos.getAdapter().getCount() == 2);
        Act_Order_Repair repair = describe(des);
        assertEquals("工业路1号", text(repair, R.id.TextView_address));
        click(repair, R.id.submit_order);
        Act_Order_Detail detail = next(Act_Order_Detail.class);
        shows(detail, R.id.TextView_order_statu2, "待接单");
        assertEquals("工业路1号(公司)", text(detail, R.id.TextView_order_address));
        idleUntil(repair::isFinishing);
        // The new order's id is read from Act_Order_Detail's static mRptInfo. Its first device's
        // attachment JSON is then read under the server lock.
        String pics = onServer(() -> server().state.orders.get(Long.parseLong(Act_Order_Detail.mRptInfo.rptid)).devs.get(0).attachment);
        // Exactly one picture is expected, with a URL ending in "/5_<uid>_<digits>.jpg". For uid
        // 12, that could be ".../5_12_1700000000.jpg".
        assertTrue(pics, pics.matches("\\{\"pic\":\\[\\{\"url\":\"http://[^\"]*/5_" + uid + "_\\d+\\.jpg\"}]}"));
    }

    @Test
    public void noOptionOrNoAddressIsRefused() {
        long uid = signedIn();
        // Moving on with no fault ticked must be refused with the first toast. Submitting without
        // an address must give the second.
        choose(uid).getTopRightTextView().performClick();
        assertEquals("请选择服务类型！", toast());
        click(describe(choose(uid)), R.id.submit_order);
        assertEquals("请填写地址！ ", toast());
    }

    @Test
    public void theWorkerTakesTheOrderToToBePaidAndEachPushReloadsTheDetail() {
        long rptid = order(device(signedIn(), "1号机"));
        Act_Order_Detail d = detail(rptid);
        assertEquals("待接单", text(d, R.id.TextView_order_statu2));
        assertEquals("取消订单", text(d, R.id.but_order_confirm));
        // After each worker step, shows waits until the detail's status text matches. Each step
        // reaches the open detail without any tap by the user.
        master(rptid, "take");
        shows(d, R.id.TextView_order_statu2, "待报价");
        assertEquals("李师傅已接单", text(d, R.id.TextView_order_statu1));
        master(rptid, "quote");
        shows(d, R.id.TextView_order_statu2, "待确认");
        // The detail formats the total with one decimal; the breakdown screen uses two.
        assertEquals("￥130.0", text(d, R.id.TextView_money));
        assertEquals("同意报价", text(d, R.id.but_order_confirm));
        click(d, R.id.but_order_confirm);
        shows(d, R.id.TextView_order_statu2, "待上门");
        master(rptid, "depart");
        shows(d, R.id.TextView_order_statu2, "待服务");
        master(rptid, "arrive", "finish");
        shows(d, R.id.TextView_order_statu2, "待验收");
        assertEquals("验收通过", text(d, R.id.but_order_confirm));
        click(d, R.id.but_order_confirm);
        shows(d, R.id.TextView_order_statu2, "待支付");
        assertEquals("去支付", text(d, R.id.but_order_confirm));
        // The last confirmation leaves the order in CONFIRM_END on the server as well as on
        // screen.
        assertEquals(CONFIRM_END, status(rptid));
    }

    @Test
    public void theListOpensEachKindOfOrderAndDropsOneCancelled() {
        long uid = signedIn();
        long repair = order(device(uid, "1号机"));
        long install = OrderApi.install(uid, device(uid, "2号机"), "1,3");
        HomeActivity home = home();
        // The test waits for the server tip icon on the home screen before opening the list.
        idleUntil(() -> home.findViewById(R.id.fragment_enterprise_server_tip_iv).getVisibility() == View.VISIBLE);
        click(home, R.id.ll_server_order);
        OrderListActivity list = next(OrderListActivity.class);
        ListView rows = list.findViewById(R.id.x_list_view);
        // After the wait, the install order, created second, is at position 1, ahead of the repair
        // order at position 2.
        idleUntil(() -> rows.getAdapter().getCount() == 4);
        View first = rows.getAdapter().getView(1, null, rows);
        assertEquals("待接单", ((TextView) first.findViewById(R.id.status)).getText().toString());
        assertEquals("2号机", ((TextView) first.findViewById(R.id.devices)).getText().toString());

        tapRow(rows, 1);
        Act_Install_Detail installed = next(Act_Install_Detail.class);
        shows(installed, R.id.TextView_order_statu2, "待接单");
        assertEquals("新机安装", ((TextView) ((ListView) installed.findViewById(R.id.list_order)).getAdapter()
                .getView(0, null, null).findViewById(R.id.textview_que1)).getText().toString());

        tapRow(rows, 2);
        Act_Order_Detail d = next(Act_Order_Detail.class);
        shows(d, R.id.TextView_order_statu2, "待接单");
        click(d, R.id.but_order_confirm);
        Intent cancelling = started(CancelOderActivity.class);
        CancelOderActivity cancel = open(CancelOderActivity.class, cancelling);
        GridView reasons = cancel.findViewById(R.id.cancel_order_grid);
        reasons.getAdapter().getView(1, null, reasons).findViewById(R.id.item_cancel_order_cb).performClick();
        ((EditText) cancel.findViewById(R.id.reason)).setText("不需要了");
        cancel.getTopRightTextView().performClick();
        idleUntil(cancel::isFinishing);
        // The cancel screen's result is handed to the detail by hand. The detail must finish on
        // receiving it.
        shadowOf(d).receiveResult(cancelling, shadowOf(cancel).getResultCode(), null);
        assertTrue(d.isFinishing());
        assertEquals(INVALID, status(repair));
        assertEquals("不需要了", onServer(() -> server().state.orders.get(repair).cancelReason));
        // The list drops the cancelled order, going from 4 rows to 3.
        idleUntil(() -> rows.getAdapter().getCount() == 3);
    }

    @Test
    public void aQuotedOrderIsCancelledFromTheMenuOnceAReasonIsTicked() {
        long rptid = order(device(signedIn(), "1号机"));
        master(rptid, "take", "quote");
        Act_Order_Detail d = detail(rptid);
        shows(d, R.id.TextView_order_statu2, "待确认");
        d.getTopRightImageView().performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.getContentView().findViewById(R.id.pop_tv_cancel).performClick());
        CancelOderActivity cancel = next(CancelOderActivity.class);
        // The submit action starts disabled. performClick still runs a disabled view's listener,
        // which is how the missing-reason toast is reached.
        assertFalse(cancel.getTopRightTextView().isEnabled());
        cancel.getTopRightTextView().performClick();
        assertEquals("请选择取消订单原因", toast());
        GridView reasons = cancel.findViewById(R.id.cancel_order_grid);
        reasons.getAdapter().getView(0, null, reasons).findViewById(R.id.item_cancel_order_cb).performClick();
        assertTrue(cancel.getTopRightTextView().isEnabled());
        cancel.getTopRightTextView().performClick();
        idleUntil(cancel::isFinishing);
        assertEquals(INVALID, status(rptid));
    }

    @Test
    public void theQuoteBreakdownListsPartsAndOpensWithoutAny() {
        long uid = signedIn();
        long rptid = order(device(uid, "1号机"));
        long labour = order(device(uid, "2号机"));
        master(rptid, "take", "quote");
        // The second order is quoted through the "labour" step. Its breakdown shows 0.00 for parts
        // and no part rows.
        master(labour, "take", "labour");
        click(detail(rptid), R.id.relative_money);
        AffirmOfferDetailActivity quote = next(AffirmOfferDetailActivity.class);
        // 20 fare + 50 upkeep + 60 parts = 130 total, shown with two decimals.
        assertEquals("¥20.00", text(quote, R.id.car_fare));
        assertEquals("¥50.00", text(quote, R.id.upkeep));
        assertEquals("60.00", text(quote, R.id.tv_parts_money));
        assertEquals("¥130.00", text(quote, R.id.tot_price1));
        ExpandableListView parts = quote.findViewById(R.id.ex_list);
        assertEquals(2, parts.getExpandableListAdapter().getChildrenCount(0));

        closeAll(); // one detail at a time: they share the order they show
        click(detail(labour), R.id.relative_money);
        quote = next(AffirmOfferDetailActivity.class);
        assertEquals("0.00", text(quote, R.id.tv_parts_money));
        assertEquals(0, ((ExpandableListView) quote.findViewById(R.id.ex_list)).getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void theServiceRecordShowsTheWorkersResultAndTheFaultAsSubmitted() {
        long rptid = order(device(signedIn(), "1号机"));
        master(rptid, "take", "quote");
        click(detail(rptid), R.id.but_order_confirm);
        // The click's confirmation goes to the server on its own time, so the test waits for
        // CONFIRM_PART before applying the worker's next steps.
        idleUntil(() -> status(rptid) == CONFIRM_PART);
        master(rptid, "depart", "arrive", "finish");
        Act_Order_Detail d = detail(rptid);
        shows(d, R.id.TextView_order_statu2, "待验收");
        tapRow(d.findViewById(R.id.list_order), 0);
        Act_Order_Device_Detail record = next(Act_Order_Device_Detail.class);
        shows(record, R.id.textview_reason, "已更换配件，设备运行正常");
        // The worker's photos: before and nameplate, and the grid's two, each the picture served for it.
        GridView grid = record.findViewById(R.id.que_des_image_gv1);
        ImageView[] shown = {record.findViewById(R.id.image_photo_before), record.findViewById(R.id.image_photo_name),
                grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_que_des_image_iv_photo),
                grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_que_des_image_iv_photo)};
        // Each mark is paired with the view at the same index in shown. served() finds the file
        // whose path holds that mark.
        String[] served = {"_f_", "/6_", "_b_", "_m_"};
        for (int i = 0; i < 4; i++) {
            ImageView v = shown[i];
            int colour = served(rptid, served[i]);
            // The picture is only right once the view's top-left pixel equals the served file's
            // top-left pixel. pixel() gives 0 until the view holds a bitmap.
            idleUntil(() -> pixel(v) == colour);
        }
        click(record, R.id.image_photo_before);
        Intent browse = started(ImageArrayBrowserActivity.class);
        // Opening the before photo asks the browser to start at index 0.
        assertEquals(0, browse.getIntExtra("index", -1));
        ViewPager pages = open(ImageArrayBrowserActivity.class, browse).findViewById(R.id.image_array_vp);
        int before = served(rptid, "_f_");
        idleUntil(() -> pages.getChildCount() > 0 && pixel((ImageView) pages.getChildAt(0)) == before);
        // A double tap zooms the picture to two and a half times its fitted size.
        ImageView photo = (ImageView) pages.getChildAt(0);
        float fitted = scale(photo);
        long t = SystemClock.uptimeMillis();
        // Down times t, t, t+100, t+100; event times t, t+50, t+100, t+150; actions down, up,
        // down, up. Together these are two taps 100 ms apart at (50, 50).
        for (int i = 0; i < 4; i++) {
            photo.dispatchTouchEvent(MotionEvent.obtain(t + i / 2 * 100, t + i * 50,
                    i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 50, 50, 0));
        }
        // The pause lets the zoom settle before the matrix is read.
        idle(1000);
        assertEquals(2.5f * fitted, scale(photo), 0.01f);
        click(record, R.id.but_detail_fault);
        Act_Order_Detail_Fault fault = next(Act_Order_Detail_Fault.class);
        assertEquals("1号机", text(fault, R.id.TextView_name));
        assertEquals("无法启动", text(fault, R.id.textview_que1));
        assertEquals("不启动", text(fault, R.id.TextView_des));
    }

    /** The horizontal scale of what an image view draws. */
    static float scale(ImageView v) {
        // The matrix's nine values are copied out, and the horizontal scale sits at index
        // MSCALE_X.
        float[] m = new float[9];
        v.getImageMatrix().getValues(m);
        return m[Matrix.MSCALE_X];
    }

    /** The top left pixel of what an image view shows, 0 while it shows no picture. */
    static int pixel(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    /** The top left pixel of the order's picture that the stand-in serves at the path holding mark. */
    static int served(long rptid, String mark) {
        // For order 42 and mark "_f_", a key starting with "/pic/42_f_" or "/pic_f_42_" matches.
        // The first match is used, and get() throws if no key matches.
        byte[] b = server().files.entrySet().stream().filter(e -> e.getKey().startsWith("/pic/" + rptid + mark)
                || e.getKey().startsWith("/pic" + mark + rptid + "_")).findFirst().get().getValue();
        return BitmapFactory.decodeByteArray(b, 0, b.length).getPixel(0, 0);
    }

    @Test
    public void theHistoryListsEachChangeNewestFirst() throws InterruptedException {
        long rptid = order(device(signedIn(), "1号机"));
        for (String step : new String[]{"take", "quote"}) {
            Thread.sleep(1100); // the screen keys each change by its second
            master(rptid, step);
        }
        click(detail(rptid), R.id.ll_record);
        OrderOptionRecordActivity history = next(OrderOptionRecordActivity.class);
        ExpandableListAdapter days = ((ExpandableListView) history.findViewById(R.id.ex_list)).getExpandableListAdapter();
        // A single day group with three entries: the creation and the two steps. The newest entry
        // is first and the creation is last.
        assertEquals(1, days.getGroupCount());
        assertEquals(3, days.getChildrenCount(0));
        assertTrue(childText(days, 0).endsWith(" 已报价，待确认"));
        assertTrue(childText(days, 2).endsWith(" 下单成功,待响应"));
    }

    @Test
    public void operationsTheLifeCycleDoesNotAllowAreRefused() {
        long rptid = order(device(signedIn(), "1号机"));
        // tryOperate returns -1 when the server refuses the operation. Confirming before a quote,
        // finishing before the worker's steps, and cancelling after completion are all refused.
        assertEquals(-1, tryOperate(rptid, Report.report_operation.report_op_confirm_part, ""));
        master(rptid, "take", "quote");
        assertEquals(-1, tryOperate(rptid, Report.report_operation.report_op_confirm_end, ""));
        operate(rptid, Report.report_operation.report_op_confirm_part, "");
        master(rptid, "depart", "arrive", "finish");
        operate(rptid, Report.report_operation.report_op_confirm_end, "");
        assertEquals(-1, tryOperate(rptid, Report.report_operation.report_op_kill_bill, "{\"reason_id\":\"1\",\"reason\":\"\"}"));
        // A worker step out of order returns a text refusal instead of a code.
        assertEquals("not arrived", OrderApi.master(rptid, "finish"));
    }

    @Test
    public void moreDevicesAreOfOneKindAndAtMostFive() {
        long uid = signedIn();
        DevNewOrder dev = new DevNewOrder();
        dev.devid = device(uid, "1号机");
        // The device's type is set so that the selection screen receives 1001 as dev_type.
        dev.dev_type = 1001;
        Act_Order_Repair repair = open(Act_Order_Repair.class, new Intent().putExtra("data", new Gson().toJson(dev)));
        repair.getTopRightImageView().performClick();
        Dialog kinds = ShadowDialog.getLatestDialog();
        assertEquals("每次下单只支持同种大类设备", ((TextView) kinds.findViewById(com.jalrarex.common.R.id.dialog_content)).getText().toString());
        kinds.findViewById(com.jalrarex.common.R.id.ok).performClick();
        Intent select = started(SelectEquipmentActivity.class);
        // The current device id is passed first, so the selection screen knows which device is
        // already chosen.
        assertEquals(dev.devid, select.getIntArrayExtra("deviceid")[0]);
        assertEquals(1001, select.getIntExtra("dev_type", 0));
        // The screen is opened four more times with the same device. Only the last one is kept,
        // and its add action must show the five-device limit.
        for (int i = 2; i <= 5; i++) {
            repair = open(Act_Order_Repair.class, new Intent().putExtra("data", new Gson().toJson(dev)));
        }
        repair.getTopRightImageView().performClick();
        assertEquals("最多一次只能保修5台设备", toast());
    }

    @Test
    public void turningTheOrderScreenKeepsItsDevices() {
        DevNewOrder dev = new DevNewOrder();
        dev.devid = device(signedIn(), "1号机");
        Intent data = new Intent().putExtra("data", new Gson().toJson(dev));
        open(Act_Order_Repair.class, data);
        // The order screen is recreated as on a rotation. The test checks that the list still has
        // its two rows, then tears the screen down itself.
        ActivityController<Act_Order_Repair> turned = Robolectric.buildActivity(Act_Order_Repair.class, data).setup().recreate();
        assertEquals(2, ((ListView) turned.get().findViewById(R.id.list_order)).getAdapter().getCount());
        turned.pause().stop().destroy();
    }

    @Test
    public void theDetailOfAnOrderTheUserCannotSeeStopsLoading() {
        long others = order(device(signedIn(), "1号机"));
        // A second user signs in, then opens the first user's order.
        signedIn();
        open(Act_Order_Detail.class, new Intent().putExtra("orderid", "" + others));
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog must close even though this user cannot load the order.
        idleUntil(() -> !loading.isShowing());
    }

    @Test
    public void aGroupOrdersCancelReachesItsAdministratorsMessages() {
        // The test logs in through MessageJobsTest rather than signedIn, so any earlier session is
        // closed first.
        ClientManage.getInstance().onExit();
        State.User admin = MessageJobsTest.newUser(true);
        HomeActivity home = MessageJobsTest.startLoggedIn(admin);
        // The device is created under the group's eid, so the order belongs to the group that the
        // administrator runs.
        long rptid = order(device(admin.eid, "1号机"));
        operate(rptid, Report.report_operation.report_op_kill_bill, "{\"reason_id\":\"2\",\"reason\":\"\"}");
        click(home, R.id.home_tab_message);
        idleUntil(() -> home.getFragmentManager().findFragmentByTag("tab2") != null);
        View tab = home.getFragmentManager().findFragmentByTag("tab2").getView();
        idleUntil(() -> "订单已取消".equals(((TextView) tab.findViewById(R.id.tv_assist_body)).getText().toString()));
    }

    static String childText(ExpandableListAdapter a, int child) {
        // Builds child number child of the first day group and reads its content text view.
        return ((TextView) a.getChildView(0, child, false, null, null).findViewById(R.id.content)).getText().toString();
    }
}
