/*
 * Binds the fg_mine layout to a MineViewModel: the constructor resolves the layout's views into
 * fields, and executeBindings pushes the nickname, VIP icon and click or view commands into those
 * views. State changes are tracked in one bitmask. setViewModel, invalidateAll and the three
 * observable-field callbacks set bits in it, and executeBindings takes and clears the mask, then
 * refreshes only the views whose mask bits are set. Instances come from the static inflate or bind
 * methods, which require the root view tagged for this layout.
 */
package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalratec.vmnovel.BR;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.main.mine.MineItemView;
import com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel;
import com.zalratec.vmnovel.utils.CircleView;

public class FgMineBinding extends ViewDataBinding {
    /**
     * Null because this layout has no included layouts with bindings of their own.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views with no binding expression to slots 12 to 18 of the bindings array; slots
     * 0 to 11 are filled from the bound views' tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.headLayout, 12);
        sViewsWithIds.put(R.id.rl_userInfo, 13);
        sViewsWithIds.put(R.id.rl_img, 14);
        sViewsWithIds.put(R.id.tv_name, 15);
        sViewsWithIds.put(R.id.divider_top, 16);
        sViewsWithIds.put(R.id.vw_grade, 17);
        sViewsWithIds.put(R.id.divider_5, 18);
    }

    @NonNull
    public final View divider5;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final RelativeLayout headLayout;
    @NonNull
    public final ImageView ivVip;
    /**
     * Bits: 0x1 nickname, 0x2 clear-item title, 0x4 vip, 0x8 view model, 0x10 full invalidation;
     * zero means nothing pending. Every read and write holds the lock on this binding.
     */
    private long mDirtyFlags;
    @Nullable
    private MineViewModel viewModel;

    /**
     * Filled from slot 14, which sViewsWithIds assigns to rl_img.
     */
    @NonNull
    public final CircleView civAvatar;
    @NonNull
    private final ImageView ivAvatar;
    @NonNull
    private final TextView tvNick;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    public final MineItemView itemAbout;
    @NonNull
    private final MineItemView itemCache;
    @NonNull
    private final MineItemView itemClear;
    @NonNull
    public final MineItemView itemFeedback;
    @NonNull
    public final MineItemView itemLogout;
    @NonNull
    public final MineItemView itemShare;
    @NonNull
    public final MineItemView itemUpdate;
    @NonNull
    public final MineItemView itemVersion;
    @NonNull
    public final RelativeLayout rlUserInfo;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final MineItemView vwGrade;

