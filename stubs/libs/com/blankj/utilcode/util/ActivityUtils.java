// Stand-in for blankj AndroidUtilCode (com.blankj.utilcode.util, support-library line): finishing activities.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {
    /**
     * Finishes the activities above the newest one of the given class (and that one too when
     * isIncludeSelf). Returns false, finishing nothing, when no such activity is open.
     */
    public static boolean finishToActivity(Class<? extends Activity> clz, boolean isIncludeSelf) {
        List<Activity> stack = new ArrayList<>(Utils.ACTIVITIES);
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getClass() == clz) {
                for (int j = stack.size() - 1; j > i; j--) stack.get(j).finish();
                if (isIncludeSelf) stack.get(i).finish();
                return true;
            }
        }
        return false;
    }
}
