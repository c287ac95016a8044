// Stand-in for MVVMHabit (me.goldze.mvvmhabit, the app's fork): a command body without an argument.
package me.goldze.mvvmhabit.binding.command;

public interface BindingAction {
    void call();
}
