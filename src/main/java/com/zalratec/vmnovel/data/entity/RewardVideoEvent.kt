package com.zalratec.vmnovel.data.entity

/**
 * 激励视频免广告状态：true 开始，false 结束
 */
class RewardVideoEvent(val isFree: Boolean)
