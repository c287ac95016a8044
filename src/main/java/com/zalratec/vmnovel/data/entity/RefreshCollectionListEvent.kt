package com.zalratec.vmnovel.data.entity

/**
 * 刷新我的目录事件
 */
class RefreshCollectionListEvent
