/*
 * Welfare tab: a WebView with JavaScript and DOM storage loads the sign-in URL and exposes
 * JsBridge under JsBridge.NAME for the page to call. The WebView is the fragment's whole view.
 */
package com.zalratec.vmnovel.ui.activity.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.ui.activity.website.JsBridge

/**
 * 福利：签到网页，带网页调用的原生方法
 */
class WelfareFg : Fragment() {
    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return WebView(inflater.context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // A WebViewClient keeps link navigation inside this WebView instead of handing it to a
            // browser.
            webViewClient = WebViewClient()
            addJavascriptInterface(JsBridge(activity!!), JsBridge.NAME)
            loadUrl(getString(R.string.USER_SIGN_URL))
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // HomeAt switches tabs by show and hide, which is what triggers this callback.
        super.onHiddenChanged(hidden)
        // Task states may have changed elsewhere, so the page reloads each time the tab shows.
        if (!hidden) (view as? WebView)?.reload()
    }
}
