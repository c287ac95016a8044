// Stand-in for MVVMHabit (me.goldze.mvvmhabit, the app's fork): the Application base class the app extends.
package me.goldze.mvvmhabit.base;

import android.app.Application;

public class BaseApplication extends Application {
}
