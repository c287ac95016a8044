/*
 * Holds fixed build-time values: application id, build type, flavor and channel, version code and
 * name, and the API and static hosts. All are compile-time constants, so callers get them inlined.
 */
package com.zalratec.vmnovel;

public final class AppBuildConfig {
    public final static boolean debugMode = false;
    public final static String applicationId = "com.zalratec.lexiangxs";
    public final static String buildType = "release";
    public final static String flavorName = "lexiangxsVivo";
    public final static int versionCode = 11200;
    public final static String versionName = "1.1.2";
    public final static String productName = "lexiangxs";
    public final static String channelName = "vivo";
    public final static String apiHost = "http://nb.novel-host.example";
    public final static String staticHost = "http://st.novel-host.example";
    public final static boolean logEnabled = true;
}
