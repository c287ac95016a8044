package com.zalratec.vmnovel.data.entity

/**
 * 发表评论事件
 */
class CommentEvent(val comment: CommentBean)
