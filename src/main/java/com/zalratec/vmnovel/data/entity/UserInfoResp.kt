/*
 * User answer with an id, nickname, VIP flag and VIP expiry.
 */
package com.zalratec.vmnovel.data.entity

class UserInfoResp : BaseBean() {
    var result: UserInfo? = null

    class UserInfo {
        var user_id: Long = 0
        var nickname: String? = null
        var is_vip: Int = 0
        var vip_expire: String? = null
    }
}
