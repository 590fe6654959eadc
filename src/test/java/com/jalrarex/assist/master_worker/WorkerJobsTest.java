package com.jalrarex.assist.master_worker;

import static com.jalrarex.assist.TestSupport.idleUntil;
import static com.jalrarex.assist.TestSupport.server;
import static com.jalrarex.assist.order.OrderTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.order.Act_Order_Detail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import report.Report;
import stubs.billing.StubBilling;

/** The worker's screens as a user reaches them from an order's detail, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WorkerJobsTest {

    @After
    public void close() {
        closeAll();
    }

    /** An order of the user's paid through the gateway, as the payment screen would have it. */
    static long paid(long uid) {
        long rptid = toBePaid(uid);
        StubBilling.payNextAsPaid();
        Act_Order_Detail d = detail(rptid);
        click(d, R.id.but_order_confirm);
        open(com.jalrarex.assist.payment.PayChannelActivity.class, started(com.jalrarex.assist.payment.PayChannelActivity.class))
                .findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> status(rptid) == PAY_FINISHED);
        closeAll();
        return rptid;
    }

    static void okDialog() {
        assertTrue(ShadowDialog.getLatestDialog().findViewById(com.jalrarex.common.R.id.ok).performClick());
    }

    @Test
    public void rateTheWorkerAfterPaymentWithTheLabelsOfTheScore() {
        long rptid = paid(signedIn());
        Act_Order_Detail d = detail(rptid);
        assertEquals("去评价", text(d, R.id.but_order_confirm));
        click(d, R.id.but_order_confirm);
        AnonymityEvaluationActivity rate = next(AnonymityEvaluationActivity.class);
        assertEquals("非常满意", text(rate, R.id.tv_star_comment));
        click(rate, R.id.iv_star2);
        assertEquals("不满意", text(rate, R.id.tv_star_comment));
        WorkerCommentLabel late = rate.findViewById(R.id.anonymity_comment_1);
        assertEquals("迟到", ((TextView) late.findViewById(R.id.tv_worker_reputation)).getText().toString());
        click(rate, R.id.anonymity_comment_1);
        ((EditText) rate.findViewById(R.id.anonymity_suggest)).setText("下次准时");
        click(rate, R.id.anonymity_submit);
        idleUntil(rate::isFinishing);
        assertEquals(USER_APPRAISED, status(rptid));
        assertEquals("{\"score\":2,\"suggest\":\"下次准时\",\"ids\":[1]}",
                onServer(() -> server().state.orders.get(rptid).userAppraise));
    }

    @Test
    public void theRatingGivenShowsItsStarsPromptAndLabelsAlsoForFive() {
        long rptid = paid(signedIn());
        operate(rptid, Report.report_operation.report_op_appraise, "{\"score\":5,\"suggest\":\"很好\",\"ids\":[5,7]}");
        Act_Order_Detail d = detail(rptid);
        shows(d, R.id.but_order_confirm, "已评价");
        click(d, R.id.but_order_confirm);
        WorkerEvaluationActivity seen = next(WorkerEvaluationActivity.class);
        shows(seen, R.id.tv_comment_content, "很好");
        assertEquals("非常满意", text(seen, R.id.tv_star_comment));
        View second = seen.findViewById(R.id.anonymity_comment_2);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals("技术好", ((TextView) second.findViewById(R.id.tv_worker_reputation)).getText().toString());
    }

    @Test
    public void theWorkersProfileShowsNameScoreLabelsAndProviders() {
        long uid = signedIn();
        long rptid = paid(uid);
        operate(rptid, Report.report_operation.report_op_appraise, "{\"score\":4,\"suggest\":\"\",\"ids\":[6]}");
        click(detail(rptid), R.id.ll_worker);
        WorkerDetailsActivity profile = next(WorkerDetailsActivity.class);
        shows(profile, R.id.tv_worker_name, "李师傅");
        double score = onServer(() -> server().state.workers.get(9001).score());
        assertEquals(String.valueOf(score), text(profile, R.id.tv_worker_score));
        boolean shown = false;
        for (int id : new int[]{R.id.worker_comment_1, R.id.worker_comment_2, R.id.worker_comment_3,
                R.id.worker_comment_4, R.id.worker_comment_5, R.id.worker_comment_6}) {
            View label = profile.findViewById(id);
            shown |= label.getVisibility() == View.VISIBLE
                    && "态度好".equals(((TextView) label.findViewById(R.id.tv_worker_reputation)).getText().toString());
        }
        assertTrue(shown);
        WorkerDetailsLogo providers = profile.findViewById(R.id.worker_group_1);
        assertEquals("空压机", ((TextView) providers.findViewById(R.id.tv_logo_title)).getText().toString());
        assertTrue(providers.findViewById(R.id.iv_logo1).performClick());
        PopupWindow about = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("阿特拉斯授权服务商", ((TextView) about.getContentView().findViewById(R.id.tv_describe)).getText().toString());
    }

    @Test
    public void askForHelpOnceAQuestionIsChosenThenSeeIt() {
        long rptid = order(device(signedIn(), "1号机"));
        master(rptid, "take");
        click(detail(rptid), R.id.ll_help);
        WorkerHelpRadioActivity ask = next(WorkerHelpRadioActivity.class);
        assertFalse(ask.findViewById(R.id.help_submit).isEnabled());
        GridView questions = ask.findViewById(R.id.gridview);
        questions.getAdapter().getView(1, null, questions).performClick();
        assertTrue(ask.findViewById(R.id.help_submit).isEnabled());
        ((EditText) ask.findViewById(R.id.help_suggest)).setText("报价太高");
        click(ask, R.id.help_submit);
        idleUntil(ask::isFinishing);
        closeAll();

        click(detail(rptid), R.id.ll_help);
        WorkerHelpSeeActivity see = next(WorkerHelpSeeActivity.class);
        shows(see, R.id.tv_helpSuggest, "报价太高");
        View label = see.findViewById(R.id.help_commentLabel1);
        assertEquals("多收费用", ((TextView) label.findViewById(R.id.tv_worker_reputation)).getText().toString());
    }

    @Test
    public void callTheWorkerAndTheServiceLineOnlyWithThePhonePermission() {
        long rptid = order(device(signedIn(), "1号机"));
        master(rptid, "take");
        Act_Order_Detail d = detail(rptid);
        shows(d, R.id.TextView_order_statu2, "待报价");
        click(d, R.id.Image_call_master);
        okDialog();
        assertEquals("操作失败 ", toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(d, R.id.Image_call_master);
        okDialog();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900009001", call.getDataString());

        click(d, R.id.ll_help);
        Activity ask = next(WorkerHelpRadioActivity.class);
        ((WorkerHelpRadioActivity) ask).getTopRightImageView().performClick();
        okDialog();
        assertEquals("tel:0000-00000000", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
