/*
 * Process-wide store. BookCityFg writes chanelsRes when it shows channels, and nothing here clears
 * either field.
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity

import com.zalratec.vmnovel.data.entity.BookCityResult
import com.zalratec.vmnovel.data.entity.MyChannelResp

/**
 * 书城频道与各频道模块的内存缓存
 */
object BookCityCache {
    var chanelsRes: List<MyChannelResp.Channel> = arrayListOf()

    val bcMap: MutableMap<Int, List<BookCityResult>> = hashMapOf()
}
