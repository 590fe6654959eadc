package com.jalrarex.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Holds the one popup that is showing; dismiss() closes it. The "BgDark" popups dim their activity
 * while they show and restore it when they close.
 */
public class PopupWindowUtil {

	private static PopupWindow mPopupWindow;

	/**
	 * A full-width popup at the bottom of the activity, not yet shown. The activity's alpha is set
	 * back to 1 when it closes. closeOnOutside 1 lets a touch outside close it.
	 */
	public static PopupWindow getPopupWindowBgDark(final Activity activity, View content, int closeOnOutside) {
		dismiss();
		PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(closeOnOutside == 1);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setAlpha(activity, 1f);
			}
		});
		mPopupWindow = popupWindow;
		return popupWindow;
	}

	/**
	 * Shows content at the bottom of the activity and dims the rest.
	 */
	public static void showPopupWindowBgDark(Activity activity, View anchor, View content) {
		PopupWindow popupWindow = getPopupWindowBgDark(activity, content, 1);
		setAlpha(activity, 0.55f);
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Shows content at its own size in the middle of the anchor's window.
	 */
	public static void showPopupWindowCenter(View anchor, View content) {
		show(anchor, content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Shows content over the whole window.
	 */
	public static void showPopupWindowFull(Context context, View parent, View content) {
		show(parent, content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	private static void show(View anchor, View content, int width, int height) {
		dismiss();
		PopupWindow popupWindow = new PopupWindow(content, width, height, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);
		mPopupWindow = popupWindow;
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	public static void dismiss() {
		if (mPopupWindow != null) {
			PopupWindow popupWindow = mPopupWindow;
			mPopupWindow = null;
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	}

	private static void setAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}
}
