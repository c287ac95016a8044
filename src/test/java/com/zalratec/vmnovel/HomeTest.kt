/*
 * Drives HomeAt and the book-city, website and rank screens under Robolectric, against a Backend
 * that each test builds before any activity. HomeTest checks tab switching through both EventBus
 * and RxBus, the shelf, the mine page and the web bridge. BookCityTest checks how each module
 * template turns into adapter rows, along with batch changes, paging, caching and late responses.
 * Tests steer later requests by editing api.routes, or by holding a path with a latch in api.held
 * and counting it down later; api.sent then shows what was asked. The helpers build the activity
 * and wait for content before anything is read.
 */
package com.zalratec.vmnovel

import android.content.*
import android.support.v7.app.AlertDialog
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.*
import android.webkit.WebView
import android.widget.*
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalratec.vmnovel.data.entity.*
import com.zalratec.vmnovel.ui.activity.classify.ClassifyRankAt
import com.zalratec.vmnovel.ui.activity.main.*
import com.zalratec.vmnovel.ui.activity.main.bookcity.*
import com.zalratec.vmnovel.ui.activity.feedback.FeedbackAt
import com.zalratec.vmnovel.ui.activity.main.mine.MineFg
import com.zalratec.vmnovel.ui.activity.settings.SettingAt
import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsAt
import com.zalratec.vmnovel.ui.activity.userinfo.UserInfoAt
import com.zalratec.vmnovel.ui.activity.vip.VipAt
import com.zalratec.vmnovel.ui.activity.website.*
import com.zalratec.vmnovel.ui.commonfg.BookListFg
import com.zalratec.vmnovel.ui.dialog.ExitDg
import com.zalratec.vmnovel.utils.manager.*
import me.goldze.mvvmhabit.bus.RxBus
import org.greenrobot.eventbus.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    // Sets the category sex before the activity is built, so HomeAt's setup sees it. With 0,
    // tabEventsBackAndFirstRun finds UserPrefsAt started; with the default 1, nothing is started.
    // Backend() is built here with no routes given.
    private fun home(sex: Int = 1): HomeAt {
        Backend()
        PrefsManager.setCateSex(sex)
        return Robolectric.buildActivity(HomeAt::class.java).setup().get().also { waitUntil { true } }
    }

    // Joins the simple class names of the fragments in R.id.flContent that are not hidden, after a
    // waitUntil pass. One visible page gives e.g. "ShelfFg"; two visible pages would give
    // "ShelfFg, MineFg" and fail the equality checks.
    private fun HomeAt.shown() = waitUntil { true }.let { supportFragmentManager.fragments.filter { it.id == R.id.flContent && !it.isHidden }.joinToString { it.javaClass.simpleName } }

    // Robolectric's nextStartedActivity removes the intent it returns. Each call therefore yields
    // the next start, or null once none is left, and the mine-page loop relies on this to check
    // one start per click.
    private fun HomeAt.started() = shadowOf(this).nextStartedActivity?.component?.className

    @Test
    fun tabEventsBackAndFirstRun() {
        // A sex of 0 makes HomeAt open UserPrefsAt while it still shows the shelf page.
        val home = home(0)
        assertEquals(UserPrefsAt::class.java.name, home.started())
        assertEquals("ShelfFg", home.shown())
        // Tab events are taken from EventBus and RxBus alike.
        EventBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_MINE))
        assertEquals("MineFg", home.shown())
        RxBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_SHUCHENG))
        assertEquals("BookCityFg", home.shown())
        // 排行 is no tab here
        EventBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_RANK))
        assertEquals("BookCityFg", home.shown())
        // Back on the home screen opens ExitDg rather than leaving at once.
        home.onBackPressed()
        assertTrue(ShadowDialog.getLatestDialog() is ExitDg)
        // A fresh HomeAt with sex 1 starts nothing; started() reads that new activity's own queue.
        assertNull(home().started())
    }

    @Test
    fun shelfOpensAndRemoves() {
        // The shelf is saved before HomeAt exists, so the shelf page reads it during setup.
        PrefsManager.setShuJiaList(listOf(Books.Book().apply { book_id = 3; book_name = "书三" }))
        val home = home()
        val rv = home.findViewById<RecyclerView>(R.id.rvShelf)
        // Child 0 is the only row, because the list holds book 3 alone.
        val row = rv.getChildAt(0)
        assertNotNull(row.showing("书三").firstOrNull())
        // Clicking a row starts an activity that carries the book's id as bookId.
        row.performClick()
        assertEquals(3, shadowOf(home).nextStartedActivity.getIntExtra("bookId", 0))
        // A long click asks about removal in an AlertDialog, and its positive button removes the
        // book.
        row.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Once the adapter's first item is the empty view, no row is left on screen; the stored
        // shelf is then checked to be empty as well.
        waitUntil { rv.adapter!!.getItemViewType(0) == BaseQuickAdapter.EMPTY_VIEW }
        assertTrue(PrefsManager.getShuJiaList()!!.isEmpty())
    }

    @Test
    fun minePage() {
        // A login bean holding only a token is enough for the mine page to count the user as
        // logged in, as the logout steps below show.
        UserManager.userLogin(Gson().fromJson("""{"token":"t"}""", LoginBean::class.java))
        UserManager.saveUserInfo(UserInfoResp.UserInfo().apply { nickname = "小明" })
        // isVip is set on XsApp itself rather than on an instance, so it outlives this test; the
        // finally block puts it back even when an assertion fails.
        XsApp.isVip = true
        try {
            val home = home()
            // MineFg is looked up among all fragments, hidden or not, and its view already exists
            // without switching tabs.
            val mine = home.supportFragmentManager.fragments.first { it is MineFg }.view!!
            waitUntil { mine.showing("小明").isNotEmpty() }
            // createdFromResId tells which drawable the VIP icon was set from.
            assertEquals(R.drawable.ic_mine_vip1, shadowOf(mine.findViewById<ImageView>(R.id.iv_vip).drawable).createdFromResId)
            // Each clicked item must start its own activity. started() consumes that start, so the
            // next pair checks only its own click.
            mapOf(R.id.iv_vip to VipAt::class.java, R.id.item_about to WebsiteAt::class.java,
                R.id.item_version to SettingAt::class.java, R.id.item_feedback to FeedbackAt::class.java).forEach { (id, c) ->
                mine.findViewById<View>(id).performClick()
                waitUntil { true }
                assertEquals(c.name, home.started())
            }
            (mine.withText("清除缓存").parent as View).performClick()
            waitUntil { ShadowToast.getTextOfLatestToast() == "清除成功" }
            // Logout is offered only while logged in: it is visible now and gone once the page
            // shows 点击登录.
            val logout = mine.findViewById<View>(R.id.item_logout)
            assertEquals(View.VISIBLE, logout.visibility)
            logout.performClick()
            waitUntil { mine.showing("点击登录").isNotEmpty() }
            assertFalse(UserManager.isLogin())
            assertEquals(View.GONE, logout.visibility)
        } finally {
            XsApp.isVip = false
        }
    }

    @Test
    fun welfareAndWebsiteBridge() {
        val home = home()
        // WelfareFg's root view is itself the WebView.
        val welfare = shadowOf(home.supportFragmentManager.fragments.first { it is WelfareFg }.view as WebView)
        assertEquals(home.getString(R.string.USER_SIGN_URL), welfare.lastLoadedUrl)
        // The page's JavaScript reaches JsBridge under JsBridge.NAME.
        assertTrue(welfare.getJavascriptInterface(JsBridge.NAME) is JsBridge)

        // Only lastLoadedUrl is compared, so nothing needs to answer at this address.
        val url = "http://127.0.0.1/a"
        // WebsiteAt takes its page from the url extra and its title from the title extra.
        val site = Robolectric.buildActivity(WebsiteAt::class.java, Intent().putExtra("url", url).putExtra("title", "活动")).setup().get()
        val web = shadowOf(site.findViewById<WebView>(R.id.webView))
        assertEquals(url, web.lastLoadedUrl)
        assertNotNull(site.findViewById<View>(R.id.title_bar).showing("活动").firstOrNull())
        val bridge = web.getJavascriptInterface(JsBridge.NAME) as JsBridge
        // getTaskCompleteStatus returns JSON text. No book has been shared here, so
        // isTodayShareBook is false.
        assertTrue(bridge.getTaskCompleteStatus().contains("\"isTodayShareBook\":false"))
        // 3 = 我的
        bridge.jumpTo(3)
        // jumpTo closes the website screen and switches the earlier HomeAt, which is still alive,
        // to MineFg.
        assertTrue(site.isFinishing)
        assertEquals("MineFg", home.shown())
    }
}

