/*
 * Answer whose result is a plain list of books, or null when absent.
 */
package com.zalratec.vmnovel.data.entity

class MultiBooksResp : BaseBean() {
    var result: List<Books.Book>? = null
}
