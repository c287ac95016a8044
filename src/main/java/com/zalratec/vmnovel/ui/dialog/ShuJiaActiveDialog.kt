/*
 * Shows a promotional image loaded from pic_url. Tapping the image passes jump_id and jump_url to
 * FunUtils.bannerIntent, with 0 as the third argument, and then closes the popup. The close button
 * is the only other way to dismiss it.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader

class ShuJiaActiveDialog(var mContext: Activity, val pic_url: String,val jump_url: String, val jump_id: Int) : Dialog(mContext) {
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_shujia_active)
        val window = window
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = window.attributes
        lp.dimAmount = 0.4f
        window.attributes = lp
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Outside touches are ignored, so the user must tap either the image or the close button
        // to leave.
        this.setCanceledOnTouchOutside(false)
        ImgLoader.loadImg(findViewById<ImageView>(R.id.iv_img),pic_url)
        findViewById<ImageView>(R.id.iv_img).setOnClickListener {
            FunUtils.bannerIntent(mContext,jump_id,0,jump_url)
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
