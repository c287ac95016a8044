// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk): keeps what it is told; no push service runs.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static String appId;
    public static String appKey;
    public static String alias;
    public static String aliasCategory;

    public static void registerPush(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static void setAlias(Context context, String aliasName, String category) {
        alias = aliasName;
        aliasCategory = category;
    }
}
