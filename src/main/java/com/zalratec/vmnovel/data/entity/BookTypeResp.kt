/*
 * Answer whose result is one BlockBean: a block's id, name and books.
 */
package com.zalratec.vmnovel.data.entity

class BookTypeResp : BaseBean() {
    var result: BlockBean? = null
}
