/*
 * Ad answer: result maps string keys to lists of AdBean, each holding a source id, jump target,
 * book and image.
 */
package com.zalratec.vmnovel.data.entity

class AdInfoResp : BaseBean() {
    var result: HashMap<String, List<AdBean>>? = null

    class AdBean {
        var sdk_id: Int = 0
        var jump_id: Int = 0
        var book_id: Int = 0
        var book_brief: String = ""
        var img_url: String = ""
        var jump_url: String = ""
    }
}
