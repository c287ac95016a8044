package com.zalratec.vmnovel

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.tendcloud.tenddata.TCAgent
import com.zalratec.vmnovel.data.api.LmBean
import com.zalratec.vmnovel.data.entity.*
import com.zalratec.vmnovel.ui.dialog.InviteCodeBindDg
import com.zalratec.vmnovel.utils.*
import com.zalratec.vmnovel.utils.manager.*
import me.goldze.mvvmhabit.bus.RxBus
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URLDecoder

private fun newAct() = Robolectric.buildActivity(Activity::class.java).setup().get()
private fun setAds(json: String) { app.adInfoMap = Gson().fromJson("{\"result\":$json}", AdInfoResp::class.java).result }
private fun book(id: Int) = Books.Book().apply { book_id = id; book_name = "B" }
/** Target class (or action, data, package) and the extras' values by key. */
private fun Intent?.describe() = this?.run { (component?.className?.substringAfterLast('.') ?: "$action $data $`package`") + (extras?.run { keySet().sorted().map { get(it) } } ?: "") }

@RunWith(RobolectricTestRunner::class)
class FunUtilsTest {

    private fun cb(codes: MutableList<Int>) = object : FunUtils.SJCallBack { override fun callBack(code: Int) { codes += code } }

    @Test fun joinShuJiaAddsToShelf() {
        val server = backend()
        val codes = mutableListOf<Int>()
        FunUtils.joinShuJia(newAct(), book(9), "src", cb(codes))
        waitUntil { codes.isNotEmpty() }
        val r = server.next()
        assertEquals("/api/shelf/add book_id=9", r.requestUrl.encodedPath() + " " + r.body.readUtf8())
        assertEquals(listOf(FunUtils.SUCCESS_CODE), codes)
        assertEquals(listOf(9, 9), listOf(app.bookshelfBooks[0].book_id, PrefsManager.getShuJiaList()!![0].book_id))
        assertEquals("已加入书架", ShadowToast.getTextOfLatestToast())
        assertEquals("B-9", TCAgent.EVENTS.last()[1])
        server.shutdown()
    }

    @Test fun joinShuJiaOfflineAndBadAnswer() {
        val server = backend("/api/shelf/add" to "<html>")
        val codes = mutableListOf<Int>()
        val cm = Utils.getApp().getSystemService(android.net.ConnectivityManager::class.java)
        val net = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        FunUtils.joinShuJia(newAct(), book(9), "", cb(codes))
        assertEquals("请检查你的网络", ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount)
        shadowOf(cm).setActiveNetworkInfo(net)
        FunUtils.joinShuJia(newAct(), book(9), "", cb(codes))
        waitUntil { codes.size == 2 }
        assertEquals(listOf(0, 0), codes)
        assertEquals("加入书架失败", ShadowToast.getTextOfLatestToast())
        assertTrue(app.bookshelfBooks.isEmpty())
        server.shutdown()
    }

    @Test fun syncShuJiaSendsIds() {
        val server = backend()
        app.bookshelfBooks.addAll(listOf(book(3), book(7)))
        FunUtils.syncShuJia(null)
        app.bookshelfBooks.clear()
        FunUtils.syncShuJia(null)
        waitUntil { server.requestCount == 2 }
        assertEquals(setOf("book_ids=[3,7]", "book_ids=[]"), (1..2).map { URLDecoder.decode(server.next().body.readUtf8(), "UTF-8") }.toSet())
        assertTrue(PrefsManager.getShuJiaList()!!.isEmpty())
        server.shutdown()
    }

    @Test fun numberAndTimeTexts() {
        assertEquals(listOf("1.2亿", "1.0亿", "15万", "10万", "1.2万", "9999", ""),
            listOf("123456789", "100000000", "159999", "100000", "12345", "9999", null).map { FunUtils.numberToString(it) })
        val now = (System.currentTimeMillis() / 1000).toInt()
        assertEquals(listOf("刚刚", "2分钟前", "2小时前", "2天前", "1周前", "", "", ""),
            listOf(now - 30, now - 150, now - 7500, now - 200000, now - 700000, now + 100, 0, null).map { FunUtils.timeStampToString(it) })
    }

