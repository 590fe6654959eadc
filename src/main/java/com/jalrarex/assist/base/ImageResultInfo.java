package com.jalrarex.assist.base;

/**
 * Reply of C.php.UPLOAD_IMAGE: ret 0 on success, data the uploaded picture's URL.
 */
public class ImageResultInfo {
    public int ret;
    public String data;
}
