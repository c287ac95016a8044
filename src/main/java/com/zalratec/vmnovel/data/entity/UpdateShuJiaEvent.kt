package com.zalratec.vmnovel.data.entity

/**
 * 更新书架事件
 */
class UpdateShuJiaEvent
