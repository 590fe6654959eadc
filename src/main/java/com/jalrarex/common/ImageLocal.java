package com.jalrarex.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Image loading: a file saved under the app's files directory wins, else Universal Image Loader
 * fetches the URL. Picture URLs name their size as a path part, "/mini/" or "/source/".
 */
public class ImageLocal {

	private static final String SMALL = "/mini/";
	private static final String BIG = "/source/";

	public interface LoadingListener {
		/** The bitmap is null when the image could not be had. */
		void onLoadingComplete(Bitmap bitmap);
	}

	public interface GybsImageLoadingListener {
		void onLoadingStarted(View view);

		void onLoadingFailed(View view);

		void onLoadingCancelled(View view);

		void onLoadingComplete(View view);
	}

	public static void LoadImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	public static void LoadImage(Context context, String fileName, String url, ImageView imageView) {
		Bitmap bitmap = readLocal(context, fileName);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			ImageLoader.getInstance().displayImage(url, imageView);
		}
	}

	public static void LoadImage(Context context, String fileName, String url, final LoadingListener listener) {
		Bitmap bitmap = readLocal(context, fileName);
		if (bitmap != null) {
			listener.onLoadingComplete(bitmap);
			return;
		}
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				listener.onLoadingComplete(loadedImage);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				listener.onLoadingComplete(null);
			}
		});
	}

	public static void loadImage(String url, View view, final GybsImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(url, (ImageView) view, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				listener.onLoadingStarted(view);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				listener.onLoadingFailed(view);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				listener.onLoadingCancelled(view);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				listener.onLoadingComplete(view);
			}
		});
	}

	/** The thumbnail's URL of a picture URL. */
	public static String getSmallImagePath(String url) {
		return url == null ? null : url.replace(BIG, SMALL);
	}

	/** The full-size picture's URL of a picture URL. */
	public static String getBigImagePath(String url) {
		return url == null ? null : url.replace(SMALL, BIG);
	}

	/** dir/name, making dir when it is missing. */
	public static String getCacheFullPath(String dir, String name) {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return new File(folder, name).getAbsolutePath();
	}

	/** Saves the bitmap as a JPEG at dir/name, for LoadImage to find later. */
	public static void onSaveBitmap(String dir, String name, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(getCacheFullPath(dir, name));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (Exception e) {
			LogUtil.e("ImageLocal", "" + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					// nothing left to do
				}
			}
		}
	}

	private static Bitmap readLocal(Context context, String fileName) {
		File file = new File(context.getFilesDir(), fileName);
		return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}
}
