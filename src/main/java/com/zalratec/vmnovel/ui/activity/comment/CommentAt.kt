/*
 * Shows a paged list of comments for one book, under a header that shows the book's score and a
 * rating bar used when submitting a new comment. configViews wires up the title bar, the adapter,
 * the refresh and load-more listeners and the header, and initDatas then loads page 1.
 * loadCommentData fetches 10 comments per page and passes successful responses to setCommentData.
 * For page 1 that method replaces the list; for later pages it appends, and pageIndex moves
 * forward only when the page brought items. A bus subscription, registered first in configViews
 * and removed in onDestroy, inserts newly posted comments at the top.
 */
package com.zalratec.vmnovel.ui.activity.comment

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.CommentBean
import com.zalratec.vmnovel.data.entity.CommentEvent
import com.zalratec.vmnovel.data.entity.CommentResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rx.ApiSubscriber
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.vw_recyclerview.*

class CommentAt : BaseActivity() {

    companion object Factory {
        /**
         * Packs the extras under the keys that configViews reads back; book_level must parse as a
         * float there.
         */
        fun start(context: Context, bookId: Int, bookName: String, book_level: String) {
            val starter = Intent(context, CommentAt::class.java).apply {
                putExtra("bookId", bookId)
                putExtra("bookName", bookName)
                putExtra("book_level", book_level)
            }
            context.startActivity(starter)
        }
    }

    private var bookId = 0
    private var sMap = HashMap<Int, Int>()
    private lateinit var mCommentAdp: CommentAdp
    // Last page loaded successfully: refresh resets it to 1, and load-more requests pageIndex + 1.
    private var pageIndex = 1
    private val lManager = LinearLayoutManager(this)
    // Kept so that onDestroy can remove the same subscription from RxSubscriptions.
    private var mSubscription: Disposable? = null
    private lateinit var headerView:View

