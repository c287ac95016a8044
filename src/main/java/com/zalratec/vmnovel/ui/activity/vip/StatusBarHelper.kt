/*
 * Turns the light-status-bar flag on the activity's decor view on or off. Below Android 6.0 it
 * does nothing.
 */
package com.zalratec.vmnovel.ui.activity.vip

import android.app.Activity
import android.os.Build
import android.view.View

object StatusBarHelper {
    /**
     * light = 浅色状态栏（深色图标），Android 6.0 起有效
     */
    fun setLightStatusBar(light: Boolean, activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decor = activity.window.decorView
        val flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Only that one bit changes. OR sets it, AND with its inverse clears it, and all other UI
        // flags keep their values.
        decor.systemUiVisibility = if (light) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
    }
}
