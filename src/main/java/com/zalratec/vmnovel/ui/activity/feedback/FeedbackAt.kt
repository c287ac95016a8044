/*
 * Feedback page plus the submit helper it shares with FeedbackDialog. postFeedback checks the text
 * locally, then sends it with the contact, book id and chapter id through BookApi.
 * CodeSubscriber's lambda shows the thanks and runs the caller's done step.
 */
package com.zalratec.vmnovel.ui.activity.feedback

import android.content.Context
import android.content.Intent
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.CodeSubscriber
import com.zalratec.vmnovel.utils.ToastUtils
import kotlinx.android.synthetic.main.at_feedback.*

class FeedbackAt : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackAt::class.java))
        }

        /**
         * 提交反馈，成功后回调 done；无书籍章节时传 0
         */
        fun postFeedback(content: String, contact: String, bookId: Int, chapterId: Int, done: () -> Unit) {
            // Callers trim first, so text made only of spaces is rejected here without any
            // request.
            if (content.isEmpty()) {
                ToastUtils.showToast("请输入反馈内容")
                return
            }
            // CodeSubscriber gets "提交失败" as its first argument and the toast plus done as its
            // lambda.
            BookApi.getInstance().feedback(content, contact, bookId, chapterId).subscribe(CodeSubscriber("提交失败") {
                ToastUtils.showToast("感谢您的反馈")
                done()
            })
        }
    }

    override fun configViews() {
        title_bar.setOnClickLeftListener(object : TitleView.LeftClickListener {
            override fun onLeftClick() {
                finish()
            }
        })
        tvSubmit.setOnClickListener {
            // The page is not tied to a book, so both ids are 0, and done closes the page.
            postFeedback(etContent.text.toString().trim(), etContact.text.toString().trim(), 0, 0) { finish() }
        }
    }

    override fun initDatas() {
    }

    override fun getLayoutId(): Int {
        return R.layout.at_feedback
    }

    override fun getPageName(): String {
        return "意见反馈页面"
    }
}
