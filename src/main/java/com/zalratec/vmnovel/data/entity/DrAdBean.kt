/*
 * Ad entry with a title, an image address and a click address.
 */
package com.zalratec.vmnovel.data.entity

/**
 * 点睿广告
 */
class DrAdBean {
    var title: String? = null
    var img_url: String? = null
    var click_url: String? = null
}
