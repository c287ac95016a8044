/*
 * Shared helpers for the app: number and time formatting, feature switches and ad slots read from
 * configuration held by XsApp, bookshelf requests through BookApi, and navigation for banners,
 * script jumps and clipboard codes. Many helpers read mutable state from XsApp (sysInitBean,
 * adInfoMap, the bookshelf list, rewardCountdown) or from SPUtils preferences, so the same call
 * can give different results over time. Network helpers only build the request argument and
 * subscribe; the subscriber classes they pass in carry out the follow-up. The string fields below
 * are loaded from resources when the object is first accessed, so XsApp must already be
 * initialised by then.
 */
package com.zalratec.vmnovel.utils

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.DeviceUtils
import com.zalratec.vmnovel.AppConfig
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.EventNames
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.SessionUtil
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdInfoResp
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.HomeTabEvent
import com.zalratec.vmnovel.data.entity.OpenStatus
import com.zalratec.vmnovel.data.entity.OpenStatusBean
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rx.ApiSubscriber
import com.zalratec.vmnovel.ui.activity.classify.ClassifyRankAt
import com.zalratec.vmnovel.ui.activity.column.ColumnAt
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.ui.activity.userinfo.UserInfoAt
import com.zalratec.vmnovel.ui.activity.website.WebsiteAt
import com.zalratec.vmnovel.ui.service.UpgradeService
import com.zalratec.vmnovel.utils.manager.EventManager
import com.zalratec.vmnovel.utils.manager.PrefsManager
import java.text.DecimalFormat
import java.util.HashMap
import java.util.Random
import me.goldze.mvvmhabit.bus.RxBus
import org.greenrobot.eventbus.EventBus

object FunUtils {
    /**
     * One-decimal format used by numberToString, e.g. 1.5 becomes "1.5".
     */
    internal var df = DecimalFormat("0.0")
    internal var readPercent = DecimalFormat("0.00")
    /**
     * The only response code that isSuccess treats as success.
     */
    val SUCCESS_CODE = 10000
    /**
     * Set to true by gotoSet after the notification settings screen has been started.
     */
    var OPEN_PUSH_SET = false
    /**
     * These values are read once, when FunUtils is first accessed, through getResourceString, so
     * they depend on XsApp.getInstance() being ready at that moment.
     */
    val PushAlias = getResourceString(R.string.push_alias)
    val AppID = getResourceString(R.string.mine_app_id)
    /**
     * bannerIntent compares this with "1" to choose between switching a home tab and opening
     * ClassifyRankAt.
     */
    val tmp_home_tab = getResourceString(R.string.template_home_tab)
    val tmp_book_rack = getResourceString(R.string.template_book_rack)
    val tmp_book_city = getResourceString(R.string.template_book_city)
    val tmp_classify = getResourceString(R.string.template_classify)
    val tmp_rank = getResourceString(R.string.template_rank)
    val tmp_mine = getResourceString(R.string.template_mine_view)

    val tmp_detail = getResourceString(R.string.template_detail)
    val tmp_vip = getResourceString(R.string.template_vip)
    val tmp_search = getResourceString(R.string.template_search)


    /**
     * A null code counts as failure; any value other than SUCCESS_CODE also does.
     */
    fun isSuccess(code: Int?): Boolean {
        return code != null && code == SUCCESS_CODE
    }

    /**
     * Spins the view through one full turn in 800 ms; a null view does nothing.
     */
    fun changeDataAnim(img: View?) {
        if (img != null) {
            ObjectAnimator.ofFloat(img, "rotation", 0f, 360f).setDuration(800).start()
        }
    }

    /**
     * 大于1万以万为单位
     * 大于1亿以亿为单位
     */
    fun numberToString(num: String?): String {
        // Four bands: 250000000 gives "2.5亿"; 123456 gives 12.3456 ≥ 10, so the whole-number
        // branch gives "12万"; 15000 gives "1.5万"; 9999 comes back unchanged. A string that is not
        // a number makes toFloat or toLong throw.
        return if (num != null) {
            if (num.toFloat() / 100000000f >= 1) {
                "${df.format(num.toFloat() / 100000000f)}亿"
            } else if (num.toFloat() / 10000f >= 10) {
                (num.toLong() / 10000).toString() + "万"
            } else if (num.toFloat() / 10000f >= 1) {
                "${df.format(num.toFloat() / 10000f)}万"
            } else {
                "" + num
            }

        } else {
            ""
        }
    }


