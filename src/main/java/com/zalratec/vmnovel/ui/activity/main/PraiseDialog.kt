package com.zalratec.vmnovel.ui.activity.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zalratec.vmnovel.ui.dialog.CommonDg

/**
 * 好评弹框，marketPackage 为应用商店的包名
 */
class PraiseDialog(val mContext: Context, val marketPackage: String) :
    CommonDg(mContext, "给个好评", "喜欢我们的小说吗？去应用商店给个好评吧！", "以后再说", "去好评") {

    override fun onSureClick() {
        // 与网页的 jumpTo(5) 相同：在商店中打开本应用
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.packageName))
        intent.setPackage(marketPackage)
        // Needed because mContext may be a non-activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mContext.startActivity(intent)
        dismiss()
    }
}
