/*
 * Stand-in for the scanner's camera (a device that can't be had here). Each preview frame is read
 * from the greyscale image file camera_frame.pgm (binary PGM, "P5", 8 bits) in the app's files
 * folder, the way a camera hands on the luminance plane of its preview; while no such file is
 * there the camera sees nothing.
 */
package com.jalrarex.assist.zxing.camera;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CameraManager {

    public static final String FRAME_FILE = "camera_frame.pgm";

    private final File frameFile;

    public CameraManager(Context context) {
        frameFile = new File(context.getFilesDir(), FRAME_FILE);
    }

    /** One preview frame: its luminance bytes, row by row. */
    public static final class Frame {
        public final byte[] data;
        public final int width;
        public final int height;

        Frame(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }
    }

    /** The current preview frame, or null when the camera sees nothing. */
    public Frame requestPreviewFrame() {
        if (!frameFile.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(frameFile)) {
            if (!"P5".equals(token(in))) {
                return null;
            }
            int width = Integer.parseInt(token(in));
            int height = Integer.parseInt(token(in));
            token(in); // the maximum grey value
            byte[] data = new byte[width * height];
            int n = 0;
            for (int r; n < data.length && (r = in.read(data, n, data.length - n)) > 0; ) {
                n += r;
            }
            return n == data.length ? new Frame(data, width, height) : null;
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    /** The next whitespace-separated header word; one whitespace byte after it is consumed. */
    private static String token(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) >= 0; ) {
            if (Character.isWhitespace(c)) {
                if (sb.length() > 0) {
                    break;
                }
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }
}
