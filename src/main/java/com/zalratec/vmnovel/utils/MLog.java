/*
 * Debug and error logging under one tag, written only while AppBuildConfig.logEnabled is set.
 * String.valueOf turns a null message into "null".
 */
package com.zalratec.vmnovel.utils;

import android.util.Log;

import com.zalratec.vmnovel.AppBuildConfig;

public class MLog {
    private static final String TAG = "vmnovel";

    public static void d(String msg) {
        if (AppBuildConfig.logEnabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (AppBuildConfig.logEnabled) Log.e(TAG, String.valueOf(msg));
    }
}
