package com.zalratec.vmnovel.data.entity

/**
 * 书城滚动曝光上报
 */
class SrollUploadEvent(val moduleType: Int)
