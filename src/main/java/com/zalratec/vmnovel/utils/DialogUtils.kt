/*
 * Gathers the app's dialog launchers into one singleton. Most methods construct a dedicated dialog
 * class and show it at once. A few first check the build channel, app id, ad configuration or
 * installed market app, and quietly do nothing when the check fails. The recommendation dialog is
 * gated by a stored preference flag so each key shows it once. The account-replacement dialog is
 * built inline from a layout and keeps its callback in shared object state until it is dismissed.
 */
package com.zalratec.vmnovel.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SizeUtils
import com.zalratec.vmnovel.AppConfig
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.VipOrderBackResp
import com.zalratec.vmnovel.SessionUtil
import com.zalratec.vmnovel.ui.activity.share.ShareDialog
import com.zalratec.vmnovel.ui.activity.feedback.BookFeedbackDg
import com.zalratec.vmnovel.ui.activity.feedback.FeedbackDialog
import com.zalratec.vmnovel.ui.activity.main.PraiseDialog
import com.zalratec.vmnovel.ui.dialog.CommentDialog
import com.zalratec.vmnovel.ui.dialog.ExitDg
import com.zalratec.vmnovel.ui.dialog.FreeAdVipInviteDialog
import com.zalratec.vmnovel.ui.dialog.InviteCodeBindDg
import com.zalratec.vmnovel.ui.dialog.InviteCodeDialog
import com.zalratec.vmnovel.ui.dialog.PasswordDialog
import com.zalratec.vmnovel.ui.dialog.PrivacyDialog
import com.zalratec.vmnovel.ui.dialog.RestDialog
import com.zalratec.vmnovel.ui.dialog.ShuJiaActiveDialog
import com.zalratec.vmnovel.ui.dialog.ShuJiaCommendDialog
import com.zalratec.vmnovel.ui.dialog.VipDialog
import com.zalratec.vmnovel.ui.dialog.VipOpenResultDialog
import com.zalratec.vmnovel.ui.dialog.VipOpenSureDialog
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.PrefsManager
import java.util.HashMap

object DialogUtils {
    /**
     * Set while the account-replacement dialog is open and cleared by its dismiss listener; the
     * confirm button calls the passed parameter directly rather than reading this field.
     */
    private var replaceCallBack: ReplaceCallBack? = null
    private var removeBindCallBack: RemoveBindCallBack? = null
    //===通用对话框===//


    fun showCommonDialog(activity: Activity,
                         title: String = "提示",
                         content: String = "确认移除书架？",
                         postOnClick: DialogInterface.OnClickListener?,
                         showCancel: Boolean = true) {
        // With showCancel false only the confirm button is added; a null postOnClick still leaves
        // that button able to close the dialog, since AlertDialog buttons dismiss on click.
        if (showCancel) {
            AlertDialog.Builder(activity).setTitle(title).setMessage(content)
                    .setPositiveButton("确定", postOnClick)
                    .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                    .create().show()
        } else {
            AlertDialog.Builder(activity).setTitle(title).setMessage(content)
                    .setPositiveButton("确定", postOnClick)
                    .create().show()
        }
    }

    //===隐私对话框===//
    fun showPrivacyDialog(activity: Activity) {
        // The privacy dialog appears only when the running channel string exactly matches one of
        // these names; any other channel gets no dialog.
        val showChannel = listOf<String>("vivo", "oppo", "baidu", "anzhi", "huawei", "meizu", "sanxing", "yyb", "sougou", "xiaomi", "qihu360", "lenovo")
        if (showChannel.contains(XsApp.getInstance().channel)) {
            PrivacyDialog(activity).show()
        }
    }

    //===退出对话框===//
    fun showExitDialog(activity: Activity) {
        ExitDg(activity).show()
    }

    //===邀请码对话框===//
    fun showInviteCode(context: Context) {
        // Skipped for the single app id compared here; every other build shows the invite dialog.
        if (FunUtils.AppID != "mfxsdq") {
            InviteCodeDialog(context).show()
        }
    }

    //===邀请成功弹框===//
    fun showInviteSuccess(context: Context, code: String) {
        InviteCodeBindDg(context, code).show()
    }

    //===密码对话框===//
    fun showPasswordDialog(activity: Context, mBook: Books.Book, chapterId: String) {
        PasswordDialog(activity, mBook, chapterId).show()
    }

    //===小说休息===//
    fun showRestDialog(activity: Activity, bookId: Int) {
        RestDialog(activity, bookId).show()
    }

    //=====免广告VIP邀请=======//
    fun showFreeadVipInviteDialog(context: Context, bookId: Int) {
        FreeAdVipInviteDialog(context, bookId).show()
    }

    //===VIP弹窗===//
    fun showVipDialog(activity: Activity) {
        VipDialog(activity).show()
    }

    //===VIP开通结果弹窗===//
    fun showVipOpenResultDialog(context: Context, vipOrderBean: VipOrderBackResp.ResultBean) {
        VipOpenResultDialog(context, vipOrderBean).show()
    }

    //===VIP开通确认===//
    fun showVipOpenSureDialog(context: Context) {
        VipOpenSureDialog(context).show()
    }

