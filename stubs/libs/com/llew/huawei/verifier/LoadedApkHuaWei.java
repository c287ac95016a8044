// Stand-in for HuaWeiVerifier (com.llew.huawei.verifier): records that the hook was asked for; nothing is hooked.
package com.llew.huawei.verifier;

import android.content.Context;

public class LoadedApkHuaWei {
    public static Context hookedContext;

    public static void hookHuaWeiVerifier(Context baseContext) {
        hookedContext = baseContext;
    }
}