    fun timeStampToString(originTime: Int?): String {
        // Null, zero or negative timestamps yield an empty string. The value is in seconds,
        // matching currentTimeMillis divided by 1000.
        if ((originTime ?: 0)<=0) return ""
        try {

            // Bands are tested from largest to smallest, each with a strict ">". 90000 s gives
            // "1天前", 7200 s gives "2小时前", exactly 60 s falls through to "刚刚", and a future
            // timestamp (interval ≤ 0) gives "".
            var interval = (System.currentTimeMillis() / 1000) - (originTime ?: 0)
            if (interval > 60*60*24*7) return "1周前"
            if (interval > 86400) {
                return (interval / 86400).toString() + "天前"
            }

            if (interval > 3600) {
                return (interval / 3600).toString() + "小时前"

            }
            if (interval > 60) {
                return (interval / 60).toString() + "分钟前"
            }
            if (interval > 0) {
                return "刚刚"
            }
            return ""
        } catch (e: Exception) {
            return ""

        }
    }


    /**
     * 获取中国各应用商店的包名（部分）
     */
    fun getDestMarget(): String {
        // Maps the build channel to an app store package name. All "sg" variants share one
        // package, and any unknown channel gets the same package as "s360". jsJumpTo uses the
        // result as the target package of its rating intent.
        val channel = XsApp.getInstance().getChannel()
        when (channel) {

            "xiaomi" -> return "com.xiaomi.market"
            "sx" -> return "com.sec.android.app.samsungapps"
            "lenovo" -> return "com.lenovo.leos.appstore"
            "yyb" -> return "com.yingyonghui.market"
            "oppo" -> return "com.oppo.market"
            "vivo" -> return "com.bbk.appstore"
            "huawei" -> return "com.huawei.appmarket"
            "bd" -> return "com.baidu.appsearch"
            "anzhi" -> return "com.hiapk.marketpho"
            "s360" -> return "com.qihoo.appstore"
            "meizu" -> return "com.meizu.mstore"
            "sg", "sg1_", "sg2_", "sg3_", "sg4_", "sg5_", "sg6_", "sg7_", "sg8_", "sg9_", "sg10_" -> return "com.sogou.androidtool"
            else ->return "com.qihoo.appstore"
        }
    }


    /**
     * Returns true only when the server list contains an entry for this feature whose is_open is
     * exactly 1. A missing sysInitBean, missing list, no matching module_id, or any other is_open
     * value gives false.
     */
    fun checkOpenStatus(openstatus: OpenStatus): Boolean {
        if (XsApp.getInstance().sysInitBean?.open_status != null) {
            var mOpenStatus: List<OpenStatusBean>? = XsApp.getInstance().sysInitBean?.open_status
            var isOpen: Int = 0
            // Each enum value has a fixed module id, 1 to 8, that must match module_id in the
            // server's open_status list.
            var mModuleId: Int = when (openstatus) {
                com.zalratec.vmnovel.data.entity.OpenStatus.VIP -> 1
                com.zalratec.vmnovel.data.entity.OpenStatus.ORDER -> 2
                com.zalratec.vmnovel.data.entity.OpenStatus.LISTEN -> 3
                com.zalratec.vmnovel.data.entity.OpenStatus.CACHE -> 4
                com.zalratec.vmnovel.data.entity.OpenStatus.SUSPEND -> 5
                com.zalratec.vmnovel.data.entity.OpenStatus.SHARE -> 6
                com.zalratec.vmnovel.data.entity.OpenStatus.INVITE -> 7
                com.zalratec.vmnovel.data.entity.OpenStatus.SHARE_BOOK -> 8
            }
            if (mOpenStatus != null) {
                for (item in mOpenStatus) {
                    // Only the first entry with a matching module_id is used; later duplicates are
                    // ignored.
                    if (item.module_id == mModuleId) {
                        isOpen = item.is_open
                        break
                    }
                }
            }
            if (isOpen == 1) return true
            if (isOpen == 0) return false
        }
        return false
    }


    fun getAppPayType(): Int {
        // Falls back to 2 when the app instance, the init bean or its sys_conf is null.
        return XsApp.getInstance()?.sysInitBean?.sys_conf?.app_pay_type ?: 2
    }

