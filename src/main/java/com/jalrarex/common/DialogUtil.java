/*
 * Builds a dialog with the translucent loading style around the given view, cancelable by back
 * press or an outside tap. It is returned unshown, so the caller must call show.
 */
package com.jalrarex.common;

import android.content.Context;
import android.view.View;

public class DialogUtil {

	public static android.app.Dialog getSimpleDialog(Context mContext, View view) {		
		android.app.Dialog dialog = new android.app.Dialog(mContext,
				R.style.loading_translucent_dialog);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
}
