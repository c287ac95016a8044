/*
 * Tests the network-facing utilities against a mock server. The anti-cheating check keeps the
 * Android ID in a hidden file on external storage and posts a cheating log on every check.
 * OkHttpUtil's GET and both POST forms are tested on success and against a closed server. The log
 * upload bodies are checked field by field. AppBuildConfig values and the push permissions must
 * match the packaged app.
 */
package com.zalratec.vmnovel

import android.content.pm.PackageManager
import android.os.Environment
import android.provider.Settings
import com.zalratec.vmnovel.utils.*
import okhttp3.Headers
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class CallsTest {
    @Test fun checkCheatingFlagsAnotherDevice() {
        val server = backend()
        // A fixed ID lets the stored file content be compared exactly.
        Settings.Secure.putString(XsApp.getInstance().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val f = File(Environment.getExternalStorageDirectory().apply { mkdirs() }, ".sys/.system.txt")
        // The first check writes the ID and returns 0. The second check finds the same ID and also
        // returns 0.
        assertEquals(0, AntiCheatingUtils.checkCheating())
        assertEquals("0123456789abcdef", f.readText())
        assertEquals(0, AntiCheatingUtils.checkCheating())
        // A different stored ID makes the next check return 1.
        f.writeText("fedcba9876543210")
        assertEquals(1, AntiCheatingUtils.checkCheating())
        // Each of the three checks posts one log, and user_type carries the result. The bodies are
        // sorted because the uploads can finish in any order.
        waitUntil { server.requestCount == 3 }
        assertEquals(listOf("log=cheating&user_type=0", "log=cheating&user_type=0", "log=cheating&user_type=1"),
            (1..3).map { server.next().body.readUtf8() }.sorted())
        server.shutdown()
    }

    @Test fun okHttpUtilGetPostsAndFailures() {
        val server = backend("/g" to "G")
        assertEquals("G", OkHttpUtil[server.url("/g").toString()])
        OkHttpUtil.post(server.url("/j").toString(), "{\"a\":1}")
        OkHttpUtil.post(server.url("/f").toString(), hashMapOf("a" to "1"), Headers.of("h", "v"))
        // The requests arrive in call order: the GET, the JSON post, then the form post. The GET
        // is skipped here.
        server.next()
        val j = server.next()
        val f = server.next()
        assertEquals("application/json; charset=utf-8 {\"a\":1}", j.getHeader("Content-Type") + " " + j.body.readUtf8())
        assertEquals("v a=1", f.getHeader("h") + " " + f.body.readUtf8())
        val dead = server.url("/").toString()
        // Once the server is shut down, GET returns a text holding the exception instead of
        // throwing. Both posts throw IOException.
        server.shutdown()
        assertTrue(OkHttpUtil[dead]!!.contains("Exception"))
        assertThrows(IOException::class.java) { OkHttpUtil.post(dead, "{}") }
        assertThrows(IOException::class.java) { OkHttpUtil.post(dead, hashMapOf(), Headers.of()) }
    }

    @Test fun logUploadsCarryTheirFields() {
        val server = backend()
        LogUpUtils.collectBookAction(10, "p", extend_info = "e")
        LogUpUtils.postAdInfoLog(LogType.SHOW, "pos_3", LogAdSource.LM, LogAdType.INFO)
        // Both uploads run asynchronously, so the two bodies are compared as a set.
        waitUntil { server.requestCount == 2 }
        assertEquals(setOf("log=book_action&log_type=10&position=p&book_id=&list_id=&extend_info=e",
            "log=ad_info&log_type=SHOW&ad_position=pos_3&ad_source=LM&ad_type=INFO&book_id=0&ad_amount=1&ad_success=1"),
            (1..2).map { server.next().body.readUtf8() }.toSet())
        server.shutdown()
    }

    @Test fun buildValuesMatchTheApp() {
        // GET_PERMISSIONS fills info.permissions, which the push check below reads.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        assertEquals(listOf<Any>(AppBuildConfig.applicationId, AppBuildConfig.versionCode, AppBuildConfig.versionName, AppBuildConfig.channelName),
            listOf<Any>(app.packageName, app.versionCode, info.versionName, app.channel))
        assertTrue(info.permissions.map { it.name }.containsAll(listOf(Permissions.PushPermissions.jpushMessagePermission,
            Permissions.PushPermissions.processPushPermission, Permissions.PushPermissions.mipushReceivePermission)))
    }
}
