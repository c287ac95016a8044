/*
 * String constants naming ad sources; RECOMMEND_MERCHANT is an alias of the fourth.
 */
package com.zalratec.vmnovel

/**
 * 广告商，按AdInfoResp.AdBean.sdk_id取
 */
object AppConfig {
    const val MERCHANT_SDK_1 = "chuanshanjia"
    const val MERCHANT_SDK_2 = "lingmao"
    const val MERCHANT_SDK_3 = "dianrui"
    const val MERCHANT_SDK_4 = "recommend"
    const val MERCHANT_SDK_5 = "other"
    /**
     * 书架推荐对话框（pos_5）只展示自家推荐
     */
    const val RECOMMEND_MERCHANT = MERCHANT_SDK_4
}
