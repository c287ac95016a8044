/*
 * Reports the outcome of a VIP order from vipOrderBean.status. Status 2 shows the success icon and
 * text, and its action button posts a VipChargeEvent on the default RxBus. Status 3 shows the
 * failure icon and text, and its button opens the feedback screen. Any other status leaves the
 * icon, the texts and the button as the layout defines them. Both action buttons, the close row
 * and an outside touch all dismiss the popup.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.VipChargeEvent
import com.zalratec.vmnovel.data.entity.VipOrderBackResp
import com.zalratec.vmnovel.ui.activity.feedback.FeedbackAt

class VipOpenResultDialog(val mContext: Context, val vipOrderBean: VipOrderBackResp.ResultBean) : Dialog(mContext) {
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_vip_pay_result)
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

        when (vipOrderBean.status) {
            2 -> {//已充值
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.ic_vip_open_success)
                findViewById<TextView>(R.id.tvTip).run {
                    // The text says the VIP membership was opened successfully, and the button
                    // below is labelled "continue charging".
                    text = "您已成功开通VIP会员"
                }
                findViewById<TextView>(R.id.tvFun).run {
                    text = "继续充值"
                    setOnClickListener {
                        // The event is posted before dismiss, so subscribers receive it while this
                        // dialog is still showing.
                        me.goldze.mvvmhabit.bus.RxBus.getDefault().post(VipChargeEvent())
                        dismiss()
                    }
                }
            }
            3 -> {//充值失败
                findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.ic_vip_open_fail)
                findViewById<TextView>(R.id.tvTip).run {
                    text = "开通VIP会员失败"
                }
                findViewById<TextView>(R.id.tvFun).run {
                    // The label means "contact customer service", which matches the feedback
                    // screen the button opens.
                    text = "联系客服"
                    setOnClickListener {
                        FeedbackAt.start(mContext)
                        dismiss()
                    }
                }
            }
        }
    }

    override fun show() {
        super.show()
    }
}
