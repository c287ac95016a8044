// Stand-in for JPush (cn.jpush.android.api): keeps what it is told; no push service runs.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static boolean debugMode;
    public static boolean initialized;
    public static boolean stopped;
    public static String channel;
    public static String alias;
    public static int aliasSequence;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void setChannel(Context context, String channelName) {
        channel = channelName;
    }

    /**
     * Only stored here; real JPush registers the alias remotely and reports back through
     * JPushMessageReceiver.
     */
    public static void setAlias(Context context, int sequence, String aliasName) {
        aliasSequence = sequence;
        alias = aliasName;
    }
}
