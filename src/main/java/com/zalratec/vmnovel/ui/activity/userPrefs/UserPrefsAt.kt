/*
 * Default variant of the preferences screen, using the at_user_prefs layout and UserPrefsVM bound
 * through BR.viewModel. Its operator invoke lets callers write UserPrefsAt(context), and it
 * decides between this screen and UserPrefs2At. Callers should launch preferences this way rather
 * than naming either class directly.
 */
package com.zalratec.vmnovel.ui.activity.userPrefs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.Statistics
import com.zalratec.vmnovel.databinding.AtUserPrefsBinding
import com.zalratec.vmnovel.utils.FunUtils
import me.goldze.mvvmhabit.base.BaseAt

class UserPrefsAt : BaseAt<AtUserPrefsBinding, UserPrefsVM>() {
    override fun initParam() {
        ImmersionBar.with(this)
            .reset()
            .navigationBarEnable(false)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * Both variants report the same page name, so statistics count them as one page.
     */
    override fun getPageName(): String {
        return Statistics.CHOSE
    }


    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.at_user_prefs
    }

    companion object {
        operator fun invoke(context: Context?) {
            context ?: return
            // The template_prefs resource selects which preferences screen variant is shown
            val intent = Intent(context, if (FunUtils.getResourceString(R.string.template_prefs) == "1") UserPrefsAt::class.java else UserPrefs2At::class.java)
            context.startActivity(intent)
        }
    }
}
