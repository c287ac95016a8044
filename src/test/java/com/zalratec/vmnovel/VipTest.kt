/*
 * Robolectric tests drive the VIP purchase pages against a local MockWebServer. Each backend call
 * starts that server and makes it the app's host, so the product, order and order-status requests
 * get the canned JSON below. A test opens a page and waits for the pay methods to show. It then
 * clicks rows and the buy button, and reads the selected rows, the total, the dialogs, the started
 * activities and the requests the server saw. Pausing and resuming an activity stands for coming
 * back from the pay page. The VIP flag is cleared after each test, and the template is set back
 * after it is switched.
 */
package com.zalratec.vmnovel

import android.app.Activity
import android.app.ProgressDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.zalratec.vmnovel.data.entity.SysInitBean
import com.zalratec.vmnovel.ui.activity.feedback.FeedbackAt
import com.zalratec.vmnovel.ui.activity.vip.Vip2At
import com.zalratec.vmnovel.ui.activity.vip.VipAt
import com.zalratec.vmnovel.ui.dialog.VipOpenResultDialog
import com.zalratec.vmnovel.ui.dialog.VipOpenSureDialog
import com.zalratec.vmnovel.utils.FunUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A tall screen, so that every row of the lists is laid out. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class VipTest {
    /**
     * 月卡 and 支付宝 carry is_select 1, so a fresh page starts with them: the total is ￥30, and a
     * plain buy orders product_id=1&pay_id=7.
     */
    private val products = "/api/vip/product" to """{"code":10000,"result":{"product":[
        {"product_id":1,"name":"月卡","price":"30","old_price":"45","period":30,"is_select":1},
        {"product_id":2,"name":"年卡","price":"180","old_price":"360","period":360}],"method":[
        {"pay_id":7,"name":"支付宝","is_select":1},{"pay_id":8,"name":"微信"}]}}"""
    private val order = "/api/vip/order" to """{"code":10000,"result":{"order_id":"o1","url":"http://pay.example/o1"}}"""
    /**
     * The tests expect status 1 to bring VipOpenSureDialog, 2 the success dialog with vip_expire
     * shown on the page, and 3 the failure dialog.
     */
    private fun status(n: Int) = "/api/vip/order/status" to """{"code":10000,"result":{"status":$n,"vip_expire":"2030-01-01"}}"""

    @Before
    fun notVip() {
        // Each test starts as a non-VIP user, so the page shows 暂未开通VIP.
        XsApp.getInstance().sysInitBean = Gson().fromJson("""{"user_info":{"is_vip":0}}""", SysInitBean::class.java)
    }

    @After
    fun reset() {
        // isVip is kept on the XsApp class and a paid order sets it, so it is cleared before the
        // next test.
        XsApp.isVip = false
    }

    private fun <T : Activity> open(c: Class<T>) = Robolectric.buildActivity(c).setup()
    private fun Activity.shows(t: String) = window.decorView.withText(t)
    private fun Activity.row(t: String) = shows(t).parent as View
    /**
     * Takes the first child of the buy button's parent as the total; with 月卡 chosen it reads ￥30.
     */
    private fun Activity.total(buy: String = "立即开通") = ((shows(buy).parent as ViewGroup).getChildAt(0) as TextView).text.toString()
    /**
     * The pay methods arrive with the products answer, so seeing 微信 means both lists are laid out.
     */
    private fun Activity.loaded() = waitUntil { window.decorView.showing("微信").isNotEmpty() }
    private fun dialogText(t: String) = ShadowDialog.getLatestDialog().window!!.decorView.withText(t)

    /** Sets the VIP template (a build resource) as another build of the app has it. */
    private fun template(v: String) {
        val f = FunUtils::class.java.getDeclaredField("tmp_vip")
        // Unsafe writes the static field at its base and offset, with no access or final check.
        val u = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        u.putObject(u.staticFieldBase(f), u.staticFieldOffset(f), v)
    }

    @Test
    fun buyOpensPayPageAndAsksOnReturn() {
        val s = backend(products, order, status(1))
        val c = open(VipAt::class.java)
        val a = c.get()
        a.loaded()
        a.shows("暂未开通VIP")
        a.shows("会员全场无广告")
        assertEquals("￥30", a.total())
        a.shows("立即开通").performClick()
        // The order is answered on an io thread, so the main looper runs until the pay page has
        // been started.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("http://pay.example/o1", shadowOf(app).nextStartedActivity.dataString)
        // View models of earlier tests' pages may pay again too; this page's order is among them.
        assertTrue(generateSequence { s.sent("/api/vip/order", 1000) }.any { it.endsWith(" product_id=1&pay_id=7") })
        // Pausing and resuming stands for coming back from the pay page, which should bring the
        // status query.
        c.pause().resume()
        waitUntil { ShadowDialog.getLatestDialog() is VipOpenSureDialog }
        assertTrue(s.sent("/api/vip/order/status")!!.contains("order_id=o1"))
    }

    @Test
    fun selectionInBothLayouts() {
        val s = backend(products, order)
        for (screen in listOf(VipAt::class.java, Vip2At::class.java)) {
            // VipAt needs template "1" and Vip2At "2"; the finally restores "1" for later tests.
            template(if (screen == VipAt::class.java) "1" else "2")
            try {
                val a = open(screen).get()
                a.loaded()
                a.row("年卡").performClick()
                a.row("微信").performClick()
                waitUntil { a.row("年卡").isSelected && a.row("微信").isSelected }
                assertFalse(a.row("月卡").isSelected || a.row("支付宝").isSelected)
                assertEquals("￥180", a.total())
                a.shows("立即开通").performClick()
                assertTrue(s.sent("/api/vip/order")!!.endsWith(" product_id=2&pay_id=8"))
            } finally {
                template("1")
            }
        }
    }

    @Test
    fun payBlockedBeforeProductsAndOrderErrorsTold() {
        val s = backend(order)
        var a = open(VipAt::class.java).get()
        // With no product route the server answers a bare {"code":10000}, so nothing loads; this
        // waits for any loading dialog to close.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing != true }
        a.shows("立即开通").performClick()
        assertNull(s.sent("/api/vip/order", 300))
        // A refusal shows the server's message, and unreadable JSON shows the generic failure
        // text.
        for ((answer, told) in listOf("""{"code":20001,"message":"商品已下架"}""" to "商品已下架", "{bad" to "下单失败，请稍后再试...")) {
            // backend repoints the app's hosts, so the page opened next talks to this server.
            backend(products, "/api/vip/order" to answer)
            a = open(VipAt::class.java).get()
            a.loaded()
            a.shows("立即开通").performClick()
            waitUntil { shadowOf(ShadowDialog.getLatestDialog() as ProgressDialog).message?.toString() == told }
            // One more looper run proves the dialog stays up afterwards, with no pay page opened.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            assertNull(shadowOf(app).nextStartedActivity)
        }
    }

    @Test
    fun paidOrderMakesVipAndFailedOneLeadsToService() {
        val s = backend(products, order, status(2))
        val c = open(VipAt::class.java)
        val a = c.get()
        a.loaded()
        a.shows("立即开通").performClick()
        waitUntil { shadowOf(app).nextStartedActivity != null }
        c.pause().resume()
        waitUntil { ShadowDialog.getLatestDialog() is VipOpenResultDialog }
        assertTrue(XsApp.isVip)
        a.shows("已开通VIP")
        a.shows("2030-01-01")
        dialogText("您已成功开通VIP会员")
        s.sent("/api/vip/order")
        dialogText("继续充值").performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        // View models of earlier tests' pages may pay again too; this page's order is among them.
        assertTrue(generateSequence { s.sent("/api/vip/order", 1000) }.any { it.endsWith(" product_id=1&pay_id=7") })

        // Only the status route now, answering 3, the failure case; other paths get the default
        // answer.
        backend(status(3))
        c.pause().resume()
        waitUntil { ShadowDialog.getLatestDialog().window!!.decorView.showing("开通VIP会员失败").isNotEmpty() }
        // Drops the pay pages started earlier, so the next started activity comes from 联系客服.
        shadowOf(app).clearNextStartedActivities()
        dialogText("联系客服").performClick()
        assertEquals(FeedbackAt::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
