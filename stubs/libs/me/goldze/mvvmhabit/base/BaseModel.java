// Stand-in for MVVMHabit (me.goldze.mvvmhabit, the app's fork): the model base of BaseViewModel's type argument.
package me.goldze.mvvmhabit.base;

public class BaseModel {
}
