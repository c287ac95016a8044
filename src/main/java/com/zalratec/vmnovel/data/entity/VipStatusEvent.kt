package com.zalratec.vmnovel.data.entity

/**
 * vip状态变化事件
 */
class VipStatusEvent
