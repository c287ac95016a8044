package com.zalratec.vmnovel.data.entity

/**
 * 会员充值事件
 */
class VipChargeEvent
