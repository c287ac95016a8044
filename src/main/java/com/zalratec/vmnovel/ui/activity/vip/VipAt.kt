/*
 * Main VIP screen. Its launcher chooses between this layout and Vip2At based on a flag. Like
 * Vip2At, it binds at_vip to VipVM, resets the status bar once, and on each resume sets a light
 * status bar and checks order status.
 */
package com.zalratec.vmnovel.ui.activity.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.AtVipBinding
import com.zalratec.vmnovel.utils.FunUtils
import me.goldze.mvvmhabit.base.BaseAt

class VipAt : BaseAt<AtVipBinding, VipVM>() {
    companion object {
        fun invoke(context: Context) {
            // 在这里决定使用哪个 Intent
            val intent = if (FunUtils.tmp_vip == "1") {
                Intent(context, VipAt::class.java)
            } else {
                Intent(context, Vip2At::class.java)
            }
            context.startActivity(intent)
        }
    }

    override fun initVariableId() = BR.viewModel
    override fun initParam() {
        // initParam runs once. The onResume status-bar call runs after it and again on every later
        // resume.
        ImmersionBar.with(this).reset().statusBarDarkFont(false).init()
    }

    override fun onResume() {
        super.onResume()
        StatusBarHelper.setLightStatusBar(true, this)
        // Passes true and this Activity, which is the same call Vip2At makes, so both screens
        // share one status-check behaviour.
        viewModel.apiCheckOrderStatus(true, this)
    }
    override fun initContentView(savedInstanceState: Bundle?) = R.layout.at_vip
    override fun getPageName() = "vip页面"
}
