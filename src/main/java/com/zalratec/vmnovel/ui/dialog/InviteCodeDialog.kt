/*
 * Dialog for entering a friend's invite code. Confirm trims the text and does nothing when it is
 * empty. Otherwise it posts the code; on a success code it shows the invite-success dialog with
 * the code and closes. Failures show a toast and leave the dialog open.
 */
package com.zalratec.vmnovel.ui.dialog

import android.content.Context
import android.os.Bundle
import android.widget.EditText
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.CodeSubscriber
import com.zalratec.vmnovel.utils.DialogUtils

class InviteCodeDialog(val mContext: Context) : CommonDg(mContext, "填写邀请码", "填写好友的邀请码，双方都可获得奖励") {
    private lateinit var etInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        etInput = showInput("请输入邀请码")
    }

    override fun onSureClick() {
        val code = etInput.text.toString().trim()
        if (code.isEmpty()) return
        BookApi.getInstance().postCode(code).subscribe(CodeSubscriber("邀请码无效") {
            // The trimmed code is passed on, not the raw text.
            DialogUtils.showInviteSuccess(mContext, code)
            dismiss()
        })
    }
}
