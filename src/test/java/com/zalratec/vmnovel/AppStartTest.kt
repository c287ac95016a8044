/*
 * Checks app startup under Robolectric. The crash handler must restart into HomeAt, analytics must
 * be initialised, and the started InitializeService must load the init and ad configs. After that,
 * the home screen must show four tabs and the shelf recommendation dialog. A second test moves the
 * private ad timer by reflection and checks the refresh and reward events it posts. A third checks
 * night mode and the loading of a saved SysInitBean.
 */
package com.zalratec.vmnovel

import android.widget.*
import com.google.gson.Gson
import com.tendcloud.tenddata.TCAgent
import com.zalratec.vmnovel.data.entity.*
import com.zalratec.vmnovel.data.entity.support.NightModelEvent
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.ui.dialog.ShuJiaCommendDialog
import com.zalratec.vmnovel.ui.service.InitializeService
import com.zalratec.vmnovel.utils.manager.PrefsManager
import me.goldze.mvvmhabit.crash.CaocConfig
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startLoadsConfigAndHome() {
        // Both calls answer with code 10000. The ad answer holds one pos_5 entry with sdk_id 4,
        // jump_id 1 and book 4321.
        backend("/api/sys/init" to """{"code":10000}""",
            "/api/ad/info" to """{"code":10000,"result":{"pos_5":[{"sdk_id":4,"jump_id":1,"book_id":4321}]}}""")
        assertEquals(HomeAt::class.java, CaocConfig.get().restartActivityClass)
        assertTrue(TCAgent.initialized)
        val service = shadowOf(app).nextStartedService
        assertEquals(InitializeService::class.java.name, service.component!!.className)
        // The service is run by hand with the captured intent. The configs arrive asynchronously,
        // so the test polls for them.
        Robolectric.buildService(InitializeService::class.java, service).create().startCommand(0, 1)
        waitUntil { app.sysInitBean != null && app.adInfoMap != null }
        assertNotNull(PrefsManager.getSysInitBean())
        assertTrue(PrefsManager.getUserAlias().isNotEmpty())

        PrefsManager.setCateSex(1)
        val tabs = Robolectric.buildActivity(HomeAt::class.java).setup().get().findViewById<RadioGroup>(R.id.rgTab)
        assertTrue(TCAgent.PAGES_STARTED.contains("HomeAt"))
        assertEquals(listOf("书架", "书城", "福利", "我的"), (0..3).map { (tabs.getChildAt(it) as TextView).text.toString() })
        // pos_5 of the loaded ad config: the shelf recommendation
        assertTrue(ShadowDialog.getLatestDialog() is ShuJiaCommendDialog)
    }

    @Test
    fun adTimerRefreshAndCountdown() {
        backend("/api/ad/info" to """{"code":10000,"result":{"pos_9":[]}}""")
        // timerTicks is private, so it is opened by reflection. Setting it to 290 leaves 10 ticks
        // before the 300-tick round ends and the ads refresh.
        val ticks = XsApp::class.java.getDeclaredField("timerTicks").apply { isAccessible = true }
        val events = busEvents { e ->
            app.rewardCountdown = 5
            ticks.setInt(app, 290)
            // The timeout is 15 s because about ten real ticks are needed, from 290 to 300.
            waitUntil(15000) { app.adInfoMap?.containsKey("pos_9") == true && e.any { it is RewardVideoEvent } }
            assertEquals(0L, app.rewardCountdown)
            // the next tick starts a new 300 s round and posts nothing
            waitUntil(15000) { ticks.getInt(app) == 10 }
        }
        assertTrue(events.any { it is AdBeanRefreshEvent })
        assertEquals(listOf(false), events.filterIsInstance<RewardVideoEvent>().map { it.isFree })
    }

    @Test
    fun appHelpers() {
        val night = busEvents { XsApp.setNightMode(true) }.filterIsInstance<NightModelEvent>()
        assertTrue(night.single().isNight && PrefsManager.isNightModel())
        // the saved SysInitBean is loaded on first use and sets the VIP flag and the ad-free countdown
        XsApp.isVip = true
        PrefsManager.setSysInitBean(Gson().fromJson("""{"user_info":{"is_vip":0},"free_time":{"free_expire":100000}}""", SysInitBean::class.java))
        assertNotNull(app.sysInitBean)
        assertFalse(XsApp.isVip)
        // Only a lower bound is checked on the countdown taken from free_expire 100000.
        assertTrue(app.rewardCountdown > 99000)
    }
}
