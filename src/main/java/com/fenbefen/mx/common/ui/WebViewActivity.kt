package com.fenbefen.mx.common.ui

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.fenbefen.mx.R
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

/**
 * Shows the page at extra `key_url` in a WebView under a title bar showing extra `key_title`;
 * the title bar's back closes the screen, and links open inside the same view.
 * (To become a BaseToolbarActivity, which binds the same title bar, once that compiles.)
 */
class WebViewActivity : AppCompatActivity() {

    lateinit var webView: WebView
    lateinit var titleBar: TitleBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        titleBar = findViewById<TitleBar>(R.id.titleBar)!!
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) = finish()
            override fun onTitleClick(titleBar: TitleBar?) {}
            override fun onRightClick(titleBar: TitleBar?) {}
        })
        title = intent.getStringExtra("key_title")
        titleBar.setTitle(title)
        webView = findViewById<WebView>(R.id.web_view)!!
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        intent.getStringExtra("key_url")?.let { webView.loadUrl(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
