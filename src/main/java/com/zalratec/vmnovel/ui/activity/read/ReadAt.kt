/*
 * Shows one chapter of a book at a time, fetched from BookApi by book id and chapter number, with
 * buttons that request the neighbouring chapters. start packs the book and chapter into the intent
 * and configViews reads them back. initDatas then logs the open and loads the first chapter.
 * chapterId always matches the chapter on screen, because loadChapter changes it only after a
 * successful answer.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.content.Context
import android.content.Intent
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.ChapterResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rx.ApiSubscriber
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.ToastUtils
import kotlinx.android.synthetic.main.at_read.*

class ReadAt : BaseActivity() {

    companion object {
        /**
         * source is used only by the open log in initDatas.
         */
        fun start(context: Context, book: Books.Book, chapterId: Int, source: String) {
            val starter = Intent(context, ReadAt::class.java).apply {
                putExtra("bookId", book.book_id)
                putExtra("bookName", book.book_name)
                putExtra("chapterId", chapterId)
                putExtra("source", source)
            }
            context.startActivity(starter)
        }
    }

    private var bookId = 0
    // Also the fallback when the intent carries no chapterId. The previous button never requests a
    // chapter below 1.
    private var chapterId = 1

    override fun configViews() {
        bookId = intent.getIntExtra("bookId", 0)
        chapterId = intent.getIntExtra("chapterId", 1)
        title_bar.setTitle(intent.getStringExtra("bookName"))
        title_bar.setOnClickLeftListener(object : TitleView.LeftClickListener {
            override fun onLeftClick() {
                finish()
            }
        })
        tvPrev.setOnClickListener { if (chapterId > 1) loadChapter(chapterId - 1) }
        // There is no upper bound here. On chapter 20 of 20, a tap requests 21, and the failed
        // answer leaves chapterId at 20.
        tvNext.setOnClickListener { loadChapter(chapterId + 1) }
    }

    override fun initDatas() {
        LogUpUtils.getBookOpenLog(1, intent.getStringExtra("source") ?: "", "", bookId.toString())
        loadChapter(chapterId)
    }

    private fun loadChapter(id: Int) {
        // The dialog is closed in onFinish, so it also goes away after a failed request or a
        // rejected answer.
        showDialog()
        BookApi.getInstanceStatic().getChapter(bookId, id).subscribe(object : ApiSubscriber<ChapterResp>() {
            override fun getClassType(): Class<ChapterResp> {
                return ChapterResp::class.java
            }

            override fun onSuccess(t: ChapterResp) {
                super.onSuccess(t)
                val chapter = t.result
                // 超出最后一章时服务端返回失败
                if (!FunUtils.isSuccess(t.code) || chapter == null) {
                    ToastUtils.showToast(t.message ?: "没有更多章节了")
                    return
                }
                chapterId = id
                tvChapter.text = chapter.chapter_name
                tvContent.text = chapter.content
                // Returns to the top so a new chapter does not open at the old scroll offset.
                svContent.scrollTo(0, 0)
                FunUtils.showChapterAd(bookId, id)
            }

            override fun onFail(message: String) {
                super.onFail(message)
                ToastUtils.showToast(message)
            }

            override fun onFinish(success: Boolean, t: ChapterResp?, e: Throwable?) {
                super.onFinish(success, t, e)
                dismissDialog()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.at_read
    }

    override fun getPageName(): String {
        return "阅读页面"
    }
}
