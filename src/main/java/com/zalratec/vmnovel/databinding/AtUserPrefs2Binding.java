/*
 * Reuses every part of AtUserPrefsBinding and differs only in the root tag it accepts. Its
 * constructor calls the parent constructor directly, so the parent's check for
 * "layout/at_user_prefs_0" never runs here. Only the tag check in this class's bind applies.
 */
package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * at_user_prefs_2 holds the same bound views as at_user_prefs (root, binding_1 boy, binding_2 girl).
 */
public class AtUserPrefs2Binding extends AtUserPrefsBinding {

    public AtUserPrefs2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The parent maps three tagged views, so this layout must tag its root and both text views
        // the same way.
        super(bindingComponent, root);
    }

    @NonNull
    public static AtUserPrefs2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // This tag is the one DataBinderMapper.getLayoutId maps to R.layout.at_user_prefs_2.
        if (!"layout/at_user_prefs_2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtUserPrefs2Binding(bindingComponent, view);
    }
}
