package com.zalratec.vmnovel.data.entity

/**
 * 开通会员事件
 */
class VipPaySureEvent
