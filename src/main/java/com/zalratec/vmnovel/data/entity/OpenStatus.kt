/*
 * Enum of eight feature names, with ordinals 0 to 7.
 */
package com.zalratec.vmnovel.data.entity

enum class OpenStatus {
    VIP, ORDER, LISTEN, CACHE, SUSPEND, SHARE, INVITE, SHARE_BOOK
}
