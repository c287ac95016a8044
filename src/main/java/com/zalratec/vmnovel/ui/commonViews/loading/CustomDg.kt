/*
 * Loading dialog with an optional message line. Touching outside does not close it, and its window
 * background is transparent so only the layout's own drawing shows.
 */
package com.zalratec.vmnovel.ui.commonViews.loading

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.zalratec.vmnovel.R

/**
 * 加载中对话框
 */
class CustomDg(context: Context) : Dialog(context) {
    private val tvMsg: TextView

    init {
        setContentView(R.layout.dg_custom)
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        tvMsg = findViewById(R.id.tvMsg)
    }

    fun setMessage(msg: String?) {
        tvMsg.text = msg
        // A null or empty message hides the line instead of leaving a blank gap.
        tvMsg.visibility = if (msg.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
