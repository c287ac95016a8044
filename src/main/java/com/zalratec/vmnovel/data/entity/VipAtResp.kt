/*
 * VIP page answer: the products on offer and the pay methods, each carrying an is_select flag.
 */
package com.zalratec.vmnovel.data.entity

class VipAtResp : BaseBean() {
    var result: Result? = null

    class Result {
        var product: List<ProductBean>? = null
        var method: List<MethodBean>? = null
    }

    class ProductBean {
        var product_id: Int = 0
        var name: String? = null
        /**
         * price defaults to the string "0" and old_price also has a default, so neither is null
         * when the JSON omits it.
         */
        var price: String = "0"
        var old_price: String = ""
        /**
         * Days the product lasts.
         */
        var period: Int = 1
        var is_select: Int = 0
    }

    class MethodBean {
        var pay_id: Int = 0
        var name: String? = null
        var is_select: Int = 0
    }
}
