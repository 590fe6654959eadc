/*
 * Starts the camera, album or crop screens for result and turns their answers into a single
 * callback carrying a file path or a failure message. photoPath, cropPath and crop are set when a
 * flow starts and read when the activity forwards its results to onResult. onResult picks the next
 * step by request code: a camera or album result either moves on to cropping or finishes, and a
 * crop result finishes with cropPath. Failures to start a screen, to read a pick or to copy it end
 * in onCameraFail.
 */
package com.jalrarex.common.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera app or picks one from the album, optionally through the system
 * crop screen, and reports the resulting file's path to its CameraResult. The activity passes its
 * onActivityResult here; results of other requests are ignored.
 */
public class CameraCore {

	public interface CameraResult {
		void onCameraSuccess(String filePath);

		void onCameraFail(String msg);
	}

	/**
	 * onResult ignores any other request code, so the activity can forward all its results.
	 */
	static final int REQUEST_CAMERA = 0x6101;
	static final int REQUEST_ALBUM = 0x6102;
	static final int REQUEST_CROP = 0x6103;
	private static final int CROP_SIZE = 300;

	private final Activity activity;
	private final CameraResult result;
	/** Where the camera writes its photo. */
	private String photoPath;
	/** Where the crop screen writes its result. */
	private String cropPath;
	private boolean crop;

	public CameraCore(Activity activity, CameraResult result) {
		this.activity = activity;
		this.result = result;
	}

	public void takePhoto(String path, boolean crop) {
		this.photoPath = path;
		this.crop = crop;
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(file));
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		start(intent, REQUEST_CAMERA);
	}

	public void pickPhoto(boolean crop) {
		this.crop = crop;
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		start(intent, REQUEST_ALBUM);
	}

	public void onResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM && requestCode != REQUEST_CROP) {
			return;
		}
		// Any result other than RESULT_OK, such as the user backing out, is reported as cancelled.
		if (resultCode != Activity.RESULT_OK) {
			result.onCameraFail("已取消");
			return;
		}
		try {
			if (requestCode == REQUEST_CAMERA) {
				if (crop) {
					startCrop(uriOf(new File(photoPath)));
				} else {
					result.onCameraSuccess(photoPath);
				}
			} else if (requestCode == REQUEST_ALBUM) {
				Uri picked = data == null ? null : data.getData();
				if (picked == null) {
					result.onCameraFail("获取图片失败");
				} else if (crop) {
					startCrop(picked);
				} else {
					// Without cropping, a picked image is copied to a cache file, since the
					// callback delivers a path rather than a URI.
					result.onCameraSuccess(copyToFile(picked));
				}
			} else {
				result.onCameraSuccess(cropPath);
			}
		} catch (Exception e) {
			result.onCameraFail("获取图片失败");
		}
	}

	private void startCrop(Uri source) {
		// The crop output goes to a new time-named file in external cache, or in internal cache
		// when there is none.
		cropPath = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
				"crop_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP_SIZE);
		intent.putExtra("outputY", CROP_SIZE);
		// Asks for a square crop scaled to 300x300 and written to the output file instead of being
		// returned as data.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(new File(cropPath)));
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		start(intent, REQUEST_CROP);
	}

	private void start(Intent intent, int requestCode) {
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			// If no app answers the intent, the failure comes back through the callback instead of
			// as an exception.
			result.onCameraFail("无法打开相机或相册");
		}
	}

	/** Copies a picked image into the app's cache and gives the copy's path. */
	private String copyToFile(Uri uri) throws Exception {
		File file = new File(activity.getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
		InputStream in = activity.getContentResolver().openInputStream(uri);
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			out.close();
			in.close();
		}
		return file.getAbsolutePath();
	}

	private Uri uriOf(File file) {
		// From API 24, a file URI handed to another app throws, so a FileProvider content URI is
		// used; this needs a provider declared with the package name plus ".fileprovider" as its
		// authority.
		if (Build.VERSION.SDK_INT >= 24) {
			return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
		}
		return Uri.fromFile(file);
	}
}
