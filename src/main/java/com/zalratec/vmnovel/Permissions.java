/*
 * Holds the app's custom push permission names for JPush, push-message processing and MiPush, each
 * prefixed with the application id.
 */
package com.zalratec.vmnovel;

public final class Permissions {
    // 推送相关权限
    public static final class PushPermissions {
        public static final String jpushMessagePermission = "com.zalratec.lexiangxs.permission.JPUSH_MESSAGE";
        public static final String processPushPermission = "com.zalratec.lexiangxs.permission.PROCESS_PUSH_MSG";
        public static final String mipushReceivePermission = "com.zalratec.lexiangxs.permission.MIPUSH_RECEIVE";
    }
}
