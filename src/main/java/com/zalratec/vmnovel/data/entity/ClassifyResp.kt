package com.zalratec.vmnovel.data.entity

class ClassifyResp : BaseBean() {
    var result: List<Classify>? = null

    /**
     * id is the block whose books the category lists.
     */
    class Classify {
        var id: Int = 0
        var name: String? = null
        var book_cover: String? = null
    }
}
