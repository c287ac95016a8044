/*
 * A white settings row that inflates its own layout and takes its label from the XML android:text
 * attribute. Callers can set the right-hand description and show or hide the arrow.
 */
package com.zalratec.vmnovel.ui.commonViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.vmnovel.R

/**
 * 设置行：名称（xml 的 android:text）、右侧说明和箭头
 */
open class SettingView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val tvDesc: TextView
    private val ivRight: View

    init {
        LayoutInflater.from(context).inflate(R.layout.vw_setting, this)
        setBackgroundResource(R.color.white)
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        findViewById<TextView>(R.id.tvName).text = a.getText(0)
        // The typed array holds one attribute at index 0 and must be recycled after use. A row
        // without android:text gets an empty label.
        a.recycle()
        tvDesc = findViewById(R.id.tvDesc)
        ivRight = findViewById(R.id.ivRight)
    }

    fun setRightVisiablity(visibility: Int) {
        ivRight.visibility = visibility
    }

    fun setDesc(text: String?) {
        tvDesc.text = text
    }
}
