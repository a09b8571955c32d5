/*
 * Inflates activity_web_view, takes its title from the intent, turns on JavaScript and loads the
 * given address, and lets back walk the page history first.
 */
package com.fenbefen.mx.common.ui

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.factory.framework.base.BaseToolbarActivity
import com.fenbefen.mx.R

/**
 * Shows the page at extra `key_url` in a WebView under the title bar, titled with extra
 * `key_title`; the title bar's back closes the screen, and links open inside the same view.
 */
class WebViewActivity : BaseToolbarActivity() {

    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        title = intent.getStringExtra("key_title")
        webView = findViewById<WebView>(R.id.web_view)!!
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        // With no key_url extra, no page is loaded and the view stays blank.
        intent.getStringExtra("key_url")?.let { webView.loadUrl(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back returns to the previous page while the WebView has one, and closes the screen only
        // from the first page.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
