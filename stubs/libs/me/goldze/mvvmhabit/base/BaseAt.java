// Stand-in for MVVMHabit (me.goldze.mvvmhabit, the app's fork): the MVVM activity base. It creates the view
// model of the VM type argument, binds the layout, sets the view-model variable, runs initParam/initData,
// follows the view model's dialog/finish requests and reports the page to TalkingData.
package me.goldze.mvvmhabit.base;

import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProvider.AndroidViewModelFactory;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseAt<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = createViewModel(this, getClass());
        // Plain layouts (BaseActivity's screens) have no binding class.
        if (binding != null) binding.setVariable(initVariableId(), viewModel);
        viewModel.dialogEvent.observe(this, title -> {
            if (title == null) dismissDialog();
            else showDialog((String) title);
        });
        viewModel.finishEvent.observe(this, v -> finish());
        initData();
        viewModel.onCreate();
    }

    @SuppressWarnings("unchecked")
    static <VM extends BaseViewModel> VM createViewModel(Object owner, Class<?> cls) {
        Type type = cls.getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
            type = cls.getGenericSuperclass();
        }
        Type vm = ((ParameterizedType) type).getActualTypeArguments()[1];
        Class<VM> vmClass = (Class<VM>) (vm instanceof Class ? vm : BaseViewModel.class);
        if (owner instanceof BaseFg) {
            BaseFg fg = (BaseFg) owner;
            return ViewModelProviders.of(fg, new AndroidViewModelFactory(fg.getActivity().getApplication())).get(vmClass);
        }
        BaseAt at = (BaseAt) owner;
        return ViewModelProviders.of(at, new AndroidViewModelFactory(at.getApplication())).get(vmClass);
    }

    public void initParam() {
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    public void initData() {
    }

    /** The page name reported to TalkingData while the page is shown. */
    public abstract String getPageName();

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, getPageName());
    }

    public void showDialog() {
        showDialog("请稍后...");
    }

    public void showDialog(String title) {
        if (isFinishing()) return;
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(title);
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }
}
