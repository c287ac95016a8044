/*
 * Book models. Book is open so that ShuJiaRecommendBook can extend it without adding fields, which
 * lets code tell the two apart by type alone.
 */
package com.zalratec.vmnovel.data.entity

class Books {
    open class Book {
        var book_id: Int = 0
        var book_name: String? = null
        var author_name: String? = null
        var book_cover: String? = null
        var book_brief: String? = null
        var book_is_action: Int = 0
        var book_level: String? = null
        var book_position: Int = 0
    }

    class ShuJiaRecommendBook : Book()
}
