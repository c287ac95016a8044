// Stand-in for MVVMHabit (me.goldze.mvvmhabit, the app's fork): a command body taking one argument.
package me.goldze.mvvmhabit.binding.command;

public interface BindingConsumer<T> {
    void call(T t);
}
