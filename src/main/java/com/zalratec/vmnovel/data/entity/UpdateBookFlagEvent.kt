package com.zalratec.vmnovel.data.entity

/**
 * 更新书籍标记事件
 */
class UpdateBookFlagEvent
