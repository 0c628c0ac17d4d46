package com.qualelin.guanjia.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.qualelin.guanjia.model.VersionEntity;

public class UpdateInfoUtil {
    /**
     * Shows the update prompt for the version from checkVersion: its name and content. With a
     * download url, "立即更新" opens it in the browser. Nothing is shown for a null version or one
     * equal to the installed versionName.
     */
    public static void toUpdateInfo(final Context context, VersionEntity version) {
        if (version == null) {
            return;
        }
        String versionName = version.getVersionName();
        if (versionName != null && versionName.equals(AppUtils.getVersionName())) {
            return;
        }
        String title = StringUtil.isEmpty(versionName) ? "发现新版本" : "发现新版本 " + versionName;
        String content = version.getContent();
        final String url = version.getDownloadUrl();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(StringUtil.isEmpty(content) ? "有新版本可以更新" : content);
        if (!StringUtil.isEmpty(url)) {
            builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.shortShow("未找到可以打开下载地址的应用");
                    }
                }
            });
            builder.setNegativeButton("以后再说", null);
        } else {
            builder.setPositiveButton("知道了", null);
        }
        builder.show();
    }
}
