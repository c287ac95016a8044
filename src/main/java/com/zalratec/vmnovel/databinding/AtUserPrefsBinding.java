/*
 * Binds a user-preference layout to a UserPrefsVM, giving the two text views the view model's boy
 * and girl click commands. With no observed fields, only two dirty bits exist: 0x1 for a new view
 * model and 0x2 for a full invalidate. AtUserPrefs2Binding inherits all of this, so a change here
 * affects both layouts.
 */
package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsVM;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.zalratec.vmnovel.BR;

public class AtUserPrefsBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvBoy;
    @NonNull
    private final TextView tvGirl;
    private long mDirtyFlags;
    @Nullable
    private UserPrefsVM viewModel;

    public AtUserPrefsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed-field slots, so onFieldChange has nothing to react to and always returns
        // false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Three slots: the root and the two text views, each of which has its tag cleared
        // afterwards.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvBoy = (TextView) bindings[1];
        this.tvBoy.setTag(null);
        this.tvGirl = (TextView) bindings[2];
        this.tvGirl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidate and falls inside the 0x3 mask, so the first pass
                // binds the click commands.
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
            setViewModel((UserPrefsVM) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable UserPrefsVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Example: a new view model sets 0x1, which also passes the 0x3 mask and rebinds both
            // commands.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public UserPrefsVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserPrefsVM viewModel = this.viewModel;
        // Stay null when no view model is set, so the views are given null commands.
        BindingCommand<Object> boyClick = null;
        BindingCommand<Object> girlClick = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    boyClick = viewModel.getBoyClick();
                    girlClick = viewModel.getGirlClick();
                }
                ViewAdapter.onClickCommand(this.tvBoy, boyClick, false, (java.lang.String)null);
                ViewAdapter.onClickCommand(this.tvGirl, girlClick, false, (java.lang.String)null);
        }
    }

    @NonNull
    public static AtUserPrefsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatched tag throws before any mapping, which keeps a differently tagged root from
        // being bound here.
        if (!"layout/at_user_prefs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtUserPrefsBinding(bindingComponent, view);
    }
}
