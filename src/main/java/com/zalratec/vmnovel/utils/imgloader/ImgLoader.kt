/*
 * Glide shortcuts: plain, circle-cropped and center-cropped loads into an ImageView, plus a bitmap
 * load for the ad caches.
 */
package com.zalratec.vmnovel.utils.imgloader

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.zalratec.vmnovel.XsApp

object ImgLoader {
    fun loadImg(iv: ImageView, url: String?) {
        // Glide.with(iv) ties the request to the lifecycle of the view's host, so the request
        // stops when that host ends.
        Glide.with(iv).load(url).into(iv)
    }

    fun loadAvatar(iv: ImageView, url: String?) {
        Glide.with(iv).load(url).apply(RequestOptions.circleCropTransform()).into(iv)
    }

    fun loadBookCover(iv: ImageView, url: String) {
        Glide.with(iv).load(url).apply(RequestOptions.centerCropTransform()).into(iv)
    }

    /**
     * Decodes the image for an ad cache; the callback runs on the main thread, and not at all when
     * the load fails.
     */
    fun loadBitmap(url: String?, callback: (Bitmap) -> Unit) {
        // Posting to the main looper lets callers start the load from any thread, since Glide's
        // into must be called on the main thread.
        Handler(Looper.getMainLooper()).post {
            // The application context keeps the load independent of any screen's lifecycle.
            Glide.with(XsApp.getInstance()).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callback(resource)
                }
            })
        }
    }
}
