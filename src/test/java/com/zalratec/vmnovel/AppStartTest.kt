package com.zalratec.vmnovel

import android.os.Looper
import android.widget.RadioGroup
import android.widget.TextView
import com.zalratec.vmnovel.ui.activity.main.HomeAt
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartsAndHomeShowsFourTabs() {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("{\"code\":10000}")
        }
        server.start()
        val act = Robolectric.buildActivity(HomeAt::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = act.findViewById<RadioGroup>(R.id.rgTab)
        assertEquals(4, tabs.childCount)
        assertEquals("书架", (tabs.getChildAt(0) as TextView).text.toString())
        server.shutdown()
    }
}
