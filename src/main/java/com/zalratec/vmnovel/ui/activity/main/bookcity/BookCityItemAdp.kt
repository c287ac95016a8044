/*
 * Adapter for one book-city channel's rows. Each BookCityResultEntity's itemType picks a layout in
 * init and a branch of convert, which fills title rows, horizontal book lists, single book rows or
 * cover cells. Title rows send clicks to onTitleClick, which either asks the owning BookCityItemFg
 * for another batch or opens ColumnAt with a combined statistics source. The horizontal lists use
 * the nested BookAdp. The lists of BC_READ and BC_RECYCLERVIEW are kept across binds, where
 * getCommendAdp and the upload methods reach them, until resetViews clears them.
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.SrollUploadEvent
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.activity.column.ColumnAt
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityResultEntity.Companion as E
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import org.greenrobot.eventbus.EventBus

/**
 * 书城频道的行：标题行、书籍行、封面格子、横向书籍列表（模块 1/2/3/8/12/16/19）和底部行
 */
class BookCityItemAdp(private val fg: BookCityItemFg, data: ArrayList<BookCityResultEntity>, private val channelId: Int)
    : BaseMultiItemQuickAdapter<BookCityResultEntity, BaseViewHolder>(data) {

    companion object {
        /**
         * The divider shows or collapses per showLine.
         */
        fun bindBook(helper: BaseViewHolder, book: Books.Book, showLine: Boolean) {
            helper.setText(R.id.tvName, book.book_name)
            helper.setText(R.id.tvAuthor, book.author_name)
            helper.setText(R.id.tvIntro, book.book_brief)
            FunUtils.setBookType(helper.getView(R.id.tvTag), book.book_is_action)
            ImgLoader.loadImg(helper.getView(R.id.ivCover), book.book_cover)
            helper.getView<View>(R.id.vLine).visibility = if (showLine) View.VISIBLE else View.GONE
        }

        fun bindCover(helper: BaseViewHolder, book: Books.Book) {
            helper.setText(R.id.tvName, book.book_name)
            ImgLoader.loadImg(helper.getView(R.id.ivCover), book.book_cover)
        }
    }

    /**
     * Membership here decides both the layout registered in init and the branch taken in convert,
     * so a new type must go in the matching list. titleTypes is checked first.
     */
    private val titleTypes = listOf(E.BC_BOOK_INFO_1, E.BC_MORE, E.BC_RANK, E.BC_TITLE, E.BC_TAB, E.BC_TOPIC)
    private val listTypes = listOf(E.BC_BANNER, E.BC_BOOK_GOOD_SMALL, E.BC_BOOK_INFO, E.BC_LIKE, E.BC_READ, E.BC_RECYCLERVIEW, E.BC_TITLE_COMMEND)

    /** The inner lists of modules 8 and 12, kept so "换一批" and the show logs reach them. */
    private var commendAdp: BookAdp? = null
    private var columnAdp: BookAdp? = null

    init {
        titleTypes.forEach { addItemType(it, R.layout.it_bc_title) }
        listTypes.forEach { addItemType(it, R.layout.it_bc_list) }
        listOf(E.BC_BOOK_INFO_2, E.BC_TITLE_CHANGE).forEach { addItemType(it, R.layout.it_bc_book) }
        listOf(E.BC_BOOK_TOP, E.BC_SC3_HEADER, E.BC_HOT_SEARCH, E.BC_FOOTER).forEach { addItemType(it, R.layout.it_bc_cover) }
        addItemType(E.BC_EDITOR, R.layout.vw_footer_bottomline)
    }

    override fun convert(helper: BaseViewHolder, item: BookCityResultEntity?) {
        if (item == null) return
        val type = item.itemType
        val book = item.bookItem
        when {
            type in titleTypes -> {
                val (title, right) = when (type) {
                    E.BC_MORE -> item.module_name to "换一批"
                    E.BC_BOOK_INFO_1 -> item.module_name to item.title_right
                    E.BC_TAB -> item.blockItem?.getBlock_name() to "›"
                    E.BC_TITLE -> "" to "查看更多"
                    else -> item.module_name to ""
                }
                helper.setText(R.id.tvTitle, title)
                helper.setText(R.id.tvRight, right)
                // Every title row is clickable, but onTitleClick acts only for BC_MORE, BC_TAB,
                // BC_BOOK_INFO_1 and BC_TITLE.
                helper.itemView.setOnClickListener { onTitleClick(item) }
            }
            type in listTypes -> bindList(helper, item)
            // The remaining rows need a book; without one, nothing is bound.
            book == null -> return
            type == E.BC_BOOK_INFO_2 || type == E.BC_TITLE_CHANGE -> bindBook(helper, book, item.isShowLine)
            else -> bindCover(helper, book)
        }
    }

    private fun onTitleClick(item: BookCityResultEntity) {
        // Nothing happens if the fragment is no longer attached.
        val context = fg.activity ?: return
        // The fragment and item statistics ids are joined: "x" and "y" give "xy", and a null item
        // id gives just "x".
        val from = fg.statistics_id + (item.statistics_id ?: "")
        when (item.itemType) {
            E.BC_MORE -> fg.changeBookList(item.module_name ?: "", item.blockId, item.type_id)
            E.BC_TAB -> item.blockItem?.let { ColumnAt.start(context, it.getBlock_id(), from, it.getBlock_name() ?: "") }
            E.BC_BOOK_INFO_1, E.BC_TITLE -> ColumnAt.start(context, item.blockId, from, item.module_name ?: "")
        }
    }

    private fun bindList(helper: BaseViewHolder, item: BookCityResultEntity) {
        // All blocks stored under the row's type_id are flattened into one list, so blocks with 3
        // and 2 books give 5 covers. A missing key or a null book list adds nothing.
        val books = item.blockListMap[item.type_id]?.flatMap { it.getBook_list() ?: listOf() } ?: listOf()
        val from = fg.statistics_id + (item.statistics_id ?: "")
        // Module 8 already has a title row above this one, and the banner shows covers only.
        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        tvTitle.text = item.module_name
        tvTitle.visibility = if (item.itemType == E.BC_READ || item.itemType == E.BC_BANNER) View.GONE else View.VISIBLE

        val rv = helper.getView<RecyclerView>(R.id.rvBooks)
        rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)
        // A recycled RecyclerView keeps the listeners from its earlier binds; without clearing
        // them, a scroll would also post events for old rows.
        rv.clearOnScrollListeners()
        rv.adapter = when (item.itemType) {
            // Once kept, the adapter is reused as it is, and the books computed above are not
            // applied to it until resetViews.
            E.BC_READ -> commendAdp ?: BookAdp(books, from).also { commendAdp = it }
            E.BC_RECYCLERVIEW -> columnAdp ?: BookAdp(books, from).also { columnAdp = it }
            else -> BookAdp(books, from)
        }
        if (item.itemType == E.BC_READ || item.itemType == E.BC_RECYCLERVIEW) {
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Posted only when a scroll comes to rest, with the row's type_id.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) EventBus.getDefault().post(SrollUploadEvent(item.type_id))
                }
            })
        }
    }

    /**
     * Null until a BC_READ row has been bound, and again after resetViews.
     */
    fun getCommendAdp(): BaseQuickAdapter<Books.Book, BaseViewHolder>? = commendAdp

    /**
     * Drops the inner lists of the last load, so the next bind builds them from the new modules.
     */
    fun resetViews() {
        commendAdp = null
        columnAdp = null
    }

    fun uploadReadShowLog() {
        uploadShowLog(commendAdp)
    }

    fun uploadColumnShowLog() {
        uploadShowLog(columnAdp)
    }

    private fun uploadShowLog(adp: BookAdp?) {
        // Nothing is logged for a list not yet built or empty.
        if (adp == null || adp.data.isEmpty()) return
        // Ids are joined with commas, so books 7 and 9 give "7,9", and sent with the list's source
        // and this channel's id.
        LogUpUtils.collectBookAction(1, adp.from, adp.data.joinToString(",") { it.book_id.toString() }, channelId.toString())
    }

    class BookAdp(books: List<Books.Book>, val from: String)
        : BaseQuickAdapter<Books.Book, BaseViewHolder>(R.layout.it_bc_cover, books.toMutableList()) {
        init {
            // A tap opens DetailAt with the tapped book and the source the list was built with.
            setOnItemClickListener { _, view, position -> DetailAt.start(view.context, data[position].book_id, from) }
        }

        override fun convert(helper: BaseViewHolder, item: Books.Book?) {
            if (item == null) return
            // In a horizontal list a cell is as wide as its cover, not the whole row.
            helper.itemView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            bindCover(helper, item)
        }
    }
}
