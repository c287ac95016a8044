/*
 * Shows a paged list of books for one block, taken from the block_id and resource_from arguments.
 * onViewCreated wires the list, the refresh and load-more listeners, then asks for page 1.
 * loadBooks fetches one page. Its onSuccess replaces the rows for page 1 and appends them for any
 * later page. pageIndex changes only when a later page adds rows, so load-more asks for the page
 * after the last one appended. Tapping a row opens that book's detail and passes resource_from, or
 * an empty string when it is absent.
 */
package com.zalratec.vmnovel.ui.commonfg

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BookTypeResp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rx.ApiSubscriber
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityItemAdp
import kotlinx.android.synthetic.main.fg_book_list.*

/**
 * 栏目书籍列表，参数 block_id、resource_from
 */
class BookListFg : Fragment() {
    // One adapter serves the fragment's whole life; onViewCreated binds it to the RecyclerView.
    private val mAdp = BookAdp()
    // Starts at 1, so the first load-more asks for page 2; only a later page that adds rows
    // changes it.
    private var pageIndex = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fg_book_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        // Sets the adapter on mRecyclerView, so the replaceData and addData calls in loadBooks
        // show up there.
        mAdp.bindToRecyclerView(mRecyclerView)
        // position is used directly as an index into mAdp.data.
        mAdp.setOnItemClickListener { _, v, position ->
            DetailAt.start(v.context, mAdp.data[position].book_id, arguments?.getString("resource_from") ?: "")
        }
        mRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh reloads page 1, and that result replaces every row.
                loadBooks(1)
            }
        })
        mRefresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadBooks(pageIndex + 1)
            }
        })
        // The first load runs when the view is created, and its result replaces whatever the
        // adapter holds.
        loadBooks(1)
    }

    private fun loadBooks(page: Int) {
        // Block 0 is sent both when the fragment has no arguments and when block_id is missing
        // from them.
        BookApi.getInstanceStatic().getBookTypeList(arguments?.getInt("block_id") ?: 0, page)
            .subscribe(object : ApiSubscriber<BookTypeResp>() {
                override fun getClassType(): Class<BookTypeResp> {
                    return BookTypeResp::class.java
                }

                override fun onSuccess(t: BookTypeResp) {
                    super.onSuccess(t)
                    // The synthetic view is null once the view is destroyed, so a response that
                    // arrives after that is dropped.
                    if (mRefresh == null) return
                    // A null result or a null book list counts as an empty page.
                    val list = t.result?.book_list ?: listOf()
                    if (page == 1) {
                        mAdp.replaceData(list)
                        mRefresh.finishRefresh()
                        // Turns load-more back on after an earlier page reached the end.
                        mRefresh.setNoMoreData(false)
                    } else if (list.isEmpty()) {
                        // 空页即没有更多
                        mRefresh.finishLoadMoreWithNoMoreData()
                    } else {
                        mAdp.addData(list)
                        // pageIndex advances only after rows are appended. For example, page 3
                        // with rows sets it to 3, and the next load-more asks for 4.
                        pageIndex = page
                        mRefresh.finishLoadMore()
                    }
                }

                override fun onFail(message: String) {
                    super.onFail(message)
                    // Both finish calls run because the failed request may have been a refresh or
                    // a load-more; ?. skips them once the view is gone.
                    mRefresh?.finishRefresh()
                    mRefresh?.finishLoadMore()
                }
            })
    }
}

/**
 * 书籍列表项：封面、书名、作者、简介
 */
class BookAdp : BaseQuickAdapter<Books.Book, BaseViewHolder>(R.layout.it_bc_book) {
    /**
     * A null item draws nothing; every other item is bound by BookCityItemAdp.bindBook with true
     * as its third argument.
     */
    override fun convert(helper: BaseViewHolder, item: Books.Book?) {
        if (item != null) BookCityItemAdp.bindBook(helper, item, true)
    }
}
