/*
 * Adapts BaseAt to screens that supply a layout id and two setup hooks. initParam sets up the
 * status bar, initContentView returns getLayoutId(), and initData runs configViews before
 * initDatas. One loading dialog is created on first use and kept for later showDialog and
 * dismissDialog calls.
 */
package com.zalratec.vmnovel

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.ui.commonViews.loading.CustomDg
import me.goldze.mvvmhabit.base.BaseAt
import me.goldze.mvvmhabit.base.BaseViewModel

/**
 * Base of the screens without data binding: a plain layout from getLayoutId(), then configViews()
 * and initDatas().
 */
abstract class BaseActivity : BaseAt<ViewDataBinding, BaseViewModel<*>>() {
    private var loadingDg: CustomDg? = null

    abstract fun getLayoutId(): Int

    abstract fun configViews()

    abstract fun initDatas()

    open fun initStatusBar() {
        ImmersionBar.with(this)
            .reset()
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
    }

    fun getResColor(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

    override fun initParam() {
        initStatusBar()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int = getLayoutId()

    override fun initVariableId(): Int = BR._all

    override fun initData() {
        configViews()
        initDatas()
    }

    override fun showDialog(title: String?) {
        if (isFinishing) return
        // Reuses the cached dialog and updates its message even while it shows. show runs only
        // when the dialog is hidden, so repeated calls never stack a second one.
        val dg = loadingDg ?: CustomDg(this).also { loadingDg = it }
        dg.setMessage(title)
        if (!dg.isShowing) dg.show()
    }

    override fun dismissDialog() {
        // Does nothing when no dialog was ever created or when it is already hidden.
        if (loadingDg?.isShowing == true) loadingDg?.dismiss()
    }
}