    @Test fun getAdBeanRules() {
        assertNull(FunUtils.getAdBean("pos_3"))
        setAds("""{"pos_1":[{"sdk_id":1},{"sdk_id":2},{"sdk_id":3}],"pos_3":[{"sdk_id":2}],"pos_9":[{"sdk_id":3}],"pos_10013":[{"sdk_id":5}]}""")
        assertNull(FunUtils.getAdBean("pos_77"))
        XsApp.isVip = true
        assertNull(FunUtils.getAdBean("pos_10013"))
        XsApp.isVip = false
        app.rewardCountdown = -1
        assertNull(FunUtils.getAdBean("pos_3"))
        assertEquals(5, FunUtils.getAdBean("pos_10013")!!.sdk_id)
        app.rewardCountdown = System.currentTimeMillis() / 1000 + 1000
        assertNull(FunUtils.getAdBean("pos_9"))
        app.rewardCountdown = System.currentTimeMillis() / 1000 - 1
        assertEquals(2, FunUtils.getAdBean("pos_3")!!.sdk_id)
        val key = SessionUtil.adIndexTag()
        val start = SPUtils.getInstance().getInt(key, 0)
        assertEquals((0..3).map { (start + it) % 3 + 1 }, (0..3).map { FunUtils.getAdBean("pos_1")!!.sdk_id })
        assertEquals(start + 4, SPUtils.getInstance().getInt(key, 0))
        setAds("""{"pos_1":[]}""")
        assertNull(FunUtils.getAdBean("pos_1"))
    }

    @Test fun openStatusByModuleIdAndPayType() {
        assertFalse(FunUtils.checkOpenStatus(OpenStatus.VIP))
        assertEquals(2, FunUtils.getAppPayType())
        OpenStatus.values().forEachIndexed { i, s ->
            app.setSysInitBean(Gson().fromJson("""{"open_status":[{"module_id":${i + 1},"is_open":1},{"module_id":${(i + 1) % 8 + 1},"is_open":2}],"sys_conf":{"app_pay_type":1}}""", SysInitBean::class.java))
            assertEquals(listOf(s), OpenStatus.values().filter { FunUtils.checkOpenStatus(it) })
        }
        assertEquals(1, FunUtils.getAppPayType())
    }

    @Test fun bannerIntentTargets() {
        val server = backend()
        val a = newAct()
        val tabs = mutableListOf<Int>()
        val d = RxBus.getDefault().toObservable(HomeTabEvent::class.java).subscribe { tabs += it.tab }
        fun go(id: Int, data: Int = 0, src: String = ""): String? { FunUtils.bannerIntent(a, id, data, src); return shadowOf(a).nextStartedActivity.describe() }
        val got = listOf(go(1, 5, "s"), go(2, 6), go(3, 0, "http://x/"), go(3), go(5, 0, "http://y/"), go(6), go(7), go(8), go(9))
        assertEquals(listOf("DetailAt[5, s]", "ColumnAt[, 6, 6]", "WebsiteAt[http://x/, http://x/]", null, "android.intent.action.VIEW http://y/ null",
            "ClassifyRankAt[1]", "ClassifyRankAt[2]", null, null), got)
        assertEquals(listOf(HomeTabEvent.TAB_SHUCHENG), tabs)
        FunUtils.bannerIntent(a, 4, 0, "http://z/a.apk")
        assertEquals("UpgradeService[http://z/a.apk]", shadowOf(app).allStartedServices.last().describe())
        d.dispose()
        server.shutdown()
    }

