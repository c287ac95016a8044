package com.zalratec.vmnovel.data.entity

//预加载动态信息流广告
class PreLoadFeedEvent
