/*
 * Connects the VIP purchase screen's views to a VipVM and keeps them in step with five of its
 * observable fields. Setting the view model or invalidating sets bits in a dirty mask, and
 * executeBindings takes and clears that mask under the lock, then rewrites only the views whose
 * bits are set. Each observed field is registered in its own slot while binding, so a later change
 * marks just that slot's bit through onFieldChange. One class serves both layouts: whether slot 10
 * holds a view decides if a single list or separate product and pay way lists are wired.
 */
package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.vmnovel.BR;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.vip.VipVM;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binds at_vip (one list of products, divider and pay ways) and, through AtVip2Binding, at_vip2,
 * whose binding_10 is the separate pay way list.
 */
public class AtVipBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView ivBack;
    @NonNull
    private final TextView tvService;
    @NonNull
    private final ImageView ivVip;
    @NonNull
    private final TextView tvVipTip;
    @NonNull
    private final TextView tvExpire;
    @NonNull
    private final RecyclerView recyclerView;
    @NonNull
    private final TextView tvProtocol;
    @NonNull
    private final TextView tvPrice;
    @NonNull
    private final TextView tvBuy;
    @Nullable
    private final RecyclerView recyclerViewPay;
    /**
     * Bits 0 to 4 mark the five observed fields by slot, 0x20 a new view model and 0x40 a full
     * rebind; for example a totalPrice change sets 0x10, which only the 0x70 check in
     * executeBindings matches.
     */
    private long mDirtyFlags;
    @Nullable
    private VipVM viewModel;

    public AtVipBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observable slots updateRegistration may use, matching slots 0 to
        // 4 in executeBindings.
        super(bindingComponent, root, 5);
        this.mDirtyFlags = -1L;
        // Collects the tagged views into slots 0 to 10; a slot the inflated layout does not have
        // comes back null.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivBack = (ImageView) bindings[1];
        this.ivBack.setTag(null);
        this.tvService = (TextView) bindings[2];
        this.tvService.setTag(null);
        this.ivVip = (ImageView) bindings[3];
        this.ivVip.setTag(null);
        this.tvVipTip = (TextView) bindings[4];
        this.tvVipTip.setTag(null);
        this.tvExpire = (TextView) bindings[5];
        this.tvExpire.setTag(null);
        this.recyclerView = (RecyclerView) bindings[6];
        this.recyclerView.setTag(null);
        this.tvProtocol = (TextView) bindings[7];
        this.tvProtocol.setTag(null);
        this.tvPrice = (TextView) bindings[8];
        this.tvPrice.setTag(null);
        this.tvBuy = (TextView) bindings[9];
        this.tvBuy.setTag(null);
        this.recyclerViewPay = (RecyclerView) bindings[10];
        // Slot 10 exists only in at_vip2, so this null check is what lets one class bind both
        // layouts.
        if (this.recyclerViewPay != null) {
            this.recyclerViewPay.setTag(null);
        }
        setRootTag(root);
        // Marks everything dirty so the first pass binds every view, even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 alone is part of every mask checked in
                // executeBindings and so already covers any earlier bits.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a pass clears the mask, and again after any setter call
            // or field change.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel variable is known here; any other id returns false and leaves the
        // binding unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((VipVM) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable VipVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 is part of every mask in executeBindings, so a new view model refreshes all
            // views, commands and lists.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules a pass instead of binding at once; executeBindings reads whichever model is
        // current when it runs.
        super.requestRebind();
    }
    @Nullable
    public VipVM getViewModel() {
        return viewModel;
    }

    // local fields: 0 isVip, 1 isExpireData, 2 vipTip, 3 vipTipButton, 4 totalPrice
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object notifications count; ObservableField.set reports BR._all, so each
        // registered field lands here and marks its slot bit, e.g. slot 3 (vipTipButton) sets
        // 0x08.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    /**
     * Registers the field in the given slot so later set calls reach onFieldChange, then returns
     * its current value; a null field clears that slot's registration and yields null.
     */
    private String observe(int localFieldId, @Nullable ObservableField<String> field) {
        updateRegistration(localFieldId, field);
        return field != null ? field.get() : null;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the mask inside the lock, so a change arriving during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VipVM viewModel = this.viewModel;

        // Commands and list adapters change only with the view model itself or a full rebind,
        // never on a field change.
        if ((dirtyFlags & 0x60L) != 0) {
                BindingCommand<Object> backClickCommand = null;
                BindingCommand<Object> contackServerClickCommand = null;
                BindingCommand<View> protocolView = null;
                BindingCommand<View> buyCommand = null;
                // With no view model the lists keep whatever adapters they had, while the click
                // commands below are reset to null.
                if (viewModel != null) {
                    backClickCommand = viewModel.getBackClickCommand();
                    contackServerClickCommand = viewModel.getContackServerClickCommand();
                    protocolView = viewModel.getProtocolView();
                    buyCommand = viewModel.getBuyCommand();
                    // In at_vip the one list takes getItemBinding and getObservableList; in
                    // at_vip2 slot 6 gets the product list and slot 10 the pay way list, each also
                    // handed to its own current-view command.
                    if (this.recyclerViewPay == null) {
                        BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModel.getItemBinding(), viewModel.getObservableList(), null, null, null);
                        ViewAdapter.replyCurrentView(this.recyclerView, viewModel.getRecyclerView());
                    } else {
                        BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModel.getItemProductBinding(), viewModel.getObservableProductList(), null, null, null);
                        ViewAdapter.replyCurrentView(this.recyclerView, viewModel.getRecyclerViewProduct());
                        BindingRecyclerViewAdapters.setAdapter(this.recyclerViewPay, viewModel.getItemPayWayBinding(), viewModel.getObservablePayWayList(), null, null, null);
                        ViewAdapter.replyCurrentView(this.recyclerViewPay, viewModel.getRecyclerViewPay());
                    }
                }
                ViewAdapter.onClickCommand(this.ivBack, backClickCommand, false, (java.lang.String)null);
                ViewAdapter.onClickCommand(this.tvService, contackServerClickCommand, false, (java.lang.String)null);
                ViewAdapter.replyCurrentView(this.tvProtocol, protocolView);
                ViewAdapter.onClickCommand(this.tvBuy, buyCommand, false, (java.lang.String)null);
        }
        if ((dirtyFlags & 0x61L) != 0) {
                ObservableField<Boolean> viewModelIsVip = viewModel != null ? viewModel.isVip() : null;
                updateRegistration(0, viewModelIsVip);
                // safeUnbox turns a missing view model or a null value into false, which shows
                // ic_mine_vip; true shows ic_mine_vip1.
                boolean vip = safeUnbox(viewModelIsVip != null ? viewModelIsVip.get() : null);
                ImageViewBindingAdapter.setImageDrawable(this.ivVip, vip ?
                    getDrawableFromResource(ivVip, R.drawable.ic_mine_vip1) : getDrawableFromResource(ivVip, R.drawable.ic_mine_vip));
        }
        if ((dirtyFlags & 0x62L) != 0) {
                TextViewBindingAdapter.setText(this.tvExpire, observe(1, viewModel != null ? viewModel.isExpireData() : null));
        }
        if ((dirtyFlags & 0x64L) != 0) {
                TextViewBindingAdapter.setText(this.tvVipTip, observe(2, viewModel != null ? viewModel.getVipTip() : null));
        }
        if ((dirtyFlags & 0x68L) != 0) {
                // vipTipButton stays null until the VIP status is known
                java.lang.String vipTipButton = observe(3, viewModel != null ? viewModel.getVipTipButton() : null);
                // A null label, from a missing view model or an unset field, falls back to the
                // fixed default text.
                TextViewBindingAdapter.setText(this.tvBuy, vipTipButton != null ? vipTipButton : "立即开通");
        }
        if ((dirtyFlags & 0x70L) != 0) {
                TextViewBindingAdapter.setText(this.tvPrice, observe(4, viewModel != null ? viewModel.getTotalPrice() : null));
        }
    }

    @NonNull
    public static AtVipBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root tagged for any other layout, at_vip2 included, is rejected with a
        // RuntimeException naming the tag found.
        if (!"layout/at_vip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtVipBinding(bindingComponent, view);
    }
}