    fun syncShuJia(subscriber: ApiSubscriber<BaseBean>?) {
        // The local copy is saved to PrefsManager before the upload, whatever the request's
        // outcome.
        PrefsManager.setShuJiaList(XsApp.getInstance().getBookshelfBooks())

        if (XsApp.getInstance().getBookshelfBooks().size > 0) {
            // Builds a JSON-like id array: for books 5 and 9 the loop gives "[5,9," and the
            // replace turns the last comma into "]", giving "[5,9]".
            val ids = StringBuilder()
            ids.append("[")
            for (i in 0 until XsApp.getInstance().getBookshelfBooks().size) {
                ids.append(XsApp.getInstance().getBookshelfBooks().get(i).book_id).append(",")
            }
            ids.replace(ids.lastIndexOf(","), ids.length, "]")
            val bookIds = ids.toString()
            // A caller-supplied subscriber takes priority; otherwise a default subscriber is used,
            // with a separate one for the empty-shelf request.
            if (subscriber != null)
                BookApi.getInstance().syncShuJia(bookIds).subscribe(subscriber)
            else
                BookApi.getInstance().syncShuJia(bookIds).subscribe(SyncShuJiaSubscriber())
        } else {
            if (subscriber != null)
                // An empty shelf still sends "[]", so the server side can be cleared as well.
                BookApi.getInstance().syncShuJia("[]").subscribe(subscriber)
            else
                BookApi.getInstance().syncShuJia("[]").subscribe(SyncShuJiaEmptySubscriber())

        }
    }


    interface SJCallBack {
        fun callBack(code: Int)
    }