/**
 * Each test goes through city(), which replaces api and home. page() and the row helpers read
 * those fields, so they work only after city() has run.
 */
@RunWith(RobolectricTestRunner::class)
class BookCityTest {
    private lateinit var api: Backend
    private lateinit var home: HomeAt

    /**
     * A one-book JSON object named after its id: bk(3) gives book 3 named b3.
     */
    private fun bk(id: Int) = """{"book_id":$id,"book_name":"b$id"}"""
    /**
     * A block that holds the given books; block(2, intArrayOf(4, 5)) is block 2 with b4 and b5.
     */
    private fun block(id: Int, ids: IntArray) = """{"block_id":$id,"book_list":[${ids.joinToString { bk(it) }}]}"""
    /**
     * A module of template tpl whose blocks all hold the same books. Block ids are tpl * 10 + n,
     * so mod(13, 1, blocks = 2) has blocks 131 and 132. In these tests right_id 1 shows right_name
     * and right_id 2 shows 换一批; statistics_id "05" follows the channel's "10" in fromSource.
     */
    private fun mod(tpl: Int, vararg ids: Int, right: Int = 1, blocks: Int = 1) =
        """{"tpl_id":$tpl,"statistics_id":"05","right_id":$right,"right_name":"更多","block_list":[""" +
            (1..blocks).joinToString { block(tpl * 10 + it, ids) } + "]}"

