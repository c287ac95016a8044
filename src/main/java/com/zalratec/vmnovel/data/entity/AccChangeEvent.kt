package com.zalratec.vmnovel.data.entity

/**
 * 更新近期累计阅读时间
 *
 */
class AccChangeEvent
