/*
 * Offers VIP membership in a dimmed popup that closes on an outside touch or on the close row.
 * Tapping the VIP area starts the VIP screen through VipAt.invoke and dismisses the popup.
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
import com.zalratec.vmnovel.ui.activity.vip.VipAt

class VipDialog(val mContext: Activity) : Dialog(mContext) {
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_vip)
        val window = window
        // The transparent background lets the layout draw its own shape, and with FLAG_DIM_BEHIND
        // set, a dimAmount of 0.6 darkens the screen behind it.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = window.attributes
        lp.dimAmount = 0.6f
        window.attributes = lp
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        this.setCanceledOnTouchOutside(true)


        findViewById<LinearLayout>(R.id.ll_close).setOnClickListener {
            dismiss()
        }

        findViewById<RelativeLayout>(R.id.rlVip).setOnClickListener {
            VipAt.invoke(it.context)
            dismiss()
        }

    }

    override fun show() {
        super.show()
    }
}