    /** HomeAt on 书城, [channels] channels answering [modules]; the first one's list once filled. */
    private fun city(modules: String, channels: Int = 1, holdChannels: Boolean = false): RecyclerView {
        // The module cache is shared across tests, so it is cleared to keep one test's modules
        // from answering another's.
        BookCityCache.bcMap.clear()
        // channels = 2 yields [{"channel_id":1,…},{"channel_id":2,…}], each with statistics_id
        // "10". /api/bookcity answers the same modules for every channel.
        api = Backend("/api/bookcity/channels" to ok((1..channels).joinToString(",", "[", "]") { """{"channel_id":$it,"statistics_id":"10"}""" }),
            "/api/bookcity" to modules)
        // A held path is answered only after the test counts its latch down, so the fresh channel
        // list can arrive after the cached one is shown.
        if (holdChannels) api.held["/api/bookcity/channels"] = java.util.concurrent.CountDownLatch(1)
        PrefsManager.setCateSex(1)
        home = Robolectric.buildActivity(HomeAt::class.java).setup().get()
        // The book-city tab opens through rbCity before page 0 is awaited.
        home.findViewById<View>(R.id.rbCity).performClick()
        return page(0)
    }

    /**
     * Finds the channel page inside BookCityFg whose position argument is i, then waits until its
     * list has items. A fragment, view or adapter not made yet counts as 0 items, so the wait
     * simply goes on.
     */
    private fun page(i: Int): RecyclerView {
        var rv: RecyclerView? = null
        waitUntil {
            rv = home.supportFragmentManager.fragments.first { it is BookCityFg }.childFragmentManager.fragments
                .firstOrNull { it.arguments?.getInt("position") == i }?.view?.findViewById(R.id.mRecyclerView)
            rv?.adapter?.itemCount ?: 0 > 0
        }
        return rv!!
    }

    /**
     * Reads every adapter position, laid out or not, so it gives the whole row plan.
     */
    private fun RecyclerView.types() = (0 until adapter!!.itemCount).map { adapter!!.getItemViewType(it) }

