package com.zalratec.vmnovel.data.api

import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rx.ApiSubscriber

/**
 * 灵猫广告，请求地址取设置 BookApi.AD_HOST
 */
object LuomiApi {
    object AD {
        const val APP_EXIT = 1
        const val CHAPTER_CENTER = 2
    }

    /**
     * Hands over the first ad of the answer, or null when there is none or the request fails.
     */
    fun getAd(type: Int, callback: (LmBean.AdsBean?) -> Unit) {
        BookApi.getInstance().get(BookApi.getAdHost() + "/lm/ad", "type", type).subscribe(object : ApiSubscriber<LmBean>() {
            override fun getClassType() = LmBean::class.java

            override fun onSuccess(t: LmBean) {
                callback(t.ads?.firstOrNull())
            }

            override fun onFail(message: String) {
                callback(null)
            }
        })
    }

    fun lmAdCallBack(ad: LmBean.AdsBean, action: Int) {
        BookApi.getInstance().get(BookApi.getAdHost() + "/lm/report", "ad_id", ad.ad_id, "action", action).subscribe({ }, { })
    }
}
