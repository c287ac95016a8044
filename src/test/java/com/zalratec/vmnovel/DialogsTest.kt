/*
 * Tests dialogs opened through DialogUtils and the detail screen on a plain AppCompatActivity
 * host. The helpers read the latest dialog from ShadowDialog, click views in it, take the class
 * name of the next started activity and load an ad config from JSON into adInfoMap. The tests
 * check what the dialogs show and where their buttons lead. They check that the exit dialog shows
 * a server ad and starts its download, and that each DialogUtils show method opens its own dialog
 * class. The last test covers when the praise dialog may show and that the shelf dialogs show once
 * per config.
 */
package com.zalratec.vmnovel

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalratec.vmnovel.data.entity.AdInfoResp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.VipOrderBackResp
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.activity.feedback.BookFeedbackDg
import com.zalratec.vmnovel.ui.activity.feedback.FeedbackDialog
import com.zalratec.vmnovel.ui.activity.main.PraiseDialog
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.ui.activity.share.ShareDialog
import com.zalratec.vmnovel.ui.activity.videoad.FullScreenVideoActivity
import com.zalratec.vmnovel.ui.activity.vip.VipAt
import com.zalratec.vmnovel.ui.activity.website.WebsiteAt
import com.zalratec.vmnovel.ui.dialog.*
import com.zalratec.vmnovel.ui.service.UpgradeService
import com.zalratec.vmnovel.utils.DialogUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private fun host() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private fun latest(): Dialog = ShadowDialog.getLatestDialog()
    /**
     * Fails the test when the latest dialog shows no view with this text.
     */
    private fun shows(t: String) = latest().window!!.decorView.withText(t)
    private fun click(id: Int) = latest().findViewById<View>(id).performClick()
    /**
     * Consumes the next started activity and gives null when none has started.
     */
    private fun started() = shadowOf(app).nextStartedActivity?.component?.className
    private fun ads(json: String) {
        // The TypeToken keeps the generic map type, which Gson needs to build AdBean lists under
        // each position key.
        XsApp.getInstance().adInfoMap = Gson().fromJson(json, object : TypeToken<HashMap<String, List<AdInfoResp.AdBean>>>() {}.type)
    }

    @Test
    fun dialogsShowTheirContentAndLeadOn() {
        backend("/api/book/detail" to """{"code":10000,"result":{"book_id":7,"book_name":"书七","book_brief":"简介文字"}}""")
        val d = Robolectric.buildActivity(DetailAt::class.java, Intent(app, DetailAt::class.java).putExtra("bookId", 7)).setup().get()
        // The brief arrives asynchronously, so the test waits for it before clicking to open the
        // full-text dialog.
        waitUntil { d.findViewById<TextView>(R.id.tvIntro).text == "简介文字" }
        d.findViewById<View>(R.id.tvIntro).performClick()
        shows("简介文字")
        val a = host()
        DialogUtils.showInviteSuccess(a, "AB12")
        shows("AB12")
        click(R.id.tvSure)
        assertFalse(latest().isShowing)
        DialogUtils.showRestDialog(a, 7)
        click(R.id.rl_rest)
        assertEquals(FullScreenVideoActivity::class.java.name, started())
        DialogUtils.showVipDialog(a)
        click(R.id.rlVip)
        assertEquals(VipAt::class.java.name, started())
        DialogUtils.showExitDialog(a)
        shows("确定要退出小说吗？")
        // No ad config is set here, so clicking the ad area starts nothing.
        click(R.id.rl_ad)
        assertNull(started())
        click(R.id.tv_exit)
        assertTrue(a.isFinishing)
    }

    @Test
    fun exitAdIsShownAndItsDownloadStarts() {
        // The /lm/ad answer holds ad 3, with an apk link, is_link 2 and an empty image url.
        val s = backend("/lm/ad" to """{"ads":[{"ad_id":3,"imgurl":"","gotourl":"http://x.example/a.apk","is_link":2}]}""")
        ads("""{"pos_10024":[{"sdk_id":2}]}""")
        ExitDg(host()).show()
        // The image scale type switching to FIT_XY shows that the ad has been bound to the dialog.
        waitUntil { latest().findViewById<ImageView>(R.id.iv_img).scaleType == ImageView.ScaleType.FIT_XY }
        // Showing the ad reports action 1 for ad 3 to /lm/report.
        assertTrue(s.sent("/lm/report")!!.contains("ad_id=3&action=1"))
        click(R.id.rl_ad)
        // Drains every started service and keeps the last one, which must be the download.
        val i = generateSequence { shadowOf(app).nextStartedService }.last()
        assertEquals(UpgradeService::class.java.name, i.component!!.className)
        assertEquals("http://x.example/a.apk", i.getStringExtra("url"))
    }

    @Test
    fun everyDialogUtilsShowOpensItsDialog() {
        backend()
        val a = host()
        // With com.bbk.appstore installed, the praise dialog can show. The last test has no store
        // app and sees no dialog.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.bbk.appstore"
            applicationInfo = ApplicationInfo().also { it.packageName = packageName }
        })
        var clicks = 0
        // The positive button runs postOnClick. That is the first of the two clicks the test waits
        // for.
        DialogUtils.showCommonDialog(a, postOnClick = DialogInterface.OnClickListener { _, _ -> clicks++ })
        (latest() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val book = Gson().fromJson("""{"book_id":7,"book_name":"书七"}""", Books.Book::class.java)
        // Pairs each show call with the exact class it must open. The replace-account case expects
        // the framework AlertDialog, not the support one.
        val cases = listOf<Pair<() -> Unit, Class<*>>>(
            { DialogUtils.showPrivacyDialog(a) } to PrivacyDialog::class.java,
            { DialogUtils.showExitDialog(a) } to ExitDg::class.java,
            { DialogUtils.showInviteCode(a) } to InviteCodeDialog::class.java,
            { DialogUtils.showInviteSuccess(a, "AB12") } to InviteCodeBindDg::class.java,
            { DialogUtils.showPasswordDialog(a, book, "3") } to PasswordDialog::class.java,
            { DialogUtils.showRestDialog(a, 7) } to RestDialog::class.java,
            { DialogUtils.showFreeadVipInviteDialog(a, 7) } to FreeAdVipInviteDialog::class.java,
            { DialogUtils.showVipDialog(a) } to VipDialog::class.java,
            { DialogUtils.showVipOpenResultDialog(a, VipOrderBackResp.ResultBean()) } to VipOpenResultDialog::class.java,
            { DialogUtils.showVipOpenSureDialog(a) } to VipOpenSureDialog::class.java,
            { DialogUtils.showBookFeedbackDialog(a, hashMapOf("book_id" to "7")) } to BookFeedbackDg::class.java,
            { DialogUtils.showFeedbackDialog(a) } to FeedbackDialog::class.java,
            { DialogUtils.showPraiseDialog(a) } to PraiseDialog::class.java,
            { DialogUtils.showShareDialog(a) } to ShareDialog::class.java,
            { DialogUtils.showCommentDialog(a, 7, 4) } to CommentDialog::class.java,
            { DialogUtils.showReplaceAccountDialog(a, object : DialogUtils.ReplaceCallBack {
                override fun replace() { clicks++ }
            }) } to android.app.AlertDialog::class.java)
        // Each case opens a new dialog, so latest() is always the one just shown.
        for ((show, type) in cases) {
            show()
            assertEquals(type, latest().javaClass)
        }
        shows("是否要更换绑定的手机号？")
        // Confirming the phone-number change calls replace(), which is the second expected click.
        click(R.id.mSureTv)
        waitUntil { clicks == 2 }
    }

    @Test
    fun praiseNeedsTheStoreAndShelfRecommendShowsOncePerSession() {
        val s = backend("/api/book/detail" to """{"code":10000,"result":{"book_id":908,"book_name":"书"}}""")
        val a = host()
        DialogUtils.showPraiseDialog(a)
        // Without a store app installed, no dialog appears at all.
        assertEquals(0, ShadowDialog.getShownDialogs().size)
        // The first config uses jump_id 1 with book 908, and the second uses jump_id 3 with a web
        // link. Each config is shown twice.
        for (ad in listOf(""""jump_id":1,"book_id":908""", """"jump_id":3,"jump_url":"http://x.example/act908"""")) {
            ads("""{"pos_5":[{"sdk_id":4,$ad,"book_brief":"简介","img_url":""}]}""")
            repeat(2) { DialogUtils.showShuJiaCommendDialog(a) }
        }
        // Four show calls produce two dialogs. jump_id 1 opens ShuJiaCommendDialog, jump_id 3
        // opens ShuJiaActiveDialog, and the repeat call for each config shows nothing.
        assertEquals(listOf(ShuJiaCommendDialog::class.java, ShuJiaActiveDialog::class.java), ShadowDialog.getShownDialogs().map { it.javaClass })
        // Clicking the image of the latest dialog, the active one, opens WebsiteAt with the
        // jump_url.
        click(R.id.iv_img)
        assertEquals("http://x.example/act908", shadowOf(app).peekNextStartedActivity().getStringExtra("url"))
        assertEquals(WebsiteAt::class.java.name, started())
        ShadowDialog.getShownDialogs()[0].run {
            // The brief is shown with two full-width spaces in front of it.
            window!!.decorView.withText("　　简介")
            // Read first fetches the detail of book 908 and then starts ReadAt.
            findViewById<View>(R.id.mReadBtn).performClick()
        }
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertTrue(s.sent("/api/book/detail")!!.contains("book_id=908"))
        assertEquals(ReadAt::class.java.name, started())
    }
}
