/*
 * Order answer: an order id, a method name and a url.
 */
package com.zalratec.vmnovel.data.entity

class VipOrderResp : BaseBean() {
    var result: Result? = null

    class Result {
        var order_id: String? = null
        var method: String? = null
        var url: String? = null
    }
}
