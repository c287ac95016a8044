package com.zalratec.vmnovel.utils

import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.zalratec.vmnovel.XsApp
import java.util.Locale

/**
 * 图片缓存大小与清理
 */
object GlideCatchUtil {
    fun getInstance() = this

    /**
     * Bytes of Glide's disk cache as text, e.g. "1.25MB".
     */
    fun getCacheSize(): String {
        val size = Glide.getPhotoCacheDir(XsApp.getInstance())?.walkTopDown()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L
        return String.format(Locale.CHINA, "%.2fMB", size / 1024f / 1024f)
    }

    /**
     * Call on the main thread; done runs there once the disk cache is gone.
     */
    fun clearImageAllCache(done: () -> Unit) {
        Glide.get(XsApp.getInstance()).clearMemory()
        Thread {
            Glide.get(XsApp.getInstance()).clearDiskCache()
            Handler(Looper.getMainLooper()).post(done)
        }.start()
    }
}
