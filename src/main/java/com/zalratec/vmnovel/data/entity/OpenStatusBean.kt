/*
 * Pairs a module id with its is_open flag, as listed in SysInitBean.open_status.
 */
package com.zalratec.vmnovel.data.entity

class OpenStatusBean {
    var module_id: Int = 0
    var is_open: Int = 0
}
