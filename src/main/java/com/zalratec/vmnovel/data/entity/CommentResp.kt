/*
 * Comment answer: a total_number alongside the returned list of comments.
 */
package com.zalratec.vmnovel.data.entity

class CommentResp : BaseBean() {
    var result: Result? = null

    class Result {
        var total_number: Int = 0
        var list: List<CommentBean>? = null
    }
}
