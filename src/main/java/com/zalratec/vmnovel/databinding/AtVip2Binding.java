/*
 * Binds the at_vip2 layout using all of AtVipBinding's wiring; that parent finds a view in slot 10
 * here and so fills the product and pay way lists separately.
 */
package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * at_vip2 is the split layout: binding_6 lists the products and binding_10 the pay ways.
 */
public class AtVip2Binding extends AtVipBinding {

    public AtVip2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }

    @NonNull
    public static AtVip2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for at_vip2, so an at_vip view has to go through
        // AtVipBinding.bind instead.
        if (!"layout/at_vip2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AtVip2Binding(bindingComponent, view);
    }
}
