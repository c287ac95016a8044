/*
 * Wraps one row of the book-city list as a MultiItemEntity. The type code passed to the
 * constructor is returned by getItemType, so a multi-type adapter can choose that row's layout.
 * The mutable fields hold the data that kind of row uses, such as a book, a block, a block map or
 * a feed ad.
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.BookCityResult
import com.zalratec.vmnovel.data.entity.Books

/**
 * Nothing in this class reassigns itemType, so each instance keeps the row kind it was built with.
 */
class BookCityResultEntity(private var itemType: Int) : MultiItemEntity {
    var bookItem: Books.Book? = null
    var blockItem: BlockBean? = null
    /**
     * The map starts empty rather than null, but each stored value may itself be null.
     */
    var blockListMap: HashMap<Int, List<BlockBean>?> = HashMap()
    var scResult: BookCityResult? = null
    var blockId: Int = 0

    var type_id: Int = 0

    var type_mode: Int = 0

    var isShowLine: Boolean = true

    var ttFeedAd: TTFeedAd? = null
    var isTitle: Boolean = true
    var module_name: String? = null
    var title_right: String = ""
    var statistics_id: String? = null
    /**
     * A new entity has only the click flag set. The show flag starts false until a caller sets it.
     */
    var needUploadClick: Boolean = true
    var needUploadShow: Boolean = false

    override fun getItemType(): Int = itemType

    companion object {
        /**
         * All type codes below are distinct values: 1 to 17, then 19, 170 and 190.
         */
        val BC_BANNER = 1
        val BC_BOOK_GOOD_SMALL = 2
        val BC_BOOK_INFO = 3
        val BC_BOOK_INFO_1 = 4
        val BC_BOOK_INFO_2 = 5
        val BC_BOOK_TOP = 6
        val BC_EDITOR = 7
        val BC_FOOTER = 8
        val BC_HOT_SEARCH = 9
        val BC_LIKE = 10
        val BC_MORE = 11
        val BC_RANK = 12
        val BC_READ = 13
        val BC_RECYCLERVIEW = 14
        val BC_SC3_HEADER = 15
        val BC_TAB = 16
        val BC_TITLE = 17
        val BC_TITLE_CHANGE = 170
        val BC_TITLE_COMMEND = 19
        val BC_TOPIC = 190
    }

}
