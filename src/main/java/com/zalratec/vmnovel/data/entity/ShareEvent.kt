package com.zalratec.vmnovel.data.entity

import cn.jiguang.share.android.api.ShareParams

/**
 * 分享事件
 */
class ShareEvent(var platName: String, var params: ShareParams)
