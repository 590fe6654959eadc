/*
 * Gives picture screens one shared helper for choosing, turning and uploading an image. A caller
 * shows the choice popup and gets the tapped row back through OnSelectTypeListener. It may
 * straighten a camera photo with readPictureDegree and then rotaingImageView. It then calls either
 * uploadImage, and both feed the private upload, which posts the data and answers through
 * OnImageBackListener. The singleton has no fields, so calls share no state.
 */
package com.jalrarex.assist.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.common.Constant;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picture helpers of the avatar, group logo and device screens: the camera/album choice, the
 * camera's file, the EXIF rotation, and the upload to C.php.UPLOAD_IMAGE (multipart "type" and
 * the file as "data"), whose reply is an ImageResultInfo.
 */
public class PhotoUtil {

    private static final PhotoUtil INSTANCE = new PhotoUtil();

    /**
     * Each method is called after the popup has already been dismissed, so a handler need not
     * close it.
     */
    public interface OnSelectTypeListener {
        void onSelectCamera(PopupWindow popupWindow);

        void onSelectAlbum(PopupWindow popupWindow);

        void onSelectCancel(PopupWindow popupWindow);
    }

    public interface OnImageBackListener {
        /** The uploaded picture's URL. */
        void onSuccess(String url);

        /**
         * The error is null when the server answered but not with success. The content is the file
         * path when the file could not be opened.
         */
        void onFailure(Throwable error, String content);
    }

    private PhotoUtil() {
    }

    public static PhotoUtil getInstance() {
        return INSTANCE;
    }

    /** Shows the camera / album / cancel choice at the bottom of the screen. */
    public void showSelectPhotoPop(Activity activity, View parent, final OnSelectTypeListener listener) {
        View view = View.inflate(activity, R.layout.pop_select_photo, null);
        // Focusable, so the popup takes input while shown. It spans the screen's width and wraps
        // the height of its rows.
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside touch lets a tap outside the popup close
        // it.
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setOutsideTouchable(true);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so a listener that starts the camera or album
                // leaves no popup behind.
                pop.dismiss();
                // A click on any view that is neither the camera row nor the album row is reported
                // as cancel.
                if (v.getId() == R.id.select_photo_camera) {
                    listener.onSelectCamera(pop);
                } else if (v.getId() == R.id.select_photo_album) {
                    listener.onSelectAlbum(pop);
                } else {
                    listener.onSelectCancel(pop);
                }
            }
        };
        view.findViewById(R.id.select_photo_camera).setOnClickListener(click);
        view.findViewById(R.id.select_photo_album).setOnClickListener(click);
        view.findViewById(R.id.select_photo_cancel).setOnClickListener(click);
        pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /** The file the camera writes its picture to: prefix + ".jpg" in Constant.MyAvatarDir. */
    public String getCameraFilePath(String prefix) {
        File dir = new File(Constant.MyAvatarDir);
        // The result of mkdirs is not checked, so the path is returned even if the directory is
        // missing. The same prefix always gives the same path, for example prefix "avatar" gives
        // avatar.jpg in that directory.
        dir.mkdirs();
        return new File(dir, prefix + ".jpg").getAbsolutePath();
    }

    /** Uploads the bitmap as a JPEG under fileName to url. */
    public void uploadImage(Bitmap bitmap, String url, String fileName, String type, OnImageBackListener listener) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole picture is compressed into memory at JPEG quality 90 of 100 before anything is
        // sent.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        upload(url, new ByteArrayInputStream(out.toByteArray()), fileName, type, listener);
    }

    /** Uploads the file under fileName to C.php.UPLOAD_IMAGE. */
    public void uploadImage(File file, String fileName, String type, OnImageBackListener listener) {
        try {
            // Unlike the bitmap variant, this one always posts to C.php.UPLOAD_IMAGE and ignores
            // any other target.
            upload(C.php.UPLOAD_IMAGE, new FileInputStream(file), fileName, type, listener);
        } catch (FileNotFoundException e) {
            // A file that cannot be opened is reported through the listener at once, with its
            // path, instead of being thrown.
            listener.onFailure(e, file.getPath());
        }
    }

    private void upload(String url, InputStream data, String fileName, String type, final OnImageBackListener listener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("data", data, fileName);
        RequestClient.request(Constant.REQUEST_POST, url, params, new AsyncHttpResponseHandler_Coustom(MainApp.getInstance()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    ImageResultInfo info = new Gson().fromJson(content, ImageResultInfo.class);
                    // Only ret 0 counts as success. An empty body parses to null and falls through
                    // to onFailure, as does any other ret.
                    if (info != null && info.ret == 0) {
                        listener.onSuccess(info.data);
                        return;
                    }
                } catch (JsonSyntaxException e) {
                    // answered below as a failure
                }
                // Reached for a non-zero ret and for a body that is not JSON. The raw body is
                // passed along with a null error.
                listener.onFailure(null, content);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                listener.onFailure(error, content);
            }
        });
    }

    /** The rotation in degrees that the picture's EXIF orientation asks for. */
    public static int readPictureDegree(String path) {
        try {
            // A missing tag reads as normal. Flipped and transposed orientations also give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file is treated as unturned rather than failing.
            return 0;
        }
    }

    /** The bitmap turned by angle degrees. */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // For 90 degrees a 400x300 bitmap comes back as 300x400. Filtering smooths the resampled
        // pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Accepts null and an already recycled bitmap, so it can run twice on the same reference.
     */
    public void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
