// Stand-in for blankj AndroidUtilCode (com.blankj.utilcode.util, support-library line): system bar sizes.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class BarUtils {
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}
