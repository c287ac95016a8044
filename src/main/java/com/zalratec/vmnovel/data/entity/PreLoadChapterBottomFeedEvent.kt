package com.zalratec.vmnovel.data.entity

//预加载阅读器底部信息流广告
class PreLoadChapterBottomFeedEvent
