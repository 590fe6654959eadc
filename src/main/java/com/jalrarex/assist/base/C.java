package com.jalrarex.assist.base;

import android.os.Environment;

import com.jalrarex.common.Constant;

/**
 * The server's addresses: HTTP calls (php), in-app pages (h5), folders (dir) and the TCP host
 * (consts). Account, group, device and order calls go to the service host, the shop's to the mall
 * host, pages to the web host.
 */
public class C {

    public static class php {
        private static final String SVC = Constant.COMPANY_ADDRESS;
        private static final String MALL = Constant.SERVICE_ADDRESS + "mall/";

        // account
        public static final String login = SVC + "usr/login.php";
        public static final String login_auth_code = SVC + "usr/login_auth_code.php";
        public static final String register = SVC + "usr/register.php";
        public static final String logout = SVC + "usr/logout.php";
        public static final String usr_send_sms = SVC + "usr/send_sms.php";
        public static final String get_pw_state = SVC + "usr/get_pw_state.php";
        public static final String set_pw_by_old = SVC + "usr/set_pw_by_old.php";
        public static final String set_pw_by_phone = SVC + "usr/set_pw_by_phone.php";
        public static final String usr_setprofile = SVC + "usr/setprofile.php";
        public static final String usr_set_per_entinfo = SVC + "usr/set_per_entinfo.php";
        public static final String usr_get_per_entinfo = SVC + "usr/get_per_entinfo.php";
        public static final String usr_get_ent_applyinfo = SVC + "usr/get_ent_applyinfo.php";
        public static final String usr_exiten = SVC + "usr/exiten.php";
        public static final String usr_upload_brand = SVC + "usr/upload_brand.php";
        public static final String usr_get_coupon_activity = SVC + "usr/get_coupon_activity.php";
        public static final String UPLOAD_IMAGE = SVC + "upload/image.php";

        // enterprise groups
        public static final String get_ent_id = SVC + "ent/get_ent_id.php";
        public static final String get_ent_info = SVC + "ent/get_ent_info.php";
        public static final String set_ent_info = SVC + "ent/set_ent_info.php";
        public static final String ent_setprofile = SVC + "ent/setprofile.php";
        public static final String ent_getprofile = SVC + "ent/getprofile.php";
        public static final String ent_create = SVC + "ent/create.php";
        public static final String ent_join = SVC + "ent/join.php";
        public static final String ent_join_cancel = SVC + "ent/join_cancel.php";
        public static final String handle_ent_join_req = SVC + "ent/handle_join_req.php";
        public static final String ent_kick = SVC + "ent/kick.php";
        public static final String ent_auth = SVC + "ent/auth.php";
        public static final String ent_nearby = SVC + "ent/nearby.php";
        public static final String ent_search = SVC + "ent/search.php";

        // devices
        public static final String get_devinfos = SVC + "dev/get_devinfos.php";
        public static final String set_dev_add = SVC + "dev/add.php";
        public static final String set_dev_modify = SVC + "dev/modify.php";
        public static final String set_dev_op = SVC + "dev/op.php";

        // service orders, workers, coupons
        public static final String get_rptinfos = SVC + "rpt/get_rptinfos.php";
        public static final String get_rptrecords = SVC + "rpt/get_rptrecords.php";
        public static final String usr_get_mstinfo = SVC + "rpt/get_mstinfo.php";
        public static final String usr_get_mstrptevaluation = SVC + "rpt/get_mstrptevaluation.php";
        public static final String usr_get_rpthelp = SVC + "rpt/get_rpthelp.php";
        public static final String usr_set_rpthelp = SVC + "rpt/set_rpthelp.php";
        public static final String usr_coupon_list = SVC + "coupon/list.php";
        public static final String usr_coupon_list_order = SVC + "coupon/list_order.php";
        public static final String usr_coupon_list_shop = SVC + "coupon/list_shop.php";
        public static final String usr_coupon_getinfo = SVC + "coupon/getinfo.php";
        public static final String usr_coupon_getdefault = SVC + "coupon/getdefault.php";
        public static final String usr_get_mall_rpt_default_coupon = SVC + "coupon/mall_rpt_default.php";
        public static final String coupon_use = SVC + "coupon/use.php";

        // shop
        public static final String PRODUCT_HOME_DATA = MALL + "home_data";
        public static final String HOME_PRODUCT_LIST = MALL + "home_product_list";
        public static final String SHOP_NEW_PRODUCT_LIST = MALL + "new_product_list";
        public static final String SHOP_GOOD_PRODUCT_LIST = MALL + "good_product_list";
        public static final String SHOP_SCREEN_GET = MALL + "screen_get";
        public static final String SCREEN_CATEGORY_LIST = MALL + "screen_category_list";
        public static final String PRODUCT_SEARCH_HOT_LIST = MALL + "search_hot_list";
        public static final String SEARCH_PRODUCT_LIST = MALL + "search_product_list";
        public static final String PRODUCT_DETAIL_DATA = MALL + "product_detail";
        public static final String COLLECTION_PRODUCT = MALL + "collection_product";
        public static final String PRODUCT_COLLECTION = MALL + "product_collection";
        public static final String ADD_SHOPPINGCART = MALL + "add_shoppingcart";
        public static final String PRODUCT_SHOPPINGCART_DATA = MALL + "shoppingcart_data";
        public static final String MODIFY_PRODUCT_NUMBER = MALL + "modify_product_number";
        public static final String DELETE_PRODUCT = MALL + "delete_product";
        public static final String SHOPCAR_COUNT = MALL + "shopcar_count";
        public static final String COMMIT_ORDER = MALL + "commit_order";
        public static final String ORDER_PAY = MALL + "order_pay";
        public static final String PRODUCT_ORDER_LIST = MALL + "order_list";
        public static final String PRODUCT_ORDER_DETAIL = MALL + "order_detail";
        public static final String CANCLE_ORDER = MALL + "cancel_order";
        public static final String CONFIRM_GOODS = MALL + "confirm_goods";
    }

    public static class h5 {
        private static final String WEB = Constant.WEIXIN_ADDRESS + "h5/";

        public static final String app_share = WEB + "app_share.html";
        public static final String service_agreement = WEB + "service_agreement.html";
        public static final String service_process = WEB + "service_process.html";
        public static final String charging_standard = WEB + "charging_standard.html";
        public static final String feedback = WEB + "feedback.html";
        public static final String help = WEB + "help.html";
        public static final String ent_description = WEB + "ent_description.html";
        public static final String about_ent_group = WEB + "about_ent_group.html";
        public static final String coupon_rule = WEB + "coupon_rule.html";
    }

    public static class dir {
        public static final String logDir = Environment.getExternalStorageDirectory() + "/assist/log/";
    }

    public static class consts {
        public static final String socketIp = Constant.diomain_name;
    }
}
