/*
 * Mine tab built on BaseFg with data binding. MineViewModel's commands post steps that need an
 * activity on actEvent, and initData runs each one with the host activity. initData also sets the
 * version text and wires the rating item to the praise dialog.
 */
package com.zalratec.vmnovel.ui.activity.main.mine

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.AppUtils
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.databinding.FgMineBinding
import com.zalratec.vmnovel.utils.DialogUtils
import me.goldze.mvvmhabit.base.BaseFg

class MineFg : BaseFg<FgMineBinding, MineViewModel>() {
    override fun initData() {
        viewModel.actEvent.observe(this, Observer { it?.invoke(activity!!) })
        binding.itemVersion.setDesc("v" + AppUtils.getAppVersionName())
        binding.vwGrade.setOnClickListener { DialogUtils.showPraiseDialog(activity!!) }
    }

    override fun onResume() {
        super.onResume()
        // Back from login, logout or paying, the name and the VIP badge are read again.
        viewModel.refreshUser()
    }

    override fun initVariableId(): Int {
        // Must name the layout's viewModel variable so the binding receives MineViewModel.
        return BR.viewModel
    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fg_mine
    }

    override fun getPageName(): String {
        return "我的页"
    }
}
