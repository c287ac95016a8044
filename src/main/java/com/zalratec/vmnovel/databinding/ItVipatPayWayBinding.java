/*
 * Binds one pay way row to a VipVM.PayWayVM: its name, its selected state and its click command.
 * The row registers no observable slots, so each pass pulls current values from the item's
 * LiveData once. A pass runs when a view model is set or the binding is invalidated, and any dirty
 * bit rewrites the whole row.
 */
package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.vmnovel.data.entity.VipAtResp;
import com.zalratec.vmnovel.ui.activity.vip.VipVM;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.zalratec.vmnovel.BR;

public class ItVipatPayWayBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvName;
    private long mDirtyFlags;
    @Nullable
    private VipVM.PayWayVM viewModel;

    public ItVipatPayWayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, which is why onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Two slots: the row root at 0 and the name text at 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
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
            setViewModel((VipVM.PayWayVM) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable VipVM.PayWayVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x1 means a new view model and 0x2 a full rebind; executeBindings treats them alike.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Rows are recycled, so requesting a pass here makes a reused row show its new item.
        super.requestRebind();
    }
    @Nullable
    public VipVM.PayWayVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // LiveData values are read on each bind; VipVM rebinds the rows after a selection changes.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VipVM.PayWayVM viewModel = this.viewModel;
        BindingCommand<Object> itemClick = null;
        java.lang.String name = null;
        boolean select = false;

        // Either bit rewrites all three outputs together, since the row has no finer-grained
        // updates.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no view model the row is reset: not selected, no click command and no name
                // text.
                if (viewModel != null) {
                    VipAtResp.MethodBean methodBean = viewModel.getMethodBean().getValue();
                    if (methodBean != null) {
                        // A missing MethodBean leaves the name null instead of failing.
                        name = methodBean.getName();
                    }
                    // safeUnbox maps an unset selection to false.
                    select = safeUnbox(viewModel.isSelect().getValue());
                    itemClick = viewModel.getItemClick();
                }
                // Applied even when viewModel is null, so a recycled row never keeps the previous
                // item's selection.
                this.rootLayout.setSelected(select);
                ViewAdapter.onClickCommand(this.rootLayout, itemClick, false, (java.lang.String)null);
                TextViewBindingAdapter.setText(this.tvName, name);
        }
    }

    @NonNull
    public static ItVipatPayWayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for it_vipat_pay_way with a RuntimeException naming the tag
        // found.
        if (!"layout/it_vipat_pay_way_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItVipatPayWayBinding(bindingComponent, view);
    }
}
