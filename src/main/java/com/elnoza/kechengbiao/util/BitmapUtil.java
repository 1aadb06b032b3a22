package com.elnoza.kechengbiao.util;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

public class BitmapUtil {

    /**
     * Longest side a decoded picture keeps; larger pictures are sampled down by powers of two.
     */
    private static final int MAX_SIDE = 1920;

    /**
     * Decodes the picture scaled down to at most MAX_SIDE on each side; null when the file is no
     * picture.
     */
    public static Bitmap getimage(String filePath) {
        return ImageUtils.getBitmap(filePath, MAX_SIDE, MAX_SIDE);
    }

    /**
     * Writes the bitmap as a JPEG, replacing any file there and creating the folders. Returns the
     * path, or null when nothing could be written.
     */
    public static String save(String filePath, Bitmap bitmap, int quality) {
        return ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG, quality) ? filePath : null;
    }
}
