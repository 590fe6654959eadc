/*
 * Sends a WeChat Pay request for a prepay id issued by the server. The request is signed locally
 * with an MD5 digest of the sorted parameters plus the API key. A second helper only checks
 * whether WeChat is installed.
 */
package com.jalrarex.assist.wxapi;

import android.app.Activity;

import com.jalrarex.common.MD5;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.SecureRandom;

public class WxPayClass {

	public static boolean pay(Activity activity, String payId) {

		IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");

		// Because && short-circuits, registerApp runs only if openWXApp returned true; if either
		// call fails, the request is skipped and the method returns false.
		if (api.openWXApp() && api.registerApp("YOUR_WX_APP_ID")) {
			PayReq req = new PayReq();
			// Whole seconds since the epoch, as a decimal string.
			final String timestamp = "" + System.currentTimeMillis() / 1000;
			SecureRandom random = new SecureRandom();
			byte[] nonceBytes = new byte[16];
			random.nextBytes(nonceBytes);
			final String noncestr = MD5.getMessageDigest(nonceBytes);
			String package1 = "Sign=WXPay";
			// Keys are appended in ascending name order, with key last. The signature covers
			// exactly these values, so each one must equal the field set on req below.
			StringBuffer buffer = new StringBuffer();
			buffer.append("appid=" + "YOUR_WX_APP_ID");
			buffer.append("&noncestr=" + noncestr);
			buffer.append("&package=" + package1);
			buffer.append("&partnerid=" + "YOUR_WX_PARTNER_ID");
			buffer.append("&prepayid=" + payId);
			buffer.append("&timestamp=" + timestamp);
			buffer.append("&key=" + "YOUR_WX_API_KEY");
			String sign = MD5.getMessageDigest(buffer.toString().getBytes());
			req.appId = "YOUR_WX_APP_ID";
			req.partnerId = "YOUR_WX_PARTNER_ID";
			req.prepayId = payId;
			req.nonceStr = noncestr;
			req.timeStamp = timestamp;
			req.packageValue = package1;
			req.sign = sign;
			if (api.sendReq(req)) {
				return true;

			}
		}
		return false;
	}
	
	/**
	 * The result comes solely from isWXAppInstalled; no API support check is made.
	 */
	public static boolean isWXAppInstalledAndSupported(Activity activity) {
		IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
		boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled();
		return sIsWXAppInstalledAndSupported;
	}

}