    /**
     * Reports 0 through callBack only when offline. With a null book nothing is requested and
     * callBack is not called here; otherwise JoinShuJiaSubscriber receives the activity, book,
     * source and callback.
     */
    fun joinShuJia(act: Activity?, mBook: Books.Book?, from_source: String, callBack: SJCallBack? = null) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast("请检查你的网络")
            callBack?.callBack(0)
            return
        }
        // The event is tracked before the null check, so a null book is logged as "null-null".
        XsApp.getInstance().trackEventWithValue(EventNames.bookshelfAddRanking, mBook?.book_name + "-" + mBook?.book_id)
        if (mBook != null) {
            // Only a BaseActivity gets the showDialog() call. Other activities go straight to the request.
            if (act is BaseActivity) {
                act.showDialog()
            }
            BookApi.getInstance().joinShuJia(mBook.book_id)
                .subscribe(JoinShuJiaSubscriber(act, mBook, from_source, callBack))
        }
    }

    /**
     * Unlike joinShuJia, this requires a BaseActivity and does not check the network first.
     */
    fun removeShuJia(act: BaseActivity, mBook: Books.Book?, from_source: String) {
        XsApp.getInstance().trackEventWithValue(EventNames.shelfRemoveRanking, mBook?.book_name)
        if (mBook != null) {
            act.showDialog()
            // The single id is wrapped as a one-element array, e.g. book 42 becomes "[42]".
            BookApi.getInstance().delSelhf("[${mBook.book_id}]")
                .subscribe(RemoveShuJiaSubscriber(act, mBook, from_source))
        }
    }


    /**
     * Ids 1 to 5 map to their own merchant constant; any other id falls back to MERCHANT_SDK_1.
     */
    fun getAdMerchant(sdk_id: Int): String {
        return when (sdk_id) {
            1 -> AppConfig.MERCHANT_SDK_1
            2 -> AppConfig.MERCHANT_SDK_2
            3 -> AppConfig.MERCHANT_SDK_3
            4 -> AppConfig.MERCHANT_SDK_4
            5 -> AppConfig.MERCHANT_SDK_5
            else -> {
                AppConfig.MERCHANT_SDK_1
            }
        }
    }

    /**
     * 找到符合要求的广告位，否则不展示
     * pos_1 用起始下标轮流取值
     */
    fun getAdBean(pos_id: String): AdInfoResp.AdBean? {
        // Order of checks: no ad map, a VIP user, or an unknown position each return null before
        // any position-specific rule runs.
        if (XsApp.getInstance().adInfoMap == null) return null
        if (XsApp.isVip) return null
        if (!XsApp.getInstance().adInfoMap.containsKey(pos_id)) return null

        // These five positions skip the reward and rotation rules and always take the first
        // configured ad.
        if (pos_id == "pos_10013" || pos_id == "pos_10021"
            || pos_id == "pos_10015" || pos_id == "pos_10016"
            || pos_id == "pos_11007") {
            return XsApp.getInstance().adInfoMap[pos_id]?.get(0)
        } else if (pos_id == "pos_3" || pos_id == "pos_9") {
            // pos_3 and pos_9 are shown only once rewardCountdown is set (not -1) and the current
            // time in seconds has reached it; they then fall through to the first entry at the
            // end.
            if (XsApp.getInstance().rewardCountdown == -1L) return null
            if (System.currentTimeMillis() / 1000 < XsApp.getInstance().rewardCountdown) return null
        }

        if (pos_id == "pos_1") {
            XsApp.getInstance().adInfoMap[pos_id]?.let {
                if (it.size == 0) return null

                // pos_1 cycles through its list with a counter kept in SPUtils under adIndexTag.
                // With 3 ads and a stored 4, index 4 % 3 = 1 is returned and 5 is stored, so the
                // next call takes index 2.
                var start_pos = SPUtils.getInstance().getInt(SessionUtil.adIndexTag().toString(), 0)

                var bean = it[start_pos % it.size]
                SPUtils.getInstance().put(SessionUtil.adIndexTag().toString(), start_pos + 1)
                return bean
            }
        }
        return XsApp.getInstance().adInfoMap[pos_id]?.get(0)
    }






    /**
     * from_source carries different meanings per jump_id: a source tag for 1 and 2, a web address
     * for 3, an upgrade payload for 4, and a URI for 5. For 3 to 5 an empty from_source means
     * nothing happens. Unknown jump ids are ignored.
     */
    fun bannerIntent(activity: Context, jump_id: Int, data_id:Int = 0, from_source: String = "") {
        when (jump_id) {
            1 -> {
                DetailAt.start(activity, data_id, from_source)
            }
            2 -> {
                // data_id is passed both as the id and, as a string, in the fourth argument.
                ColumnAt.start(activity, data_id, from_source, data_id.toString())
            }

            3 -> {
                if (from_source.isNotEmpty()) {
                    LogUpUtils.collectBookAction(10, from_source, extend_info = from_source)
                    WebsiteAt.start(activity, from_source, from_source)
                }
            }
            4 -> {
                if (from_source.isNotEmpty()) UpgradeService.start(activity, from_source)
            }
            5 -> {
                if (from_source.isNotEmpty()) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(from_source)))
            }
            6 -> {
                // When tmp_home_tab is "1", the tab switch is posted on RxBus; otherwise
                // ClassifyRankAt opens with 1 here and 2 in the next case.
                if (FunUtils.tmp_home_tab == "1") {
                    RxBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_FENLEI))
                } else {
                    ClassifyRankAt.start(activity, 1)
                }
            }
            7 -> {

                if (FunUtils.tmp_home_tab == "1") {
                    RxBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_RANK))
                } else {
                    ClassifyRankAt.start(activity, 2)
                }
            }

            8 -> {
                // Always posts on RxBus, whatever tmp_home_tab is.
                RxBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_SHUCHENG))
            }
        }
    }

    /**
     * Only the value 1 selects the red style; every other value, including 0 or unknown codes,
     * selects the orange one.
     */
    fun setBookType(textView: TextView, book_is_action: Int) {
        if (book_is_action == 1) {
            textView.text = "完结"
            textView.setTextColor(
                ContextCompat.getColor(
                    textView.context,
                    R.color._FE5D5D
                )
            )
            textView.setBackgroundResource(R.drawable.sp_red_line3)


        } else {
            textView.text = "连载"
            textView.setTextColor(
                ContextCompat.getColor(
                    textView.context,
                    R.color._FC9647
                )
            )
            textView.setBackgroundResource(R.drawable.sp_orange_line3)


        }
    }

    fun randomIndex(size: Int): Int {
        // Returns a value from 0 to size - 1 with a new Random on each call; java.util.Random
        // throws IllegalArgumentException when size is 0 or negative.
        return Random().nextInt(size)
    }


    fun channelMainisCodeAd(pos_id: String): String {
        // Only the listed positions have a resource string; any other id, including pos_22 to
        // pos_24, gives "".
        when (pos_id) {
            "pos_1" -> return getResourceString(R.string.mianis_pos_1)
            "pos_2" -> return getResourceString(R.string.mianis_pos_2)
            "pos_3" -> return getResourceString(R.string.mianis_pos_3)
            "pos_4" -> return getResourceString(R.string.mianis_pos_4)
            "pos_5" -> return getResourceString(R.string.mianis_pos_5)
            "pos_6" -> return getResourceString(R.string.mianis_pos_6)
            "pos_7" -> return getResourceString(R.string.mianis_pos_7)
            "pos_8" -> return getResourceString(R.string.mianis_pos_8)
            "pos_9" -> return getResourceString(R.string.mianis_pos_9)
            "pos_10" -> return getResourceString(R.string.mianis_pos_10)
            "pos_11" -> return getResourceString(R.string.mianis_pos_11)
            "pos_12" -> return getResourceString(R.string.mianis_pos_12)
            "pos_13" -> return getResourceString(R.string.mianis_pos_13)
            "pos_14" -> return getResourceString(R.string.mianis_pos_14)
            "pos_15" -> return getResourceString(R.string.mianis_pos_15)
            "pos_16" -> return getResourceString(R.string.mianis_pos_16)
            "pos_17" -> return getResourceString(R.string.mianis_pos_17)
            "pos_18" -> return getResourceString(R.string.mianis_pos_18)
            "pos_19" -> return getResourceString(R.string.mianis_pos_19)
            "pos_20" -> return getResourceString(R.string.mianis_pos_20)
            "pos_21" -> return getResourceString(R.string.mianis_pos_21)
            "pos_25" -> return getResourceString(R.string.mianis_pos_25)
        }
        return ""
    }



    fun getResourceString(resourceId: Int): String {

       // Reads from the application's resources, so it works without an Activity but needs XsApp
       // to be created.
       return XsApp.getInstance().resources.getString(resourceId)

    }


    /**
     * 华为系统角标
     */
    fun hwbadge(context: Context, badgeNum: Int) {
        // Runs only when the manufacturer is "HUAWEI". Exceptions are swallowed, so a launcher without
        // this provider does not crash the caller.
        if (DeviceUtils.getManufacturer() == "HUAWEI") {
            try {
                // The bundle gives the launcher the activity class, the count and a package name,
                // and is passed to the launcher's badge provider through the "change_badge" call.
                val bunle = Bundle()
                bunle.putString("class", "com.zalratec.vmnovel.page.splash.LaunchAt")
                bunle.putInt("badgenumber", badgeNum)
                bunle.putString("package", "com.zalratec.lexiangxs")
                context.contentResolver.call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, bunle
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 判断通知是否开启
     *
     * @param context
     * @return
     */
    fun isNotificationEnabled(context: Context): Boolean {
        // Reflects the system-level switch for all of this app's notifications, not individual
        // channels.
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * 如果没有开启通知，跳转至设置界面
     *
     * @param context
     */
    fun gotoSet(context: Context) {
        val intent = Intent()

        // Three paths by API level: Oreo and later use the standard package extra, Lollipop to
        // Nougat use the "app_package" and "app_uid" extras, and older versions open the app
        // details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)

        } else {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", context.packageName, null)
        }
        // The new-task flag lets a non-Activity context start this screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
        // Set only if startActivity returned without throwing.
        OPEN_PUSH_SET = true

    }

    /**
     * 获取指定任务的完成状态。
     * @param context 即 Activity
     */
    fun getTaskCompleteStatus(context: Activity): String {
        // Produces a JSON object with three boolean fields, e.g.
        // {"isListenBook":false,"isOpenPush":true,"isTodayShareBook":false}; the key order follows
        // HashMap iteration.
        val value = HashMap<String, Any>()
        value.put(
            "isListenBook", SPUtils.getInstance().getBoolean("isListenBook")
        )
        value.put(
            "isOpenPush", isNotificationEnabled(context)
        )
        // The key includes dayTag, so the share flag is read separately for each day's tag and is
        // false until set for that tag.
        val isTodayShare = SPUtils.getInstance().getBoolean("dailyShareBook${SessionUtil.dayTag()}", false)
        value.put("isTodayShareBook", isTodayShare)
        return GsonUtils.toJson(value)
    }

    fun openPassCode(context: Context) {
        val code = ClipboardUtils.getText()
        if (TextUtils.isEmpty(code)) return
        // Both markers must be present; otherwise the clipboard is left untouched.
        if (!code.contains("vm小说口令")) {
            return
        }
        if (!code.contains("nbbook")) {
            return
        }
        // The text must split on '#' into exactly 5 fields. A non-"0" field 1 is posted as a code.
        // Otherwise field 2 is a book id, and field 3 decides whether the novel detail is loaded
        // first or DetailAt opens directly. A non-numeric field counts as 0.
        val split = code.split("#")
        if (split.size != 5) return
        val bookId = split[2].toIntOrNull() ?: 0
        val chapter = split[3].toIntOrNull() ?: 0
        if (split[1]!=("0")){
            BookApi.getInstance().postCode(split[1]).subscribe(PostCodeSubscriber(context, split))
        }else if(bookId!=0&&chapter!=0){
                BookApi.getInstanceStatic().getNovelDetail(bookId).subscribe(NovelDetailSubscriber(context, split))
        }else if(bookId!=0&&chapter==0){
            DetailAt.start(context, bookId, "")
        }
        // Reached for any five-field text, even one that launched nothing (field 1 "0" and book id
        // 0). Clearing the clipboard keeps the same code from being handled again.
        ClipboardUtils.copyText("")

    }


    /**
     * Targets 1, 2, 3 and 10 close every activity above HomeAt, keeping HomeAt itself, then post
     * the tab event on EventBus, not the RxBus used by bannerIntent. Targets 4 and 6 to 9 cast
     * context to Activity, so a non-Activity context throws ClassCastException. Unknown targets
     * are only logged.
     */
    fun jsJumpTo(where: Int, context: Context) {
        MLog.e("========>>> jumpTo = $where")
        when (where) {
            1 -> {//书架
                com.blankj.utilcode.util.ActivityUtils.finishToActivity(HomeAt::class.java, false)
                EventBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_SHUJIA))
            }
            2 -> {//书城
                com.blankj.utilcode.util.ActivityUtils.finishToActivity(HomeAt::class.java, false)
                EventBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_SHUCHENG))
            }
            3 -> {//我的
                com.blankj.utilcode.util.ActivityUtils.finishToActivity(HomeAt::class.java, false)
                EventBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_MINE))

            }
            4 -> {//登录
                UserInfoAt.start(context as Activity)
            }
            5 -> {//给予好评
                // Opens this app's own store page, limited to the package chosen by getDestMarget.
                val uri = Uri.parse("market://details?id=" + context.getPackageName())
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // If the store package from getDestMarget is not installed, a toast says so.
                intent.setPackage(FunUtils.getDestMarget())
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    ToastUtils.showToast("未找到应用商店")
                }
            }
            6 -> {//打开微信
                // Launches a fixed external component as a new launcher task.
                val intent = Intent(Intent.ACTION_MAIN)
                val cmp = ComponentName(
                    "com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI"
                )
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.component = cmp
                (context as Activity).startActivity(intent)
            }
            7 -> {//打开签到
                WebsiteAt.start(context as Activity, getResourceString(R.string.USER_SIGN_URL), "签到")
            }
            8 -> {//打开积分商城
                WebsiteAt.start(context as Activity, getResourceString(R.string.SHOP_URL), "积分商城")
            }
            9 -> {//打开我要提现
                WebsiteAt.start(context as Activity, getResourceString(R.string.WANT_WITHDRAW), "我要提现")
            }
            10 -> {//打开福利
                com.blankj.utilcode.util.ActivityUtils.finishToActivity(HomeAt::class.java, false)
                EventBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_FULI))
            }
        }
    }


    /**
     * 按书籍和章节检查是否需要发送章节广告事件，发送后清除标记
     */
    fun showChapterAd(book_id: Int, mCurChapterId: Int) {
        // The flag key joins the book and chapter ids with no separator, e.g. book 12 and chapter
        // 345 give "is_put_video12345".
        val key = "is_put_video" + book_id + mCurChapterId
        if (SPUtils.getInstance("ad").getBoolean(key)) {
            // Posts the stored "video_msg" and then removes the flag, so each set flag produces
            // one event.
            EventManager.postShowChapterAdEvent(SPUtils.getInstance("ad").getString("video_msg"))
            SPUtils.getInstance("ad").remove(key)
        }
    }

    /**
     * 夜间模式时为true
     */
    fun isDarkTheme(): Boolean {
        // Delegates to the night-mode setting kept by PrefsManager.
        return PrefsManager.isNightModel()
    }
}
