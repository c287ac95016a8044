/*
 * Base for dialogs built on the dg_common layout. onCreate fills in the title, the tip and both
 * button texts, and routes the buttons to onCancelClick and onSureClick. Subclasses call
 * super.onCreate first and may then reveal the input field with showInput. Cancel dismisses the
 * dialog unless a subclass overrides it.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.zalratec.vmnovel.R

/**
 * dg_common 布局的弹框：标题、提示（为空时隐藏）、取消与确定；取消默认关闭弹框
 */
abstract class CommonDg(context: Context, private val title: String, private val tip: String = "",
                        private val cancelText: String = "取消", private val sureText: String = "确定") : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate and setContentView, because a window feature can't be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_common)
        // Clears the dialog window's default background so that only the layout's own background
        // shows.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvTip).run {
            text = tip
            if (tip.isEmpty()) visibility = View.GONE
        }
        findViewById<TextView>(R.id.tvCancel).run {
            text = cancelText
            setOnClickListener { onCancelClick() }
        }
        findViewById<TextView>(R.id.tvSure).run {
            text = sureText
            setOnClickListener { onSureClick() }
        }
    }

    /**
     * 显示输入框，返回它
     */
    fun showInput(hint: String): EditText {
        // Works only after onCreate, because findViewById needs the content view that onCreate
        // sets.
        return findViewById<EditText>(R.id.etInput).apply {
            visibility = View.VISIBLE
            this.hint = hint
        }
    }

    open fun onCancelClick() {
        dismiss()
    }

    abstract fun onSureClick()
}
