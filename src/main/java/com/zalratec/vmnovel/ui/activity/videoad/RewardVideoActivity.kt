/*
 * Hosts a rewarded video ad and also holds the helpers both video pages share. Those are the ad
 * slot and restReward, which extends XsApp's reward countdown and announces it with
 * RewardVideoEvent. onCreate logs the caller's tag, then loads and shows the ad. The reward is
 * granted on close only if the SDK verified it during playback.
 */
package com.zalratec.vmnovel.ui.activity.videoad

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.RewardVideoEvent
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * 激励视频：看完关闭后获得休息奖励
 */
class RewardVideoActivity : Activity() {

    companion object {
        /**
         * 休息奖励：免广告 30 分钟（秒）
         */
        const val REST_REWARD_TIME = 30 * 60L

        fun start(activity: Activity, tag: String, bookId: Int) {
            val starter = Intent(activity, RewardVideoActivity::class.java).apply {
                putExtra("tag", tag)
                putExtra("bookId", bookId)
            }
            activity.startActivity(starter)
        }

        fun restReward() {
            // Adds to what remains instead of resetting it. With 600 left, one reward leaves 2400,
            // and two rewards in a row add 3600.
            XsApp.getInstance().rewardCountdown += REST_REWARD_TIME
            EventBus.getDefault().post(RewardVideoEvent(true))
        }

        fun adSlot(): AdSlot {
            // The code id comes from a string resource, so both video pages request the same ad
            // unit.
            return AdSlot.Builder().setCodeId(FunUtils.getResourceString(R.string.mianis_video_rest)).build()
        }
    }

    /**
     * Set by onRewardVerify and read in onAdClose. It stays false if the verify callback never
     * fires, so such a close earns nothing.
     */
    private var rewardVerify = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        XsApp.getInstance().trackEventWithValue(intent.getStringExtra("tag"), intent.getIntExtra("bookId", 0).toString())
        TTAdSdk.getAdManager().createAdNative(this).loadRewardVideoAd(adSlot(), object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String) {
                ToastUtils.showToast("视频加载失败，请稍后再试")
                finish()
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String) {
                        this@RewardVideoActivity.rewardVerify = rewardVerify
                    }

                    override fun onAdClose() {
                        // 看完视频才有奖励
                        if (rewardVerify) restReward()
                        finish()
                    }
                })
                ad.showRewardVideoAd(this@RewardVideoActivity)
            }
        })
    }
}
