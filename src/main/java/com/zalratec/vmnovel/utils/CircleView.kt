/*
 * ImageView that clips its drawing to the largest circle centred in the view, so a 100x60 view
 * shows a circle of radius 30.
 */
package com.zalratec.vmnovel.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView

/**
 * 圆形头像
 */
class CircleView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        // The path is rebuilt on every draw, so it follows size changes.
        path.reset()
        path.addCircle(width / 2f, height / 2f, minOf(width, height) / 2f, Path.Direction.CW)
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
