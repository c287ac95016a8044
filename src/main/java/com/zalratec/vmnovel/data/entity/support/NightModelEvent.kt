package com.zalratec.vmnovel.data.entity.support

/**
 * 日夜间模式切换
 */
class NightModelEvent(val isNight: Boolean)
