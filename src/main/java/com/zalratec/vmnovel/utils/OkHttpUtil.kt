/*
 * Blocking HTTP helpers on one shared OkHttpClient: a GET, a JSON POST and a form POST. Each waits
 * for its response and returns the body as a string. Because execute blocks, callers on Android
 * must run these calls off the main thread.
 */
package com.zalratec.vmnovel.utils

import java.io.IOException
import java.util.HashMap

import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

object OkHttpUtil {

    /**
     * One client is shared so every call reuses its connection pool and threads.
     */
    val client: OkHttpClient = OkHttpClient()
    val JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")

    /**
     * The operator form lets callers write OkHttpUtil[url]. An IOException is caught and its text
     * is returned in place of a body, so the caller gets a String either way.
     */
    operator fun get(address: String): String? {
        val request = Request.Builder()
                .url(address)
                .build()
        return try {
            val response = client.newCall(request).execute()
            val body = response.body()
            if (body != null) body.string() else null
        } catch (e: IOException) {
            e.toString()
        }

    }

    @Throws(IOException::class)
    fun post(url: String, json: String): String? {
        val body = RequestBody.create(JSON, json)
        val request = Request.Builder()
                .url(url)
                .post(body)
                .build()
        // use closes the response once the body is read; the result is null when there is no body.
        client.newCall(request).execute().use { response -> return response.body()?.string() }

    }

    @Throws(IOException::class)
    fun post(
        url: String,
        body: HashMap<String, String>,
        headers: Headers
    ): String? {
        val builder = FormBody.Builder()
        // Fields are added in the map's iteration order, which a HashMap does not fix.
        for (key in body.keys) {
            builder.add(key, body[key]!!)
        }
        val request = Request.Builder()
            .url(url)
            .headers(headers)
            .post(builder.build())
            .build()
        // As with the JSON post, failures reach the caller.
        client.newCall(request).execute().use { response -> return response.body()?.string() }
    }
}
