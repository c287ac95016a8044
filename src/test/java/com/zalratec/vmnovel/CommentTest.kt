/*
 * Tests the book comment screen against a mock server. The helpers walk a view tree, find views
 * showing a text after the main looper runs for 20 ms, and read the next request to one path while
 * skipping the others. Each test opens CommentAt with a book id, a name and a score. It then
 * drives SmartRefreshLayout refresh and load-more, swapping the server answers between steps. The
 * checks cover the requested page numbers, the adapter's nickname list, the end-of-list footer and
 * a new comment posted through the input dialog.
 */
package com.zalratec.vmnovel

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalratec.vmnovel.ui.activity.comment.CommentAt
import com.zalratec.vmnovel.utils.manager.PrefsManager
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.TimeUnit

/** This view and all views under it. */
fun View.tree(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).tree() } } ?: emptySequence())

/** The views under this one that show [text], once a frame has been drawn. */
fun View.showing(text: String) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)).let { tree() }.filter { it is TextView && it.text.toString() == text }.toList()

/**
 * Throws with the missing text, so the test fails at the exact lookup.
 */
fun View.withText(text: String): View = showing(text).firstOrNull() ?: error("nothing shows $text")

/** Query and body of the next request to [path], null when none comes within [ms]. */
fun MockWebServer.sent(path: String, ms: Long = 5000): String? {
    // Requests to other paths are taken and dropped while looking for the wanted one.
    while (true) {
        // Returns null as soon as one wait times out, even if other requests were skipped before
        // it.
        val r = takeRequest(ms, TimeUnit.MILLISECONDS) ?: return null
        // A single space joins the query and the body. A GET has an empty body, so its text ends
        // in a space, as in "size=10 ".
        if (r.requestUrl.encodedPath() == path) return "${r.requestUrl.query()} ${r.body.readUtf8()}"
    }
}

/** A tall screen, so that every row of the lists is laid out. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class CommentTest {
    private val list = "/api/comment/list"
    private val end = "—— 已经到底了 ——"
    /**
     * Builds one list answer with total_number 12 and one comment per number. Each comment has
     * nickname n<number>, score 7 and content c<number>; for example, page(1, 2) gives n1 and n2.
     */
    private fun page(vararg n: Int) = list to """{"code":10000,"result":{"total_number":12,"list":[${
        n.joinToString(",") { """{"nickname":"n$it","score":7,"content":"c$it"}""" }}]}}"""

    /**
     * The header checks in the first test read these extras: book 5, name 书五, level 8.6.
     */
    private fun open(): CommentAt = Robolectric.buildActivity(CommentAt::class.java, Intent(app, CommentAt::class.java)
        .putExtra("bookId", 5).putExtra("bookName", "书五").putExtra("book_level", "8.6")).setup().get()

    /**
     * Reads the adapter's data rather than the views, so the checks do not depend on which rows
     * are laid out.
     */
    private fun names(a: CommentAt) = ((a.findViewById<RecyclerView>(R.id.mRecyclerView).adapter) as CommentAt.CommentAdp).data.map { it.nickname }

    @Test
    fun firstPageShowsHeaderAndComments() {
        // Night mode is on, so the title bar must use the dark colour checked last.
        PrefsManager.setNightModel(true)
        val s = backend(page(*IntArray(10) { it + 1 }))
        val a = open()
        waitUntil { names(a).size == 10 }
        assertTrue(s.sent(list)!!.endsWith("&book_id=5&page=1&size=10 "))
        a.window.decorView.withText("书五")
        assertEquals("8.6", a.findViewById<TextView>(R.id.tvScore).text)
        // A level of 8.6 shows as 4.3 stars, half the score.
        assertEquals(4.3f, a.findViewById<RatingBar>(R.id.rbBook).rating, 0.01f)
        // The 12 comes from total_number in the page answer.
        assertEquals("12人参与了评分", a.findViewById<TextView>(R.id.tvNum).text)
        assertEquals(app.getColor(R.color._2A313A), (a.findViewById<View>(R.id.mTitleBar).background as ColorDrawable).color)
    }

    @Test
    fun laterPagesEndFooterAndNewCommentOnTop() {
        backend(page(1, 2))
        val a = open()
        val refresh = a.findViewById<SmartRefreshLayout>(R.id.mRefresh)
        waitUntil { names(a).size == 2 }
        // Each backend call gives a new server, so s is reassigned to watch the one that answers
        // the next request.
        var s = backend(page(3))
        refresh.autoLoadMore()
        waitUntil { names(a).size == 3 }
        assertTrue(s.sent(list)!!.contains("page=2"))
        // An empty list ends paging. It sets no-more-data and shows the footer, and the screen
        // then refuses further load-more calls.
        s = backend(list to """{"code":10000,"result":{"total_number":12,"list":[]}}""")
        refresh.autoLoadMore()
        waitUntil { refresh.isNoMoreData }
        assertTrue(s.sent(list)!!.contains("page=3"))
        a.window.decorView.withText(end)
        assertFalse(refresh.autoLoadMore())
        // A refresh starts over and drops the end line
        backend(page(1, 2))
        refresh.autoRefresh()
        // A refresh asks again from the first page and replaces the list instead of appending to
        // it.
        waitUntil { names(a) == listOf("n1", "n2") && !refresh.isRefreshing }
        assertEquals(0, a.window.decorView.showing(end).size)
        // With no total_number at all, an empty list still ends paging.
        backend(list to """{"code":10000,"result":{"list":[]}}""")
        refresh.autoLoadMore()
        waitUntil { refresh.isNoMoreData }
        assertEquals(1, a.window.decorView.showing(end).size)

        // The new comment takes this user name as its nickname and goes to the top of the list.
        PrefsManager.setUserName("我")
        s = backend()
        // A rating of 4 stars is sent as score 8, twice the rating.
        a.findViewById<RatingBar>(R.id.rbComment).rating = 4f
        a.findViewById<View>(R.id.tvCommit).performClick()
        val dg = ShadowDialog.getLatestDialog()
        dg.findViewById<EditText>(R.id.etInput).setText("好书")
        dg.findViewById<View>(R.id.tvSure).performClick()
        waitUntil { names(a).size == 3 }
        assertEquals(listOf("我", "n1", "n2"), names(a))
        // The content 好书 goes URL-encoded in the form body.
        assertTrue(s.sent("/api/comment/add")!!.endsWith("book_id=5&content=%E5%A5%BD%E4%B9%A6&score=8"))
        assertFalse(dg.isShowing)
    }

    @Test
    fun badAnswerKeepsListAndEndsLoading() {
        backend(page(1, 2))
        val a = open()
        val refresh = a.findViewById<SmartRefreshLayout>(R.id.mRefresh)
        waitUntil { names(a).size == 2 }
        // A body that is not JSON must leave the list unchanged and stop the loading state.
        backend(list to "{bad")
        refresh.autoLoadMore()
        waitUntil { !refresh.isLoading }
        assertEquals(listOf("n1", "n2"), names(a))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // A code other than 10000 also fails. Neither failure advanced the page, so the next good
        // load still asks for page 2.
        backend(list to """{"code":1}""")
        refresh.autoLoadMore()
        waitUntil { !refresh.isLoading }
        val s = backend(page(3))
        refresh.autoLoadMore()
        waitUntil { names(a).size == 3 }
        assertTrue(s.sent(list)!!.contains("page=2"))
    }
}