    /**
     * findViewHolderForAdapterPosition finds only rows that are laid out, so the list is scrolled
     * to i first.
     */
    private fun RecyclerView.row(i: Int): View {
        scrollToPosition(i)
        waitUntil { true }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun View.right() = findViewById<TextView>(R.id.tvRight).text.toString()

    @Test
    fun rowsPerModuleType() {
        // One module per template. tpl 4 with an empty block_list adds no rows of its own, which
        // leaves only the closing 7.
        val rv = city(ok(listOf(mod(1, 1), mod(5, 1, 2, 3, 4, 5, right = 2), mod(6, 6, 7, 8, 9), mod(13, 1, blocks = 2),
            mod(14, 1, 2), """{"tpl_id":4,"block_list":[]}""").joinToString(",", "[", "]")))
        // banner; 换一批 title + 4 of 5; title + lead + 3 covers; title + a row per block; rank + books + 查看更多; end
        assertEquals(listOf(1, 11, 8, 8, 8, 8, 4, 5, 6, 6, 6, 4, 16, 16, 12, 6, 6, 17, 7), rv.types())
        // All six modules are cached for channel 1, including the one with no rows.
        assertEquals(6, PrefsManager.getShuChengCache(1).result!!.size)
        // Position 6 is tpl 6's title, and its right_id of 1 shows right_name.
        assertEquals("更多", rv.row(6).right())
        // Position 7 is tpl 6's lead book, book 6. fromSource "1005" is the channel's
        // statistics_id "10" followed by the module's "05".
        rv.row(7).performClick()
        val detail = shadowOf(home).nextStartedActivity
        assertEquals(6, detail.getIntExtra("bookId", 0))
        assertEquals("1005", detail.getStringExtra("fromSource"))
    }

    @Test
    fun changeBatchInPlace() {
        // Four books and right_id 2 give a title showing 换一批 above the books.
        val rv = city(ok("[${mod(5, 1, 2, 3, 4, right = 2)}]"))
        api.routes["/api/block/change"] = ok((11..14).joinToString(",", "[", "]") { bk(it) })
        val adp = rv.adapter as BookCityItemAdp
        assertEquals("换一批", rv.row(0).right())
        rv.row(0).performClick()
        // The batch replaces positions 1 to 4 in place. The title and the closing row stay, so the
        // list keeps six items.
        waitUntil { adp.data[1].bookItem?.book_id == 11 }
        assertEquals(listOf(null, 11, 12, 13, 14, null), adp.data.map { it.bookItem?.book_id })
        // A second click asks for the next batch page.
        rv.row(0).performClick()
        waitUntil { api.sent("/api/block/change").size == 2 }
        val asked = api.sent("/api/block/change").map { it.first }
        // pn counts the clicks from 1, and count is 4 for the four books shown.
        assertEquals(listOf("1", "2"), asked.map { it.queryParameter("pn") })
        assertEquals("4", asked[0].queryParameter("count"))
    }

    @Test
    fun readBlockChangeRefreshesItsList() {
        val rv = city(ok("[${mod(8, 1, 2, right = 2)}]"))
        api.routes["/api/block/change"] = ok("[${bk(11)}]")
        val adp = rv.adapter as BookCityItemAdp
        // Binds row 1 first so that its nested list exists. The click on the title must then
        // refill that list with the returned book alone.
        rv.row(1)
        rv.row(0).performClick()
        waitUntil { adp.getCommendAdp()!!.data.map { it.book_id } == listOf(11) }
    }

    @Test
    fun leavingWhileAChannelLoads() {
        // Anything thrown on the test thread after the activity is gone lands here instead of
        // ending the run.
        val errors = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> errors += e }
        BookCityCache.bcMap.clear()
        val api = Backend("/api/bookcity/channels" to ok("""[{"channel_id":1}]"""), "/api/bookcity" to ok("[${mod(1, 1)}]"))
        // The module request is held so that it is still open when the activity is destroyed.
        api.held["/api/bookcity"] = java.util.concurrent.CountDownLatch(1)
        val c = Robolectric.buildActivity(HomeAt::class.java).setup()
        c.get().findViewById<View>(R.id.rbCity).performClick()
        waitUntil { c.get().supportFragmentManager.fragments.first { it is BookCityFg }.childFragmentManager.fragments.isNotEmpty() }
        // The activity is destroyed while page 0 still waits for its modules.
        c.pause().stop().destroy()
        // Releasing the latch lets the late response come back to a destroyed screen.
        api.held.values.forEach { it.countDown() }
        waitUntil { api.sent("/api/bookcity").isNotEmpty() }
        // The sleep gives the released response time to come back before the last waitUntil pass.
        Thread.sleep(300)
        waitUntil { true }
        // The handler is cleared before the assertion so that it does not stay on the thread for
        // later tests.
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(listOf<Throwable>(), errors)
    }

