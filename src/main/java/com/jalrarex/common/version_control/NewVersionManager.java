/*
 * Drives an app upgrade from a VersionDateInfo reply. showDialog builds a full-screen popup that
 * lists the release notes. Pressing OK either starts UpdateService to download in the background
 * or, for a forced upgrade, shows a blocking progress dialog and downloads the APK on a worker
 * thread. The worker posts progress and finish messages to a Handler, checks the file against the
 * expected MD5 when one was given, then opens the system installer and exits the process. One
 * shared instance holds the activity, dialog, progress views and listener, so showDialog must run
 * before the download path touches them.
 */
package com.jalrarex.common.version_control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.PopupWindowUtil;
import com.jalrarex.common.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class NewVersionManager {

	/**
	 * Name of the file written under the external storage Download folder; each forced download
	 * overwrites it.
	 */
	private String newAppName = "newgapp.apk";

	/**
	 * Set only on the forced path, just before the download starts; the easy path does not touch
	 * it.
	 */
	private String expectedMd5;

	/* 进度条与通知ui刷新的handler和msg常量 */
	private ProgressBar mProgressBar;

	private Dialog updateDialog;
	private OnUpdateBackListener listener;// 升级后回调接口

	/**
	 * onFailure fires when the user closes the prompt; isForce reports which path the OK button
	 * chose.
	 */
	public interface OnUpdateBackListener {
		void onSuccess();

		void onFailure(String msg);

		void isForce(boolean isForce);// 是否是强制升级
	}

	/**
	 * 升级回调
	 */
	public void setOnUpdateBackListener(OnUpdateBackListener listener) {
		this.listener = listener;
	}

	private TextView tv_progressNumber;
	/**
	 * Last progress values copied from a handler message; the download thread keeps its own local
	 * count.
	 */
	private int count;
	private int size;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			count = bundle.getInt("count", 0);
			size = bundle.getInt("size");

			switch (msg.what) {
			case DOWNLOAD_PROCESS:
				// The 100L widens the product to long before dividing, because 30,000,000 bytes
				// times 100 would overflow an int. Example: count 512,000 of size 1,024,000 gives
				// 50.
				mProgressBar.setProgress((int) (count * 100L / size));
				tv_progressNumber.setText(count * 100L / size + "%");
				break;

			case DOWNLOAD_FINISH:
				updateDialog.dismiss();
				PopupWindowUtil.dismiss();
				break;
			default:
				break;
			}
		};
	};

	/* 常用升级类型 */
	public static final int EASYUPDATE = 3;
	public static final int FORCEUPDATE = 4;
	public static final int FULFILUPDATE = 5;

	/**
	 * Handler message codes, kept apart from the public upgrade type constants even though the
	 * numbers 4 and 5 coincide.
	 */
	private static final int DOWNLOAD_PROCESS = 4;
	private static final int DOWNLOAD_FINISH = 5;

	/**
	 * Static and replaced on every getInstantiation call, so dialogs and intents use whichever
	 * activity asked last.
	 */
	private static Activity mContext;

	/**
	 * 静态内部类，实现单例对象
	 */
	public static NewVersionManager getInstantiation(Activity context) {
		mContext = context;
		return ManagerHolder.INSTANCE;
	}

	/**
	 * The holder class is initialised only when INSTANCE is first read, so the manager is built
	 * lazily and only once.
	 */
	private static class ManagerHolder {
		private static final NewVersionManager INSTANCE = new NewVersionManager();
	}

	private NewVersionManager() {

	}

	public void showDialog(final VersionDateInfo versionDateInfo, View parentView, int screenWidth, int screenHeight) {
		View popView = View.inflate(mContext, R.layout.dialog_version_manager, null);
		final LinearLayout ll_layout = (LinearLayout) popView.findViewById(R.id.ll_layout);
		LinearLayout ll_description_layout = (LinearLayout) popView.findViewById(R.id.ll_description_layout);
		TextView tv_version = (TextView) popView.findViewById(R.id.tv_version);
		tv_version.setText(versionDateInfo.message.version.number);
		final LinearLayout ll_cancel_layout = (LinearLayout) popView.findViewById(R.id.ll_cancel_layout);
		// Icons for the release-note rows. They cycle, so the seventh note (index 6) reuses
		// version1.
		int[] versionResource = new int[]{R.drawable.version1, R.drawable.version2, R.drawable.version3, R.drawable.version4,
				R.drawable.version5, R.drawable.version6};

		for (int i = 0; i < versionDateInfo.message.version.description2.size(); i++) {
			VersionDescriptionView versionDescriptionView = new VersionDescriptionView(mContext);
			versionDescriptionView.setImageView(versionResource[i % versionResource.length]);
			versionDescriptionView.setTextView(versionDateInfo.message.version.description2.get(i));
			ll_description_layout.addView(versionDescriptionView);
		}


		int currentVersionCode = AppUtil.getVersionCode(mContext);
		try {
			// If this parse throws, the force check below is skipped and the cancel row stays
			// visible.
			int newVersionCode = ByteUtil.convertToInt(versionDateInfo.message.version.name);

			//强制更新
			if (versionDateInfo.message.version.force_update == 1) {
				// Hiding the cancel row is the only record of a forced upgrade; the OK handler
				// reads this visibility to choose its path.
				ll_cancel_layout.setVisibility(View.GONE);
			}

		} catch (Exception e) {
		}

		popView.findViewById(R.id.iv_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onFailure("用户拒绝更新");
						}
						PopupWindowUtil.dismiss();
					}
				});

		popView.findViewById(R.id.iv_ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ll_layout.setVisibility(View.GONE);
						boolean isForce = false;// 是否强制升级
						if (ll_cancel_layout.getVisibility() == View.GONE) {
							isForce = true;
							// The checksum is stored before the worker thread starts, so the
							// worker sees it when it verifies the file.
							expectedMd5 = versionDateInfo.message.md5;
							forceUpdate(versionDateInfo.message.download_url);
						} else {
							isForce = false;
							// The background service receives only the URL, under the Key_Down_Url
							// extra; no checksum is passed.
							easyUpdate(versionDateInfo.message.download_url);
						}
						if (listener != null) {
							listener.isForce(isForce);
						}
					}
				});
		PopupWindowUtil.showPopupWindowFull(mContext, parentView,popView);
	}

	/**
	 * 轻量级更新，直接调用服务
	 */
	private void easyUpdate(String downUrl) {
		Intent intent = new Intent(mContext, UpdateService.class);
		intent.putExtra("Key_Down_Url", downUrl);
		mContext.startService(intent);
	}

	/**
	 * 强制升级
	 *
	 */
	private void forceUpdate(String url) {
		LayoutInflater systemService = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = systemService.inflate(R.layout.dialog_version_update_view, null);

		// The dialog cannot be closed by the back key or an outside touch; the only way out is the
		// cancel text, which ends the process.
		updateDialog = new Dialog(mContext, R.style.loading_translucent_dialog);
		updateDialog.setCancelable(false);
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.setContentView(view);

		tv_progressNumber = (TextView) view.findViewById(R.id.tv_progress_number);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				System.exit(0);
			}
		});

		updateDialog.show();

		downLoadApk(url);
	}

	/**
	 * 下载apk并安装
	 */
	private void downLoadApk(final String url) {
		new Thread() {
			@Override
			public void run() {
				File file = null;
				FileOutputStream fileOutputStream = null;
				InputStream is = null;
				HttpEntity entity = null;
				HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);
				try {
					HttpResponse response = httpClient.execute(httpGet);
					entity = response.getEntity();
					// getContentLength gives a negative value when the server sends no length;
					// then no progress messages are sent and the bar does not move.
					int length = (int) (long) (Long.valueOf("" + entity.getContentLength()));
					is = entity.getContent();
					if (is != null) {
						// Written to shared external storage so the installer can open it through
						// a file URI.
						file = new File(Environment.getExternalStorageDirectory() + "/Download", newAppName);
						fileOutputStream = new FileOutputStream(file);
						byte[] b = new byte[1024];
						int charb = -1;
						int count = 0;
						while ((charb = is.read(b)) != -1) {
							fileOutputStream.write(b, 0, charb);
							count += charb;
							// Each chunk of up to 1 KB posts a message carrying the running total
							// and the full size.
							if (length > 0) {
								Message message = Message.obtain();
								message.what = DOWNLOAD_PROCESS;
								Bundle bundle = new Bundle();
								bundle.putInt("count", count);
								bundle.putInt("size", length);
								message.setData(bundle);
								handler.sendMessage(message);
							}
						}
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					// The check runs only when the expected checksum is non-blank. The comparison
					// ignores case and surrounding spaces, and a mismatch deletes the file and
					// throws before installApk.
					String md5 = expectedMd5;
					if (file != null && md5 != null && md5.trim().length() > 0
							&& !md5.trim().equalsIgnoreCase(fileMd5(file))) {
						file.delete();
						throw new IOException("md5 mismatch");
					}
					installApk(file);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Streams the file through MD5 in 8 KB blocks and returns the digest as 32 lowercase hex
	 * characters; the stream is closed even if reading fails.
	 */
	private static String fileMd5(File file) throws IOException, NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				digest.update(buffer, 0, read);
			}
		} finally {
			in.close();
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : digest.digest()) {
			// Masking with 0xff stops negative bytes from printing as sign-extended values, so the
			// byte -1 prints as ff.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	/*
	 * 安装apk
	 */
	private void installApk(File file) {
		// The finish message goes first so the handler dismisses the progress dialog and the
		// popup; with a null file, that is all that happens.
		Message message = Message.obtain();
		message.what = DOWNLOAD_FINISH;
		handler.sendMessage(message);
		if (file != null) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			mContext.startActivity(intent);
			// Ends the process right after launching the installer, so nothing after this call
			// runs.
			System.exit(0);
		}
	}
}
