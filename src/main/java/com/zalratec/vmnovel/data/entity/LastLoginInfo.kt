/*
 * Platform, user name and avatar address of the last login.
 */
package com.zalratec.vmnovel.data.entity

class LastLoginInfo {
    var platName: String? = null
    var userName: String? = null
    var userAvater: String? = null
}
