/*
 * Opens single screens against a Backend and follows them through their requests: detail to
 * reader, search, categories to a column list, phone login, feedback, reward videos and the
 * upgrade download. Intents that one screen starts are taken with Robolectric's
 * nextStartedActivity and fed to the next screen. api.sent gives each request's URL and body for
 * checking.
 */
package com.zalratec.vmnovel

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalratec.vmnovel.data.entity.*
import com.zalratec.vmnovel.ui.activity.classify.ClassifyRankAt
import com.zalratec.vmnovel.ui.activity.column.ColumnAt
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.activity.feedback.FeedbackAt
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.ui.activity.search.SearchAt
import com.zalratec.vmnovel.ui.activity.userinfo.UserInfoAt
import com.zalratec.vmnovel.ui.activity.videoad.*
import com.zalratec.vmnovel.ui.service.UpgradeService
import com.zalratec.vmnovel.utils.manager.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * book_is_action 1 makes the detail page show 完结.
     */
    private val b7 = """{"book_id":7,"book_name":"b7","book_is_action":1}"""

    /**
     * Wraps books in a book_list object and passes it through ok.
     */
    private fun list(b: String) = ok("""{"book_list":[$b]}""")
    private fun <T : Activity> open(c: Class<T>, i: Intent = Intent()) = Robolectric.buildActivity(c, i).setup().get()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun detailAndReader() {
        // Chapters 1 and 2 have content. Any other chapter answers code 1 with message end, which
        // is not wrapped by ok.
        Backend("/api/book/detail" to ok(b7), "/api/book/chapter?chapter_id=1" to ok("""{"content":"c1"}"""),
            "/api/book/chapter?chapter_id=2" to ok("""{"content":"c2"}"""), "/api/book/chapter" to """{"code":1,"message":"end"}""")
        val d = open(DetailAt::class.java, Intent().putExtra("bookId", 7))
        waitUntil { d.text(R.id.tvName) == "b7" }
        assertEquals("完结", d.text(R.id.tvType))
        // Joining saves book 7 in the stored shelf list.
        d.click(R.id.tvJoin)
        waitUntil { PrefsManager.getShuJiaList()?.firstOrNull()?.book_id == 7 }
        d.click(R.id.tvRead)
        // The reader gets the exact intent that the detail page started.
        val r = open(ReadAt::class.java, shadowOf(d).nextStartedActivity)
        waitUntil { r.text(R.id.tvContent) == "c1" }
        r.click(R.id.tvNext)
        waitUntil { r.text(R.id.tvContent) == "c2" }
        // past the last chapter the page stays where it was
        r.click(R.id.tvNext)
        // The server's message is shown as the toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == "end" }
        r.click(R.id.tvPrev)
        waitUntil { r.text(R.id.tvContent) == "c1" }
    }

    @Test
    fun search() {
        Backend("/api/search" to ok("[$b7]"))
        // The keyword extra starts the search at once.
        val s = open(SearchAt::class.java, Intent().putExtra("keyword", "b"))
        val rv = s.findViewById<RecyclerView>(R.id.rvResult)
        waitUntil { rv.childCount == 1 }
        rv.getChildAt(0).performClick()
        assertEquals(7, shadowOf(s).nextStartedActivity.getIntExtra("bookId", 0))
        // Back from the results shows the history, which now holds the searched keyword.
        s.onBackPressed()
        assertEquals(View.VISIBLE, s.findViewById<View>(R.id.llHistory).visibility)
        assertEquals(listOf("b"), PrefsManager.getSearchHistory())
    }

    @Test
    fun classifyAndColumn() {
        // Block pages 1 and 2 each hold b7, and any later page is empty.
        val api = Backend("/api/classify" to ok("""[{"id":3,"name":"k3"}]"""), "/api/block/books?page=1" to list(b7),
            "/api/block/books?page=2" to list(b7), "/api/block/books" to list(""))
        val c = open(ClassifyRankAt::class.java, Intent().putExtra("tab", 1))
        val rl = c.findViewById<RecyclerView>(R.id.rvList)
        // Switching to boys asks for the classify list a second time.
        c.click(R.id.rbBoy)
        waitUntil { api.sent("/api/classify").size == 2 }
        // no saved sex: girls first
        assertEquals(listOf("2", "1"), api.sent("/api/classify").map { it.first.queryParameter("sex") })
        waitUntil { rl.childCount == 1 }
        // Opening a category starts ColumnAt titled with the category's name.
        rl.getChildAt(0).performClick()
        val col = open(ColumnAt::class.java, shadowOf(c).nextStartedActivity)
        assertNotNull(col.findViewById<View>(R.id.title_bar).showing("k3").firstOrNull())
        val rv = col.findViewById<RecyclerView>(R.id.mRecyclerView)
        val refresh = col.findViewById<SmartRefreshLayout>(R.id.mRefresh)
        waitUntil { rv.adapter!!.itemCount == 1 }
        refresh.autoLoadMore()
        // Page 2 adds a second row. Page 3 is empty, and that marks no more data.
        waitUntil { rv.adapter!!.itemCount == 2 }
        refresh.autoLoadMore()
        waitUntil { refresh.isNoMoreData }
        // Every page request carries the category id 3 as block_id.
        assertEquals(setOf("3"), api.sent("/api/block/books").map { it.first.queryParameter("block_id") }.toSet())
    }

    @Test
    fun phoneLogin() {
        // The login answer carries code and token at the top level, not inside ok.
        val api = Backend("/api/user/login" to """{"code":10000,"token":"t","is_device":0}""",
            "/api/user/info" to ok("""{"user_id":9,"nickname":"n9","is_vip":1}"""))
        val u = open(UserInfoAt::class.java)
        u.findViewById<TextView>(R.id.etPhone).text = "138"
        u.findViewById<TextView>(R.id.etCode).text = "1234"
        u.click(R.id.tvLogin)
        waitUntil { u.text(R.id.tvName) == "n9" }
        assertEquals("VIP会员", u.text(R.id.tvVip))
        assertEquals(View.GONE, u.findViewById<View>(R.id.llLogin).visibility)
        assertTrue(UserManager.isLogin() && UserManager.isPhone())
        // The second element of each sent pair is the form body.
        assertEquals("phone=138&code=1234", api.sent("/api/user/login").single().second)
    }

    @Test
    fun feedback() {
        val api = Backend()
        val f = open(FeedbackAt::class.java)
        // An empty form only shows a toast.
        f.click(R.id.tvSubmit)
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        f.findViewById<TextView>(R.id.etContent).text = "slow"
        f.findViewById<TextView>(R.id.etContact).text = "qq"
        f.click(R.id.tvSubmit)
        waitUntil { f.isFinishing }
        // Without a book or chapter, both ids are sent as 0.
        assertEquals("content=slow&contact=qq&book_id=0&chapter_id=0", api.sent("/api/feedback").single().second)
    }

    @Test
    fun videoAds() {
        // busEvents collects the events posted while its block runs.
        val events = busEvents {
            val r = open(RewardVideoActivity::class.java)
            waitUntil { r.isFinishing }
            // the app's 10 s timer may have taken a step off
            assertTrue(app.rewardCountdown in 1790L..1800L)
            val f = open(FullScreenVideoActivity::class.java)
            waitUntil { f.isFinishing }
            // The full-screen video adds about another 1800.
            assertTrue(app.rewardCountdown in 3580L..3600L)
        }
        // Both videos report a free reward.
        assertEquals(listOf(true, true), events.filterIsInstance<RewardVideoEvent>().map { it.isFree })
    }

    @Test
    fun upgradeDownload() {
        // The Backend serves APK at /f/a.apk, and its server's own URL is passed to the service.
        val url = Backend("/f/a.apk" to "APK").server.url("/f/a.apk").toString()
        val cache = XsApp.getInstance().cacheDir
        busEvents { e ->
            for (u in listOf(url, "http://127.0.0.1:1/b.apk")) Robolectric.buildService(UpgradeService::class.java, Intent().putExtra("url", u)).create().startCommand(0, 1)
            // The second download fails and posts UpgradeFailEvent. The first writes its body to
            // a.apk in the cache dir.
            waitUntil { e.any { it is UpgradeFailEvent } && File(cache, "a.apk").let { it.exists() && it.readText() == "APK" } }
        }
        // The failed download leaves no file behind.
        assertFalse(File(cache, "b.apk").exists())
    }
}
