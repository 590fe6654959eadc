/*
 * Tests the worker screens reached from an order's detail screen, using the order helpers
 * statically imported from OrderTesting. taken() builds a user's order that the server's worker
 * has taken. paid() drives the detail screen's confirm button through confirmation, acceptance and
 * payment. Server state is read and changed through onServer and locked helpers. The order id
 * comes from Act_Order_Detail's static mRptInfo, and closeAll runs after every test.
 */
package com.jalrarex.assist.master_worker;

import static com.jalrarex.assist.TestSupport.idleUntil;
import static com.jalrarex.assist.TestSupport.server;
import static com.jalrarex.assist.order.OrderTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.net_manage.ClientManage;
import com.jalrarex.assist.order.Act_Order_Detail;
import com.jalrarex.assist.payment.PayChannelActivity;
import com.jalrarex.common.customview.CustomDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubs.server.PayApi;
import stubs.server.WorkerApi;

/** The service worker's screens, each reached from an order's detail as a user reaches it, against the stand-in server's worker. */
@RunWith(RobolectricTestRunner.class)
public class WorkerJobsTest {

    @After
    public void close() {
        // Runs after each test, so screens left open by one test are closed before the next
        // starts.
        closeAll();
    }

    /** A new user's order that the server's worker has taken, on its detail screen. */
    static Act_Order_Detail taken() {
        long rptid = order(device(signedIn(), "1号机"));
        // Only the worker's take step runs, so the order stops before any quote.
        master(rptid, "take");
        return detail(rptid);
    }

    /** A new user's order, taken, quoted, served, accepted and paid from the user's balance, on its detail screen. */
    static Act_Order_Detail paid() {
        long uid = signedIn();
        long rptid = order(device(uid, "1号机"));
        master(rptid, "take", "quote");
        Act_Order_Detail d = detail(rptid);
        // The confirm button moves through its stages: confirm the quote, then after depart,
        // arrive and finish it reads 验收通过, then 去支付, and after payment 去评价.
        click(d, R.id.but_order_confirm);
        idleUntil(() -> status(rptid) == CONFIRM_PART);
        master(rptid, "depart", "arrive", "finish");
        shows(d, R.id.but_order_confirm, "验收通过");
        click(d, R.id.but_order_confirm);
        shows(d, R.id.but_order_confirm, "去支付");
        // The balance of 100000 is put on the server before the click that opens payment, so
        // paying from the balance succeeds.
        onServer(() -> PayApi.cash.put(uid, 100000));
        click(d, R.id.but_order_confirm);
        PayChannelActivity pay = next(PayChannelActivity.class);
        click(pay, R.id.rl_left);
        click(pay, R.id.btn_confirm);
        shows(d, R.id.but_order_confirm, "去评价");
        return d;
    }

