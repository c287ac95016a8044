/*
 * Binds the divider row of a multi-item list, a layout with nothing but its root view. It stores a
 * MultiItemViewModel so the list can set the viewModel variable as on other rows, but nothing
 * reads it while binding. The dirty mask only records whether a pass is still pending, and each
 * pass just clears it.
 */
package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import com.zalratec.vmnovel.BR;

public class ItDividerLine5Binding extends ViewDataBinding {
    private long mDirtyFlags;
    @Nullable
    private MultiItemViewModel viewModel;

    public ItDividerLine5Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // One slot for the root and no id table; the returned array is discarded because no child
        // view is referenced.
        mapBindings(bindingComponent, root, 1, null, null);
        // Clears the layout tag that bind checks, so calling bind a second time on this same view
        // throws.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.viewModel == variableId) {
            setViewModel((MultiItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable MultiItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Sets 0x1 without requesting a rebind; the next pass only clears it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
    }
    @Nullable
    public MultiItemViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // the divider binds no expressions
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItDividerLine5Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/it_divider_line5_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItDividerLine5Binding(bindingComponent, view);
    }
}
