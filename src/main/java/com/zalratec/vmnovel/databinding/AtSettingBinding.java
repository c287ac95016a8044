/*
 * Binds at_setting to a SettingViewModel. The clean row and the logout text get click commands
 * from the view model, and the clean row shows the cache size from an observed ObservableField.
 * mDirtyFlags records what changed: 0x1 the cache-size field, 0x2 a new view model, 0x4 a full
 * invalidate. executeBindings redoes only the parts each bit affects. Example: setViewModel sets
 * 0x2, so both blocks run. A later cacheSize.set arrives as 0x1, which skips the click block (0x1
 * & 0x6 is 0) and only updates the description.
 */
package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.vmnovel.BR;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.settings.SettingViewModel;
import com.zalratec.vmnovel.ui.commonViews.SettingView;
import com.zalratec.vmnovel.ui.commonViews.TitleView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class AtSettingBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The title bar, checkbox and code row have ids but no bound expressions, so they take
        // slots 3 to 5 after the three tagged views.
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.cb_setting_notify, 4);
        sViewsWithIds.put(R.id.vw_CodeSv, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TitleView titleBar;
    @NonNull
    public final CheckBox cbSettingNotify;
    @NonNull
    public final SettingView vwCleanSv;
    @NonNull
    public final SettingView vwCodeSv;
    @NonNull
    public final TextView tvSettingLoginOut;
    private long mDirtyFlags;
    @Nullable
    private SettingViewModel viewModel;

    public AtSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 1 reserves one observed-field slot, used for cacheSize through
        // updateRegistration(0, …).
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Six slots: 0 to 2 are the tagged root, clean row and logout text, and 3 to 5 come from
        // sViewsWithIds. Only the tagged views have their tags cleared afterwards.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.vwCleanSv = (SettingView) bindings[1];
        this.vwCleanSv.setTag(null);
        this.tvSettingLoginOut = (TextView) bindings[2];
        this.tvSettingLoginOut.setTag(null);
        this.titleBar = (TitleView) bindings[3];
        this.cbSettingNotify = (CheckBox) bindings[4];
        this.vwCodeSv = (SettingView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit; it falls inside both the 0x6 and 0x7 masks, so
                // the first pass binds everything.
                mDirtyFlags = 0x4L;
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
        // Only BR.viewModel is accepted, and a value of another type makes the cast throw
        // ClassCastException. Any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((SettingViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable SettingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public SettingViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the cacheSize field, reporting any change (BR._all) marks bit 0x1 and asks
        // for a rebind.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingViewModel viewModel = this.viewModel;

        // Click commands are rebound only on a new view model or a full invalidate, not on a
        // cache-size change.
        if ((dirtyFlags & 0x6L) != 0) {
                BindingCommand<Object> cleanClick = null;
                BindingCommand<Object> logoutClick = null;
                if (viewModel != null) {
                    cleanClick = viewModel.getCleanClick();
                    logoutClick = viewModel.getLogoutClick();
                }
                ViewAdapter.onClickCommand(this.vwCleanSv, cleanClick, false, (java.lang.String)null);
                ViewAdapter.onClickCommand(this.tvSettingLoginOut, logoutClick, false, (java.lang.String)null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                ObservableField<java.lang.String> viewModelCacheSize = viewModel != null ? viewModel.getCacheSize() : null;
                // Moves the slot-0 observer to the current view model's field, or drops it when
                // there is none, so a replaced view model's field no longer triggers rebinds.
                updateRegistration(0, viewModelCacheSize);
                java.lang.String cacheSize = viewModelCacheSize != null ? viewModelCacheSize.get() : null;
                // SettingAt shows the size it reads at start; the binding shows it again after a clean
                if (cacheSize != null) {
                    // A null size leaves the previous description in place.
                    this.vwCleanSv.setDesc(cacheSize);
                }
        }
    }

    @NonNull
    public static AtSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag is the one DataBinderMapper.getLayoutId maps to R.layout.at_setting.
        if (!"layout/at_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtSettingBinding(bindingComponent, view);
    }
}
