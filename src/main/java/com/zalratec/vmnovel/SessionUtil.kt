package com.zalratec.vmnovel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Tags for keys that live for one process run (session) or one day.
 */
object SessionUtil {
    private val sessionId = System.currentTimeMillis().toString()

    fun getSessionId(): String = sessionId

    /**
     * Key of the pos_1 rotation counter; it starts over each day.
     */
    fun adIndexTag(): String = "adIndex" + dayTag()

    /**
     * Today as yyyyMMdd.
     */
    fun dayTag(): String = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())
}
