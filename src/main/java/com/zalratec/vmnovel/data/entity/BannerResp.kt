/*
 * Answer type with only BaseBean's shared code and message fields.
 */
package com.zalratec.vmnovel.data.entity

class BannerResp : BaseBean()
