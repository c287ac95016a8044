/*
 * Stores the reader's gender preference from one of two bound buttons, then opens the home screen
 * and closes this page.
 */
package com.zalratec.vmnovel.ui.activity.userPrefs

import android.app.Application
import com.zalratec.vmnovel.EventNames
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.utils.manager.PrefsManager
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

/**
 * 阅读偏好：1 男生，2 女生
 */
class UserPrefsVM(application: Application) : BaseViewModel<BaseModel>(application) {
    val boyClick = BindingCommand<Any>(BindingAction { choose(1) })
    val girlClick = BindingCommand<Any>(BindingAction { choose(2) })

    /**
     * The choice is saved before HomeAt starts, so it is already stored when home opens. sex 1
     * tracks preferMale, and any other value tracks preferFemale.
     */
    private fun choose(sex: Int) {
        PrefsManager.setCateSex(sex)
        XsApp.getInstance().trackEventWithValue(EventNames.chooseGender, if (sex == 1) EventNames.preferMale else EventNames.preferFemale)
        HomeAt.start(getApplication<Application>())
        finish()
    }
}
