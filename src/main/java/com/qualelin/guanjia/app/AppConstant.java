/*
 * Holds app-wide constants: a cache path under external storage and the web addresses of several
 * agreement pages. Each address ends with a query string holding the current time in milliseconds.
 * These fields are set once, when the interface is first initialized, so the timestamp stays fixed
 * for the life of the process.
 */
package com.qualelin.guanjia.app;

import android.os.Environment;

public interface AppConstant {
    //  sd卡缓存目录
    String externalBaseDir = Environment.getExternalStorageDirectory() + "/kguanjia/client";
    //  隐私政策
    String privacyUrl = buildPrivacyUrl();
    //  服务条款
    String butlerServiceUrl = "https://portal.example/a/agreement/butlerService.html?" + System.currentTimeMillis();
    //  注销
    String accountCancellationUrl = "https://portal.example/a/agreement/accountCancellationButler.html?" + System.currentTimeMillis();
    //  收集信息列表
    String personalInfoCollectionUrl = "https://portal.example//a/agreement/personalInformationCollectionList.html?" + System.currentTimeMillis();
    //  第三方
    String thirdPartySharingUrl = "https://portal.example//a/agreement/thirdPartySharingListButler.html?" + System.currentTimeMillis();

    /**
     * Called from privacyUrl's initializer during interface initialization.
     */
    private static String buildPrivacyUrl() {
        // Adds the same millisecond timestamp suffix that the other agreement URLs use.
        return "https://portal.example/a/agreement/housekeeperPrivacy.html?" + System.currentTimeMillis();
    }
}
