// Stand-in for MVVMHabit (me.goldze.mvvmhabit, the app's fork): the binding adapters of a plain View that the
// binding classes call.
package me.goldze.mvvmhabit.binding.viewadapter.view;

import android.os.SystemClock;
import android.view.View;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ViewAdapter {
    /** Clicks closer than this are dropped when isThrottleFirst is set. */
    public static final int CLICK_INTERVAL = 1000;

    /** The fork's 4th argument (a title text in the callers) takes no part in the click here. */
    @SuppressWarnings("unchecked")
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst, String title) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (isThrottleFirst && now - last < CLICK_INTERVAL) return;
                last = now;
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