    override fun configViews() {
        // Runs before mCommentAdp is assigned; the consumer reads the adapter only when an event
        // arrives.
        registerRxBus()
        if (FunUtils.isDarkTheme()) {
            mTitleBar.setBackgroundColor(getResColor(R.color._2A313A))
            mTitleBar.setLeftSrc(R.drawable.ic_login_back)
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color._21272E))
        }
        layout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        // Falls back to 0 when the extra is absent.
        bookId = intent.getIntExtra("bookId", 0)


        mTitleBar.visibility = View.VISIBLE
        mTitleBar.setShowLine(true)
        mTitleBar.setTitle(intent.getStringExtra("bookName"))
        mTitleBar.setOnClickLeftListener(object : TitleView.LeftClickListener {
            override fun onLeftClick() {
                finish()
            }
        })

        mRecyclerView.layoutManager = lManager
        mCommentAdp = CommentAdp()
        mCommentAdp.bindToRecyclerView(mRecyclerView)
        mRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Reset before the request, so setCommentData takes its page-1 path and replaces
                // the list.
                pageIndex = 1
                loadCommentData(pageIndex)
            }
        })
        mRefresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // This requests the next page without committing it. The index is updated in
                // setCommentData only on success with data.
                loadCommentData(pageIndex + 1)
            }
        })

        // Added as an adapter header, so it stays above every item and is not part of the
        // adapter's data.
        headerView = LayoutInflater.from(this).inflate(R.layout.it_commend_header,null)
        mCommentAdp.addHeaderView(headerView)

        val bookLevel: String = intent.getStringExtra("book_level")
        val rbComment:RatingBar = headerView.findViewById(R.id.rbComment)
        val rbBook = headerView.findViewById<RatingBar>(R.id.rbBook)
        headerView.findViewById<TextView>(R.id.tvScore).text = bookLevel
        // The level string is halved for the rating bar, e.g. "8.6" shows 4.3; a non-numeric
        // string makes toFloat throw.
        rbBook.rating = bookLevel.toFloat()/2f
        headerView.findViewById<TextView>(com.zalratec.lexiangxs.R.id.tvCommit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The chosen rating is truncated to an int before it goes to the dialog, e.g. 3.5
                // becomes 3.
                DialogUtils.showCommentDialog(this@CommentAt,bookId,rbComment.rating.toInt())
            }
        })

        //导航栏悬浮按钮
        ivSuspend.visibility = View.VISIBLE
        // The floating button opens the same dialog with the same header rating as tvCommit.
        ivSuspend.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                DialogUtils.showCommentDialog(this@CommentAt,bookId,rbComment.rating.toInt())
            }
        })
    }

    override fun initDatas() {
        loadCommentData(1)
    }

    override fun initStatusBar() {
        if (FunUtils.isDarkTheme()) {
            ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(false)
                .statusBarColor(R.color._2A313A).init()
        } else {
            super.initStatusBar()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.vw_recyclerview
    }

    override fun getPageName(): String {
        return "书籍评论页面"
    }

    fun registerRxBus() {
        // Events are delivered on the main thread because the consumer changes the adapter.
        mSubscription = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable<CommentEvent>(CommentEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<CommentEvent> {
                override fun accept(t: CommentEvent) {
                    // Inserted at data position 0, just below the header; the tvNum participant
                    // count is not updated.
                    mCommentAdp.addData(0, t.comment)
                }
            });
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(mSubscription);
    }

    override fun onDestroy() {
        super.onDestroy()
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(mSubscription);
    }

    /**
     * 获取评论列表
     */
    private fun loadCommentData(page: Int) {
        // Each request shows the dialog, and onFinish dismisses it.
        showDialog()
        // Page size 10; page is passed through to setCommentData so it can tell refresh from
        // load-more.
        BookApi.getInstance().apiCommentList(bookId, page, 10).subscribe(object : ApiSubscriber<CommentResp>() {
            override fun getClassType(): Class<CommentResp> {
                return CommentResp::class.java
            }

            override fun onSuccess(respone: CommentResp) {
                super.onSuccess(respone)
                setCommentData(page, respone)
            }

            override fun onFinish(success: Boolean, resp: CommentResp?, e: Throwable?) {
                super.onFinish(success, resp, e)
                dismissDialog()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // Both indicators are ended because this method doesn't know whether refresh or
                // load-more started it.
                mRefresh.finishLoadMore()
                mRefresh.finishRefresh()
            }
        })
    }

    private fun setCommentData(page: Int, respone: CommentResp?) {
        // A non-success code leaves the list and the page index unchanged and only ends the loading.
        if (FunUtils.isSuccess(respone?.code)) {
            val data = respone?.result?.list
            // Page 1 with a null list keeps the old items. It still ends the refresh, clears the
            // no-more-data state and removes the footer, so load-more works again.
            if (page == 1) {
                if(data!=null){
                    headerView.findViewById<TextView>(R.id.tvNum).text = "${respone?.result?.total_number}人参与了评分"
                    mCommentAdp.replaceData(data)
                }

                mRefresh.finishRefresh()
                mRefresh.setNoMoreData(false)
                mCommentAdp.removeAllFooterView()
            } else {
                // E.g. with pageIndex 2, a request for page 3 returning 10 items appends them and
                // sets pageIndex to 3. An empty page leaves pageIndex at 2 and marks the end.
                if ((data?.size ?: 0) > 0) {
                    if(data!=null){
                        mCommentAdp.addData(data)
                    }
                    pageIndex = page
                    mRefresh.finishLoadMore()
                } else {
                    mRefresh.finishLoadMoreWithNoMoreData()
                    val footView = LayoutInflater.from(this).inflate(R.layout.vw_footer_bottomline, null)
                    // Once load-more is marked finished there is no further load-more, so only one
                    // footer is added until a page-1 success removes it.
                    mCommentAdp.addFooterView(footView)
                }
            }
        } else {
            mRefresh.finishRefresh()
            mRefresh.finishLoadMore()
        }
    }


    // Binds each CommentBean to an it_comment row.
    class CommentAdp : BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.it_comment) {
        override fun convert(helper: BaseViewHolder, item: CommentBean?) {
            // A null item returns early and leaves the row's views unchanged.
            if (item == null) return

            helper.run {
                setText(R.id.tvNick, item.nickname)
                // The score is halved in the same way as the book level, e.g. 7 shows 3.5.
                setRating(com.zalratec.lexiangxs.R.id.ratingBar, item.score.toFloat()/2)
                setText(R.id.tvComment, item.content)
            }

            MLog.e("======>>>> pic = ${item.pic}")
            val ivHead = helper.getView<ImageView>(R.id.ivHead)
            ImgLoader.loadAvatar(ivHead, item.pic)
        }

    }
}
