/*
 * Recommends one book by showing its brief and cover. When the read button is tapped, the popup
 * fetches the book's details by bookId; on success it logs a tracking event and opens the reader
 * from mContext. The popup is dismissed as soon as the request is made, so the reader opens later,
 * when the reply arrives. A reply whose result is null opens nothing. Outside touches are ignored,
 * so only the read or close button closes the popup.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.vmnovel.EventNames
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BookResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.data.rx.ApiSubscriber

class ShuJiaCommendDialog(var mContext: Activity, private val bookId: Int, private val book_brief: String, private val bookCover: String) : Dialog(mContext) {
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_shujia_commend)
        val window = window
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = window.attributes
        lp.dimAmount = 0.4f
        window.attributes = lp
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        this.setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tvBookName).run {
            // Two ideographic spaces indent the first line of the brief, as is customary for
            // Chinese prose.
            text = "　　" + book_brief
        }
        ImgLoader.loadBookCover(findViewById<ImageView>(R.id.img_book_cover), bookCover)
        findViewById<TextView>(R.id.mReadBtn).setOnClickListener {
            BookApi.getInstanceStatic().getNovelDetail(bookId).subscribe(object : ApiSubscriber<BookResp>() {
                override fun getClassType(): Class<BookResp> {
                    return BookResp::class.java
                }

                override fun onSuccess(t: BookResp) {
                    super.onSuccess(t)
                    t.result?.let {
                        // The event value joins the name and the id with no separator; for
                        // example, name "X" and id 12 give "X12".
                        XsApp.getInstance().trackEventWithValue(EventNames.novelRecommendDialog, it.book_name + it.book_id)
                        ReadAt.start(mContext, it, 1, "10005")
                    }
                }
            })
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_closeBtn).setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        super.show()
    }
}
