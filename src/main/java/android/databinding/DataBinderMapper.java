/*
 * Maps between layout resources, root-view tags and binding classes for the ten bound layouts.
 * getLayoutId turns the tag on a bound root, such as "layout/fg_mine_0", into its layout id.
 * getDataBinder turns that id and the inflated root into the matching binding by calling that
 * binding's static bind, which checks the same tag again and throws on a mismatch.
 * convertBrIdToString turns a BR id back into its variable name through sKeys, whose slots follow
 * the ids in BR.
 */
package android.databinding;

import android.view.View;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.databinding.AtSettingBinding;
import com.zalratec.vmnovel.databinding.AtUserPrefs2Binding;
import com.zalratec.vmnovel.databinding.AtUserPrefsBinding;
import com.zalratec.vmnovel.databinding.AtVip2Binding;
import com.zalratec.vmnovel.databinding.AtVipBinding;
import com.zalratec.vmnovel.databinding.FgMineBinding;
import com.zalratec.vmnovel.databinding.FgRank3Binding;
import com.zalratec.vmnovel.databinding.ItDividerLine5Binding;
import com.zalratec.vmnovel.databinding.ItVipatPayWayBinding;
import com.zalratec.vmnovel.databinding.ItVipatProduct2Binding;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * Each case hands the root view to the binding class of its layout. The two at_user_prefs
     * layouts each have their own case, so the tag check inside each bind keeps them apart.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.at_setting:
                return AtSettingBinding.bind(view, bindingComponent);
            case R.layout.at_user_prefs:
                return AtUserPrefsBinding.bind(view, bindingComponent);
            case R.layout.at_user_prefs_2:
                return AtUserPrefs2Binding.bind(view, bindingComponent);
            case R.layout.at_vip:
                return AtVipBinding.bind(view, bindingComponent);
            case R.layout.at_vip2:
                return AtVip2Binding.bind(view, bindingComponent);
            case R.layout.fg_mine:
                return FgMineBinding.bind(view, bindingComponent);
            case R.layout.fg_rank_3:
                return FgRank3Binding.bind(view, bindingComponent);
            case R.layout.it_vipat_product2:
                return ItVipatProduct2Binding.bind(view, bindingComponent);
            case R.layout.it_vipat_pay_way:
                return ItVipatPayWayBinding.bind(view, bindingComponent);
            case R.layout.it_divider_line5:
                return ItDividerLine5Binding.bind(view, bindingComponent);
        }
        // Layout ids outside the ten cases give null rather than an exception.
        return null;
    }

    /**
     * Returns null for every layout, so no binding here covers several root views.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * A null tag returns 0 before the switch, because switching on a null String throws a
     * NullPointerException. Example: "layout/at_vip2_0" gives R.layout.at_vip2, and an unknown tag
     * also gives 0.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/at_setting_0":
                return R.layout.at_setting;
            case "layout/at_user_prefs_0":
                return R.layout.at_user_prefs;
            case "layout/at_user_prefs_2_0":
                return R.layout.at_user_prefs_2;
            case "layout/at_vip_0":
                return R.layout.at_vip;
            case "layout/at_vip2_0":
                return R.layout.at_vip2;
            case "layout/fg_mine_0":
                return R.layout.fg_mine;
            case "layout/fg_rank_3_0":
                return R.layout.fg_rank_3;
            case "layout/it_vipat_product2_0":
                return R.layout.it_vipat_product2;
            case "layout/it_vipat_pay_way_0":
                return R.layout.it_vipat_pay_way;
            case "layout/it_divider_line5_0":
                return R.layout.it_divider_line5;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        // The range check comes first, so a negative or too-large id gives null instead of an
        // ArrayIndexOutOfBoundsException. Example: id 2 gives "viewModel", and id 1 gives null
        // from its empty slot.
        if (id < 0 || id >= sKeys.length) {
            return null;
        }
        return sKeys[id];
    }

    private static final String[] sKeys = new String[]{"_all", null, "viewModel"};
}
