/*
 * One comment: the author's nickname, a score, the text and a picture.
 */
package com.zalratec.vmnovel.data.entity

class CommentBean {
    var nickname: String? = null
    /**
     * On a ten-point scale.
     */
    var score: Int = 0
    var content: String? = null
    var pic: String? = null
}
