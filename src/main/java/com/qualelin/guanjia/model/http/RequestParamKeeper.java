/*
 * Gathers device and app identity once, in the constructor, into static fields and into an
 * instance string of query-style common parameters. The login token is held in a separate static
 * field. Because the identity fields are static, each new instance overwrites what every other
 * caller sees.
 */
package com.qualelin.guanjia.model.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qualelin.guanjia.util.DeviceUuidFactory;
import com.qualelin.guanjia.util.StringUtil;

public class RequestParamKeeper {

    public static String mUdid;
    public static String mChannel;
    public static String mOsv;
    public static String mDevice;
    public static String mVersion;
    public static String mToken;

    public static String HOST = "https://api.butler-app.example/";

    public String mCommon;

    /**
     * Returns the MD5 of version, device id and the literal "android", concatenated in that order.
     * With version v and id u, the input is v + u + "android", so it must run after both fields
     * are set.
     */
    private String getChowSecret() {
        return StringUtil.md5(mVersion + mUdid + "android");
    }

    public RequestParamKeeper(Context context) {
        mUdid = new DeviceUuidFactory(context).getDeviceUuid();
        mOsv = Build.VERSION.RELEASE;
        mDevice = Build.BRAND + " " + Build.MODEL;
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            mChannel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Reset to an empty string first, so a failed package lookup leaves c_v empty.
        mVersion = "";
        if (packageInfo != null) {
            mVersion = packageInfo.versionName;
        }
        // Joins key=value pairs with & in a fixed order. The density is appended as a float, so
        // 3.0 becomes c_d=3.0, and a null channel appends the text null.
        mCommon = new StringBuffer()
                .append("c_v=").append(mVersion)
                .append("&c_p=").append("android")
                .append("&c_u=").append(mUdid)
                .append("&c_s=").append(getChowSecret())
                .append("&c_c=").append(mChannel)
                .append("&c_d=").append(context.getResources().getDisplayMetrics().density)
                .append("&device=").append(mDevice)
                .append("&os_v=").append(mOsv)
                .append("&app=").append("guanjia")
                .toString();
    }

    public static void initToken(String token) {
        mToken = token;
    }

    public static boolean checkToken() {
        return !StringUtil.isEmpty(mToken);
    }

    public static void clearToken() {
        mToken = null;
    }

    public String getCommonParams() {
        return mCommon;
    }

    public String getToken() {
        return mToken;
    }

}
