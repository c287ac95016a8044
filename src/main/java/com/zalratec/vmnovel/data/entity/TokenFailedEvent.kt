package com.zalratec.vmnovel.data.entity

/**
 * tokenFailEvent
 */
class TokenFailedEvent
