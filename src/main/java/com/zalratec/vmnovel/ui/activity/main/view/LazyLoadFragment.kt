/*
 * Defers loading in a fragment until its view exists and the user can see it. onViewCreated and
 * setUserVisibleHint both go through canLoadData. That method calls lazyLoad on every visible pass
 * and calls stopLoad when a page that has loaded is hidden.
 */
package com.zalratec.vmnovel.ui.activity.main.view

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 懒加载：视图建好且对用户可见时 lazyLoad，加载过后变为不可见时 stopLoad
 */
abstract class LazyLoadFragment : Fragment() {
    /**
     * isInit stops a visibility hint that arrives before the view is built from loading. isLoad
     * keeps stopLoad from firing for a page that never loaded. onDestroyView clears both, so a
     * rebuilt view loads again.
     */
    private var isInit = false
    private var isLoad = false

    abstract fun setContentView(): Int

    abstract fun initView()

    abstract fun lazyLoad()

    open fun stopLoad() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(setContentView(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isInit = true
        initView()
        canLoadData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        canLoadData()
    }

    private fun canLoadData() {
        if (!isInit) return
        if (userVisibleHint) {
            lazyLoad()
            isLoad = true
        } else if (isLoad) {
            stopLoad()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isInit = false
        isLoad = false
    }
}
