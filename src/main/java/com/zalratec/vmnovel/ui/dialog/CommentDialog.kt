/*
 * Dialog for writing a comment on a book. It shows the rating bar preset to the passed star count,
 * plus a text input. On confirm it posts the comment with the stars doubled into a ten-point
 * score. On a success code it broadcasts a CommentEvent carrying a locally built CommentBean and
 * closes; an empty comment only shows a toast.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.CommentBean
import com.zalratec.vmnovel.data.entity.CommentEvent
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.CodeSubscriber
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import me.goldze.mvvmhabit.bus.RxBus

/**
 * 写评论：score 为星数，提交时按十分制
 */
class CommentDialog(val mContext: Activity, val bookId: Int, val score: Int) : CommonDg(mContext, "写评论") {
    private lateinit var rbScore: RatingBar
    private lateinit var etInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rbScore = findViewById(R.id.rbScore)
        rbScore.visibility = View.VISIBLE
        // score is a star count and is shown unchanged.
        rbScore.rating = score.toFloat()
        etInput = showInput("说说你对这本书的看法")
    }

    override fun onSureClick() {
        val content = etInput.text.toString().trim()
        if (content.isEmpty()) {
            ToastUtils.showToast("请输入评论内容")
            return
        }
        // The rating is truncated before doubling, so 3.5 stars gives 3 * 2 = 6.
        val point = rbScore.rating.toInt() * 2
        BookApi.getInstance().postComment(bookId, content, point).subscribe(CodeSubscriber("评论失败") {
            // 评论页收到后放在列表最前
            RxBus.getDefault().post(CommentEvent(CommentBean().apply {
                nickname = PrefsManager.getUserName()
                score = point
                this.content = content
            }))
            // Reached only on a success code, so a failed post leaves the dialog open with the
            // text still in place.
            dismiss()
        })
    }
}