    @Test fun openPassCodeFields() {
        val server = backend("/api/book/detail" to """{"code":10000,"result":{"book_id":12,"book_name":"B"}}""")
        val a = newAct()
        fun paste(text: String): String { ClipboardUtils.copyText(text); FunUtils.openPassCode(a); return ClipboardUtils.getText() }
        val kept = listOf("nbbook#0#12#0#x", "vm小说口令#0#12#nbbook")
        assertEquals(kept, kept.map { paste(it) })
        assertNull(shadowOf(a).nextStartedActivity)
        assertEquals("", paste("vm小说口令#0#12#0#nbbook"))
        assertEquals("DetailAt[12, ]", shadowOf(a).nextStartedActivity.describe())
        assertEquals("", paste("vm小说口令#0#x#1#nbbook"))
        assertNull(shadowOf(a).nextStartedActivity)
        paste("vm小说口令#0#12#3#nbbook")
        waitUntil { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals("ReadAt[12, B, 3, ]", shadowOf(a).nextStartedActivity.describe())
        paste("vm小说口令#AB#0#0#nbbook")
        waitUntil { ShadowDialog.getLatestDialog() is InviteCodeBindDg }
        assertEquals("AB", (ShadowDialog.getLatestDialog() as InviteCodeBindDg).code)
        assertTrue(server.sent("/api/user/invite")!!.endsWith(" code=AB"))
        server.shutdown()
    }

    @Test fun jsJumpToTargets() {
        val a = newAct()
        val events = busEvents { listOf(1, 2, 3, 10).forEach { FunUtils.jsJumpTo(it, a) } }
        assertEquals(listOf(HomeTabEvent.TAB_SHUJIA, HomeTabEvent.TAB_SHUCHENG, HomeTabEvent.TAB_MINE, HomeTabEvent.TAB_FULI), events.map { (it as HomeTabEvent).tab })
        assertEquals(listOf("UserInfoAt", "android.intent.action.VIEW market://details?id=${a.packageName} com.bbk.appstore", "LauncherUI",
            "WebsiteAt[签到, ${a.getString(R.string.USER_SIGN_URL)}]", "WebsiteAt[积分商城, ${a.getString(R.string.SHOP_URL)}]",
            "WebsiteAt[我要提现, ${a.getString(R.string.WANT_WITHDRAW)}]", null),
            listOf(4, 5, 6, 7, 8, 9, 11).map { FunUtils.jsJumpTo(it, a); shadowOf(a).nextStartedActivity.describe() })
        // no store app on the device
        shadowOf(app).checkActivities(true)
        FunUtils.jsJumpTo(5, a)
        assertEquals("未找到应用商店", ShadowToast.getTextOfLatestToast())
    }
}

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    @Test fun initBannerAndSplash() {
        val server = backend("/dr/ad" to """{"title":"t","img_url":"http://127.0.0.1/i.png","click_url":"c"}""")
        AdManager.init(app)
        val box = FrameLayout(app)
        val none = FrameLayout(app)
        AdManager.getMainisBanner("pos_2", box)
        AdManager.getMainisBanner("pos_99", none)
        var splash: DrAdBean? = null
        AdManager.getSplashAd { splash = it }
        waitUntil { splash != null }
        assertEquals(listOf(1, View.VISIBLE, View.GONE), listOf(box.childCount, box.visibility, none.visibility))
        assertEquals("t", splash!!.title)
        assertEquals("22", server.next().requestUrl.queryParameter("adtype"))
        server.shutdown()
    }

    @Test fun cachesCapsPopsAndFlags() = with(AdManager) {
        val server = backend()
        busEvents { events ->
            val bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            val lm = cacheLMAdList
            val dr = cacheDrAdList
            val feed = mainisFeedList
            lm.clear(); dr.clear(); feed.clear()
            // no pos_3 config: no pops, no requests
            setAds("{}")
            repeat(6) { lm.add(AdManager.LmCachedAd(LmBean.AdsBean(), bmp)); dr.add(AdManager.DrCachedAd(DrAdBean(), bmp)) }
            feed.add(AdManager.MainisCachedAd(null, bmp))
            assertNull(popLmAd() ?: popDrAd() ?: popMainisFeed())
            assertEquals(listOf(6, 6, 1, 0), listOf(lm.size, dr.size, feed.size, events.size))
            // full caches ask for nothing
            preloadLMReadAd()
            preloadDrReadAd()
            assertFalse(isLmAdLoading || isPreloadDrReadAd)
            // a pop gives the first ad and starts one refill
            setAds("""{"pos_3":[{"sdk_id":2}]}""")
            assertSame(lm[0], popLmAd())
            assertNotNull(popDrAd())
            assertTrue(isLmAdLoading && isPreloadDrReadAd)
            preloadLMReadAd()
            preloadDrReadAd()
            waitUntil { !isLmAdLoading && !isPreloadDrReadAd }
            assertEquals(2, server.requestCount)
            // feed: every pop asks for a refill, an empty check too unless told not to
            assertNotNull(popMainisFeed())
            assertFalse(hasMainisFeed(false))
            assertFalse(hasMainisFeed())
            assertEquals(2, events.count { it is PreLoadFeedEvent })
            // no preload above 5 cached or while loading
            repeat(6) { feed.add(AdManager.MainisCachedAd(null, bmp)) }
            preLoadFeed(newAct())
            assertFalse(preLoadFeedLoading)
            feed.clear()
            preLoadFeedLoading = true
            preLoadFeed(newAct())
            waitUntil { true }
            assertTrue(preLoadFeedLoading)
            preLoadFeedLoading = false
            lm.clear(); dr.clear()
        }
        server.shutdown()
    }
}
