/*
 * One static helper that writes plain text to the system clipboard under the label "text"; when
 * the clipboard service is unavailable it does nothing.
 */
package com.qualelin.guanjia.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipUtils {
    /**
     * Puts the text on the system clipboard.
     */
    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
