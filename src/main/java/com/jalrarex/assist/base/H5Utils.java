/*
 * Starts AgreementActivity with a title and a page URL as extras. The named helpers differ only in
 * which C.h5 page and which title they pass.
 */
package com.jalrarex.assist.base;

import android.app.Activity;
import android.content.Intent;

import com.jalrarex.assist.ent_group.AgreementActivity;

/**
 * 打开应用内的 H5 页面 (C.h5) : AgreementActivity 以其标题显示该页.
 */
public class H5Utils {

    /**
     * Each call starts a new activity from the given one. Nothing checks the URL, so any page can
     * be opened under any title.
     */
    public static void open(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        intent.putExtra(AgreementActivity.EXTRA_TITLE, title);
        intent.putExtra(AgreementActivity.EXTRA_URL, url);
        activity.startActivity(intent);
    }

    /** 服务协议 */
    public static void intentServiceAgreement(Activity activity) {
        // The titles are fixed Chinese strings here, not read from resources.
        open(activity, "服务协议", C.h5.service_agreement);
    }

    /** 服务流程 */
    public static void intentServiceProcess(Activity activity) {
        open(activity, "服务流程", C.h5.service_process);
    }

    /** 收费标准 */
    public static void intentChargingStandard(Activity activity) {
        open(activity, "收费标准", C.h5.charging_standard);
    }

    /** 意见反馈 */
    public static void intentFeedBack(Activity activity) {
        open(activity, "意见反馈", C.h5.feedback);
    }

    /** 常见问题 */
    public static void intentHelp(Activity activity) {
        open(activity, "常见问题", C.h5.help);
    }

    /** 企业圈说明 */
    public static void intentEntDescription(Activity activity) {
        open(activity, "企业圈说明", C.h5.ent_description);
    }

    /** 关于企业圈 */
    public static void intentAboutEntGroup(Activity activity) {
        open(activity, "关于企业圈", C.h5.about_ent_group);
    }

    /** 优惠券使用规则 */
    public static void intentCouponRule(Activity activity) {
        open(activity, "优惠券规则", C.h5.coupon_rule);
    }
}
