// Stand-in for MVVMHabit (me.goldze.mvvmhabit, the app's fork): the library's log switch; the stand-in logs nothing.
package me.goldze.mvvmhabit.utils;

public class KLog {
    public static void init(boolean isShowLog) {
    }
}
