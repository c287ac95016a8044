/*
 * Callbacks for the ad SDK's banner and feed requests, the LM read ad and the ad-server
 * subscribers. Banner results go straight into their container. The main feed, chapter-bottom, LM
 * and DR read-ad callbacks decode images through ImgLoader, then add the ad and its bitmaps to the
 * matching AdManager list. The shelf list takes the raw ads without images. The AdManager loading
 * flags are cleared when a request ends, either in a callback or in onFinish.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTBannerAd
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.zalratec.vmnovel.data.api.LmBean
import com.zalratec.vmnovel.data.entity.DrAdBean
import com.zalratec.vmnovel.data.rx.ApiSubscriber
import com.zalratec.vmnovel.ui.activity.website.WebsiteAt
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.imgloader.ImgLoader

/**
 * Listeners and subscribers that answer AdManager's requests and fill its caches.
 */
class MainisBannerAdListener(private val adPostion: String, private val container: ViewGroup) : TTAdNative.BannerAdListener {
    override fun onError(code: Int, message: String) {
        MLog.e("穿山甲banner $adPostion: $code $message")
        // A failed banner hides its container.
        container.visibility = View.GONE
    }

    override fun onBannerAdLoad(ad: TTBannerAd) {
        // Clears any earlier banner so that only one view is shown.
        container.removeAllViews()
        container.addView(ad.bannerView)
        container.visibility = View.VISIBLE
    }
}

class PreLoadFeedListener(context: Activity) : TTAdNative.FeedAdListener {
    override fun onError(code: Int, message: String) {
        // Cleared on error too, so the flag doesn't stay set after a failure.
        AdManager.preLoadFeedLoading = false
    }

    override fun onFeedAdLoad(ads: List<TTFeedAd>) {
        // The flag clears before the images finish, so ads may still be joining mainisFeedList
        // afterwards.
        AdManager.preLoadFeedLoading = false
        for (ad in ads) {
            // An ad whose first image is missing or fails to load is never added.
            ImgLoader.loadBitmap(ad.imageList?.firstOrNull()?.imageUrl) { AdManager.mainisFeedList.add(AdManager.MainisCachedAd(ad, it)) }
        }
    }
}

class PreLoadChapterBottomFeedListener(context: Activity) : TTAdNative.FeedAdListener {
    override fun onError(code: Int, message: String) {
        MLog.e("穿山甲章节底部: $code $message")
    }

    override fun onFeedAdLoad(ads: List<TTFeedAd>) {
        for (ad in ads) {
            val images = ad.imageList
            // Ads without images are skipped.
            if (images.isNullOrEmpty()) continue
            // Three images per ad; an ad with fewer repeats its first.
            val bitmaps = arrayOfNulls<Bitmap>(3)
            for (i in 0 until 3) {
                ImgLoader.loadBitmap((images.getOrNull(i) ?: images[0]).imageUrl) {
                    // The loads finish in any order, and each one writes its own slot.
                    bitmaps[i] = it
                    // Only the callback that fills the last empty slot adds the ad. With one
                    // image, its three loads fill slots 0 to 2 and the last to finish adds it. If
                    // any load fails, the ad is never added.
                    if (bitmaps.all { b -> b != null }) {
                        AdManager.mainisChapterBottomFeedList.add(AdManager.MainisCachedBottomAd(ad, bitmaps[0]!!, bitmaps[1]!!, bitmaps[2]!!))
                    }
                }
            }
        }
    }
}

class PreShuJiaListFeedListener : TTAdNative.FeedAdListener {
    override fun onError(code: Int, message: String) {
        MLog.e("穿山甲书架列表: $code $message")
    }

    override fun onFeedAdLoad(ads: List<TTFeedAd>) {
        // The raw ads are added without any image preload.
        AdManager.mShuJiaList.addAll(ads)
    }
}

object PreloadLMReadAdCallback : (LmBean.AdsBean?) -> Unit {
    override fun invoke(ad: LmBean.AdsBean?) {
        // Cleared before the image loads, even when no ad came back.
        AdManager.isLmAdLoading = false
        if (ad != null) {
            ImgLoader.loadBitmap(ad.imgurl) { AdManager.cacheLMAdList.add(AdManager.LmCachedAd(ad, it)) }
        }
    }
}

class SplashAdSubscriber(private val callback: (DrAdBean) -> Unit) : ApiSubscriber<DrAdBean>() {
    override fun getClassType() = DrAdBean::class.java

    override fun onSuccess(t: DrAdBean) {
        // An ad without an image URL is ignored, and the callback never runs.
        if (!t.img_url.isNullOrEmpty()) callback(t)
    }
}

class ShuJiaBannerSubscriber(private val iv: ImageView) : ApiSubscriber<DrAdBean>() {
    override fun getClassType() = DrAdBean::class.java

    override fun onSuccess(t: DrAdBean) {
        // With no image, the view and its click listener stay as they were.
        if (t.img_url.isNullOrEmpty()) return
        ImgLoader.loadImg(iv, t.img_url)
        iv.setOnClickListener {
            // A tap does nothing when the click URL is missing.
            if (!t.click_url.isNullOrEmpty()) WebsiteAt.start(iv.context, t.click_url, t.title)
        }
    }
}

class DrReadAdSubscriber : ApiSubscriber<DrAdBean>() {
    override fun getClassType() = DrAdBean::class.java

    override fun onSuccess(t: DrAdBean) {
        if (!t.img_url.isNullOrEmpty()) {
            ImgLoader.loadBitmap(t.img_url) { AdManager.cacheDrAdList.add(AdManager.DrCachedAd(t, it)) }
        }
    }

    override fun onFinish(success: Boolean, t: DrAdBean?, e: Throwable?) {
        // The flag clears here rather than after the bitmap, so the image may still be loading
        // when the flag reads false.
        AdManager.isPreloadDrReadAd = false
    }
}
