/*
 * Binds one product row of the VIP list to a VipVM.ProductVM: name, price, old price, per-day
 * price, selected state and click command. Each pass reads the item's LiveData values directly
 * without registering them, so the row only refreshes when a view model is set or the binding is
 * invalidated. On every pass the row root is also handed to the item's currentView command, which
 * gives the item model a reference to its own view.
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

public class ItVipatProduct2Binding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvName;
    @NonNull
    private final TextView tvPrice;
    @NonNull
    private final TextView tvOldPrice;
    @NonNull
    private final TextView tvDailyPrice;
    private long mDirtyFlags;
    @Nullable
    private VipVM.ProductVM viewModel;

    public ItVipatProduct2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Five slots: the row root, then the name, price, old price and daily price texts.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvPrice = (TextView) bindings[2];
        this.tvPrice.setTag(null);
        this.tvOldPrice = (TextView) bindings[3];
        this.tvOldPrice.setTag(null);
        this.tvDailyPrice = (TextView) bindings[4];
        this.tvDailyPrice.setTag(null);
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
            setViewModel((VipVM.ProductVM) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable VipVM.ProductVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x1 means a new view model and 0x2 a full rebind; executeBindings treats them alike.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Rows are recycled, so requesting a pass here makes a reused row show its new item
        // instead of the previous one.
        super.requestRebind();
    }
    @Nullable
    public VipVM.ProductVM getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // The item's values are LiveData without a lifecycle owner here: they are read on each bind,
    // and VipVM rebinds the rows (notifyItemRangeChanged) after a selection changes.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VipVM.ProductVM viewModel = this.viewModel;
        BindingCommand<Object> itemClick = null;
        BindingCommand<View> currentView = null;
        java.lang.String name = null;
        java.lang.String price = null;
        java.lang.String oldPrice = null;
        java.lang.String dailyPrice = null;
        boolean select = false;

        // Any dirty bit rewrites all seven outputs together; there is no per-field update.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no view model every text is cleared, the row is not selected and both
                // commands are null.
                if (viewModel != null) {
                    VipAtResp.ProductBean productBean = viewModel.getProductBean().getValue();
                    if (productBean != null) {
                        // A missing ProductBean leaves only the name null; the prices still come
                        // from the item's own LiveData.
                        name = productBean.getName();
                    }
                    // Prices are shown as the strings the item holds; no formatting happens in
                    // this binding.
                    price = viewModel.getPrice().getValue();
                    oldPrice = viewModel.getOld_price().getValue();
                    dailyPrice = viewModel.getDailyPrice().getValue();
                    // safeUnbox maps an unset selection to false.
                    select = safeUnbox(viewModel.isSelect().getValue());
                    itemClick = viewModel.getItemClick();
                    currentView = viewModel.getCurrentView();
                }
                this.rootLayout.setSelected(select);
                ViewAdapter.onClickCommand(this.rootLayout, itemClick, false, (java.lang.String)null);
                // Passes the row root to the item's currentView command on each pass, so a rebound
                // row gives the item a fresh reference to its view.
                ViewAdapter.replyCurrentView(this.rootLayout, currentView);
                TextViewBindingAdapter.setText(this.tvName, name);
                TextViewBindingAdapter.setText(this.tvPrice, price);
                TextViewBindingAdapter.setText(this.tvOldPrice, oldPrice);
                TextViewBindingAdapter.setText(this.tvDailyPrice, dailyPrice);
        }
    }

    @NonNull
    public static ItVipatProduct2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for it_vipat_product2 with a RuntimeException naming the tag
        // found.
        if (!"layout/it_vipat_product2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItVipatProduct2Binding(bindingComponent, view);
    }
}
