/*
 * Asks whether a payment finished. The cancel button, labelled to pay again, posts a
 * VipChargeEvent on RxBus before closing; the confirm button only closes.
 */
package com.zalratec.vmnovel.ui.dialog

import android.content.Context
import com.zalratec.vmnovel.data.entity.VipChargeEvent
import me.goldze.mvvmhabit.bus.RxBus

/**
 * 支付返回后订单仍未支付时询问
 */
class VipOpenSureDialog(val mContext: Context) :
    CommonDg(mContext, "支付确认", "是否已完成支付？若支付遇到问题可重新支付", "重新支付", "已完成支付") {

    override fun onCancelClick() {
        RxBus.getDefault().post(VipChargeEvent())
        dismiss()
    }

    override fun onSureClick() {
        dismiss()
    }
}
