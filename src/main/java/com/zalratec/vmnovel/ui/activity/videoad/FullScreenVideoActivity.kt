/*
 * Hosts a full-screen video ad and sets no layout of its own. It logs an event named by the
 * caller's tag, with the book id, and loads the ad with the slot from RewardVideoActivity. When
 * the ad closes, it grants the rest reward and finishes. Unlike the rewarded page, the reward here
 * needs no verify callback, because closing is enough.
 */
package com.zalratec.vmnovel.ui.activity.videoad

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.utils.ToastUtils

/**
 * 全屏视频：关闭后获得休息奖励
 */
class FullScreenVideoActivity : Activity() {

    companion object {
        fun start(activity: Activity, tag: String, bookId: Int) {
            val starter = Intent(activity, FullScreenVideoActivity::class.java).apply {
                putExtra("tag", tag)
                putExtra("bookId", bookId)
            }
            activity.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tracked value is the book id as text, "0" when the intent has none.
        XsApp.getInstance().trackEventWithValue(intent.getStringExtra("tag"), intent.getIntExtra("bookId", 0).toString())
        TTAdSdk.getAdManager().createAdNative(this).loadFullScreenVideoAd(RewardVideoActivity.adSlot(), object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String) {
                // A load failure shows a toast and ends the page at once, so nothing is granted.
                ToastUtils.showToast("视频加载失败，请稍后再试")
                finish()
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdClose() {
                        RewardVideoActivity.restReward()
                        finish()
                    }
                })
                ad.showFullScreenVideoAd(this@FullScreenVideoActivity)
            }
        })
    }
}