    @Test
    fun freshChannelsReloadTheShownPage() {
        // A cached channel list holding only channel 9, saved before HomeAt starts.
        PrefsManager.setBookCityTitleCache(Gson().fromJson(ok("""[{"channel_id":9}]"""), MyChannelResp::class.java))
        city(ok("[${mod(1, 1)}]"), holdChannels = true)
        // cached channel 9 shows first; the fresh list starts with channel 1, which the shown page then loads
        api.held.values.forEach { it.countDown() }
        waitUntil { api.sent("/api/bookcity").size == 2 }
        assertEquals(listOf("9", "1"), api.sent("/api/bookcity").map { it.first.queryParameter("channel_id") })
    }

    @Test
    fun module17Paging() {
        // One tpl 17 module with two books gives one 170 row per book.
        val rv = city(ok("[${mod(17, 1, 2)}]"))
        // Page 2 returns book 3, and every other page returns none.
        api.routes["/api/block/books?page=2"] = ok("""{"book_list":[${bk(3)}]}""")
        api.routes["/api/block/books"] = ok("""{"book_list":[]}""")
        val refresh = home.findViewById<SmartRefreshLayout>(R.id.mRefresh)
        assertEquals(listOf(170, 170), rv.types())
        refresh.autoLoadMore()
        // The first load more asks for page 2 and adds one row.
        waitUntil { rv.types() == listOf(170, 170, 170) }
        refresh.autoLoadMore()
        // Page 3 is empty: a closing 7 row is added and load more turns off.
        waitUntil { rv.types() == listOf(170, 170, 170, 7) }
        assertFalse(refresh.isEnableLoadMore)
        // Refreshing drops back to the module's two books and restarts paging, so the next load
        // more asks for page 2 again.
        refresh.autoRefresh()
        waitUntil { rv.types() == listOf(170, 170) && !refresh.isRefreshing }
        refresh.autoLoadMore()
        waitUntil { rv.types().size == 3 }
        // Pages asked in order: 2, then 3, then 2 after the refresh.
        assertEquals(listOf("2", "3", "2"), api.sent("/api/block/books").map { it.first.queryParameter("page") })
    }

    @Test
    fun cacheOnError() {
        // Channel 1's cache holds one tpl 4 module with three books.
        PrefsManager.setShuChengCache(Gson().fromJson(ok("[${mod(4, 1, 2, 3)}]"), BookCityResp::class.java), 1)
        // The module route answers text that is not JSON. Page 0 falls back to the cache and shows
        // the title, three covers and the closing row.
        assertEquals(listOf(4, 6, 6, 6, 7), city("broken", 2).types())
        home.findViewById<ViewPager>(R.id.vpBookCity).currentItem = 1
        // Channel 2 has no cache, so its page shows only the empty view.
        assertEquals(listOf(BaseQuickAdapter.EMPTY_VIEW), page(1).types())
    }

    @Test
    fun rankTabs() {
        // Rank lists by sex: sex 1 has books 1 to 3 in block 1, and sex 2 has books 4 and 5 in
        // block 2.
        Backend("/api/rank?sex=1" to ok("[${block(1, intArrayOf(1, 2, 3))}]"), "/api/rank?sex=2" to ok("[${block(2, intArrayOf(4, 5))}]"))
        val a = Robolectric.buildActivity(ClassifyRankAt::class.java, Intent().putExtra("tab", 2)).setup().get()
        val name1 = a.findViewById<TextView>(R.id.tvName1)
        // Block ids of the visible BookListFg pages, read after a waitUntil pass.
        val lists = { waitUntil { true }; a.supportFragmentManager.fragments.filter { it is BookListFg && !it.isHidden }.map { it.arguments!!.getInt("block_id") } }
        // The girls' list comes first, so the first cover shows b4.
        waitUntil { name1.text.toString() == "b4" }
        // girls have two books: the third cover stays empty
        assertEquals("", a.findViewById<TextView>(R.id.tvName3).text.toString())
        assertEquals(listOf(2), lists())
        a.findViewById<View>(R.id.tvBoy).performClick()
        // b1 is read straight after the click with no wait, so the boys' list must show at once.
        assertEquals("b1", name1.text.toString())
        assertEquals(listOf(1), lists())
        // The second cover of the boys' list is book 2.
        a.findViewById<View>(R.id.llBook2).performClick()
        assertEquals(2, shadowOf(a).nextStartedActivity.getIntExtra("bookId", 0))
        // The back arrow is ivLeft inside titleView, and clicking it finishes the screen.
        a.findViewById<View>(R.id.titleView).findViewById<View>(R.id.ivLeft).performClick()
        assertTrue(a.isFinishing)
    }
}
