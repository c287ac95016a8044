/*
 * Order status answer: a status code and the VIP expiry that goes with it.
 */
package com.zalratec.vmnovel.data.entity

class VipOrderBackResp : BaseBean() {
    var result: ResultBean? = null

    /**
     * status 1 unpaid, 2 paid, 3 failed
     */
    class ResultBean {
        var status: Int = 0
        var vip_expire: String? = null
    }
}