    /**
     * The 3 passed to super is the number of observable local field ids (0 to 2) used by
     * updateRegistration and onFieldChange; 19 is the size of the bindings array.
     */
    public FgMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        // Marks every bit dirty only until invalidateAll below replaces it with 0x10.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.civAvatar = (CircleView) bindings[14];
        this.divider5 = (View) bindings[18];
        this.dividerTop = (View) bindings[16];
        this.headLayout = (RelativeLayout) bindings[12];
        this.ivAvatar = (ImageView) bindings[11];
        // Clears the tag mapBindings used to find this bound view.
        this.ivAvatar.setTag(null);
        this.ivVip = (ImageView) bindings[1];
        this.ivVip.setTag(null);
        this.itemAbout = (MineItemView) bindings[4];
        this.itemAbout.setTag(null);
        this.itemCache = (MineItemView) bindings[3];
        this.itemCache.setTag(null);
        this.itemClear = (MineItemView) bindings[8];
        this.itemClear.setTag(null);
        this.itemFeedback = (MineItemView) bindings[9];
        this.itemFeedback.setTag(null);
        this.itemLogout = (MineItemView) bindings[7];
        this.itemLogout.setTag(null);
        this.itemShare = (MineItemView) bindings[6];
        this.itemShare.setTag(null);
        this.itemUpdate = (MineItemView) bindings[10];
        this.itemUpdate.setTag(null);
        this.itemVersion = (MineItemView) bindings[5];
        this.itemVersion.setTag(null);
        this.rlUserInfo = (RelativeLayout) bindings[13];
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.tvName = (TextView) bindings[15];
        this.tvNick = (TextView) bindings[2];
        this.tvNick.setTag(null);
        this.vwGrade = (MineItemView) bindings[17];
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Schedules the first executeBindings, which fills every view from the current view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask tested in executeBindings, so the next pass refreshes
                // all views and re-registers all three observable fields.
                mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including those from observable changes not yet executed, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false so the caller knows this layout
     * has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((MineViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Bit 0x8 is part of every section mask, so a new view model causes all commands to be
     * re-fetched and all three observable fields to be registered again against it. A null view
     * model leaves the commands and texts null.
     */
    public void setViewModel(@Nullable MineViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding that the viewModel property changed, before the
        // rebind is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public MineViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onNicknameChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onItemClearTitleChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onVipChanged((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all marks the nickname dirty, which is the id ObservableField reports when its
     * value is set; any other property id causes no rebind.
     */
    private boolean onNicknameChanged(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onItemClearTitleChanged(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onVipChanged(ObservableField<Boolean> field, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalratec.vmnovel.ui.activity.main.mine.MineViewModel viewModel = this.viewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand<View> userViewCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<Object> vipClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<Object> avatarClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<View> cacheViewCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<Object> cacheClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<View> clearViewCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<Object> versionClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<Object> aboutClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<Object> feedbackClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<Object> shareClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<Object> updateClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<View> logoutViewCommand = null;
        Drawable viewModelVipDrawable = null;
        java.lang.String viewModelNicknameGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<View> clearClickCommand = null;
        java.lang.String itemClearDataTitle = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<View> logoutClickCommand = null;

        // 0x1f covers all five bits; with none set, no value is read and no view is touched.
        if ((dirtyFlags & (0x1fL)) != 0) {
                // 0x18 is the view-model bit plus the full bit, so the twelve commands here are
                // fetched only when the view model is replaced or everything is invalidated.
                if ((dirtyFlags & (0x18L)) != 0) {
                        if (viewModel != null) {
                            cacheViewCommand = viewModel.getCacheViewCommand();
                            versionClickCommand = viewModel.getVersionClickCommand();
                            vipClickCommand = viewModel.getVipClickCommand();
                            updateClickCommand = viewModel.getUpdateClickCommand();
                            logoutViewCommand = viewModel.getLogoutViewCommand();
                            avatarClickCommand = viewModel.getAvatarClickCommand();
                            cacheClickCommand = viewModel.getCacheClickCommand();
                            clearViewCommand = viewModel.getClearViewCommand();
                            shareClickCommand = viewModel.getShareClickCommand();
                            userViewCommand = viewModel.getUserViewCommand();
                            aboutClickCommand = viewModel.getAboutClickCommand();
                            feedbackClickCommand = viewModel.getFeedbackClickCommand();
                        }
                }
                // 0x1a adds the clear-title bit, so a title change also re-fetches
                // clearClickCommand and logoutClickCommand and rebinds both click handlers.
                if ((dirtyFlags & (0x1aL)) != 0) {
                        android.databinding.ObservableField<java.lang.String> itemClearData = null;
                        if (viewModel != null) {
                            clearClickCommand = viewModel.getClearClickCommand();
                            itemClearData = viewModel.getItemClearTitle();
                            logoutClickCommand = viewModel.getLogoutClickCommand();
                        }

                        // Registering null when there is no view model drops the listener on any
                        // previously watched field.
                        updateRegistration(1, itemClearData);

                        if (itemClearData != null) {
                            itemClearDataTitle = itemClearData.get();
                        }
                }
                if ((dirtyFlags & (0x19L)) != 0) {
                        android.databinding.ObservableField<java.lang.String> viewModelNickname = null;
                        if (viewModel != null) {
                            viewModelNickname = viewModel.getNickname();
                        }

                        updateRegistration(0, viewModelNickname);

                        if (viewModelNickname != null) {
                            viewModelNicknameGet = viewModelNickname.get();
                        }
                }
                if ((dirtyFlags & (0x1cL)) != 0) {
                        android.databinding.ObservableField<java.lang.Boolean> viewModelVip = null;
                        if (viewModel != null) {
                            viewModelVip = viewModel.getVip();
                        }

                        updateRegistration(2, viewModelVip);

                        // safeUnbox turns a missing field or a null value into false, so without
                        // VIP data the ic_mine_vip icon is shown.
                        boolean viewModelVipGet = safeUnbox(viewModelVip != null ? viewModelVip.get() : null);

                            if((dirtyFlags & 0x1cL) != 0) {
                                if(viewModelVipGet) {
                                        dirtyFlags |= 0x40L;
                                }                                else {
                                        dirtyFlags |= 0x20L;
                                }
                            }

                        // Example: vip set to true sets bit 0x4, so this branch runs,
                        // viewModelVipGet is true and ivVip gets ic_mine_vip1; setting it to false
                        // switches back to ic_mine_vip.
                        viewModelVipDrawable = viewModelVipGet ? 
                            getDrawableFromResource(ivVip, R.drawable.ic_mine_vip1) : getDrawableFromResource(ivVip, R.drawable.ic_mine_vip);
                }
        }

                // Click and view-reply commands are attached only on view-model or full changes;
                // observable field changes alone leave these listeners as they were.
                if ((dirtyFlags & 0x18L) != 0) {
                        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.replyCurrentView(this.ivVip, userViewCommand);
                        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivVip, vipClickCommand, false, (java.lang.String)null);
                        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivAvatar, avatarClickCommand, false, (java.lang.String)null);
                        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.replyCurrentView(this.tvNick, userViewCommand);
                        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.replyCurrentView(this.itemCache, cacheViewCommand);
                        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.itemCache, cacheClickCommand, false, (java.lang.String)null);
                        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.replyCurrentView(this.itemClear, clearViewCommand);
                        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.itemVersion, versionClickCommand, false, (java.lang.String)null);
                        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.itemFeedback, feedbackClickCommand, false, (java.lang.String)null);
                        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.itemAbout, aboutClickCommand, false, (java.lang.String)null);
                        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.itemShare, shareClickCommand, false, (java.lang.String)null);
                        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.itemUpdate, updateClickCommand, false, (java.lang.String)null);
                        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.replyCurrentView(this.itemLogout, logoutViewCommand);
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                        // Runs on a vip change as well as on view-model or full invalidation,
                        // mirroring the mask used when the drawable was chosen.
                        ImageViewBindingAdapter.setImageDrawable(this.ivVip, viewModelVipDrawable);
                }
                if ((dirtyFlags & 0x19L) != 0) {
                        // A null nickname, from a missing view model or field, is passed straight
                        // to the text adapter.
                        TextViewBindingAdapter.setText(this.tvNick, viewModelNicknameGet);
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                        // itemClear alone gets the current clear-item title as the fourth
                        // onClickCommand argument; the other click bindings pass null there.
                        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.itemClear, clearClickCommand, false, itemClearDataTitle);
                        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.itemLogout, logoutClickCommand, false, (java.lang.String)null);
                }
    }
    @NonNull
    public static FgMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FgMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FgMineBinding>inflate(inflater, com.zalratec.vmnovel.R.layout.fg_mine, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FgMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FgMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root tag through bind.
        return bind(inflater.inflate(com.zalratec.vmnovel.R.layout.fg_mine, null, false), bindingComponent);
    }
    @NonNull
    public static FgMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FgMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not tagged "layout/fg_mine_0" is rejected with a RuntimeException that shows
        // the tag it found, including a null tag.
        if (!"layout/fg_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FgMineBinding(bindingComponent, view);
    }
}
