/*
 * Reading-page feedback dialog: the text typed into the showInput field goes through
 * FeedbackAt.postFeedback with this book and chapter and no contact, and done closes the dialog.
 */
package com.zalratec.vmnovel.ui.activity.feedback

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import com.zalratec.vmnovel.ui.dialog.CommonDg

/**
 * 阅读中的反馈，带上书籍和章节
 */
class FeedbackDialog(val mContext: Activity, val bookId: Int, val chaptersId: Int) : CommonDg(mContext, "意见反馈") {
    private lateinit var etInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        etInput = showInput("请描述您遇到的问题")
    }

    override fun onSureClick() {
        FeedbackAt.postFeedback(etInput.text.toString().trim(), "", bookId, chaptersId) { dismiss() }
    }
}
