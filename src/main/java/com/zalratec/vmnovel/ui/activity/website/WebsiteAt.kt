/*
 * Shows the intent's url in a WebView with JavaScript and DOM storage on. It exposes JsBridge so
 * the page's scripts can ask the app to navigate or report task status. The back key and the
 * title's left button both step back through page history first, and close the activity only when
 * there is no history left.
 */
package com.zalratec.vmnovel.ui.activity.website

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.WebViewClient
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.FunUtils
import kotlinx.android.synthetic.main.at_website.*

class WebsiteAt : BaseActivity() {

    companion object {
        fun start(context: Context, url: String?, title: String?) {
            val starter = Intent(context, WebsiteAt::class.java).apply {
                putExtra("url", url)
                putExtra("title", title)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(starter)
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun configViews() {
        title_bar.setTitle(intent.getStringExtra("title"))
        title_bar.setOnClickLeftListener(object : TitleView.LeftClickListener {
            override fun onLeftClick() {
                onBackPressed()
            }
        })
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.webViewClient = WebViewClient()
        webView.addJavascriptInterface(JsBridge(this), JsBridge.NAME)
    }

    override fun initDatas() {
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.at_website
    }

    override fun getPageName(): String {
        return "网页"
    }
}

/**
 * 网页调用的原生方法，网页中以 window.android 访问
 */
class JsBridge(val activity: Activity) {
    companion object {
        const val NAME = "android"
    }

    @JavascriptInterface
    fun jumpTo(where: Int) {
        // JS 线程回调，切回主线程跳转
        activity.runOnUiThread { FunUtils.jsJumpTo(where, activity) }
    }

    @JavascriptInterface
    fun getTaskCompleteStatus(): String {
        return FunUtils.getTaskCompleteStatus(activity)
    }
}
