/*
 * Invite dialog. On confirm it opens the share dialog with a link built from SHARE_URL, the
 * current user's uid and this book's id, then closes.
 */
package com.zalratec.vmnovel.ui.dialog

import android.content.Context
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.manager.UserManager

/**
 * 邀请好友免广告，邀请即分享带邀请人和书籍的链接
 */
class FreeAdVipInviteDialog(val mContext: Context, val bookId: Int) :
    CommonDg(mContext, "免广告特权", "邀请好友一起读书，即可获得免广告VIP特权", sureText = "立即邀请") {

    override fun onSureClick() {
        // The query is joined with a leading ?, so uid 42 and book 7 give SHARE_URL followed by
        // ?uid=42&book_id=7.
        val url = FunUtils.getResourceString(R.string.SHARE_URL) + "?uid=${UserManager.getUid()}&book_id=$bookId"
        DialogUtils.showShareDialog(mContext, url, FunUtils.getResourceString(R.string.app_name),
            "我在这里免费看小说，邀请你一起来读", PrefsManager.getShareImg() ?: "")
        dismiss()
    }
}
