/*
 * Start-up answer holding VIP state, free-time expiry, module open flags and the pay type. Each
 * part is null when the JSON lacks it, and app_pay_type is nullable so that an absent value
 * differs from 0.
 */
package com.zalratec.vmnovel.data.entity

class SysInitBean : BaseBean() {
    var user_info: UserInfo? = null
    var free_time: FreeTime? = null
    var open_status: List<OpenStatusBean>? = null
    var sys_conf: SysConf? = null

    class UserInfo {
        var is_vip: Int = 0
        var vip_expire: String? = null
    }

    class FreeTime {
        var free_expire: Long = 0
    }

    class SysConf {
        var app_pay_type: Int? = null
    }
}
