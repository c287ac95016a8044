// Stand-in for blankj AndroidUtilCode (com.blankj.utilcode.util, support-library line): app package queries.
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class AppUtils {
    public static boolean isAppInstalled(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) return false;
        try {
            Utils.getApp().getPackageManager().getApplicationInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAppVersionName() {
        try {
            String name = Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
