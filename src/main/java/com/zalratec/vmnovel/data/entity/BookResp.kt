/*
 * Single-book answer; result is null when the field is absent.
 */
package com.zalratec.vmnovel.data.entity

class BookResp : BaseBean() {
    var result: Books.Book? = null
}
