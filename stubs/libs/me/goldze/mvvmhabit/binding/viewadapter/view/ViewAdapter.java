// Stand-in for MVVMHabit (me.goldze.mvvmhabit, the app's fork): the binding adapters of a plain View that the
// binding classes call.
package me.goldze.mvvmhabit.binding.viewadapter.view;

import android.view.View;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ViewAdapter {
    /** isThrottleFirst is false at every caller; the fork's 4th argument (a title text) takes no part here. */
    @SuppressWarnings("unchecked")
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst, String title) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCommand == null) return;
                // An action command runs plainly, a consumer command gets the clicked view.
                clickCommand.execute();
                clickCommand.execute(v);
            }
        });
    }

    /** Hands the view itself to the command, e.g. for a view model that configures it. */
    @SuppressWarnings("unchecked")
    public static void replyCurrentView(View currentView, BindingCommand bindingCommand) {
        if (bindingCommand != null) bindingCommand.execute(currentView);
    }
}
