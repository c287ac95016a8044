/*
 * Holds direct references to the views of the fg_rank_3 layout so other code can fill them by
 * hand, since the binding evaluates no expressions. The static id table tells mapBindings which
 * slot each view with an id goes into, and the constructor copies slots 1 to 16 into public
 * fields. A RankViewModel can be stored, but neither it nor any observable field affects the
 * views; the dirty mask only records whether a pass is still pending.
 */
package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.vmnovel.BR;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel;
import com.zalratec.vmnovel.ui.commonViews.TitleView;

public class FgRank3Binding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.tvBoy, 2);
        sViewsWithIds.put(R.id.tvGirl, 3);
        sViewsWithIds.put(R.id.llBook1, 4);
        sViewsWithIds.put(R.id.book1, 5);
        sViewsWithIds.put(R.id.tvName1, 6);
        sViewsWithIds.put(R.id.tvAuthor1, 7);
        sViewsWithIds.put(R.id.llBook2, 8);
        sViewsWithIds.put(R.id.book2, 9);
        sViewsWithIds.put(R.id.tvName2, 10);
        sViewsWithIds.put(R.id.tvAuthor2, 11);
        sViewsWithIds.put(R.id.llBook3, 12);
        sViewsWithIds.put(R.id.book3, 13);
        sViewsWithIds.put(R.id.tvName3, 14);
        sViewsWithIds.put(R.id.tvAuthor3, 15);
        sViewsWithIds.put(R.id.flFragment, 16);
    }

    @NonNull
    public final TitleView titleView;
    @NonNull
    public final CheckedTextView tvBoy;
    @NonNull
    public final CheckedTextView tvGirl;
    @NonNull
    public final LinearLayout llBook1;
    @NonNull
    public final ImageView book1;
    @NonNull
    public final TextView tvName1;
    @NonNull
    public final TextView tvAuthor1;
    @NonNull
    public final LinearLayout llBook2;
    @NonNull
    public final ImageView book2;
    @NonNull
    public final TextView tvName2;
    @NonNull
    public final TextView tvAuthor2;
    @NonNull
    public final LinearLayout llBook3;
    @NonNull
    public final ImageView book3;
    @NonNull
    public final TextView tvName3;
    @NonNull
    public final TextView tvAuthor3;
    @NonNull
    public final FrameLayout flFragment;
    private long mDirtyFlags;
    @Nullable
    private RankViewModel viewModel;

    public FgRank3Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, as nothing is registered while binding.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 17 slots: the root plus the 16 ids in the table.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.titleView = (TitleView) bindings[1];
        this.tvBoy = (CheckedTextView) bindings[2];
        this.tvGirl = (CheckedTextView) bindings[3];
        this.llBook1 = (LinearLayout) bindings[4];
        this.book1 = (ImageView) bindings[5];
        this.tvName1 = (TextView) bindings[6];
        this.tvAuthor1 = (TextView) bindings[7];
        this.llBook2 = (LinearLayout) bindings[8];
        this.book2 = (ImageView) bindings[9];
        this.tvName2 = (TextView) bindings[10];
        this.tvAuthor2 = (TextView) bindings[11];
        this.llBook3 = (LinearLayout) bindings[12];
        this.book3 = (ImageView) bindings[13];
        this.tvName3 = (TextView) bindings[14];
        this.tvAuthor3 = (TextView) bindings[15];
        this.flFragment = (FrameLayout) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind; executeBindings clears it without touching any view.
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
            setViewModel((RankViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable RankViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Sets 0x1 but requests no rebind, unlike the VIP bindings, so hasPendingBindings
            // stays true until some other pass runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
    }
    @Nullable
    public RankViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with zero slots no field is registered, so nothing can mark the mask from
        // here.
        return false;
    }

    // fg_rank_3 binds no expressions; RankFg3 fills the views itself
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the mask is the entire pass, after which hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FgRank3Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for fg_rank_3; the constructor later clears that tag.
        if (!"layout/fg_rank_3_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FgRank3Binding(bindingComponent, view);
    }
}
