package com.zalratec.vmnovel.data.entity

/**
 * 书城频道更新
 */
class UpdateTabEvent(val list: List<MyChannelResp.Channel>)
