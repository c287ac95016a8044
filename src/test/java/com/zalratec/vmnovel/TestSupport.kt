package com.zalratec.vmnovel

import android.os.Looper
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.PrefsProvider
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

val app: XsApp get() = XsApp.getInstance()

fun ok(r: String) = """{"code":10000,"result":$r}"""

/** Points the app's hosts at [host]. */
fun pointAt(host: String) {
    listOf(BookApi.API_HOST, BookApi.STATIC_HOST, BookApi.AD_HOST).forEach { PrefsProvider.mainCache.putString(it, host) }
    BookApi.getInstance().updateHost()
}

/**
 * A MockWebServer the app's hosts point at, answering by path or "path?name=value" (others: {"code":10000});
 * keeps each request's url and body. A path in [held] answers once its latch is counted down.
 */
class Backend(vararg r: Pair<String, String>) {
    val routes = linkedMapOf(*r)
    val got = CopyOnWriteArrayList<Pair<HttpUrl, String>>()
    val held = ConcurrentHashMap<String, CountDownLatch>()
    val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl
                held[url.encodedPath()]?.await(5, TimeUnit.SECONDS)
                got.add(url to request.body.clone().readUtf8())
                val body = routes.entries.firstOrNull { (k, _) ->
                    k.substringBefore('?') == url.encodedPath() && "&${url.query()}".contains("&" + k.substringAfter('?', ""))
                }?.value
                return MockResponse().setBody(body ?: """{"code":10000}""")
            }
        }
        start()
        pointAt(url("").toString().trimEnd('/'))
    }

    fun sent(path: String) = got.filter { it.first.encodedPath() == path }
}

fun backend(vararg routes: Pair<String, String>): MockWebServer = Backend(*routes).server

/** The EventBus events posted while [block] runs (it sees them as they come). */
fun busEvents(block: (List<Any>) -> Unit): List<Any> {
    val got = CopyOnWriteArrayList<Any>()
    val sub = object { @Subscribe fun on(e: Any) { got.add(e) } }
    EventBus.getDefault().register(sub)
    try { block(got) } finally { EventBus.getDefault().unregister(sub) }
    return got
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
    generateSequence { takeRequest(5, TimeUnit.SECONDS) }.first { it.path?.startsWith("/api/ad/info") != true }
