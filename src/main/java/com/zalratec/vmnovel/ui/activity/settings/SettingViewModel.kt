/*
 * Backs the settings page with two data-binding commands. One clears Glide's image cache behind a
 * loading dialog and then refreshes the shown cache size. The other signs the user out, broadcasts
 * that over EventBus and closes the page.
 */
package com.zalratec.vmnovel.ui.activity.settings

import android.app.Application
import android.databinding.ObservableField
import com.zalratec.vmnovel.data.entity.LoginInOrOutEvent
import com.zalratec.vmnovel.utils.GlideCatchUtil
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.UserManager
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import org.greenrobot.eventbus.EventBus

class SettingViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    /** Set after a clean; SettingAt shows the size it reads at start itself. */
    val cacheSize = ObservableField<String>()

    val cleanClick = BindingCommand<Any>(BindingAction {
        showDialog()
        // Dismissing the dialog, reading the new size and the toast all wait for this callback,
        // which runs after clearing is done.
        GlideCatchUtil.clearImageAllCache {
            dismissDialog()
            cacheSize.set(GlideCatchUtil.getCacheSize())
            ToastUtils.showToast("清除成功")
        }
    })

    val logoutClick = BindingCommand<Any>(BindingAction {
        UserManager.logout()
        // The event is posted only after UserManager.logout has returned, so subscribers act on a
        // finished logout.
        EventBus.getDefault().post(LoginInOrOutEvent(false))
        ToastUtils.showToast("已退出登录")
        finish()
    })
}
