package com.qualelin.guanjia.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.qualelin.guanjia.App;

public class ToastUtil {
    /**
     * Short toast on the application context, posted to the main thread when called off it;
     * empty messages are not shown.
     */
    public static void shortShow(final String msg) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