    //===书架推荐对话框===//
    fun showShuJiaCommendDialog(activity: Activity) {
        val bean = FunUtils.getAdBean("pos_5")
        // Requires a pos_5 ad entry whose sdk_id maps to the recommend merchant; without one
        // nothing is shown.
        if (bean != null && FunUtils.getAdMerchant(bean.sdk_id) == AppConfig.RECOMMEND_MERCHANT) {
            // jump_id 1 targets a book and shows the book recommendation; any other jump_id shows
            // the activity dialog with the jump URL.
            if (bean.jump_id == 1) {
                // The key joins session id and book id, so session abc with book 42 gives
                // mainRecommendDialogabc42. The flag defaults to true and is written false before
                // showing, so each combination appears once.
                val key = "mainRecommendDialog" + SessionUtil.getSessionId() + bean.book_id
                if (SPUtils.getInstance().getBoolean(key, true)) {
                    SPUtils.getInstance().put(key, false)
                    ShuJiaCommendDialog(activity, bean.book_id, bean.book_brief, bean.img_url).show()
                }
            } else {
                // Keyed by jump URL instead of book id, so each distinct URL within a session
                // shows once.
                val key = "mainRecommendDialog" + SessionUtil.getSessionId() + bean.jump_url
                if (SPUtils.getInstance().getBoolean(key, true)) {
                    SPUtils.getInstance().put(key, false)
                    ShuJiaActiveDialog(activity, bean.img_url, bean.jump_url, bean.jump_id).show()
                }
            }
        }
    }

    //===书籍问题弹窗===//
    fun showBookFeedbackDialog(activity: Activity, bookMap: HashMap<String, String>) {
        BookFeedbackDg(activity, bookMap).show()
    }

    //===反馈对话框===//
    fun showFeedbackDialog(activity: Activity, book_id: Int = 0, chapters_id: Int = 0) {
        FeedbackDialog(activity, book_id, chapters_id).show()
    }

    //===好评===//
    fun showPraiseDialog(activity: Context) {
        val marketPackage = FunUtils.getDestMarget()
        // Returns early when no target market package is found or it is not installed, so the
        // praise dialog is offered only when that market app is on the device.
        if (TextUtils.isEmpty(marketPackage) || !AppUtils.isAppInstalled(marketPackage)) return
        PraiseDialog(activity, marketPackage).show()
    }

    //===分享对话框===//
    fun showShareDialog(context: Context, url: String = "", title: String = "", des: String = "", img_url: String = "") {
        ShareDialog(context, url, title, des, img_url).show()
    }

    //===评论对话框===//
    fun showCommentDialog(activity: Activity, bookId: Int, score: Int) {
        CommentDialog(activity, bookId, score).show()
    }

    //===换绑===//
    interface ReplaceCallBack {
        fun replace()
    }

    //===解绑===//
    interface RemoveBindCallBack {
        fun success()
    }

    //====展示更换账户绑定对话框=====//
    fun showReplaceAccountDialog(activity: Activity, callBack: ReplaceCallBack) {
        replaceCallBack = callBack
        val builder = android.app.AlertDialog.Builder(activity)
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dg_chang_account, null)
        // show() runs first; the custom layout, transparent background and size are then applied
        // to the shown dialog's window.
        val accountDialog = builder.create()
        accountDialog.setOnDismissListener { replaceCallBack = null }
        accountDialog.show()
        accountDialog.window.setContentView(dialogView)
        accountDialog.window.setBackgroundDrawableResource(R.color.transparent)
        val params = accountDialog.window.attributes
        // Fixed 315 by 327 dp size, converted to pixels for the screen density; at density 2 that
        // is 630 by 654 px.
        params.width = SizeUtils.dp2px(315f)
        params.height = SizeUtils.dp2px(327f)
        params.gravity = Gravity.CENTER
        accountDialog.window.attributes = params
        val lastLoginInfo = PrefsManager.getLastLoginInfo()
        // Platform name QQ or WeChat picks that account type for the question text; any other
        // value falls back to the phone-number wording.
        val accountKind = if (lastLoginInfo.platName == "QQ") {
            "QQ号？"
        } else if (lastLoginInfo.platName == "WeChat") {
            "微信号？"
        } else {
            "手机号？"
        }
        dialogView.findViewById<TextView>(R.id.mContentTv).text = "是否要更换绑定的" + accountKind
        dialogView.findViewById<TextView>(R.id.mNameTv).text = lastLoginInfo.userName
        ImgLoader.loadAvatar(dialogView.findViewById<ImageView>(R.id.mHeadIv), lastLoginInfo.userAvater)
        // Cancel and close ids are resolved from the com.zalratec.lexiangxs R class; both only
        // dismiss, which clears the stored callback without calling it.
        dialogView.findViewById<TextView>(com.zalratec.lexiangxs.R.id.tv_cancelTv).setOnClickListener { accountDialog.dismiss() }
        dialogView.findViewById<RelativeLayout>(com.zalratec.lexiangxs.R.id.rl_closeBtn).setOnClickListener { accountDialog.dismiss() }
        dialogView.findViewById<TextView>(R.id.mSureTv).setOnClickListener {
            // Dismissing first clears the stored field through the dismiss listener, then the
            // captured callBack parameter is invoked, so replace() runs after the dialog is
            // closed.
            accountDialog.dismiss()
            callBack.replace()
        }
    }


}
