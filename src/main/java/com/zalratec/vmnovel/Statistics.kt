/*
 * Holds one page-name string constant, CHOSE, used as a statistics label.
 */
package com.zalratec.vmnovel

/**
 * 统计页面名
 */
object Statistics {
    const val CHOSE = "选择阅读偏好"
}
