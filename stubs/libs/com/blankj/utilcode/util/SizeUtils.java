// Stand-in for blankj AndroidUtilCode (com.blankj.utilcode.util, support-library line): unit conversion.
package com.blankj.utilcode.util;

public final class SizeUtils {
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Utils.getApp().getResources().getDisplayMetrics().density + 0.5f);
    }
}
