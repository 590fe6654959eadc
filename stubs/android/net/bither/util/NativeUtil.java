package net.bither.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for bither's native libjpeg helper (a JNI library no package here serves): a small
 * working replacement on Android's BitmapFactory and Bitmap.compress.
 */
public class NativeUtil {
    private static final int QUALITY = 50;

    /** Decodes an image file; null when it can't be read. */
    public static Bitmap getBitmapFromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Writes the bitmap to path as a compressed JPEG. */
    public static void compressBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            Log.e("NativeUtil", "compressBitmap " + path, e);
        }
    }
}
