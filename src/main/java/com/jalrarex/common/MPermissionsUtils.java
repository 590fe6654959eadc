package com.jalrarex.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: asks for those not yet granted and tells the action of that request code
 * whether all of them were granted. Screens forward onRequestPermissionsResult here.
 */
public class MPermissionsUtils {

	public static abstract class PermissionsResultAction {
		public abstract void doExecuteSuccess(int requestCode);

		public abstract void doExecuteFail(int requestCode);
	}

	private static MPermissionsUtils instance;
	private int requestCode = -1;
	private PermissionsResultAction action;

	public static synchronized MPermissionsUtils getInstance() {
		if (instance == null) {
			instance = new MPermissionsUtils();
		}
		return instance;
	}

	public void requestPermissions(Activity activity, int requestCode, String[] permissions) {
		requestPermissions(activity, requestCode, permissions, null);
	}

	public void requestPermissions(Activity activity, int requestCode, String[] permissions,
			PermissionsResultAction action) {
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			if (action != null) {
				action.doExecuteSuccess(requestCode);
			}
			return;
		}
		this.requestCode = requestCode;
		this.action = action;
		ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != this.requestCode || action == null) {
			return;
		}
		PermissionsResultAction pending = action;
		action = null;
		this.requestCode = -1;
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				pending.doExecuteFail(requestCode);
				return;
			}
		}
		if (grantResults.length == 0) {
			pending.doExecuteFail(requestCode);
		} else {
			pending.doExecuteSuccess(requestCode);
		}
	}
}
