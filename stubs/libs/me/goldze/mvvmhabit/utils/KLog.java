// Stand-in for MVVMHabit (me.goldze.mvvmhabit, the app's fork): the library's log switch.
package me.goldze.mvvmhabit.utils;

public class KLog {
    private static boolean showLog = true;

    public static void init(boolean isShowLog) {
        showLog = isShowLog;
    }

    public static boolean isShowLog() {
        return showLog;
    }
}
