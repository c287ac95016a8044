/*
 * Downloads the file at the url extra into the cache directory on the IntentService worker thread,
 * naming it after the url's last path segment. A failed download deletes the partial file and
 * posts UpgradeFailEvent; a success is only logged.
 */
package com.zalratec.vmnovel.ui.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zalratec.vmnovel.data.entity.UpgradeFailEvent
import com.zalratec.vmnovel.utils.MLog
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.net.URL

/**
 * 下载 url 指向的文件（升级包、下载类广告）到缓存目录
 */
class UpgradeService : IntentService("UpgradeService") {

    companion object {
        fun start(context: Context, url: String?) {
            context.startService(Intent(context, UpgradeService::class.java).putExtra("url", url))
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        val url = intent?.getStringExtra("url")
        // With a missing or empty url nothing is downloaded and no event is posted.
        if (url.isNullOrEmpty()) return
        // For example, .../app.apk becomes cacheDir/app.apk. A url without a path segment is saved
        // as upgrade.apk, and an existing file of that name is overwritten.
        val file = File(cacheDir, Uri.parse(url).lastPathSegment ?: "upgrade.apk")
        try {
            // use closes both streams even when the copy throws.
            URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            MLog.d("download $url -> ${file.path}")
        } catch (e: Exception) {
            file.delete()
            EventBus.getDefault().post(UpgradeFailEvent())
        }
    }
}
