/*
 * Drives coupon choice and payment in the app's screens against the stub server and stub payment
 * channels. Each test signs in a fresh user and brings an order to the point of payment with
 * toBePaid. It then opens the order's detail, taps pay and builds PayChannelActivity from the
 * intent the detail started. Results between screens are handed back by hand with receiveResult or
 * newIntent. StubBilling.payNextAsPaid must come before a confirm for that payment to count as
 * paid.
 */
package com.jalrarex.assist.payment;

import static com.jalrarex.assist.TestSupport.idleUntil;
import static com.jalrarex.assist.TestSupport.server;
import static com.jalrarex.assist.order.OrderTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.order.Act_Install_Detail;
import com.jalrarex.assist.order.Act_Order_Detail;
import com.jalrarex.assist.wxapi.WXPayEntryActivity;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.billing.StubBilling;
import stubs.server.OrderApi;
import stubs.server.PayApi;

/** Coupons and payment of an order brought to "to be paid", against the stand-in server and the payment stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    @After
    public void close() {
        closeAll();
    }

    /** The order's detail once its coupon row shows, and its pay button tapped. */
    static Intent payFrom(Act_Order_Detail d) {
        // Returns the intent rather than a screen, so callers can build the pay screen themselves
        // and later pass the same intent back with receiveResult.
        click(d, R.id.but_order_confirm);
        return started(PayChannelActivity.class);
    }

    /** Picks a channel and confirms, a second after the screen's last confirm, as it allows. */
    static void confirm(PayChannelActivity pay, int channel) throws InterruptedException {
        // The screen takes a confirm only a second after its last one, so a real one-second sleep
        // follows the wait for the enabled button before the channel and confirm are tapped.
        idleUntil(() -> pay.findViewById(R.id.btn_confirm).isEnabled());
        Thread.sleep(1000);
        click(pay, channel);
        click(pay, R.id.btn_confirm);
    }

    @Test
    public void aPickedCouponIsShownBoundOnPayAndTakenOffTheAmount() {
        long uid = signedIn();
        long rptid = toBePaid(uid);
        // Grant amounts are in hundredths: 500 shows as 5.00 off, and 1000 with a 10000 floor as
        // 10.00 off above 100.00. Before any pick, the detail offers the 10.00 coupon.
        long small = PayApi.grant(uid, 500, 0, 30);
        PayApi.grant(uid, 1000, 10000, 30);
        Act_Order_Detail d = detail(rptid);
        shows(d, R.id.TextView_Coupon, "满100.00减10.00");
        click(d, R.id.relative_coupon);
        CouponActivity coupons = next(CouponActivity.class);
        ListView list = coupons.findViewById(R.id.coupon_activity_lv);
        // Five rows for two coupons, since the list holds three rows besides the coupons; position
        // 2 is the 5.00 coupon, as the label after the pick shows.
        idleUntil(() -> list.getAdapter().getCount() == 5);
        list.performItemClick(null, 2, 0);
        assertTrue(coupons.isFinishing());
        // The coupon screen's result is delivered to the detail by hand, as no real activity stack
        // routes it here.
        shadowOf(d).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("立减5.00", text(d, R.id.TextView_Coupon));
        PayChannelActivity pay = open(PayChannelActivity.class, payFrom(d));
        // 130 for the order (fare 20, upkeep 50, parts 60) less the 5.00 coupon gives 125.00.
        assertEquals("￥125.00", text(pay, R.id.tv_money));
        // Once the pay screen is open, the server holds the picked coupon on the order.
        assertEquals(small, (long) onServer(() -> server().state.orders.get(rptid).couponId));
    }

    @Test
    public void aSecondCouponTheSameDayIsRefusedAndPaymentOpensWithout() {
        long uid = signedIn();
        long first = toBePaid(uid);
        long second = toBePaid(uid);
        PayApi.grant(uid, 500, 0, 30);
        PayApi.grant(uid, 800, 0, 30);
        Act_Order_Detail d = detail(first);
        // With 5.00 and 8.00 coupons, the detail offers the 8.00 one, and paying the first order
        // binds it.
        shows(d, R.id.TextView_Coupon, "立减8.00");
        payFrom(d);
        closeAll();
        d = detail(second);
        shows(d, R.id.TextView_Coupon, "无可用");
        click(d, R.id.relative_coupon);
        CouponActivity coupons = next(CouponActivity.class);
        ListView list = coupons.findViewById(R.id.coupon_activity_lv);
        // Four rows: the coupon bound to the first order is no longer listed, so position 2 is the
        // 5.00 one.
        idleUntil(() -> list.getAdapter().getCount() == 4);
        list.performItemClick(null, 2, 0);
        shadowOf(d).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        PayChannelActivity pay = open(PayChannelActivity.class, payFrom(d));
        // The pay screen refuses the coupon with a toast and keeps the full 130.00.
        assertEquals("当天使用次数已满，优惠券失效! ", toast());
        assertEquals("￥130.00", text(pay, R.id.tv_money));
    }

    @Test
    public void eachChannelAnswersUnpaidAndEmptyBalancesAreRefused() throws InterruptedException {
        long rptid = toBePaid(signedIn());
        PayChannelActivity pay = open(PayChannelActivity.class, payFrom(detail(rptid)));
        // Without payNextAsPaid no channel pays: rl_ali leaves the screen open with confirm
        // enabled again, and the later channels answer with a toast or a dialog.
        confirm(pay, R.id.rl_ali);
        idleUntil(() -> pay.findViewById(R.id.btn_confirm).isEnabled());
        idle(100);
        assertFalse(pay.isFinishing());

        confirm(pay, R.id.rl_wx);
        idleUntil(() -> "微信客户端未安装，请确认".equals(toast()));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // A package named com.tencent.mm makes rl_wx go on to its entry screen instead of the
        // not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        confirm(pay, R.id.rl_wx);
        next(WXPayEntryActivity.class);
        assertEquals("用户取消了支付", toast());

        confirm(pay, R.id.rl_un);
        Intent plugin = started(PayActivity.class);
        PayActivity up = Robolectric.buildActivity(PayActivity.class, plugin).setup().get();
        shadowOf(pay).receiveResult(plugin, shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("用户取消了支付"));

        confirm(pay, R.id.rl_left);
        idleUntil(() -> "操作失败 !".equals(toast()));
        // Cleared so the next wait cannot match the toast rl_left already left.
        ShadowToast.reset();
        confirm(pay, R.id.rl_bb);
        idleUntil(() -> "操作失败 !".equals(toast()));
        // None of the failed attempts moved the order past CONFIRM_END.
        assertEquals(CONFIRM_END, status(rptid));
    }

    @Test
    public void aPaymentTheTestSetsPaidReachesTheServerAndTheDetailShowsDone() throws InterruptedException {
        long rptid = toBePaid(signedIn());
        Act_Order_Detail d = detail(rptid);
        Intent paying = payFrom(d);
        PayChannelActivity pay = open(PayChannelActivity.class, paying);
        StubBilling.payNextAsPaid();
        confirm(pay, R.id.rl_ali);
        idleUntil(pay::isFinishing);
        assertEquals(PAY_FINISHED, status(rptid));
        // The pay screen's result goes back to the detail, which then shows the finished order
        // with the nick set in signedIn and 130.0 paid.
        shadowOf(d).receiveResult(paying, shadowOf(pay).getResultCode(), null);
        shows(d, R.id.TextView_order_statu2, "完成");
        assertEquals("张三实付130.0元，订单完成", text(d, R.id.TextView_order_statu1));
        assertEquals("去评价", text(d, R.id.but_order_confirm));
    }

    @Test
    public void aUnionPayPaymentShowsItsResultAndClosesOnceRead() throws InterruptedException {
        long rptid = toBePaid(signedIn());
        PayChannelActivity pay = open(PayChannelActivity.class, payFrom(detail(rptid)));
        StubBilling.payNextAsPaid();
        confirm(pay, R.id.rl_un);
        Intent plugin = started(PayActivity.class);
        PayActivity up = Robolectric.buildActivity(PayActivity.class, plugin).setup().get();
        shadowOf(pay).receiveResult(plugin, shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
        // On success the pay screen stays open behind the dialog and finishes with
        // RESULT_PAYCHANNEL_OK only after the dialog's negative button is tapped.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付成功！", shadowOf(shown).getMessage().toString());
        assertFalse(pay.isFinishing());
        shown.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleUntil(pay::isFinishing);
        assertEquals(PayChannelActivity.RESULT_PAYCHANNEL_OK, shadowOf(pay).getResultCode());
        assertEquals(PAY_FINISHED, status(rptid));
    }

    @Test
    public void aWeChatPaymentReturnsToThePaymentScreenWhichCloses() throws InterruptedException {
        long rptid = toBePaid(signedIn());
        // Built directly rather than through open so the controller is at hand for newIntent;
        // closeAll therefore does not destroy this screen.
        ActivityController<PayChannelActivity> c = Robolectric.buildActivity(PayChannelActivity.class, payFrom(detail(rptid))).setup();
        PayChannelActivity pay = c.get();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        StubBilling.payNextAsPaid();
        confirm(pay, R.id.rl_wx);
        next(WXPayEntryActivity.class);
        // The entry screen starts the pay screen again with success set, and delivering that
        // intent to the existing screen finishes it.
        Intent back = started(PayChannelActivity.class);
        assertTrue(back.getBooleanExtra("success", false));
        assertEquals(PAY_FINISHED, status(rptid));
        c.newIntent(back);
        assertTrue(pay.isFinishing());
        assertEquals(PayChannelActivity.RESULT_PAYCHANNEL_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void anInstallOrderPaysItsOwnAmount() {
        long uid = signedIn();
        long repair = toBePaid(uid);
        // An install order that the stub worker takes through the labour step up to finished.
        long install = OrderApi.install(uid, device(uid, "2号机"), "1");
        master(install, "take", "labour", "depart", "arrive", "finish");
        detail(repair);
        closeAll();
        Act_Install_Detail d = open(Act_Install_Detail.class, new Intent().putExtra("orderid", "" + install));
        shows(d, R.id.TextView_order_statu2, "待验收");
        // On the install detail, the same button first accepts the work, then, once the status
        // shows 待支付, starts the pay screen.
        click(d, R.id.but_order_confirm);
        shows(d, R.id.TextView_order_statu2, "待支付");
        click(d, R.id.but_order_confirm);
        PayChannelActivity pay = open(PayChannelActivity.class, started(PayChannelActivity.class));
        // The install order pays 70.00, not the repair order's 130.00.
        assertEquals("￥70.00", text(pay, R.id.tv_money));
    }

    @Test
    public void theWalletsCouponListOnlyBrowses() {
        long uid = signedIn();
        PayApi.grant(uid, 500, 0, 30);
        // Opened with an empty intent, the list only shows coupons: the 500 grant shows its price
        // as 5, and tapping it leaves the screen open.
        CouponActivity coupons = open(CouponActivity.class, new Intent());
        ListView list = coupons.findViewById(R.id.coupon_activity_lv);
        idleUntil(() -> list.getAdapter().getCount() == 4);
        TextView price = list.getAdapter().getView(2, null, list).findViewById(R.id.item_coupon_price);
        assertEquals("5", price.getText().toString());
        list.performItemClick(null, 2, 0);
        assertFalse(coupons.isFinishing());
    }
}
