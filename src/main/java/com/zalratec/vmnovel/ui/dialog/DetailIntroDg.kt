/*
 * Bottom-sheet dialog that shows a book introduction string. It has a transparent window, a 0.4
 * dim behind it, full width and content height. The text is applied once, when the dialog creates
 * its content.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.zalratec.vmnovel.R

/**
 * 从底部弹出的简介弹框
 */
class DetailIntroDg(context: Context, var intro: String) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features have to be requested before any content is added, which is why this
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(true)// 外部点击取消
        window!!.setGravity(Gravity.BOTTOM)// 紧贴底部
        window!!.setWindowAnimations(R.style.bottom_menu_animation)// 添加动画
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dg_detail3_intro)
        // The attributes are read, changed and written back, because editing the copy alone does
        // not update the window.
        val windowParams = window!!.attributes
        windowParams.dimAmount = 0.4f
        window!!.attributes = windowParams
        window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        val tvIntro = findViewById<TextView>(R.id.tvIntro)
        // onCreate runs only once per dialog instance, so assigning a new intro after the first
        // show does not change the displayed text.
        tvIntro.text = intro

    }
}
