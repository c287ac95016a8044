/*
 * Builds one channel page of the book city as a twelve-column grid of module rows, with
 * pull-to-refresh, paged load-more for a type-17 module, per-block "换一批" swaps and exposure
 * logging. lazyLoad finds the channel in BookCityCache by the fragment's position argument and
 * calls loadBookCityList, which hands the response to setDataOf. setDataOf flattens each module
 * into BookCityResultEntity rows in resultList, the list given to BookCityItemAdp. addTitle and
 * addBooks append a block's header and book rows and record in startPosMap where they begin, so
 * changeBookList can later overwrite those same positions through addData. Failed requests fall
 * back to the response last saved with PrefsManager, and EventBus events, registered in lazyLoad,
 * trigger a full reload or adapter-side exposure uploads.
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity

import android.annotation.SuppressLint
import android.os.Handler
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View

import com.zalratec.vmnovel.EventNames
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BookCityResp
import com.zalratec.vmnovel.data.entity.BookCityResult
import com.zalratec.vmnovel.data.entity.BookTypeResp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.MultiBooksResp
import com.zalratec.vmnovel.data.entity.SrollUploadEvent
import com.zalratec.vmnovel.data.entity.UpdateTabEvent
import com.zalratec.vmnovel.data.entity.WordsResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rx.ApiSubscriber
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.activity.main.view.LazyLoadFragment
import com.zalratec.vmnovel.ui.activity.search.SearchAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogScrollUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.scwang.smartrefresh.layout.api.RefreshLayout

import kotlinx.android.synthetic.main.fg_book_city_item.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import me.goldze.mvvmhabit.base.BaseAt

@SuppressLint("ValidFragment")
class BookCityItemFg : LazyLoadFragment() {
    /**
     * Created in initView; every later adapter call is null-safe, so calls made before initView do
     * nothing.
     */
    private var itemAdp: BookCityItemAdp? = null
    /**
     * Channel this page shows. lazyLoad fills it from BookCityCache.chanelsRes and onUpdateTab
     * replaces it. It is the key for BookCityCache.bcMap and for the PrefsManager cache.
     */
    var channel_id: Int = 0

    var wordBean: WordsResp.WordBean? = null

    /**
     * Block of the last type-17 module met by setDataOf; loadBookType pages its books from this
     * block.
     */
    var block_id: Int = 0

    /**
     * Gate for lazyLoad when FunUtils.tmp_book_city is "2". Position 0 sets it in lazyLoad, and
     * the first onHiddenChanged(false) sets it for other positions. Until it is true, lazyLoad
     * returns early.
     */
    var isTopicExit: Boolean = false

    /**
     * Set once setDataOf meets a type-17 module, and never cleared here. Only then does onRefresh
     * reset paging and onLoadMore call loadBookType.
     */
    var loadedTag: Boolean = false

    /**
     * wordBean is read only in the delayed block of initView, so a word set after that block has
     * run does not change the search bar.
     */
    fun setHotWord(wordBean: WordsResp.WordBean) {
        this.wordBean = wordBean
    }

    override fun setContentView(): Int = R.layout.fg_book_city_item

    /**
     * Flat row list behind the adapter. setDataOf rebuilds it, and addData overwrites rows in
     * place during swaps. Positions stored in startPosMap and changeList index into it.
     */
    private val resultList = arrayListOf<BookCityResultEntity>()
    /**
     * Positions overwritten by the current swap, in order. Each addBooks branch clears it first,
     * and addBooks reads it afterwards to log the new book ids.
     */
    private val changeList = arrayListOf<Int>()
    //保存"换一批"的起始index
    private var startPosMap = hashMapOf<Int, Int>()
    //保存"换一批"的pn
    private var pageIndexMap = hashMapOf<Int, Int>()
    //保存"换一批"的count
    private var pageCountMap = hashMapOf<Int, Int>()
    //传给滚动曝光上报
    private var shownRows = hashMapOf<Int, Int>()

    /**
     * Prefix for tracking strings, e.g. "<channel>-<module>" for item clicks.
     */
    var channel_name: String = ""
    /**
     * Page-level statistics id; book clicks and swap logs put it in front of the row's own
     * statistics id.
     */
    var statistics_id: String = ""
    /**
     * Next page requested by loadBookType. It starts at 2, onRefresh resets it to 2, and each
     * non-empty page adds one.
     */
    var page: Int = 2

    override fun initView() {
        mRecyclerView.isNestedScrollingEnabled = true

        // Twelve columns let the span lookup below mix cells two, three or four to a row with
        // full-width rows.
        mRecyclerView.layoutManager = GridLayoutManager(context, 12)

        itemAdp = BookCityItemAdp(this, resultList, channel_id)
        itemAdp?.bindToRecyclerView(mRecyclerView)

        //设置跨度列表
        itemAdp?.setSpanSizeLookup { layoutManager, i ->
            when(resultList[i].itemType){
                // Span 4 of 12 puts three BC_BOOK_TOP cells on a row; 3 puts four BC_SC3_HEADER
                // cells on a row; 6 puts two cells on a row; every other row type fills the whole
                // width.
                BookCityResultEntity.BC_BOOK_TOP -> 4
                BookCityResultEntity.BC_SC3_HEADER -> 3
                BookCityResultEntity.BC_HOT_SEARCH -> 6
                BookCityResultEntity.BC_FOOTER -> 6
                else -> 12
            }
        }

        // Refresh reloads the whole channel. When paged load-more is in use, it then restarts
        // paging at page 2 and re-enables load more. Load more only fetches after a type-17 module
        // was built.
        mRefresh.setOnRefreshLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadBookCityList(false)
                if(loadedTag) {
                    page = 2
                    mRefresh.setEnableLoadMore(true)
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout){
                if(loadedTag) {
                    loadBookType()
                }
            }
        })

        // Load more stays off until setDataOf builds a type-17 module and enables it.
        mRefresh.setEnableLoadMore(false)

        mTop.setOnClickListener{
            mRecyclerView.smoothScrollToPosition(0)
            XsApp.getInstance().trackEventWithValue(EventNames.bookCityPage, EventNames.backToTop)
        }

        // Only rows carrying a bookItem react. The detail page gets the page's statistics id
        // followed by the row's, e.g. "A" and "B" give "AB". Two tracking events are then sent.
        itemAdp?.setOnItemClickListener { adapter, view, position ->

            val entity = adapter.getItem(position) as BookCityResultEntity
            val book = entity.bookItem
            if(book != null) {
                val bookId = book.book_id
                DetailAt.start(activity!!, bookId, statistics_id + entity.statistics_id)

                XsApp.getInstance().trackEventWithValue(EventNames.bookCityChannelBookClick, channel_name + "-" + entity.module_name + "-" + entity.bookItem?.book_name + "-" + bookId)
                XsApp.getInstance().trackEventWithValue(EventNames.bookCityChannelItemClick, channel_name + "-" + entity.module_name)
            }
        }

        // Runs 100 ms after initView; the search bar uses wordBean as it is at that moment, and
        // the scroll listener is attached only then.
        Handler().postDelayed({
            if (wordBean != null) {
                if (wordBean != null) {
                    tvSearch.text = wordBean?.getBook_name() ?: ""
                    tvSearch.setOnClickListener {
                        SearchAt.start(XsApp.getInstance(), wordBean?.getBook_name(), close = true)
                    }
                    ivSearch.setOnClickListener {
                        // The icon opens the hot word's book directly with a fixed statistics id,
                        // while the text opens a search for its name.
                        DetailAt.start(it.context, wordBean?.getBook_id()!!, "60002")
                    }
                }
            } else {
                // Without a hot word, the whole bar opens a plain search.
                llSearch.setOnClickListener {
                    SearchAt.start(llSearch.context)
                }
            }

            mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Exposure is uploaded only when scrolling stops, not on every frame.
                    if(newState == RecyclerView.SCROLL_STATE_IDLE){
                        LogScrollUtils().uploadMultiLog(recyclerView, resultList, shownRows, statistics_id)
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val manager = recyclerView.layoutManager as GridLayoutManager
                    val firstItem: Int = manager.findFirstVisibleItemPosition()
                    // The back-to-top button shows once the first visible position is past 1, e.g.
                    // at position 2, and hides at 0 or 1.
                    if (firstItem > 1) {
                        mTop.visibility = View.VISIBLE
                    } else {
                        mTop.visibility = View.GONE
                    }

                    // In mode "3", setDataOf puts a BC_TOPIC row at position 0, so the floating
                    // search shows as soon as that row is no longer the first visible one.
                    if(FunUtils.tmp_book_city == "3"){
                        flSc3Search.visibility = if(firstItem > 0){
                            View.VISIBLE
                        }else{
                            View.GONE
                        }
                    }

                }
            })
        },100)
    }

    /**
     * Reacts only to becoming visible. In mode "2", the first reveal of a page other than the
     * first opens the gate and loads it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(hidden)
            return

        if(FunUtils.tmp_book_city == "2" && !isTopicExit){
            isTopicExit = true
            lazyLoad()
        }
    }

    /**
     * 懒加载，Fragment显示的时候就会被调用
     */
    override fun lazyLoad() {
        // Index into BookCityCache.chanelsRes, defaulting to 0; the first page always passes the
        // mode "2" gate.
        val position = arguments?.getInt("position") ?: 0
        if(position == 0)
            isTopicExit = true

        if(FunUtils.tmp_book_city == "2" && !isTopicExit)
            return

        // Guarded so repeated lazyLoad calls register only once; stopLoad unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // With no channel list cached, nothing is loaded or tracked. list[position] requires the
        // position to lie within the cached channel list.
        if(BookCityCache.chanelsRes.isNotEmpty()){
            val list = BookCityCache.chanelsRes
            channel_id = list[position].getChannel_id()
            channel_name = list[position].getChannel_name().orEmpty()
            statistics_id = list[position].getStatistics_id()
            // A channel whose modules are already in BookCityCache.bcMap is not fetched again.
            // onUpdateTab clears that map to force reloads.
            val cachedModules = BookCityCache.bcMap[channel_id] ?: arrayListOf()
            if (cachedModules.isEmpty()) {
                loadBookCityList(false)
            }

            XsApp.getInstance().trackEventWithValue(EventNames.bookCityChannel, channel_name)
        }
    }

    /**
     * Pairs with the registration made in lazyLoad.
     */
    override fun stopLoad() {
        super.stopLoad()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 获取书城列表数据
     */
    private fun loadBookCityList(notifyAfterLoad: Boolean) {
        (activity as BaseAt<*, *>).showDialog()
        // The channel id is sent as a string. The loading dialog shown above is dismissed in
        // onFinish.
        BookApi.getInstanceStatic().getBookCityList("$channel_id")
                .subscribe(object : ApiSubscriber<BookCityResp>() {

                    override fun onSuccess(t: BookCityResp) {
                        // Nothing is shown once the page has left while the request was out.
                        if (view == null) return
                        // A null result leaves the current rows untouched. A non-null one is
                        // rendered, then saved per channel as the fallback onError reads.
                        t.result?.let {
                            setDataOf(it)

                            PrefsManager.setShuChengCache(t, channel_id)

                            // Set by onUpdateTab; a full adapter refresh is posted 100 ms after
                            // setDataOf has replaced the data.
                            if(notifyAfterLoad)
                                Handler().postDelayed({
                                    itemAdp?.notifyDataSetChanged()
                                },100)
                        }
                    }

                    override fun onFinish(success: Boolean, resp: BookCityResp?, e: Throwable?) {
                        super.onFinish(success, resp, e)
                        // The null check covers a view that has gone while the request was out.
                        if(mRefresh != null) {
                            mRefresh.finishRefresh()
                        }
                        (activity as? BaseAt<*, *>)?.dismissDialog()
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        if (view == null) return

                        // Falls back to the last response saved for this channel in onSuccess.
                        // With none, the list is emptied and the no-data view is shown.
                        val cache = PrefsManager.getShuChengCache(channel_id)
                        if(cache.result == null){
                            itemAdp?.replaceData(arrayListOf<BookCityResultEntity>())
                            itemAdp?.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.vw_no_data, null))
                        }else{
                            setDataOf(cache.result)
                        }
                    }

                    override fun getClassType(): Class<BookCityResp> = BookCityResp::class.java
                })
    }

    /**
     * 处理数据
     */
    private fun setDataOf(result: List<BookCityResult>) {
        // Each call rebuilds from scratch. Exposure bookkeeping and rows are cleared, the refresh
        // is finished and the no-more-data state is reset.
        shownRows.clear()
        resultList.clear()
        mRefresh.finishRefresh()
        mRefresh.setNoMoreData(false)
        // An empty result shows the no-data view and returns before bcMap is updated or any row is
        // built.
        if (result.isEmpty()) {
            itemAdp?.replaceData(resultList)
            itemAdp?.setEmptyView(LayoutInflater.from(context).inflate(R.layout.vw_no_data, null))
            return
        }

        // lazyLoad checks this entry to skip refetching the channel.
        BookCityCache.bcMap.put(channel_id, result)
        itemAdp?.resetViews()

        // Mode "3" starts the list with a BC_TOPIC row, which the scroll listener in initView
        // relies on for the floating search.
        if(FunUtils.tmp_book_city == "3"){
            val itemTopic = BookCityResultEntity(BookCityResultEntity.BC_TOPIC)
            resultList.add(itemTopic)
        }

        val size = result.size
        for(i in 0 until size) {
            val item = result[i]
            val moduleType = item.getTpl_id()
            val moduleName = item.getTpl_name()
            val blocks = item.getBlock_list()
            val statisticsId = item.getStatistics_id()

            // Modules with an empty block list are skipped. A null list is not skipped, and
            // blockId then falls back to 0.
            if (blocks?.size == 0)
                continue

            // Only the first block's id is kept per module; type 13 still adds one tab row per
            // block, and all of them carry this first id.
            val blockId = blocks?.get(0)?.getBlock_id() ?: 0

            // The template id chooses the rows. Types 1, 2, 3, 12, 16 and 19 give one row holding
            // the blocks. Types 5, 6, 4, 9, 10, 11, 7 and 15 give a title plus book rows. Type 8
            // gives a title plus a BC_READ row, 13 gives tabs, 14 a ranked list and 17 an endless
            // book list. Other ids add nothing.
            when (moduleType) {
                1 -> {
                    val itemBanner = BookCityResultEntity(BookCityResultEntity.BC_BANNER)
                    itemBanner.module_name = moduleName
                    itemBanner.blockListMap[moduleType] = blocks
                    itemBanner.statistics_id = statisticsId
                    itemBanner.blockId = blockId
                    itemBanner.type_id = moduleType
                    resultList.add(itemBanner)
                }
                2 ->{
                    val itemBanner = BookCityResultEntity(BookCityResultEntity.BC_BOOK_GOOD_SMALL)
                    itemBanner.module_name = moduleName
                    itemBanner.blockListMap[moduleType] = blocks
                    itemBanner.statistics_id = statisticsId
                    itemBanner.blockId = blockId
                    itemBanner.type_id = moduleType
                    resultList.add(itemBanner)
                }
                3 -> {
                    val itemBanner = BookCityResultEntity(BookCityResultEntity.BC_BOOK_INFO)
                    itemBanner.module_name = moduleName
                    itemBanner.blockListMap[moduleType] = blocks
                    itemBanner.statistics_id = statisticsId
                    itemBanner.blockId = blockId
                    itemBanner.type_id = moduleType
                    resultList.add(itemBanner)
                }
                // addTitle must run first, because addBooks stores the title row's index as the
                // block's start for later swaps.
                5,6,4,9,10,11,7,15 -> {
                    addTitle(item, blockId, moduleType)

                    val books = blocks?.get(0)?.getBook_list()
                    addBooks(books, moduleName, moduleType, blockId, false, item.getStatistics_id())
                }
                8 -> {
                    addTitle(item, blockId, moduleType)

                    val itemBanner = BookCityResultEntity(BookCityResultEntity.BC_READ)
                    itemBanner.module_name = moduleName
                    itemBanner.blockListMap[moduleType] = blocks
                    itemBanner.statistics_id = statisticsId
                    itemBanner.type_id = moduleType
                    resultList.add(itemBanner)
                    // Type 8 builds no book rows here; the swap size 8 is recorded directly for
                    // changeBookList, which sends the new batch to the adapter's commend list.
                    pageCountMap[blockId] = 8
                }
                12 -> {
                    val itemBanner = BookCityResultEntity(BookCityResultEntity.BC_RECYCLERVIEW)
                    itemBanner.scResult = item
                    itemBanner.module_name = moduleName
                    itemBanner.blockListMap[moduleType] = blocks
                    itemBanner.blockId = blockId
                    itemBanner.type_id = moduleType
                    itemBanner.statistics_id = statisticsId
                    resultList.add(itemBanner)
                }
                13 -> {
                    addTitle(item, blockId, moduleType)

                    val blockList = item.getBlock_list()
                    val blockCount = blockList?.size ?: 0
                    for(n in 0 until blockCount){
                        val itemTab = BookCityResultEntity(BookCityResultEntity.BC_TAB)
                        itemTab.module_name = moduleName
                        itemTab.blockItem = blockList?.get(n)
                        itemTab.statistics_id = statisticsId
                        itemTab.blockId = blockId
                        itemTab.type_id = moduleType
                        resultList.add(itemTab)
                    }

                }
                // A BC_RANK header, then one BC_BOOK_TOP cell per book (three to a grid row), then
                // a BC_TITLE row carrying the block id.
                14 -> {
                    val itemRank = BookCityResultEntity(BookCityResultEntity.BC_RANK)
                    itemRank.module_name = moduleName
                    resultList.add(itemRank)

                    val books = blocks?.get(0)?.getBook_list()
                    val bookCount = books?.size ?: 0
                    for(n in 0 until bookCount){
                        val itemBook = BookCityResultEntity(BookCityResultEntity.BC_BOOK_TOP)
                        itemBook.bookItem = books?.get(n)
                        itemBook.statistics_id = statisticsId
                        itemBook.module_name = moduleName
                        resultList.add(itemBook)
                    }

                    val itemTitle = BookCityResultEntity(BookCityResultEntity.BC_TITLE)
                    itemTitle.blockId = blockId
                    itemTitle.statistics_id = statisticsId
                    itemTitle.module_name = moduleName
                    itemTitle.type_id = moduleType
                    resultList.add(itemTitle)
                }
                16 -> {
                    val itemHead = BookCityResultEntity(BookCityResultEntity.BC_LIKE)
                    itemHead.module_name = moduleName
                    itemHead.blockListMap[moduleType] = blocks
                    itemHead.statistics_id = statisticsId
                    itemHead.blockId = blockId
                    itemHead.type_id = moduleType
                    resultList.add(itemHead)
                }
                // Only one block id is kept, so when several type-17 modules arrive, the last one
                // drives loadBookType.
                17 ->{
                    loadedTag = true
                    block_id = blockId
                    blocks?.get(0)?.let { block ->
                        block.getBook_list()?.let {
                            val bookCount = it.size
                            for(n in 0 until bookCount){
                                val itemTitle = BookCityResultEntity(BookCityResultEntity.BC_TITLE_CHANGE)
                                itemTitle.bookItem = it[n]
                                itemTitle.type_id = moduleType
                                resultList.add(itemTitle)
                            }
                        }
                        // Load more is enabled whenever a first block exists, even if its book
                        // list is null.
                        mRefresh.setEnableLoadMore(true)
                    }
                }
                19 -> {
                    val itemBanner = BookCityResultEntity(BookCityResultEntity.BC_TITLE_COMMEND)
                    itemBanner.blockListMap[moduleType] = blocks
                    itemBanner.type_id = moduleType
                    resultList.add(itemBanner)
                }
            }
        }

        // The BC_EDITOR footer ends the list unless the last module is type 17. That list grows
        // through loadBookType and gets BC_EDITOR when a page comes back empty.
        if(result.isNotEmpty()){
            val type = result[result.size - 1].getTpl_id()
            if(type != 17)
                addFooter()
        }

        itemAdp?.replaceData(resultList)
        // Reports exposure for the rows visible before any scroll, 100 ms after the data is
        // replaced.
        Handler().postDelayed({
            LogScrollUtils.getInstance().uploadMultiLog(mRecyclerView, resultList, shownRows, statistics_id)
        }, 100)
    }

    /**
     * Appends exactly one header row per module: BC_BOOK_INFO_1 with the right-hand label unless
     * getRight_id() is 2, otherwise BC_MORE without a statistics id. Both set needUploadShow.
     */
    private fun addTitle(item: BookCityResult, blockId: Int, moduleType: Int) {
        if (item.getRight_id() != 2) {
            val itemBook = BookCityResultEntity(BookCityResultEntity.BC_BOOK_INFO_1)
            itemBook.module_name = item.getTpl_name()
            itemBook.title_right = item.getRight_name()
            itemBook.blockId = blockId
            itemBook.statistics_id = item.getStatistics_id()
            itemBook.needUploadShow = true
            itemBook.type_id = moduleType
            resultList.add(itemBook)
        } else {
            val itemMore = BookCityResultEntity(BookCityResultEntity.BC_MORE)
            itemMore.module_name = item.getTpl_name()
            itemMore.blockId = blockId
            itemMore.needUploadShow = true
            itemMore.type_id = moduleType
            resultList.add(itemMore)
        }
    }

    /**
     * isSwap false appends rows during a full build; isSwap true swaps in a "换一批" batch over the
     * rows of the same block.
     */
    private fun addBooks(items: List<Books.Book>?, moduleName: String?, moduleType: Int, blockId: Int, isSwap: Boolean, statisticsId: String?) {
        // Becomes the block's "count" for later swaps. It is the branch's row limit, not the
        // number of books received; for example, type 4 with 2 books still records 3.
        var parsedPageCount: Int = 0
        if(!isSwap) {
            // Full builds record the index of the title row that addTitle has just added. Swap
            // positions count from it: with the title at 7, book k goes to row 8 + k.
            startPosMap.put(blockId, resultList.size - 1)
        }
        when (moduleType) {
            // Up to four BC_FOOTER cells, two per grid row; each book object's book_position is
            // set to its index 0 to 3.
            5 -> {
                val maxCount = 4
                val size = minOf(items?.size ?: 0, maxCount)
                changeList.clear()
                for (k in 0 until size) {
                    val item = BookCityResultEntity(BookCityResultEntity.BC_FOOTER)
                    items?.get(k)?.book_position = k
                    item.bookItem = items?.get(k)
                    item.blockId = blockId
                    item.module_name = moduleName
                    if(statisticsId != null)
                        item.statistics_id = statisticsId
                    addData(item, isSwap, blockId, k)
                }
                parsedPageCount = maxCount
            }
            // The first book becomes a BC_BOOK_INFO_2 row, and up to three more BC_BOOK_TOP cells
            // share one grid row.
            6 -> {
                val maxCount = 4
                val size = minOf(items?.size ?: 0, maxCount)
                changeList.clear()
                for (l in 0 until size) {
                    val item = if(l == 0){
                        BookCityResultEntity(BookCityResultEntity.BC_BOOK_INFO_2)
                    }else{
                        BookCityResultEntity(BookCityResultEntity.BC_BOOK_TOP)
                    }
                    item.isShowLine = false
                    item.blockId = blockId
                    item.module_name = moduleName
                    item.bookItem = items?.get(l)
                    if(statisticsId != null)
                        item.statistics_id = statisticsId
                    addData(item, isSwap, blockId, l)
                }
                parsedPageCount = maxCount
            }
            // Up to three BC_BOOK_TOP cells, which fill exactly one grid row.
            4 -> {
                val maxCount = 3
                val size = minOf(items?.size ?: 0, maxCount)
                changeList.clear()
                for (n in 0 until size) {
                    val item = BookCityResultEntity(BookCityResultEntity.BC_BOOK_TOP)
                    item.bookItem = items?.get(n)
                    item.blockId = blockId
                    item.module_name = moduleName
                    if(statisticsId != null)
                        item.statistics_id = statisticsId
                    addData(item, isSwap, blockId, n)
                }
                parsedPageCount = maxCount
            }
            // First book as BC_BOOK_INFO_2, then up to four BC_HOT_SEARCH cells in two rows of
            // two. With no books, nothing is added, but count 5 is still recorded.
            10 -> {
                val maxCount = 5
                val size = if(items?.size ?: 0 > maxCount)  maxCount else items?.size ?: 0
                if(size > 0) {
                    changeList.clear()
                    for (q in 0 until size) {
                        val item = if(q == 0){
                            BookCityResultEntity(BookCityResultEntity.BC_BOOK_INFO_2)
                        } else{
                            BookCityResultEntity(BookCityResultEntity.BC_HOT_SEARCH)
                        }
                        item.isShowLine = false
                        item.bookItem = items?.get(q)
                        item.blockId = blockId
                        item.module_name = moduleName
                        if(statisticsId != null)
                            item.statistics_id = statisticsId
                        addData(item, isSwap, blockId, q)
                    }
                }
                parsedPageCount = maxCount
            }
            // Same shape as type 10, but the up to four trailing books are BC_SC3_HEADER cells,
            // one row of four.
            11 -> {
                val maxCount = 5
                val size = if(items?.size ?: 0 > maxCount)  maxCount else items?.size ?: 0
                if(size > 0) {
                    changeList.clear()
                    for (r in 0 until size) {
                        val item = if(r == 0){
                            BookCityResultEntity(BookCityResultEntity.BC_BOOK_INFO_2)
                        }else{
                            BookCityResultEntity(BookCityResultEntity.BC_SC3_HEADER)
                        }
                        item.isShowLine = false
                        item.bookItem = items?.get(r)
                        item.blockId = blockId
                        item.module_name = moduleName
                        if(statisticsId != null)
                            item.statistics_id = statisticsId
                        addData(item, isSwap, blockId, r)
                    }
                }
                parsedPageCount = maxCount
            }
            // Two BC_FOOTER cells (one row of two), then up to four BC_SC3_HEADER cells (one row
            // of four); each book's book_position is set to -1.
            9 -> {
                val maxCount = 6
                val size = minOf(items?.size ?: 0, maxCount)
                changeList.clear()
                for (p in 0 until size) {
                    val item = if(p < 2){
                        BookCityResultEntity(BookCityResultEntity.BC_FOOTER)
                    }else{
                        BookCityResultEntity(BookCityResultEntity.BC_SC3_HEADER)
                    }
                    items?.get(p)?.book_position = -1
                    item.bookItem = items?.get(p)
                    item.blockId = blockId
                    item.module_name = moduleName
                    if(statisticsId != null)
                        item.statistics_id = statisticsId
                    addData(item, isSwap, blockId, p)
                }
                parsedPageCount = maxCount
            }
            // Up to eight BC_SC3_HEADER cells, two rows of four.
            7 -> {
                val maxCount = 8
                val size = minOf(items?.size ?: 0, maxCount)
                changeList.clear()
                for (m in 0 until size) {
                    val item = BookCityResultEntity(BookCityResultEntity.BC_SC3_HEADER)
                    item.bookItem = items?.get(m)
                    item.blockId = blockId
                    item.module_name = moduleName
                    if(statisticsId != null)
                        item.statistics_id = statisticsId
                    addData(item, isSwap, blockId, m)
                }
                parsedPageCount = maxCount
            }
            // No rows for type 8; changeBookList hands the swapped books to the adapter's commend
            // list instead.
            8 -> {
                changeList.clear()
                parsedPageCount = 8
            }
            // Every book becomes a full-width BC_BOOK_INFO_2 row, with type_mode set to its index.
            // No limit is applied, yet the recorded count is 3.
            15 -> {
                val size = items?.size ?: 0
                changeList.clear()
                for (s in 0 until size) {
                    val item = BookCityResultEntity(BookCityResultEntity.BC_BOOK_INFO_2)
                    item.type_mode = s
                    item.bookItem = items?.get(s)
                    item.blockId = blockId
                    item.module_name = moduleName
                    if(statisticsId != null)
                        item.statistics_id = statisticsId
                    addData(item, isSwap, blockId, s)
                }
                parsedPageCount = 3
            }
        }
        pageCountMap[blockId] = parsedPageCount

        // After a swap, the new rows' book ids are joined with commas and the trailing comma is
        // dropped, e.g. ids 11 and 12 give "11,12". They are reported once, with the page's
        // statistics id followed by the last replaced row's.
        if(isSwap){
            val sb = StringBuilder()
            val size = changeList.size
            for(n in 0 until size){
                val item = resultList[changeList[n]]
                item.bookItem?.book_id?.let {
                    sb.append(it)
                    sb.append(",")
                }
                if(n == changeList.size - 1){
                    LogUpUtils.collectBookAction(3, statistics_id + resultList[changeList[n]].statistics_id, sb.toString().substring(0, sb.length - 1))
                }
            }
        }

    }

    /**
     * Full builds append. Swaps overwrite the row at startPosMap[blockId] + index + 1 (start 7,
     * index 2 replaces row 10), record that position in changeList and refresh the whole adapter.
     * A block without a recorded start drops the row.
     */
    private fun addData(item: BookCityResultEntity, isSwap: Boolean, blockId: Int, index: Int) {
        if(isSwap){
            val startPos = startPosMap[blockId]
            val pos = startPos?.plus(index + 1) // 替换初始那一批中同一位置的项

            if(pos != null){
                changeList.add(pos)
                item.statistics_id = resultList[pos].statistics_id    //沿用被替换项的统计id
                resultList.removeAt(pos)
                resultList.add(pos, item)
            }
            itemAdp?.notifyDataSetChanged()
        }else{
            resultList.add(item)
        }
    }

    /**
     * 加载分类下图书数据
     */
    private fun loadBookType() {
        // Fetches page `page` of block_id's books. An empty page disables load more and ends the
        // list with BC_EDITOR. A non-empty one appends BC_TITLE_CHANGE rows tagged type 17 through
        // the adapter and advances page.
        BookApi.getInstanceStatic().getBookTypeList(block_id, page)
                .subscribe(object : ApiSubscriber<BookTypeResp>() {

                    override fun onSuccess(t: BookTypeResp) {
                        super.onSuccess(t)
                        t.result?.let {
                            // A null book list changes nothing and leaves load more enabled.
                            if(it.getBook_list() != null){

                                if (it.getBook_list().isEmpty()) {
                                    mRefresh?.setEnableLoadMore(false)
                                    itemAdp?.addData(BookCityResultEntity(BookCityResultEntity.BC_EDITOR))
                                } else {
                                    page += 1

                                    val rows = arrayListOf<BookCityResultEntity>()
                                    val size = it.getBook_list().size
                                    for (i in 0 until size) {
                                        val itemTitle = BookCityResultEntity(BookCityResultEntity.BC_TITLE_CHANGE)
                                        itemTitle.bookItem = it.getBook_list()[i]
                                        itemTitle.type_id = 17
                                        rows.add(itemTitle)
                                    }
                                    itemAdp?.addData(rows)
                                }
                            }
                        }
                    }

                    override fun onFinish(success: Boolean, resp: BookTypeResp?, e: Throwable?) {
                        super.onFinish(success, resp, e)
                        // Stops the load-more indicator once the request finishes.
                        mRefresh?.finishLoadMore()
                    }

                    override fun getClassType(): Class<BookTypeResp> = BookTypeResp::class.java
                })
    }

    /**
     * Requests the next "换一批" batch for one block. pn starts at 1 and goes up by one after each
     * successful swap, so the first call sends pn 1 and stores 2. count is what pageCountMap
     * recorded when the block was built. The reply overwrites the block's rows in place through
     * addBooks with isSwap true, keeping the replaced rows' statistics ids.
     */
    fun changeBookList(moduleName: String, blockId: Int, moduleType: Int) {
        val pn: Int = pageIndexMap[blockId] ?: 1
        val jsonParams = HashMap<String, String>()
        jsonParams["block_id"] = blockId.toString()
        jsonParams["count"] = pageCountMap[blockId].toString()
        jsonParams["pn"] = pn.toString()

        (context as BaseAt<*, *>).showDialog("")
        BookApi.getInstance().changeBookList(jsonParams)
                .subscribe(object : ApiSubscriber<MultiBooksResp>() {
                    override fun onSuccess(t: MultiBooksResp) {
                        super.onSuccess(t)
                        t.let {
                            // Non-success codes leave the rows and pn unchanged.
                            if(FunUtils.isSuccess(it.code)) {
                                addBooks(it.result, moduleName, moduleType, blockId, true, null)
                                pageIndexMap.put(blockId, pn + 1)

                                // Type 8 has no book rows in resultList, so its batch replaces the
                                // data of the adapter's commend list.
                                if(moduleType == 8){
                                    it.result?.let {
                                        itemAdp?.getCommendAdp()?.replaceData(it)
                                    }
                                }
                            }
                        }
                    }

                    override fun onFinish(success: Boolean, resp: MultiBooksResp?, e: Throwable?) {
                        super.onFinish(success, resp, e)
                        (activity as? BaseAt<*, *>)?.dismissDialog()
                    }

                    override fun getClassType(): Class<MultiBooksResp> = MultiBooksResp::class.java
                })
    }

    /**
     * Appends the BC_EDITOR end row only when the list already holds rows.
     */
    private fun addFooter() {
        if(resultList.isNotEmpty()){
            val item = BookCityResultEntity(BookCityResultEntity.BC_EDITOR)
            resultList.add(item)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTab(event: UpdateTabEvent) {
        // Clearing bcMap drops every channel's cached modules, so other pages refetch on their
        // next lazyLoad.
        BookCityCache.bcMap.clear()

        // The event's first channel replaces this fragment's channel and is reloaded with
        // notifyAfterLoad true.
        channel_id = event.list[0].getChannel_id()
        loadBookCityList(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollUpload(event: SrollUploadEvent) {
        // Only module types 8 and 12 trigger adapter-side exposure uploads; other types are
        // ignored.
        when(event.moduleType){
            8 -> {
                itemAdp?.uploadReadShowLog()
            }
            12 -> {
                itemAdp?.uploadColumnShowLog()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
