package com.zalratec.vmnovel.data.entity

/**
 * Fields every answer carries; code 10000 is success (FunUtils.isSuccess).
 */
open class BaseBean {
    var code: Int? = null
    var message: String? = null
}
