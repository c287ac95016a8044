/*
 * Book-city answer; result is the list of modules, or null when absent.
 */
package com.zalratec.vmnovel.data.entity

class BookCityResp : BaseBean() {
    val result: List<BookCityResult>? = null
}
