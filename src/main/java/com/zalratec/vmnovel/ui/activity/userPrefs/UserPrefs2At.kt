/*
 * Second variant of the preferences screen. It shares UserPrefsVM and the Statistics.CHOSE page
 * name with UserPrefsAt and differs only in the at_user_prefs_2 layout. initParam sets a white
 * status bar with dark icons, and BR.viewModel binds the layout to the view model. UserPrefsAt's
 * launcher picks this class whenever template_prefs is not "1".
 */
package com.zalratec.vmnovel.ui.activity.userPrefs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.Statistics
import com.zalratec.vmnovel.databinding.AtUserPrefs2Binding
import me.goldze.mvvmhabit.base.BaseAt

class UserPrefs2At : BaseAt<AtUserPrefs2Binding, UserPrefsVM>() {
    override fun initParam() {
        ImmersionBar.with(this)
            .reset()
            .navigationBarEnable(false)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
    }

    override fun getPageName(): String {
        return Statistics.CHOSE
    }


    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.at_user_prefs_2
    }

    companion object {
        operator fun invoke(context: Context?) {
            // A null context returns quietly, and no screen is started.
            context ?: return
            val intent = Intent(context, UserPrefs2At::class.java)
            context.startActivity(intent)
        }
    }
}
