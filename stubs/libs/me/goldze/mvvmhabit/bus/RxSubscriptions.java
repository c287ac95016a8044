// Stand-in for MVVMHabit (me.goldze.mvvmhabit, the app's fork): a global holder of RxBus subscriptions.
package me.goldze.mvvmhabit.bus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxSubscriptions {
    private static final CompositeDisposable subscriptions = new CompositeDisposable();

    public static void add(Disposable s) {
        if (s != null) subscriptions.add(s);
    }

    /** Removes and disposes the subscription. */
    public static void remove(Disposable s) {
        if (s != null) subscriptions.remove(s);
    }
}
