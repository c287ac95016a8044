/*
 * Bottom dialog that asks the user to confirm leaving the app. The exit button dismisses the
 * dialog and finishes the owning Activity, while the close button only dismisses it. At the end of
 * onCreate it asks LuomiApi for an exit ad when an ad config exists for pos_10024. The callback
 * stores the ad in adsBean, shows its image and logs a show. Without a config, a built-in drawable
 * is shown instead. A click on the ad area reads adsBean, so it only does something after an ad
 * has loaded.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.api.AdCallBack
import com.zalratec.vmnovel.data.api.LmBean
import com.zalratec.vmnovel.data.api.LuomiApi
import com.zalratec.vmnovel.ui.activity.website.WebsiteAt
import com.zalratec.vmnovel.ui.service.UpgradeService
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogAdSource
import com.zalratec.vmnovel.utils.LogAdType
import com.zalratec.vmnovel.utils.LogType
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader

class ExitDg(context: Activity) : Dialog(context) {
    /**
     * Kept as an Activity, unlike Dialog's own context, so the exit button can call finish().
     */
    var context: Activity = context
    /**
     * Null until getLuomiAd's callback delivers an ad, and it stays null if no ad is returned.
     */
    var adsBean: LmBean.AdsBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(true)// 外部点击取消
        window!!.setGravity(Gravity.BOTTOM)// 紧贴底部
        window!!.setWindowAnimations(R.style.bottom_menu_animation)// 添加动画
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dg_exit_app)
        val windowParams = window!!.attributes
        windowParams.dimAmount = 0.4f
        window!!.attributes = windowParams
        window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tv_exit).setOnClickListener {
            dismiss()
            // The dialog is dismissed first, then the Activity behind it is finished.
            context.finish()
        }
        findViewById<TextView>(R.id.tv_close).setOnClickListener {
            dismiss()
        }
        findViewById<RelativeLayout>(R.id.rl_ad).setOnClickListener {
            // isEmpty treats null as empty, so taps are ignored while adsBean or its gotourl is
            // missing.
            if (!TextUtils.isEmpty(adsBean?.gotourl)) {
                // An is_link value of 2 sends the URL to UpgradeService. Every other value opens
                // it in WebsiteAt, titled with wenzi.
                if (adsBean != null && adsBean!!.is_link == 2) {
                    UpgradeService.start(context, adsBean?.gotourl)
                } else {
                    WebsiteAt.start(context, adsBean?.gotourl, adsBean?.wenzi)
                }
                // A click is logged only after a non-empty URL was handled.
                LogUpUtils.postAdInfoLog(LogType.CLICK, "pos_10024",
                    LogAdSource.LM, LogAdType.INFO, 0, 5, 1)
            }
        }
        // The prompt embeds the app_name string resource, so it follows the app's localized name.
        findViewById<TextView>(R.id.tv_tip).text = "确定要退出${FunUtils.getResourceString(R.string.app_name)}吗？"
        // Called after setContentView, since both branches and the callback look up iv_img.
        getLuomiAd()
    }

    fun getLuomiAd() {
        // A missing ad config means no network request is made.
        if (FunUtils.getAdBean("pos_10024") != null) {
            LuomiApi.getAd(LuomiApi.AD.APP_EXIT, {
                if (it != null) {
                    adsBean = it
                    // FIT_XY stretches the ad image to fill the view.
                    findViewById<ImageView>(R.id.iv_img).scaleType = ImageView.ScaleType.FIT_XY
                    ImgLoader.loadImg(findViewById<ImageView>(R.id.iv_img), adsBean?.imgurl)
                    // Reports the impression to LuomiApi as well as to the app's own log.
                    LuomiApi.lmAdCallBack(it, AdCallBack.AD_SHOW)
                    LogUpUtils.postAdInfoLog(LogType.SHOW, "pos_10024",
                        LogAdSource.LM, LogAdType.INFO, 0, 5, 1)
                } else {
                    // A null ad is logged as GET with a final argument of 0, whereas the success
                    // paths pass 1.
                    LogUpUtils.postAdInfoLog(LogType.GET, "pos_10024",
                        LogAdSource.LM, LogAdType.INFO, 0, 5, 0)
                }
            })
        } else {
            // With no ad config, the fallback drawable keeps its proportions inside the view.
            findViewById<ImageView>(R.id.iv_img).scaleType = ImageView.ScaleType.CENTER_INSIDE
            findViewById<ImageView>(R.id.iv_img).setImageResource(R.drawable.bg_splash_bottom)
        }

    }

}
