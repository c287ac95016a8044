/*
 * Event naming a home tab; the companion constants 0 to 5 give the tab values.
 */
package com.zalratec.vmnovel.data.entity

/**
 * 首页切换tab事件
 */
class HomeTabEvent(val tab: Int) {
    companion object {
        const val TAB_SHUJIA = 0
        const val TAB_SHUCHENG = 1
        const val TAB_FULI = 2
        const val TAB_MINE = 3
        const val TAB_FENLEI = 4
        const val TAB_RANK = 5
    }
}
