// Stand-in for MVVMHabit (me.goldze.mvvmhabit, the app's fork): an AndroidViewModel whose UI requests
// (loading dialog, finish) are observed by BaseAt/BaseFg, and which disposes what it subscribed when cleared.
package me.goldze.mvvmhabit.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.os.Looper;
import android.support.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class BaseViewModel<M extends BaseModel> extends AndroidViewModel {
    /** The loading dialog's title while it should show; null once it should be dismissed. */
    final MutableLiveData<String> dialogEvent = new MutableLiveData<>();
    final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /** Called by BaseAt/BaseFg once the page is built. */
    public void onCreate() {
    }

    public void showDialog() {
        showDialog("请稍后...");
    }

    /** Posted, so that a message shown right before a dismiss in the same turn (a failure) stays up. */
    public void showDialog(String title) {
        dialogEvent.postValue(title);
    }

    public void dismissDialog() {
        send(dialogEvent, null);
    }

    public void finish() {
        send(finishEvent, null);
    }

    protected void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }

    private static <T> void send(MutableLiveData<T> event, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            event.setValue(value);
        } else {
            event.postValue(value);
        }
    }
}
