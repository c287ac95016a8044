/*
 * Searches books by keyword on one screen that switches between a search-history panel and a
 * result list. Every search goes through search, whether it is typed, picked from history or
 * passed in the intent. search stores the keyword in history, tracks it, requests page 1 and shows
 * the results. The back key returns from results to history unless the caller asked the page to
 * close directly.
 */
package com.zalratec.vmnovel.ui.activity.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.EventNames
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.MultiBooksResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rx.ApiSubscriber
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.commonfg.BookAdp
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.at_search.*

class SearchAt : BaseActivity() {

    companion object {
        /**
         * keyword 不为空时直接搜索；close 为 true 时返回键直接关闭页面，不回到搜索历史
         */
        fun start(context: Context, keyword: String? = null, close: Boolean = false) {
            val starter = Intent(context, SearchAt::class.java).apply {
                putExtra("keyword", keyword)
                putExtra("close", close)
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // so the flag is added only in that case.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(starter)
        }
    }

    private val mResultAdp = BookAdp()
    // Shows each stored keyword as a plain one-line text item. Clicking one runs that search
    // again.
    private val mHistoryAdp = object : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(helper: BaseViewHolder, item: String?) {
            helper.setText(android.R.id.text1, item)
        }
    }

    override fun configViews() {
        rvHistory.layoutManager = LinearLayoutManager(this)
        mHistoryAdp.bindToRecyclerView(rvHistory)
        mHistoryAdp.setOnItemClickListener { _, _, position -> search(mHistoryAdp.data[position]) }
        rvResult.layoutManager = LinearLayoutManager(this)
        mResultAdp.bindToRecyclerView(rvResult)
        mResultAdp.setOnItemClickListener { _, _, position ->
            DetailAt.start(this, mResultAdp.data[position].book_id, "search")
        }
        tvSearch.setOnClickListener { search(etKey.text.toString().trim()) }
        // Any editor action fires the search button, not only search or enter. Returning true
        // consumes the event.
        etKey.setOnEditorActionListener { _, _, _ ->
            tvSearch.performClick()
            true
        }
        tvClear.setOnClickListener {
            // Clears the stored history, then reloads the panel so the empty list shows at once.
            PrefsManager.clearSearchHistory()
            showHistory()
        }
    }

    override fun initDatas() {
        val keyword = intent.getStringExtra("keyword")
        if (keyword.isNullOrEmpty()) {
            showHistory()
        } else {
            search(keyword)
        }
    }

    // Reloads from PrefsManager every time, so keywords added by earlier searches appear when
    // returning from results.
    private fun showHistory() {
        mHistoryAdp.replaceData(PrefsManager.getSearchHistory())
        llHistory.visibility = View.VISIBLE
        rvResult.visibility = View.GONE
    }

    private fun search(keyword: String) {
        // Input that is blank after trimming is dropped here, with no request and no history
        // entry.
        if (keyword.isEmpty()) return
        etKey.setText(keyword)
        PrefsManager.appendSearchHistory(keyword)
        XsApp.getInstance().trackEventWithValue(EventNames.searchKeyword, keyword)
        showDialog()
        BookApi.getInstanceStatic().search(keyword, 1).subscribe(object : ApiSubscriber<MultiBooksResp>() {
            override fun getClassType(): Class<MultiBooksResp> {
                return MultiBooksResp::class.java
            }

            override fun onSuccess(t: MultiBooksResp) {
                super.onSuccess(t)
                val books = t.result ?: listOf()
                // Logs "0" or "1" for empty or not, then the keyword, the ids joined by commas and
                // the count. For example, books 12 and 34 give "12,34" and "2".
                LogUpUtils.getSearchLog(if (books.isEmpty()) "0" else "1", keyword,
                    books.joinToString(",") { it.book_id.toString() }, books.size.toString())
                if (books.isEmpty()) {
                    XsApp.getInstance().trackEventWithValue(EventNames.searchNoResult, keyword)
                    ToastUtils.showToast("没有找到相关书籍")
                }
                // An empty answer still switches to the result list, which then stays empty beside
                // the toast.
                mResultAdp.replaceData(books)
                llHistory.visibility = View.GONE
                rvResult.visibility = View.VISIBLE
            }

            override fun onFail(message: String) {
                super.onFail(message)
                ToastUtils.showToast(message)
            }

            override fun onFinish(success: Boolean, t: MultiBooksResp?, e: Throwable?) {
                super.onFinish(success, t, e)
                dismissDialog()
            }
        })
    }

    override fun onBackPressed() {
        // Opened with a keyword and close false, the first back shows history and the second
        // leaves. With close true, the first back leaves.
        if (rvResult.visibility == View.VISIBLE && !intent.getBooleanExtra("close", false)) {
            showHistory()
        } else {
            super.onBackPressed()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.at_search
    }

    override fun getPageName(): String {
        return EventNames.searchPage
    }
}
