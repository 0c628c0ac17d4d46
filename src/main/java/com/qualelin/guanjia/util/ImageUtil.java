package com.qualelin.guanjia.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageUtil {
    /**
     * JPEG bytes of the bitmap (quality 90, small enough for a WeChat thumbnail); when needRecycle is set the bitmap is recycled afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
