/*
 * Downloads an APK from the URL in the start intent's "Key_Down_Url" extra on a worker thread. It
 * writes the file to the app's external files folder, or to the internal files folder when there
 * is none, and shows percent progress in an ongoing notification built from a RemoteViews layout.
 * Progress updates and the closing step are posted to a Handler on the main looper, so the
 * notification, its builder and the downloading flag are only touched there. When the download
 * ends, finish cancels the notification, opens the package installer if a file was written, and
 * stops the service.
 */
package com.jalrarex.common.version_control;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.jalrarex.common.LogUtil;
import com.jalrarex.common.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK named by the extra "Key_Down_Url" in the background, showing its progress in
 * a notification, then opens the installer and stops.
 */
public class UpdateService extends Service {

	private static final String TAG = "UpdateService";
	private static final String CHANNEL = "update";
	private static final int NOTIFY_ID = 10015;
	private static final String APK_NAME = "newgapp.apk";

	/**
	 * Bound to the main looper, so Runnables posted from the download thread run on the thread
	 * that owns the notification objects.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private NotificationManager notificationManager;
	private Notification.Builder builder;
	private RemoteViews remoteViews;
	/**
	 * True from the start of a download until finish runs; a start in between returns without
	 * launching a second thread.
	 */
	private boolean downloading;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service only works when started.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system may deliver a null intent; that case and a missing extra both end without a
		// download.
		final String url = intent == null ? null : intent.getStringExtra("Key_Down_Url");
		if (url == null || downloading) {
			return START_NOT_STICKY;
		}
		downloading = true;
		showNotification();
		new Thread() {
			@Override
			public void run() {
				// download returns null on any failure, and finish handles both outcomes.
				final File apk = download(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						finish(apk);
					}
				});
			}
		}.start();
		// START_NOT_STICKY means a killed service is not recreated, so an interrupted download is
		// not resumed.
		return START_NOT_STICKY;
	}

	private void showNotification() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// API 26 and later need a channel before a notification can be shown.
		if (Build.VERSION.SDK_INT >= 26) {
			notificationManager.createNotificationChannel(
					new NotificationChannel(CHANNEL, "update", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, CHANNEL);
		} else {
			builder = new Notification.Builder(this);
		}
		remoteViews = new RemoteViews(getPackageName(), R.layout.update_notify_view);
		// Ongoing keeps the user from swiping the notification away while the download runs.
		builder.setSmallIcon(android.R.drawable.stat_sys_download).setContent(remoteViews).setOngoing(true);
		notificationManager.notify(NOTIFY_ID, builder.build());
	}

	private void showProgress(final int percent) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				remoteViews.setProgressBar(R.id.progressBar_notify, 100, percent, false);
				// Notifying again with the same NOTIFY_ID replaces the shown notification instead
				// of adding a new one.
				notificationManager.notify(NOTIFY_ID, builder.build());
			}
		});
	}

	/** The downloaded file, or null when the download failed. */
	private File download(String url) {
		// The file name is fixed, so each download overwrites the previous file.
		File file = new File(getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir(), APK_NAME);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// This is -1 when the server sends no length; progress then stays at 0.
			int length = connection.getContentLength();
			InputStream in = connection.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int read;
				int count = 0;
				// Starting at -1 makes the first chunk always post, even at 0%.
				int shown = -1;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					count += read;
					// The math is done in long because a 30,000,000-byte count times 100 exceeds
					// the int maximum; for example, 30,000,000 * 100 / 60,000,000 gives 50.
					int percent = length > 0 ? (int) (count * 100L / length) : 0;
					// Progress is posted only when the percent changes, so there are at most 101
					// posts however many chunks arrive.
					if (percent != shown) {
						shown = percent;
						showProgress(percent);
					}
				}
			} finally {
				out.close();
				in.close();
				connection.disconnect();
			}
			return file;
		} catch (Exception e) {
			LogUtil.e(TAG, "" + e.getMessage());
			// A partial file is removed before returning null.
			file.delete();
			return null;
		}
	}

	private void finish(File apk) {
		notificationManager.cancel(NOTIFY_ID);
		downloading = false;
		if (apk != null) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			Uri uri;
			if (Build.VERSION.SDK_INT >= 24) {
				uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
				install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} else {
				uri = Uri.fromFile(apk);
			}
			install.setDataAndType(uri, "application/vnd.android.package-archive");
			// This flag is required because the activity is started from a Service context, not
			// from an Activity.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(install);
		}
		// The service stops whether or not the installer was opened.
		stopSelf();
	}
}
