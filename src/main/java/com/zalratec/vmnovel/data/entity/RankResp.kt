/*
 * Rank answer: a list of blocks, each carrying its own books.
 */
package com.zalratec.vmnovel.data.entity

class RankResp : BaseBean() {
    var result: List<BlockBean>? = null
}
