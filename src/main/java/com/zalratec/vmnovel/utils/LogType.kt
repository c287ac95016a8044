/*
 * Enums that name the ad log's action, ad source and ad type.
 */
package com.zalratec.vmnovel.utils

/**
 * 广告日志：行为、广告来源、广告类型
 */
enum class LogType { CLICK, SHOW, GET }

enum class LogAdSource { LM }

enum class LogAdType { INFO }
