/*
 * Start-up work for the app. On the IntentService worker thread it initialises UserManager, then
 * requests the system config and the ad config. A system config with a success code is stored on
 * the app object and through PrefsManager. An ad config with a success code replaces the app's ad
 * map and posts AdBeanRefreshEvent on EventBus. Responses without a success code change nothing
 * here.
 */
package com.zalratec.vmnovel.ui.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBeanRefreshEvent
import com.zalratec.vmnovel.data.entity.AdInfoResp
import com.zalratec.vmnovel.data.entity.SysInitBean
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.data.rx.ApiSubscriber
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.manager.UserManager
import org.greenrobot.eventbus.EventBus

/**
 * 启动初始化：用户别名、系统配置、广告配置
 */
class InitializeService : IntentService("InitializeService") {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // onHandleIntent then runs on the service's worker thread, not the main thread.
            context.startService(Intent(context, InitializeService::class.java))
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // Runs before either request is made.
        UserManager.init()
        BookApi.getInstance().getSysInit().subscribe(object : ApiSubscriber<SysInitBean>() {
            override fun getClassType() = SysInitBean::class.java

            override fun onSuccess(t: SysInitBean) {
                if (FunUtils.isSuccess(t.code)) {
                    // The config is kept both on the app object and through PrefsManager.
                    XsApp.getInstance().setSysInitBean(t)
                    PrefsManager.setSysInitBean(t)
                }
            }
        })
        BookApi.getInstance().getAdInfo().subscribe(object : ApiSubscriber<AdInfoResp>() {
            override fun getClassType() = AdInfoResp::class.java

            override fun onSuccess(t: AdInfoResp) {
                if (FunUtils.isSuccess(t.code)) {
                    XsApp.getInstance().adInfoMap = t.result
                    // Posted only after adInfoMap is set, so a subscriber that reads the map sees
                    // the new one.
                    EventBus.getDefault().post(AdBeanRefreshEvent())
                }
            }
        })
    }
}
