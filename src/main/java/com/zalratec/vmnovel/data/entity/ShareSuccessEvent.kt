package com.zalratec.vmnovel.data.entity

/**
 * 分享成功事件
 */
class ShareSuccessEvent
