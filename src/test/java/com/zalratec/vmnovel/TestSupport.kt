package com.zalratec.vmnovel

import android.os.Looper
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.PrefsProvider
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf

/** A MockWebServer answering each path with its JSON (others: {"code":10000}); the app's hosts point at it. */
fun backend(vararg routes: Pair<String, String>): MockWebServer {
    val server = MockWebServer()
    server.dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            val path = request.requestUrl.encodedPath()
            return MockResponse().setBody(routes.firstOrNull { it.first == path }?.second ?: "{\"code\":10000}")
        }
    }
    server.start()
    val host = server.url("").toString().trimEnd('/')
    listOf(BookApi.API_HOST, BookApi.STATIC_HOST, BookApi.AD_HOST).forEach { PrefsProvider.mainCache.putString(it, host) }
    BookApi.getInstance().updateHost()
    return server
}

/** Runs the main looper until the condition holds (requests answer on io threads, then post to main). */
fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
    }
}

/** The next request the test made; the ad-config refreshes of earlier tests' app timers are passed over. */
fun MockWebServer.next(): okhttp3.mockwebserver.RecordedRequest =
    generateSequence { takeRequest(5, java.util.concurrent.TimeUnit.SECONDS) }.first { it.path?.startsWith("/api/ad/info") != true }
