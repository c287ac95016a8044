// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk, 2.x API, no network): the SDK settings.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public String appId;
    public String appName;
    public boolean useTextureView;
    public int titleBarTheme;
    public boolean allowShowNotify;
    public boolean allowShowPageWhenScreenLock;
    public boolean debug;
    public int[] directDownloadNetworkType;
    public boolean supportMultiProcess;

    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();

        public Builder appId(String appId) { c.appId = appId; return this; }

        public Builder appName(String appName) { c.appName = appName; return this; }

        public Builder useTextureView(boolean use) { c.useTextureView = use; return this; }

        public Builder titleBarTheme(int theme) { c.titleBarTheme = theme; return this; }

        public Builder allowShowNotify(boolean allow) { c.allowShowNotify = allow; return this; }

        public Builder allowShowPageWhenScreenLock(boolean allow) { c.allowShowPageWhenScreenLock = allow; return this; }

        public Builder debug(boolean debug) { c.debug = debug; return this; }

        public Builder directDownloadNetworkType(int... types) { c.directDownloadNetworkType = types; return this; }

        public Builder supportMultiProcess(boolean support) { c.supportMultiProcess = support; return this; }

        public TTAdConfig build() { return c; }
    }
}
