// Stand-in for blankj AndroidUtilCode (com.blankj.utilcode.util, support-library line): adding and switching support
// fragments.
package com.blankj.utilcode.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public final class FragmentUtils {
    /** Adds all fragments to the container and shows only the one at showIndex. */
    public static void add(FragmentManager fm, List<Fragment> adds, int containerId, int showIndex) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < adds.size(); i++) {
            Fragment f = adds.get(i);
            ft.add(containerId, f, f.getClass().getName() + i);
            if (i != showIndex) ft.hide(f);
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows the fragment at showIndex and hides the others (all under one FragmentManager). */
    public static void showHide(int showIndex, List<Fragment> fragments) {
        FragmentManager fm = fragments.get(showIndex).getFragmentManager();
        if (fm == null) return;
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == showIndex) ft.show(fragments.get(i));
            else ft.hide(fragments.get(i));
        }
        ft.commitAllowingStateLoss();
    }
}
