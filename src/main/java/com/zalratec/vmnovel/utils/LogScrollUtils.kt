package com.zalratec.vmnovel.utils

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.zalratec.vmnovel.ui.activity.main.bookcity.BookCityResultEntity

/**
 * 书城滚动曝光上报
 */
class LogScrollUtils {
    companion object {
        fun getInstance() = LogScrollUtils()
    }

    /**
     * Uploads one show log for each visible row that asks for one; shownRows keeps the rows already
     * logged, so each is logged once per page load.
     */
    fun uploadMultiLog(rv: RecyclerView, list: ArrayList<BookCityResultEntity>, shownRows: HashMap<Int, Int>, statisticsId: String) {
        val manager = rv.layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        if (first < 0) return
        for (pos in first..minOf(last, list.size - 1)) {
            val item = list[pos]
            if (!item.needUploadShow || shownRows.containsKey(pos)) continue
            shownRows[pos] = 1
            LogUpUtils.collectBookAction(1, statisticsId + (item.statistics_id ?: ""), item.bookItem?.book_id?.toString())
        }
    }
}
