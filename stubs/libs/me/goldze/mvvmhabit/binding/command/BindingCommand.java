// Stand-in for MVVMHabit (me.goldze.mvvmhabit, the app's fork): a bindable command wrapping a BindingAction
// (run by execute()) or a BindingConsumer (run by execute(T)).
package me.goldze.mvvmhabit.binding.command;

public class BindingCommand<T> {
    private BindingAction action;
    private BindingConsumer<T> consumer;

    public BindingCommand(BindingAction action) {
        this.action = action;
    }

    public BindingCommand(BindingConsumer<T> consumer) {
        this.consumer = consumer;
    }

    public void execute() {
        if (action != null) action.call();
    }

    public void execute(T parameter) {
        if (consumer != null) consumer.call(parameter);
    }
}
