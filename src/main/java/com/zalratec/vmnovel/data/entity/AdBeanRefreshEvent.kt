package com.zalratec.vmnovel.data.entity

//广告更新事件
class AdBeanRefreshEvent
