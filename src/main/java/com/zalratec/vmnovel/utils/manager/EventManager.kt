/*
 * Posts a ShowChapterAdEvent with the given message on the default EventBus.
 */
package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.data.entity.ShowChapterAdEvent
import org.greenrobot.eventbus.EventBus

object EventManager {
    fun postShowChapterAdEvent(msg: String) {
        EventBus.getDefault().post(ShowChapterAdEvent(msg))
    }
}
