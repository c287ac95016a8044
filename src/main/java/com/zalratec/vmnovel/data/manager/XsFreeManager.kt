package com.zalratec.vmnovel.data.manager

import com.zalratec.vmnovel.XsApp

/**
 * 免广告时长
 */
object XsFreeManager {
    /**
     * Drops the ad-free time the account had.
     */
    fun release() {
        XsApp.getInstance().setRewardCountdown(0L)
    }
}
