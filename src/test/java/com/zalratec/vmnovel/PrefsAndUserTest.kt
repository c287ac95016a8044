/*
 * Checks PrefsManager and UserManager directly, with no activity. It covers search history order
 * and cap, values kept per uid, defaults and unreadable JSON, login state, push aliases and the
 * user alias.
 */
package com.zalratec.vmnovel

import android.provider.Settings
import android.telephony.TelephonyManager
import cn.jpush.android.api.JPushInterface
import com.google.gson.Gson
import com.xiaomi.mipush.sdk.MiPushClient
import com.zalratec.vmnovel.data.entity.*
import com.zalratec.vmnovel.utils.PrefsProvider
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.zalratec.vmnovel.utils.manager.PrefsManager as P
import com.zalratec.vmnovel.utils.manager.UserManager as U

@RunWith(RobolectricTestRunner::class)
class PrefsAndUserTest {
    /**
     * Parses a LoginBean from JSON and passes it to userLogin.
     */
    private fun login(json: String) = U.userLogin(Gson().fromJson(json, LoginBean::class.java))

    @Test fun searchHistoryNewestFirst() {
        // A repeated keyword moves to the front instead of being stored twice.
        listOf("a", "b", "a").forEach { P.appendSearchHistory(it) }
        assertEquals(listOf("a", "b"), P.getSearchHistory())
    }

    @Test fun searchHistoryCapDeleteAndClear() {
        (1..25).forEach { P.appendSearchHistory("k$it") }
        // Of 25 keywords, the newest 20 are kept: k25 comes first and k6 last, so k1 to k5 are
        // dropped.
        val h = P.getSearchHistory()
        assertEquals(listOf(20, "k25", "k6"), listOf(h.size, h[0], h[19]))
        // Deleting the newest entry makes the next one first.
        P.deleteSearchHistory("k25")
        assertEquals("k24", P.getSearchHistory()[0])
        P.clearSearchHistory()
        assertTrue(P.getSearchHistory().isEmpty())
    }

    @Test fun autoBuyAndReadTimeArePerUser() {
        // Auto-buy and read time are stored under the current uid. Uid 2 sees the defaults, and
        // switching back to 1 finds 1's values again.
        P.setUid(1L)
        P.setAutoBuy(false)
        P.setReadtime(ReadtimeResp.ReadtimeBean().apply { read_time = 5 })
        P.setUid(2L)
        assertTrue(P.isAutoBuy())
        assertNull(P.getReadtime())
        P.setUid(1L)
        assertFalse(P.isAutoBuy())
        assertEquals(5L, P.getReadtime()!!.read_time)
    }

    @Test fun defaultsAndBrokenCaches() {
        // Defaults on a fresh store, in the same order as the getters below.
        assertEquals(listOf<Any?>(true, true, true, true, true, false, false, 1, 1, 5, "list", "1", 0.9f, 0L, 0L, false, null, null, ""),
            listOf(P.isKeepScreenOn(), P.isScreenRotationLock(), P.isPostMessage(), P.isAutoBuy(), P.getSettingNotify(), P.isNightModel(),
                P.hasSetCateSex(), P.getFlipStyle(), P.getBookSortType(), P.getSpeakSpeed(), P.getShelfMode(), P.getSpeakVoiceName(),
                P.getLineSpaceRatio(), P.getLogUploadTime(1), P.getLastReportWrongChapterTime(), P.getRedDotNotify("x"), P.getShuJiaList(),
                P.getReadtime(), P.getUserToken()))
        // Broken JSON is written straight under the keys the getters read. Each getter then gives
        // null or an empty list instead of throwing.
        PrefsProvider.mainCache.putString("cache_sys_init", "{bad")
        PrefsProvider.mainCache.putString("cache_shujia_book", "[bad")
        PrefsProvider.userData.putString("SHUJIA_RECOMMEND", "bad")
        assertNull(P.getSysInitBean())
        assertNull(P.getShuJiaList())
        assertTrue(P.getShujiaRecommend().isEmpty())
    }

    @Test fun loginSaveInfoAndLogout() {
        // code 10000 with is_device 0 is a phone login. The alias and the JPush sequence are then
        // built from user_id 42.
        login("""{"code":10000,"token":"t1","is_device":0}""")
        U.saveUserInfo(UserInfoResp.UserInfo().apply { user_id = 42; nickname = "n" })
        assertTrue(U.isLogin() && U.isPhone())
        assertEquals(listOf<Any>(42L, "n", "lexiangxs_42", 42, "lexiangxs_42"),
            listOf(U.getUid(), P.getUserName(), JPushInterface.alias, JPushInterface.aliasSequence, MiPushClient.alias))
        // Logout also sets the app's reward countdown back to 0.
        XsApp.getInstance().rewardCountdown = 50
        U.logout()
        assertFalse(U.isLogin())
        assertEquals(listOf<Any?>(0L, "", null, 0L), listOf(U.getUid(), P.getUserName(), U.getUserInfo().nickname, XsApp.getInstance().rewardCountdown))
    }

    @Test fun loginStateRestsOnTheToken() {
        // Before any login, getUid reports -100 and neither check holds.
        assertEquals(-100L, U.getUid())
        assertFalse(U.isLogin() || U.isPhone())
        // is_device 1 logs in without counting as a phone login.
        login("""{"token":"t","is_device":1}""")
        assertTrue(U.isLogin())
        assertFalse(U.isPhone())
        // A null bean leaves the earlier login in place, while any new bean replaces it.
        U.userLogin(null)
        assertTrue(U.isLogin())
        login("""{"token":""}""")
        assertFalse(U.isLogin())
    }

    @Test fun aliasHasNoDashAndInitKeepsIt() {
        // With no IMEI available, getImei falls back to android.
        assertEquals("android", U.getImei())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "ab-cd")
        val alias = U.getUserAlias()
        // The alias is built from ANDROID_ID with its dash removed, and a second call returns it
        // unchanged.
        assertEquals("a_aIdabcd", alias)
        assertEquals(alias, U.getUserAlias())
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setImei("8601")
        // init keeps a stored alias even once an IMEI exists. Only after the stored alias is reset
        // does it build a new one from the IMEI.
        U.init()
        assertEquals(alias, P.getUserAlias())
        P.setUserAlias("")
        U.init()
        assertEquals("a_imei8601", P.getUserAlias())
        assertEquals("8601", U.getImei())
    }
}
