/*
 * Dialog that shows a code passed in by the caller. It uses a transparent background and a 0.6 dim
 * behind it. Both the confirm button and the close icon just dismiss it, and tapping outside
 * dismisses it too.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.vmnovel.R

class InviteCodeBindDg(
    val mContext: Context,
    val code: String
) :
    Dialog(mContext) {

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The title feature is removed before super.onCreate and setContentView, as window
        // features have to be requested before content exists.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_invite_code_bind)
        // Unlike the bottom dialogs, no gravity or layout size is set, so the window keeps its
        // default placement.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent)
        val windowParams = getWindow().attributes
        windowParams.dimAmount = 0.6f
        getWindow().attributes = windowParams
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // The code is set once here, so a dialog instance always shows the value it was built
        // with.
        findViewById<TextView>(R.id.tvCode).text = code
        setCanceledOnTouchOutside(true)
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        super.show()
    }
}
