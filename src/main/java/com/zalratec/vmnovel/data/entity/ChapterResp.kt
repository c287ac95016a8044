/*
 * Chapter answer: the id, name and content text of one chapter.
 */
package com.zalratec.vmnovel.data.entity

class ChapterResp : BaseBean() {
    var result: Chapter? = null

    class Chapter {
        var chapter_id: Int = 0
        var chapter_name: String? = null
        var content: String? = null
    }
}