    static WorkerApi.Worker worker() {
        // Takes the first worker in the server's map; these tests rely on that worker being the
        // one that took the order.
        return onServer(() -> server().state.workers.values().iterator().next());
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String label(Activity a, int id) {
        // The given id must be a container holding a tv_worker_reputation view; the label text is
        // read from that child.
        return ((TextView) a.findViewById(id).findViewById(R.id.tv_worker_reputation)).getText().toString();
    }

    @Test
    public void workerProfileFromTheOrder() {
        Act_Order_Detail d = taken();
        // No rating yet: score 0 shows no fifth star.
        assertFalse(shown(d, R.id.iv_worker_star5));
        // Ratings users gave: label 7 the most frequent, though 6 came first.
        onServer(() -> worker().ratings.addAll(Arrays.asList(new int[]{4, 6, 7}, new int[]{5, 7}, new int[]{5, 7})));
        click(d, R.id.ll_worker);
        WorkerDetailsActivity w = next(WorkerDetailsActivity.class);
        shows(w, R.id.tv_worker_name, "李师傅");
        // Compared as text with the score that the server's worker computes, so the screen must
        // show the value unchanged.
        assertEquals(String.valueOf(onServer(() -> worker().score())), text(w, R.id.tv_worker_score));
        // Of the three ratings, id 7 appears three times, 5 twice, 4 and 6 once each, so 7's label
        // fills the first slot.
        assertEquals("技术好", label(w, R.id.worker_comment_1));
        assertEquals("空压机", text(w, R.id.tv_logo_title));
        assertTrue(shown(w, R.id.iv_logo1));
        // Only the first logo is shown for this worker.
        assertFalse(shown(w, R.id.iv_logo2));
        click(w, R.id.iv_logo1);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("阿特拉斯授权服务商", ((TextView) pop.findViewById(R.id.tv_describe)).getText().toString());
    }

    @Test
    public void rateTheWorkerAfterPayment() {
        Act_Order_Detail d = paid();
        // mRptInfo is static, set by the detail screen shown by paid().
        long rptid = Long.parseLong(Act_Order_Detail.mRptInfo.rptid);
        click(d, R.id.but_order_confirm);
        AnonymityEvaluationActivity rate = next(AnonymityEvaluationActivity.class);
        // Before any tap the screen starts at five stars, whose text is 非常满意.
        assertEquals("非常满意", text(rate, R.id.tv_star_comment));
        // Ticked before the stars change, which untick it; the later tap ticks it again.
        click(rate, R.id.anonymity_comment_1);
        click(rate, R.id.iv_star4);
        assertEquals("满意", text(rate, R.id.tv_star_comment));
        // At four stars the fourth comment is shown and the fifth hidden; five stars add it back.
        assertTrue(shown(rate, R.id.anonymity_comment_4));
        assertFalse(shown(rate, R.id.anonymity_comment_5));
        click(rate, R.id.iv_star5);
        assertEquals("干净整洁", label(rate, R.id.anonymity_comment_5));
        click(rate, R.id.anonymity_comment_1);
        click(rate, R.id.anonymity_comment_5);
        ((EditText) rate.findViewById(R.id.anonymity_suggest)).setText("很好");
        click(rate, R.id.anonymity_submit);
        idleUntil(rate::isFinishing);
        assertEquals(USER_APPRAISED, status(rptid));
        // The two ticked comments under five stars are sent as ids 5 and 9, with the score and the
        // typed suggestion, as one JSON string.
        assertEquals("{\"score\":5,\"suggest\":\"很好\",\"ids\":[5,9]}", onServer(() -> server().state.orders.get(rptid).userAppraise));
        shows(d, R.id.but_order_confirm, "已评价");

        // Rated once only: the screen opened again sends its default five stars, which the server refuses.
        AnonymityEvaluationActivity again = open(AnonymityEvaluationActivity.class, rate.getIntent());
        click(again, R.id.anonymity_submit);
        // The refusal shows up only as the server_error toast, and the screen stays open.
        idleUntil(() -> again.getString(R.string.server_error).equals(toast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void theGivenRatingIsShown() {
        Act_Order_Detail d = paid();
        long rptid = Long.parseLong(Act_Order_Detail.mRptInfo.rptid);
        // The rating goes straight through ClientManage with no callback, not through the rating
        // screen.
        ClientManage.getInstance().anonymityEvaluation("{\"score\":5,\"suggest\":\"准时到\",\"ids\":[5]}", rptid, null);
        shows(d, R.id.but_order_confirm, "已评价");
        click(d, R.id.but_order_confirm);
        WorkerEvaluationActivity seen = next(WorkerEvaluationActivity.class);
        shows(seen, R.id.tv_comment_content, "准时到");
        assertEquals("非常满意", text(seen, R.id.tv_star_comment));
        // The single id 5 fills only the first label slot; the second slot stays hidden.
        assertEquals("准时", label(seen, R.id.anonymity_comment_1));
        assertFalse(shown(seen, R.id.anonymity_comment_2));
        assertEquals("李师傅", text(seen, R.id.tv_worker_name));
        assertEquals(String.valueOf(onServer(() -> worker().score())), text(seen, R.id.tv_worker_score));
    }

    @Test
    public void askForHelpOnTheOrderAndSeeIt() {
        Act_Order_Detail d = taken();
        long rptid = Long.parseLong(Act_Order_Detail.mRptInfo.rptid);
        click(d, R.id.ll_help);
        WorkerHelpRadioActivity ask = next(WorkerHelpRadioActivity.class);
        View submit = ask.findViewById(R.id.help_submit);
        GridView questions = ask.findViewById(R.id.gridview);
        assertFalse(submit.isEnabled());
        // The same grid item, position 1, is tapped three times: selecting it enables submit, the
        // second tap clears it and disables submit, and the third selects it again. Position 1 is
        // stored on the server as question 2.
        questions.getAdapter().getView(1, null, questions).performClick();
        assertTrue(submit.isEnabled());
        questions.getAdapter().getView(1, null, questions).performClick();
        assertFalse(submit.isEnabled());
        questions.getAdapter().getView(1, null, questions).performClick();
        ((EditText) ask.findViewById(R.id.help_suggest)).setText("多收了车费");
        click(ask, R.id.help_submit);
        idleUntil(ask::isFinishing);
        assertEquals("[2]", onServer(() -> server().state.orders.get(rptid).helpQuestions));

        // A new detail screen for the same order, on which help now opens the viewing screen
        // instead of the form.
        click(detail(rptid), R.id.ll_help);
        WorkerHelpSeeActivity see = next(WorkerHelpSeeActivity.class);
        shows(see, R.id.tv_helpSuggest, "多收了车费");
        assertEquals("多收费用", label(see, R.id.help_commentLabel1));
        assertFalse(shown(see, R.id.help_commentLabel2));
    }

    /** The dialog's confirm, and the call it starts (null for none). */
    static Intent confirmCall(String shown) {
        // Reads the dialog from CustomDialog's static mLoadDialog, so the dialog shown last is the
        // one checked.
        assertEquals(shown, ((TextView) CustomDialog.mLoadDialog.findViewById(R.id.dialog_content)).getText().toString());
        CustomDialog.mLoadDialog.findViewById(R.id.ok).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void callTheWorkerAndTheServiceLine() {
        Act_Order_Detail d = taken();
        click(d, R.id.Image_call_master);
        // Without the CALL_PHONE permission, confirming starts nothing and a toast with a trailing
        // space appears.
        assertNull(confirmCall("拨打 13900009001 ?"));
        assertEquals("操作失败 ", toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(d, R.id.Image_call_master);
        // Once the permission is granted, the same confirm starts an ACTION_CALL intent with the
        // worker's tel: number.
        Intent call = confirmCall("拨打 13900009001 ?");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900009001", call.getDataString());

        click(d, R.id.ll_help);
        WorkerHelpRadioActivity help = next(WorkerHelpRadioActivity.class);
        // The help screen's top-right image asks through the same dialog, with the service line
        // number as its whole content.
        help.getTopRightImageView().performClick();
        assertEquals("tel:0000-00000000", confirmCall("0000-00000000").getDataString());
    }
}
