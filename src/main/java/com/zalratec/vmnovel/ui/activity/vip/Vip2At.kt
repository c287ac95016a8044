/*
 * Second VIP screen, bound to layout at_vip2 and VipVM through data binding. It resets the status
 * bar once during setup, then sets it to light mode and asks the view model to check order status
 * on every resume.
 */
package com.zalratec.vmnovel.ui.activity.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.AtVip2Binding
import me.goldze.mvvmhabit.base.BaseAt

class Vip2At : BaseAt<AtVip2Binding, VipVM>() {
    companion object {
        /**
         * Opens Vip2At directly, with no tmp_vip check like the one in VipAt.invoke.
         */
        fun invoke(context: Context) {
            context.startActivity(Intent(context, Vip2At::class.java))
        }
    }

    override fun initVariableId() = BR.viewModel
    override fun initParam() {
        ImmersionBar.with(this).reset().statusBarDarkFont(false).init()
    }

    override fun onResume() {
        super.onResume()
        StatusBarHelper.setLightStatusBar(true, this)
        // Runs on every resume, including the return from another screen, so order status is
        // checked again each time.
        viewModel.apiCheckOrderStatus(true, this)
    }

    override fun initContentView(savedInstanceState: Bundle?) = R.layout.at_vip2
    override fun getPageName() = "vip页面"
}
