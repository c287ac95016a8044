/*
 * Runs the app end to end for a look rather than a check: it asserts nothing and prints what it
 * finds. The service intent that XsApp queued is built and started by hand. The test then waits
 * for the sys-init and ad data that the service loads, opens HomeAt and clicks each tab in turn.
 * Native graphics mode lets each tab be drawn into a PNG.
 */
package com.zalratec.vmnovel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RadioGroup
import android.widget.TextView
import com.zalratec.vmnovel.stubserver.StandInServer
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import com.zalratec.vmnovel.ui.service.InitializeService
import com.zalratec.vmnovel.utils.manager.PrefsManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start: the stand-in backend on a free port, the app's hosts pointed at it, then XsApp (started by
 * Robolectric), the InitializeService it started, and HomeAt. Prints what each tab shows. Run with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        // Port 0 lets the system choose a free port, which is read back through port().
        val server = StandInServer.start(0)
        try {
            // Hosts are pointed at the server before InitializeService runs, so its requests go
            // there.
            pointAt("http://127.0.0.1:" + server.port())
            // A saved sex keeps HomeAt from opening UserPrefsAt at start.
            PrefsManager.setCateSex(1)
            val service = shadowOf(app).nextStartedService
            println(app.javaClass.simpleName + " started; it started " + service?.component?.className)
            Robolectric.buildService(InitializeService::class.java, service).create().startCommand(0, 1)
            // This is the only wait that can fail the run: the app must hold both sys-init and ad
            // data.
            waitUntil(10000) { app.sysInitBean != null && app.adInfoMap != null }
            println("InitializeService: sys-init loaded, ad positions " + app.adInfoMap.keys.sorted())

            val home = Robolectric.buildActivity(HomeAt::class.java).setup().get()
            // Any dialog that HomeAt showed on start is closed before the tabs are clicked.
            ShadowDialog.getLatestDialog()?.dismiss()
            val tabs = home.findViewById<RadioGroup>(R.id.rgTab)
            for (i in 0 until tabs.childCount) {
                val tab = tabs.getChildAt(i) as TextView
                tab.performClick()
                val content = home.findViewById<ViewGroup>(R.id.flContent)
                // A tab that never shows more than three texts is still printed once the wait
                // gives up.
                runCatching { waitUntil(5000) { texts(content).size > 3 } }
                Thread.sleep(300)
                waitUntil { true }
                println("\n== Tab " + tab.text + " ==")
                texts(content).forEach { println("  " + it) }
                snapshot(content, "start-tab-$i.png")
            }
        } finally {
            server.stop()
        }
    }

    /**
     * WebView is a ViewGroup, so it is matched first and reports its URL instead of its children.
     * Hidden views and blank texts add nothing, and a RecyclerView gives only its laid-out rows.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is WebView -> listOf("[web] " + v.url)
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is RecyclerView -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun snapshot(v: View, name: String) {
        runCatching {
            // Zero sizes are raised to 1 because a bitmap needs positive sides. Any failure, such
            // as a missing target directory, just skips the picture.
            val bitmap = Bitmap.createBitmap(v.width.coerceAtLeast(1), v.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            v.draw(Canvas(bitmap))
            val file = File("target", name)
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  (picture: " + file.path + ")")
        }
    }
}
