package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.data.network.BookApi

/**
 * 点睿广告，请求地址取设置 BookApi.AD_HOST
 */
object DianruiAD {
    /**
     * type: 22 开屏, 24 阅读页信息流, 26 书架banner
     */
    fun makeGetAdUrl(type: Int): String {
        return BookApi.getAdHost() + "/dr/ad?adtype=" + type
    }
}
