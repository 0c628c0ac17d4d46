/*
 * Two static helpers: compressImage shrinks a bitmap into JPEG bytes under the WeChat thumbnail
 * limit, and getVersionName reads this package's versionName through App.context.
 */
package com.qualelin.guanjia.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.qualelin.guanjia.App;

import java.io.ByteArrayOutputStream;

public class AppUtils {
    /** 微信缩略图上限 128 KB */
    private static final int MAX_THUMB_BYTES = 128 * 1024;

    /**
     * JPEG bytes of the bitmap under 128 KB: the quality drops by 10 per try, then the bitmap is
     * halved until it fits.
     */
    public static byte[] compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bmp = image;
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() >= MAX_THUMB_BYTES) {
            baos.reset();
            // Quality steps 100, 90 and so on down to 10; only after that does each further pass
            // halve the width and height at quality 10.
            if (quality > 10) {
                quality -= 10;
            } else {
                int w = Math.max(1, bmp.getWidth() / 2);
                int h = Math.max(1, bmp.getHeight() / 2);
                Bitmap scaled = Bitmap.createScaledBitmap(bmp, w, h, true);
                // Intermediate scaled bitmaps are recycled, but the caller's bitmap never is.
                if (bmp != image) {
                    bmp.recycle();
                }
                bmp = scaled;
            }
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // A 1×1 bitmap cannot shrink further, so its bytes are returned even when they are
            // still over the limit.
            if (bmp.getWidth() == 1 && bmp.getHeight() == 1) {
                break;
            }
        }
        if (bmp != image) {
            bmp.recycle();
        }
        return baos.toByteArray();
    }

    /**
     * versionName of this app, "" when it cannot be read.
     */
    public static String getVersionName() {
        Context context = App.context;
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
