/*
 * A white title bar that inflates its own layout: a left back icon, a title from the XML
 * android:text attribute, a right icon and a bottom line. Callers attach behaviour through the two
 * listener interfaces. Setting the right listener is what makes the right icon visible.
 */
package com.zalratec.vmnovel.ui.commonViews

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalratec.vmnovel.R

/**
 * 标题栏：左返回、标题（xml 的 android:text）、右搜索（设置右侧监听后显示）、底线
 */
class TitleView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val ivLeft: ImageView
    private val tvTitle: TextView
    private val ivRight: ImageView
    private val vLine: View

    init {
        LayoutInflater.from(context).inflate(R.layout.vw_title, this)
        setBackgroundResource(R.color.white)
        ivLeft = findViewById(R.id.ivLeft)
        tvTitle = findViewById(R.id.tvTitle)
        ivRight = findViewById(R.id.ivRight)
        vLine = findViewById(R.id.vLine)
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        tvTitle.text = a.getText(0)
        a.recycle()
    }

    interface LeftClickListener {
        fun onLeftClick()
    }

    interface RightClickListener {
        fun onRightClick()
    }

    fun setOnClickLeftListener(l: LeftClickListener) {
        // Each call replaces the previous click listener rather than adding another.
        ivLeft.setOnClickListener { l.onLeftClick() }
    }

    fun setOnClickRightListener(l: RightClickListener) {
        ivRight.visibility = View.VISIBLE
        ivRight.setOnClickListener { l.onRightClick() }
    }

    fun setLeftSrcVisiable(visible: Boolean) {
        // INVISIBLE keeps the icon's space in the layout. setShowLine uses GONE, which frees the
        // line's space.
        ivLeft.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setLeftSrc(@DrawableRes res: Int) {
        ivLeft.setImageResource(res)
    }

    fun setShowLine(show: Boolean) {
        vLine.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setTitle(title: String?) {
        tvTitle.text = title
    }
}
