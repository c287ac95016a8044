/*
 * Checks the settings screen and the two sex-choice screens. It covers the cache size and version
 * shown, the notification settings link, cache cleaning and logout, and which sex each choice
 * saves.
 */
package com.zalratec.vmnovel

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.zalratec.vmnovel.data.entity.LoginBean
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.ui.activity.settings.SettingAt
import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefs2At
import com.zalratec.vmnovel.ui.activity.userPrefs.UserPrefsAt
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsPrefsTest {
    /**
     * Reads the tvDesc text inside the settings row with the given id.
     */
    private fun SettingAt.desc(id: Int) = findViewById<View>(id).findViewById<TextView>(R.id.tvDesc).text.toString()

    @Test
    fun settingsShowCacheAndVersionAndOpenNotificationSettings() {
        // 1 shl 20 bytes is 1,048,576, which shows as 1.00MB.
        File(Glide.getPhotoCacheDir(app), "a").writeBytes(ByteArray(1 shl 20))
        val a = Robolectric.buildActivity(SettingAt::class.java).setup().get()
        assertEquals("1.00MB", a.desc(R.id.vw_cleanSv))
        assertEquals("v1.1.2", a.desc(R.id.vw_CodeSv))
        // No one is logged in, so logout is hidden.
        assertEquals(View.GONE, a.findViewById<View>(R.id.tv_setting_login_out).visibility)
        a.findViewById<CheckBox>(R.id.cb_setting_notify).performClick()
        // The checkbox opens the system notification settings for this package.
        val i = shadowOf(a).nextStartedActivity
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", i.action)
        assertEquals(app.packageName, i.getStringExtra("android.provider.extra.APP_PACKAGE"))
    }

    @Test
    fun phoneLoginCanCleanCacheAndLogOut() {
        Glide.tearDown() // Glide keeps the disk cache of the first test's app
        // A phone login (is_device 0) makes the logout row visible.
        UserManager.userLogin(Gson().fromJson("""{"token":"t1","is_device":0}""", LoginBean::class.java))
        File(Glide.getPhotoCacheDir(app), "a").writeBytes(ByteArray(1 shl 20))
        val a = Robolectric.buildActivity(SettingAt::class.java).setup().get()
        a.findViewById<View>(R.id.vw_cleanSv).performClick()
        // Cleaning empties the photo cache, so the size then reads 0.00MB.
        waitUntil { a.desc(R.id.vw_cleanSv) == "0.00MB" }
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast())
        val out = a.findViewById<View>(R.id.tv_setting_login_out)
        assertEquals(View.VISIBLE, out.visibility)
        out.performClick()
        // Logout clears the login and closes the screen.
        assertFalse(UserManager.isLogin())
        assertTrue(a.isFinishing)
    }

    @Test
    fun preferencePagesChooseBoyOrGirl() {
        val a = Robolectric.buildActivity(UserPrefsAt::class.java).setup().get()
        a.window.decorView.withText("男生小说").performClick()
        assertEquals(1, PrefsManager.getCateSex())
        // The choice starts HomeAt from the application context and then closes the page.
        assertEquals(HomeAt::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
        val b = Robolectric.buildActivity(UserPrefs2At::class.java).setup().get()
        // UserPrefs2At saves 2 for its 女生 choice and also closes.
        b.window.decorView.withText("女生").performClick()
        assertEquals(2, PrefsManager.getCateSex())
        assertTrue(b.isFinishing)
        // no context: nothing opens
        UserPrefsAt(null)
        UserPrefs2At(null)
    }
}
