package com.zalratec.vmnovel.data.entity

/**
 * 显示书籍章节广告事件
 */
class ShowChapterAdEvent(var video_msg: String)
