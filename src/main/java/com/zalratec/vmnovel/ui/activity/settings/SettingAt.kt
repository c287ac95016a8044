/*
 * Settings screen on the BaseAt binding and view-model base. initParam sets a white status bar
 * with dark icons. initData sets up the title back button and the logout row, then shows the image
 * cache size and a "v"-prefixed version. onResume re-reads the notification permission every time
 * the screen returns, so the checkbox follows changes made in system settings. Other screens open
 * it through Factory.invoke.
 */
package com.zalratec.vmnovel.ui.activity.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.AtSettingBinding
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.ui.commonViews.loading.CustomDg
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.GlideCatchUtil
import com.zalratec.vmnovel.utils.manager.UserManager
import kotlinx.android.synthetic.main.at_setting.*
import me.goldze.mvvmhabit.base.BaseAt

class SettingAt : BaseAt<AtSettingBinding, SettingViewModel>() {
    lateinit var dialog: CustomDg

    override fun initParam() {
        ImmersionBar.with(this)
            .reset()
            .navigationBarEnable(false)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
    }

    override fun initData() {
        super.initData()
        configViews()
        initDatas()
    }

    fun configViews() {
        // The left title button only finishes this activity, which returns to whichever screen
        // started it.
        title_bar.setOnClickLeftListener(object : TitleView.LeftClickListener {
            override fun onLeftClick() {
                finish()
            }
        })
        vw_CodeSv.setRightVisiablity(View.INVISIBLE)
        // The logout row appears only when UserManager.isPhone() is true. GONE removes the row
        // from layout instead of leaving an empty gap.
        if (UserManager.isPhone()) {
            tv_setting_login_out.visibility = View.VISIBLE
        } else {
            tv_setting_login_out.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()

        // Detach the listener while syncing the state so the sync does not open the system settings
        cb_setting_notify.setOnCheckedChangeListener(null)
        cb_setting_notify.isChecked = FunUtils.isNotificationEnabled(this)
        // Any user toggle, on or off, only opens the system settings and stores nothing. The next
        // onResume overwrites the checkbox with the real permission state.
        cb_setting_notify.setOnCheckedChangeListener { buttonView, isChecked -> FunUtils.gotoSet(this) }
    }

    fun initDatas() {
        setCacheSize()
        // For example, a version name of 1.2.0 is shown as v1.2.0.
        vw_CodeSv.setDesc("v" + com.blankj.utilcode.util.AppUtils.getAppVersionName())
    }

    private fun setCacheSize() {
        // The size comes from GlideCatchUtil, so it covers Glide's image cache only.
        vw_cleanSv.setDesc(GlideCatchUtil.getInstance().getCacheSize())
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.at_setting
    }

    override fun getPageName(): String {
        return "设置页面"
    }

    /**
     * invoke is not an operator here, so callers must write SettingAt.invoke(context) rather than
     * SettingAt(context).
     */
    companion object Factory {
        fun invoke(context: Context) {
            context.startActivity(Intent(context, SettingAt::class.java))
        }
    }

}
