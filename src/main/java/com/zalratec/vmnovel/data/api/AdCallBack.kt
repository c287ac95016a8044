/*
 * Action codes for LuomiApi.lmAdCallBack; AD_SHOW (1) is the only one.
 */
package com.zalratec.vmnovel.data.api

/**
 * 灵猫广告回传的行为
 */
object AdCallBack {
    const val AD_SHOW = 1
}
