/*
 * Book detail page. initDatas fetches the book for the intent's bookId through BookApi while a
 * progress dialog shows. setBook then stores it in mBook and fills the cover, name, author, type
 * tag and brief. The intro, read and comment buttons wired in configViews read mBook, so they do
 * nothing until the request succeeds. fromSource is passed on to the pages opened from here.
 */
package com.zalratec.vmnovel.ui.activity.detail

import android.content.Context
import android.content.Intent
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BookResp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rx.ApiSubscriber
import com.zalratec.vmnovel.ui.activity.comment.CommentAt
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.ui.dialog.DetailIntroDg
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import kotlinx.android.synthetic.main.at_detail.*

class DetailAt : BaseActivity() {

    companion object {
        fun start(context: Context, bookId: Int, fromSource: String) {
            val starter = Intent(context, DetailAt::class.java).apply {
                putExtra("bookId", bookId)
                putExtra("fromSource", fromSource)
            }
            context.startActivity(starter)
        }
    }

    private var mBook: Books.Book? = null
    // Lazy, so the intent is read on first use; a missing extra becomes "".
    private val fromSource by lazy { intent.getStringExtra("fromSource") ?: "" }

    override fun configViews() {
        title_bar.setOnClickLeftListener(object : TitleView.LeftClickListener {
            override fun onLeftClick() {
                finish()
            }
        })
        tvIntro.setOnClickListener { mBook?.let { DetailIntroDg(this, it.book_brief ?: "").show() } }
        // Unlike the other buttons, this one is not wrapped in mBook?.let, so FunUtils.joinShuJia
        // can receive null before the detail arrives.
        tvJoin.setOnClickListener { FunUtils.joinShuJia(this, mBook, fromSource) }
        tvRead.setOnClickListener { mBook?.let { ReadAt.start(this, it, 1, fromSource) } }
        tvComment.setOnClickListener {
            // A null name is passed as "" and a null level as "0".
            mBook?.let { CommentAt.start(this, it.book_id, it.book_name ?: "", it.book_level ?: "0") }
        }
    }

    override fun initDatas() {
        // The dialog is shown before the request and closed in onFinish, which receives both the
        // success and the failure outcome.
        showDialog()
        BookApi.getInstanceStatic().getNovelDetail(intent.getIntExtra("bookId", 0)).subscribe(object : ApiSubscriber<BookResp>() {
            override fun getClassType(): Class<BookResp> {
                return BookResp::class.java
            }

            override fun onSuccess(t: BookResp) {
                super.onSuccess(t)
                // A response with a null result leaves mBook null and the views unfilled.
                t.result?.let { setBook(it) }
            }

            override fun onFinish(success: Boolean, t: BookResp?, e: Throwable?) {
                super.onFinish(success, t, e)
                dismissDialog()
            }
        })
    }

    private fun setBook(book: Books.Book) {
        mBook = book
        ImgLoader.loadBookCover(ivCover, book.book_cover ?: "")
        tvName.text = book.book_name
        tvAuthor.text = book.author_name
        FunUtils.setBookType(tvType, book.book_is_action)
        tvIntro.text = book.book_brief
    }

    override fun getLayoutId(): Int {
        return R.layout.at_detail
    }

    override fun getPageName(): String {
        return "书籍详情页面"
    }
}
