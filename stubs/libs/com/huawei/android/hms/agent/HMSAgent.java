// Stand-in for Huawei HMS Agent (com.huawei.android.hms.agent): keeps the application it is started with.
package com.huawei.android.hms.agent;

import android.app.Application;

public final class HMSAgent {
    public static Application app;

    public static boolean init(Application application) {
        app = application;
        return true;
    }

    public static void destroy() {
        app = null;
    }
}
