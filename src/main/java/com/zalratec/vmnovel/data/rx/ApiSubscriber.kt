package com.zalratec.vmnovel.data.rx

import com.google.gson.Gson
import com.google.gson.JsonParseException
import rx.Subscriber

/**
 * Parses the raw JSON of a BookApi call into getClassType(). onSuccess on a parsed answer, onFail
 * with a message on any error; onFinish comes last either way.
 */
abstract class ApiSubscriber<T> : Subscriber<String>() {
    private var data: T? = null

    abstract fun getClassType(): Class<T>

    open fun onSuccess(t: T) {}

    open fun onFail(message: String) {}

    open fun onFinish(success: Boolean, t: T?, e: Throwable?) {}

    override fun onNext(json: String) {
        val t = Gson().fromJson(json, getClassType()) ?: throw JsonParseException("empty answer")
        data = t
        onSuccess(t)
    }

    override fun onCompleted() {
        onFinish(true, data, null)
    }

    override fun onError(e: Throwable?) {
        onFail(e?.message ?: "网络异常")
        onFinish(false, data, e)
    }
}
