// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk, 2.x API, no network): the SDK settings.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public String appName;

    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();

        /**
         * Dropped, as is every setting but appName; the real builder keeps each.
         */
        public Builder appId(String appId) { return this; }

        public Builder appName(String appName) { c.appName = appName; return this; }

        public Builder useTextureView(boolean use) { return this; }

        public Builder titleBarTheme(int theme) { return this; }

        public Builder allowShowNotify(boolean allow) { return this; }

        public Builder allowShowPageWhenScreenLock(boolean allow) { return this; }

        public Builder debug(boolean debug) { return this; }

        public Builder directDownloadNetworkType(int... types) { return this; }

        public Builder supportMultiProcess(boolean support) { return this; }

        public TTAdConfig build() { return c; }
    }
}
