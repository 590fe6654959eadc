/*
 * Shared static constants: integer codes for messages, activity requests and payment methods;
 * preference and intent keys; validation regexes; and server and image base URLs selected by the
 * mIsTest switch. The URL strings are computed once, when the class loads.
 */
package com.jalrarex.common;

import android.os.Environment;

public class Constant {
	/**
	 * Handlers switch on these, so any new code must stay unique in this class; 10012 is not
	 * assigned here, while UPDATE_APP takes 10015.
	 */
	public static final int ORDER_MESSAGE_INVALID = 10010;
	public static final int ORDER_MESSAGE_REPORT = 10011;
	public static final int ORDER_MESSAGE_CONFIRM = 10013;
	public static final int ORDER_MESSAGE_PAY = 10014;
	/**
	 * Request codes kept distinct so activity results can be told apart.
	 */
	public static final int REQUESTCODE_UPLOADAVATAR_CAMERA = 1001;
	public static final int REQUESTCODE_UPLOADAVATAR_LOCATION = 1002;
	public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	public static final int Act_QueDes = 2;
	/**
	 * SELECT_DEVTYPE shares the value 2 with Act_QueDes, so one switch cannot distinguish the two.
	 */
	public static final int SELECT_HEADING = 0;
	public static final int SELECT_BRAND = 1;
	public static final int SELECT_DEVTYPE = 2;
	/**
	 * Requires letters, digits, underscore or hyphen on both sides of @, plus at least one
	 * dot-separated label after the domain. A bare host after @ fails, and dots in the local part
	 * are rejected.
	 */
	public static final String EMAIL = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";// 正则表达式判断邮箱是合法
	/**
	 * Eleven digits: a 1, then one of 3, 4, 5, 7, 8 or 9, then nine more. It has no anchors, so
	 * the whole string is enforced only when matches is used rather than find.
	 */
	public static final String PHONE = "[1][345789]\\d{9}";// 正则表达式判断手机号码是合法
	public static final String ACCOUNT = "account";
	/**
	 * Read only during class initialisation: the final strings below capture its starting value,
	 * so assigning it at runtime changes none of them.
	 */
	public static boolean mIsTest = false;
	/**
	 * Because mIsTest is not final, these ternaries run at class load instead of being folded at
	 * compile time.
	 */
	public static final String diomain_name = mIsTest ? "test.mallapp.example" : "app.mallapp.example";
	public static final String SERVICE_ADDRESS = mIsTest ? "http://203.0.113.82:9090/" : "http://mallapi.mallapp.example/";
	public static final String COMPANY_ADDRESS = mIsTest ? "http://203.0.113.82:9092/" : "http://service.mallapp.example/";
	public static final String WEIXIN_ADDRESS = mIsTest ? "http://203.0.113.82:9092/" : "http://wxs.mallapp.example/";
	public static final String pic_url = mIsTest ? "test.mallapp.example" : "pic.mallapp.example";
	// 下载url规范：通用前缀 + 不同的业务类型头 + 中缀 + 不同尺寸+ 分割点 + 文件名称
	public static final String user_image_url = "http://" + pic_url + "/app/icon/uid/mini/1_";
	public static final String entgroup_image_url = "http://" + pic_url + "/app/eid/logo/mini/3_";
	public static final String mst_image_url = "http://" + pic_url + "/app/icon/mstid/source/2_";
	public static final String ACTIVITY_TAG = "activitytag";
	public static final String DELETED_ORDER = "-1";

	public static final int REQUEST_GET = 5001;
	public static final int REQUEST_POST = 5002;
	/**
	 * Resolved once at class load from external storage; it ends in a slash so file names can be
	 * appended.
	 */
	public static String MyAvatarDir = Environment.getExternalStorageDirectory()
			+ "/avatar/";
	/**
	 * Preference keys: changing one of these strings loses any value saved under the old key.
	 */
	public static final String KEY_AUTO_FOCUS = "preferences_auto_focus";
	public static final String KEY_DISABLE_CONTINUOUS_FOCUS = "preferences_disable_continuous_focus";
	public static final String KEY_VIBRATE = "preferences_vibrate";
	public static final String KEY_PLAY_BEEP = "preferences_play_beep";

	public static final String KEY_DECODE_1D_PRODUCT = "preferences_decode_1D_product";

	public static final String KEY_DECODE_1D_INDUSTRIAL = "preferences_decode_1D_industrial";
	public static final String KEY_DECODE_QR = "preferences_decode_QR";
	public static final String KEY_DECODE_DATA_MATRIX = "preferences_decode_Data_Matrix";

	public static final String KEY_DECODE_AZTEC = "preferences_decode_Aztec";

	public static final String KEY_DECODE_PDF417 = "preferences_decode_PDF417";

	public static final String PUT_PHONT = "phont";

	public static final String PUT_PASSWORD = "password";
	public static final String TABLEMESSAGE = "msmq";

	public static final String message_shock = "message_shock";

	public static final String message_voice = "message_voice";

	/**
	 * Message type codes held as strings, so compare them with equals.
	 */
	public static final String MESSAGE_NEW = "2001";

	public static final String MESSAGE_NOTIFY = "2002";

	public static final String NOTIFICATION = "2003";

	public static final String REFUSE_GROUP = "2005";

	public static final String ACCOUNT_SHUT = "2006";

	public static final int UPDATE_APP = 10015;

	public static final String ENT_EQUIPMENT = "0"; // 未绑定 ， 0老设备，1新设备

	/**
	 * Payment method codes; 2 is not assigned.
	 */
	public static final int PAY_LEFT = 0;
	public static final int PAY_BB = 1;
	public static final int PAY_WEIXIN = 3;
	public static final int PAY_ALI = 4;
	public static final int PAY_UNION = 5;

	public static final String NORMAL_ORDER = "0"; // 普通订单

}
