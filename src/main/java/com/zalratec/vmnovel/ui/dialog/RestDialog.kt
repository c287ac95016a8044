/*
 * Shows a dimmed popup while reading that offers a video ad as a rest break. Tapping the rest area
 * opens the reward-video or the full-screen-video screen, depending on FunUtils.AppID, passes the
 * tag "readRest" and the book id, and then closes the popup. The close row or a touch outside only
 * dismisses it.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.activity.videoad.FullScreenVideoActivity
import com.zalratec.vmnovel.ui.activity.videoad.RewardVideoActivity
import com.zalratec.vmnovel.utils.FunUtils

class RestDialog(val mContext: Activity, val bookId: Int) : Dialog(mContext) {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The title feature has to be requested before setContentView, because window features
        // cannot be changed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_rest)
        val window = window
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = window.attributes
        lp.dimAmount = 0.6f
        window.attributes = lp
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        this.setCanceledOnTouchOutside(true)

       findViewById<LinearLayout>(R.id.ll_close).setOnClickListener {
           dismiss()
       }

        findViewById<RelativeLayout>(R.id.rl_rest).setOnClickListener {
            // Only the app id "aikanxiaoshuo" gets the reward video; every other id gets the
            // full-screen video.
            if (FunUtils.AppID == "aikanxiaoshuo") {
                RewardVideoActivity.start(mContext, "readRest", bookId)
            } else {
                FullScreenVideoActivity.start(mContext, "readRest", bookId)
            }
            dismiss()
        }
    }

    override fun show() {
        super.show()
    }
}
