/*
 * Loads ads and keeps in-memory queues of prefetched ads from three sources: the TTAdSdk SDK,
 * LuomiApi, and requests built by DianruiAD and sent through BookApi. Most pop methods first
 * require FunUtils.getAdBean to return a config for their position key, then take the oldest
 * cached ad and ask for a refill. The refill is either a direct preload call or an EventBus event
 * (PreLoadFeedEvent, PreLoadChapterBottomFeedEvent). Preload methods cap each queue's size, and
 * some use a loading flag so requests don't overlap. init must run before anything that reads
 * mTTAdNative.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.api.LmBean
import com.zalratec.vmnovel.data.api.LuomiApi
import com.zalratec.vmnovel.data.entity.DrAdBean
import com.zalratec.vmnovel.data.entity.PreLoadChapterBottomFeedEvent
import com.zalratec.vmnovel.data.entity.PreLoadFeedEvent
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.FunUtils
import org.greenrobot.eventbus.EventBus

object AdManager {

    /**
     * 穿山甲广告
     * */
    lateinit var mTTAdNative: TTAdNative

    /**
     * Locks on AdManager so SDK setup and the mTTAdNative assignment happen together;
     * getMainisBanner and preShuJiaListFeed read the lateinit field and throw
     * UninitializedPropertyAccessException if init has not run.
     */
    @Synchronized
    fun init(context: Application) {
        //广告sdk参数除位点id外的配置
        TTAdSdk.init(context, buildConfig())
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context)

        // Fills the pos_1002 queue at startup; this depends on mTTAdNative having been assigned on
        // the line above.
        preShuJiaListFeed()
    }

    fun buildConfig(): TTAdConfig {

        return TTAdConfig.Builder()
            .appId(FunUtils.getResourceString(R.string.mianis_app_id))
            .useTextureView(true)
            .appName(FunUtils.getResourceString(R.string.app_name))
            .titleBarTheme(1)
            .allowShowNotify(true)
            .allowShowPageWhenScreenLock(true)
            .debug(true)
            .directDownloadNetworkType(4, 3)
            .supportMultiProcess(false)
            .build()
    }

    /**
     * Nothing is cached for banners; the position key and container both go to
     * MainisBannerAdListener.
     */
    fun getMainisBanner(adPostion: String, flBannerContainer: ViewGroup) {
        //创建广告需要的参数
        val slot: AdSlot = AdSlot.Builder()
            .setCodeId(FunUtils.channelMainisCodeAd(adPostion)) //广告slot的id
            .setSupportDeepLink(true)
            .setImageAcceptedSize(600, 150)
            .build()

        mTTAdNative.loadBannerAd(slot, MainisBannerAdListener(adPostion, flBannerContainer))
    }

    /**
     * 穿山甲监听广告
     * */
    var mainisFeedList = mutableListOf<MainisCachedAd>()

    //mainis广告缓存对象
    class MainisCachedAd(var ad: TTFeedAd?, var bitmap: Bitmap?)

    /**
     * Set to true in preLoadFeed before a request, so later calls return early while it stays
     * true.
     */
    var preLoadFeedLoading = false

    /**
     * Passing requestLoad = false checks the queue without side effects; with the default, an
     * empty queue posts PreLoadFeedEvent and the call returns false.
     */
    fun hasMainisFeed(requestLoad: Boolean = true): Boolean {

        if (mainisFeedList.size == 0 && requestLoad) {
            EventBus.getDefault().post(PreLoadFeedEvent())
        }

        return mainisFeedList.size != 0
    }

    fun popMainisFeed(): MainisCachedAd? {

        // Without a pos_3 config this returns null and posts no refill event at all.
        FunUtils.getAdBean("pos_3") ?: return null

        // Queue is first in, first out, and an event is posted whether or not an ad was taken.
        if (mainisFeedList.size != 0) {
            val cachedAd = mainisFeedList.removeAt(0)
            EventBus.getDefault().post(PreLoadFeedEvent())
            return cachedAd
        }

        EventBus.getDefault().post(PreLoadFeedEvent())

        return null
    }

    fun preLoadFeed(context: Activity) {

        // The cap is > 5, so a request is still sent when 5 ads are cached.
        if (mainisFeedList.size > 5) {
            return
        }

        if (preLoadFeedLoading) {
            return
        }
        preLoadFeedLoading = true

        //创建广告需要的参数
        val slot: AdSlot = AdSlot.Builder()
            .setCodeId(FunUtils.channelMainisCodeAd("pos_3")) //广告slot的id
            .setSupportDeepLink(true)
            .setImageAcceptedSize(690, 388)
            .setAdCount(3)
            .build()
        // Uses a new TTAdNative created from the given Activity, not mTTAdNative.
        TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(slot, PreLoadFeedListener(context))
    }

    //mainis广告缓存对象
    class MainisCachedBottomAd(var ad: TTFeedAd, var bitmap_1: Bitmap, var bitmap_2: Bitmap, var bitmap_3: Bitmap)

    var mainisChapterBottomFeedList = mutableListOf<MainisCachedBottomAd>()

    fun popMainisChapterBottomFeed(): MainisCachedBottomAd? {

        FunUtils.getAdBean("pos_1009") ?: return null

        if (mainisChapterBottomFeedList.size != 0) {
            val cachedAd = mainisChapterBottomFeedList.removeAt(0)
            EventBus.getDefault().post(PreLoadChapterBottomFeedEvent())
            return cachedAd
        }

        EventBus.getDefault().post(PreLoadChapterBottomFeedEvent())

        return null
    }

    fun preLoadMainisChapterBottomFeed(context: Activity) {

        // Unlike preLoadFeed, this checks the ad config and has no loading flag, so repeated calls
        // can send overlapping requests.
        FunUtils.getAdBean("pos_1009") ?: return

        if (mainisChapterBottomFeedList.size > 5) {
            return
        }

        //创建广告需要的参数
        val slot: AdSlot = AdSlot.Builder()
            .setCodeId(FunUtils.channelMainisCodeAd("pos_1009")) //广告slot的id
            .setSupportDeepLink(true)
            .setImageAcceptedSize(228, 150)
            .setAdCount(3)
            .build()
        TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(slot, PreLoadChapterBottomFeedListener(context))

    }

    /**
     * 穿山甲监听广告
     * */
    var mShuJiaList = mutableListOf<TTFeedAd>()

    fun popShuJiaListFeed(): TTFeedAd? {

        FunUtils.getAdBean("pos_1002") ?: return null

        // The refill is requested before removal whenever 2 or fewer ads remain; with 2 cached,
        // the call asks for more and still returns the first.
        if (mShuJiaList.size <= 2) {
            preShuJiaListFeed()
        }

        if (mShuJiaList.size != 0) {
            return mShuJiaList.removeAt(0)
        }

        return null
    }

    fun preShuJiaListFeed() {

        //创建广告需要的参数
        val slot: AdSlot = AdSlot.Builder()
            .setCodeId(FunUtils.channelMainisCodeAd("pos_1002")) //广告slot的id
            .setSupportDeepLink(true)
            .setImageAcceptedSize(228, 150)
            .setAdCount(3)
            .build()

        // No size cap or loading flag here, so every call sends a request for 3 ads.
        mTTAdNative.loadFeedAd(slot, PreShuJiaListFeedListener())

    }

    /**
     * 灵猫广告
     * */
    fun hasLMFeed(): Boolean {
        // Refills only when empty; a non-empty queue returns true without any request.
        if (cacheLMAdList.size == 0) {
            preloadLMReadAd()
        }
        return cacheLMAdList.size != 0
    }

    /**
     * Synchronized on AdManager, like popDrAd and init, so these exclude one another; hasLMFeed
     * and preloadLMReadAd are not synchronized.
     */
    @Synchronized
    fun popLmAd(): LmCachedAd? {
        FunUtils.getAdBean("pos_3") ?: return null

        if (cacheLMAdList.size > 0) {
            val ad: LmCachedAd = cacheLMAdList.removeAt(0)
            preloadLMReadAd()
            return ad
        }

        preloadLMReadAd()
        return null
    }

    //灵猫广告缓存对象
    class LmCachedAd(var ad: LmBean.AdsBean, var bitmap: Bitmap)

    //床存灵猫广告列表
    internal var cacheLMAdList: MutableList<LmCachedAd> = ArrayList()
    var isLmAdLoading = false
    fun preloadLMReadAd() {

        // At 5 cached ads a request still goes out; it stops at 6.
        if (cacheLMAdList.size >= 6) {
            return
        }

        if (isLmAdLoading) {
            return
        }

        // Set before the asynchronous LuomiApi call so a second preload call made meanwhile
        // returns early.
        isLmAdLoading = true
        LuomiApi.getAd(LuomiApi.AD.CHAPTER_CENTER, PreloadLMReadAdCallback)
    }

    /**
     * 点睿广告
     * */
    fun getSplashAd(callback: (DrAdBean) -> Unit) {
        // Splash ads are fetched fresh on each call and handed to the callback through
        // SplashAdSubscriber, with no caching.
        val api = DianruiAD.makeGetAdUrl(22)
        BookApi.getInstance().getDianruiAd(api)
            .subscribe(SplashAdSubscriber(callback))
    }

    fun shuJiaBanner(iv: ImageView) {
        val api = DianruiAD.makeGetAdUrl(26)
        BookApi.getInstance().getDianruiAd(api)
            .subscribe(ShuJiaBannerSubscriber(iv))
    }

    //点睿广告缓存对象
    class DrCachedAd(var ad: DrAdBean, var bitmap: Bitmap)

    //缓存点睿广告列表
    internal var cacheDrAdList: MutableList<DrCachedAd> = ArrayList()
    var isPreloadDrReadAd = false

    fun hasDrFeed(): Boolean {
        if (cacheDrAdList.size == 0) {
            preloadDrReadAd()
        }
        return cacheDrAdList.size != 0
    }

    @Synchronized
    fun popDrAd(): DrCachedAd? {
        FunUtils.getAdBean("pos_3") ?: return null

        if (cacheDrAdList.size > 0) {
            val ad: DrCachedAd = cacheDrAdList.removeAt(0)
            preloadDrReadAd()
            return ad
        }

        preloadDrReadAd()
        return null
    }

    fun preloadDrReadAd() {
        // Applies the same limit of fewer than 6 cached ads and the same in-flight flag as
        // preloadLMReadAd, combined in one condition.
        if (!isPreloadDrReadAd && cacheDrAdList.size < 6) {
            isPreloadDrReadAd = true
            val api = DianruiAD.makeGetAdUrl(24)
            BookApi.getInstance().getDianruiAd(api).subscribe(DrReadAdSubscriber())
        }
    }
}
