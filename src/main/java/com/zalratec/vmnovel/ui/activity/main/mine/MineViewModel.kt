/*
 * State and commands for the mine page's data binding. Commands that open pages or dialogs only
 * put a step on actEvent, which MineFg runs with its activity, so the model holds no Activity.
 * View commands keep the clear and logout items so they can update them directly. refreshUser
 * rebuilds the nickname, the VIP flag and the logout visibility from UserManager and XsApp. It
 * runs when the logout view binds and after logout, and MineFg also calls it in onResume.
 */
package com.zalratec.vmnovel.ui.activity.main.mine

import android.app.Activity
import android.app.Application
import android.databinding.ObservableField
import android.view.View
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.HomeTabEvent
import com.zalratec.vmnovel.data.entity.LoginInOrOutEvent
import com.zalratec.vmnovel.data.entity.OpenStatus
import com.zalratec.vmnovel.ui.activity.feedback.FeedbackAt
import com.zalratec.vmnovel.ui.activity.settings.SettingAt
import com.zalratec.vmnovel.ui.activity.userinfo.UserInfoAt
import com.zalratec.vmnovel.ui.activity.vip.VipAt
import com.zalratec.vmnovel.ui.activity.website.WebsiteAt
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.GlideCatchUtil
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.UserManager
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingConsumer
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent
import org.greenrobot.eventbus.EventBus

class MineViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    val nickname = ObservableField<String>()
    val vip = ObservableField<Boolean>(false)
    /** The image cache size shown on the clear item. */
    val itemClearTitle = ObservableField<String>(GlideCatchUtil.getCacheSize())

    /** Steps that need the page's activity; MineFg runs them. */
    val actEvent = SingleLiveEvent<(Activity) -> Unit>()

    private var clearView: MineItemView? = null
    private var logoutView: View? = null

    /**
     * Setting actEvent.value on click hands the step to MineFg's observer.
     */
    private fun actCommand(step: (Activity) -> Unit) = BindingCommand<Any>(BindingAction { actEvent.value = step })

    val vipClickCommand = actCommand { VipAt.invoke(it) }
    val avatarClickCommand = actCommand { UserInfoAt.start(it) }
    val versionClickCommand = actCommand { SettingAt.invoke(it) }
    val feedbackClickCommand = actCommand { FeedbackAt.start(it) }
    val aboutClickCommand = actCommand { WebsiteAt.start(it, it.getString(R.string.mine_about_url), "关于我们") }
    val shareClickCommand = actCommand {
        DialogUtils.showShareDialog(it, title = it.getString(R.string.app_name), des = it.getString(R.string.mine_share_des))
    }
    val updateClickCommand = actCommand { FunUtils.jsJumpTo(5, it) }

    /** The nickname opens the login / user page. */
    val userViewCommand = BindingCommand<View>(BindingConsumer { view ->
        view.setOnClickListener { actEvent.value = { UserInfoAt.start(it) } }
    })

    /** 我的缓存 shows only while the cache module is open, and leads to the shelf. */
    val cacheViewCommand = BindingCommand<View>(BindingConsumer {
        it.visibility = if (FunUtils.checkOpenStatus(OpenStatus.CACHE)) View.VISIBLE else View.GONE
    })
    /**
     * HomeAt's onTabEvent receives this from EventBus and checks the shelf tab.
     */
    val cacheClickCommand = BindingCommand<Any>(BindingAction { EventBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_SHUJIA)) })

    val clearViewCommand = BindingCommand<View>(BindingConsumer {
        // The bound view must be a MineItemView, or the cast throws.
        clearView = it as MineItemView
        clearView?.setDesc(itemClearTitle.get())
    })
    val clearClickCommand = BindingCommand<View>(BindingAction {
        // The size is read again only once clearing has finished, inside its callback.
        GlideCatchUtil.clearImageAllCache {
            itemClearTitle.set(GlideCatchUtil.getCacheSize())
            clearView?.setDesc(itemClearTitle.get())
            ToastUtils.showToast("清除成功")
        }
    })

    val logoutViewCommand = BindingCommand<View>(BindingConsumer {
        logoutView = it
        refreshUser()
    })
    val logoutClickCommand = BindingCommand<View>(BindingAction {
        UserManager.logout()
        // Lets other EventBus subscribers react to the logout.
        EventBus.getDefault().post(LoginInOrOutEvent(false))
        ToastUtils.showToast("已退出登录")
        refreshUser()
    })

    fun refreshUser() {
        val isLogin = UserManager.isLogin()
        // Logged in without a nickname shows "书友" plus the uid, so uid 42 gives "书友42"; logged out
        // shows "点击登录".
        nickname.set(if (isLogin) UserManager.getUserInfo().nickname ?: "书友${UserManager.getUid()}" else "点击登录")
        // VIP comes from XsApp.isVip, not from the user info.
        vip.set(XsApp.isVip)
        // Does nothing until logoutViewCommand has captured the view.
        logoutView?.visibility = if (isLogin) View.VISIBLE else View.GONE
    }
}
