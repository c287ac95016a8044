// Stand-in for MVVMHabit (me.goldze.mvvmhabit, the app's fork): the MVVM fragment base (support Fragment). It
// binds the layout, creates the view model of the VM type argument, sets the view-model variable, runs
// initParam/initData, follows the view model's requests (the loading dialog is the host BaseAt's) and
// reports the page to TalkingData.
package me.goldze.mvvmhabit.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tendcloud.tenddata.TCAgent;

public abstract class BaseFg<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected V binding;
    protected VM viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = BaseAt.createViewModel(this, getClass());
        binding.setVariable(initVariableId(), viewModel);
        viewModel.dialogEvent.observe(this, title -> {
            if (title == null) dismissDialog();
            else showDialog((String) title);
        });
        viewModel.finishEvent.observe(this, v -> {
            if (getActivity() != null) getActivity().finish();
        });
        initData();
        viewModel.onCreate();
    }

    public void initParam() {
    }

    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract int initVariableId();

    public void initData() {
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getContext(), getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getContext(), getPageName());
    }

    public void showDialog(String title) {
        if (getActivity() instanceof BaseAt) ((BaseAt) getActivity()).showDialog(title);
    }

    public void dismissDialog() {
        if (getActivity() instanceof BaseAt) ((BaseAt) getActivity()).dismissDialog();
    }
}
