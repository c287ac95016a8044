/*
 * Gson target for the LuomiApi.getAd answer: a list of ads, of which getAd hands on only the
 * first.
 */
package com.zalratec.vmnovel.data.api

/**
 * 灵猫广告
 */
class LmBean {
    var ads: List<AdsBean>? = null

    class AdsBean {
        var ad_id: Int = 0
        var wenzi: String? = null
        var imgurl: String? = null
        var gotourl: String? = null
        /**
         * 2: gotourl is a download
         */
        var is_link: Int = 0
    }
}
