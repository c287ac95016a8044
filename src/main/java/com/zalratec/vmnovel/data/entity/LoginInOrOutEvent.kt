package com.zalratec.vmnovel.data.entity

/**
 * 登录/退出账号
 *
 */
class LoginInOrOutEvent(val isLogin: Boolean)
