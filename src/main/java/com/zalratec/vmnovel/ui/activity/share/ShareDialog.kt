/*
 * Bottom-sheet dialog with four share targets that sends a web-page share through the JShare SDK.
 * Each button calls share with its platform name. share replaces every empty constructor argument
 * with an app-wide default, starts the share and closes the dialog without waiting for the result.
 * A completed share stores a per-day flag and posts ShareSuccessEvent. Errors and cancels do
 * nothing.
 */
package com.zalratec.vmnovel.ui.activity.share

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.PlatActionListener
import cn.jiguang.share.android.api.Platform
import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.qqmodel.QQ
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatMoments
import cn.jiguang.share.weibo.SinaWeibo
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.SessionUtil
import com.zalratec.vmnovel.data.entity.ShareSuccessEvent
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

/**
 * 分享弹框，参数为空时分享应用本身
 */
class ShareDialog(val mContext: Context, val url: String, val title: String, val des: String, val img_url: String) :
    Dialog(mContext) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must run before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setGravity(Gravity.BOTTOM)// 紧贴底部
        window!!.setWindowAnimations(R.style.bottom_menu_animation)// 添加动画
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dg_share)
        // Set after setContentView so the sheet spans the full width and is only as tall as its
        // content.
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        setCanceledOnTouchOutside(true)

        findViewById<TextView>(R.id.tvWechat).setOnClickListener { share(Wechat.Name) }
        findViewById<TextView>(R.id.tvMoments).setOnClickListener { share(WechatMoments.Name) }
        findViewById<TextView>(R.id.tvQQ).setOnClickListener { share(QQ.Name) }
        findViewById<TextView>(R.id.tvWeibo).setOnClickListener { share(SinaWeibo.Name) }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }

    private fun share(platName: String) {
        val params = ShareParams()
        params.setShareType(Platform.SHARE_WEBPAGE)
        // For example, an empty title becomes the app name. An empty img_url becomes the stored
        // share image, or an empty string when none is stored.
        params.setTitle(title.ifEmpty { FunUtils.getResourceString(R.string.app_name) })
        params.setText(des.ifEmpty { "好看的小说都在这里，快来一起读吧" })
        params.setUrl(url.ifEmpty { FunUtils.getResourceString(R.string.SHARE_URL) })
        params.setImageUrl(img_url.ifEmpty { PrefsManager.getShareImg() ?: "" })
        JShareInterface.share(platName, params, object : PlatActionListener {
            override fun onComplete(platform: Platform, action: Int, data: HashMap<String, Any>) {
                // 当天已分享，任务状态 isTodayShareBook 读取此标记
                SPUtils.getInstance().put("dailyShareBook${SessionUtil.dayTag()}", true)
                EventBus.getDefault().post(ShareSuccessEvent())
            }

            override fun onError(platform: Platform, action: Int, errorCode: Int, error: Throwable) {
            }

            override fun onCancel(platform: Platform, action: Int) {
            }
        })
        dismiss()
    }
}
