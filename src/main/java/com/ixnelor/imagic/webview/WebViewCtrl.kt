package com.ixnelor.imagic.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Drives the WebView (first child of root) and the ProgressBar (second child): loads url, shows the
 * progress while a page loads and reports false when loading starts and true when it finishes.
 */
class WebViewCtrl(
    private val root: FrameLayout,
    private val url: String,
    private val onFinished: (Boolean) -> Unit
) {
    private val webView = root.getChildAt(0) as WebView
    private val progressBar = root.getChildAt(1) as ProgressBar

    @SuppressLint("SetJavaScriptEnabled")
    fun initSettings() {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
                onFinished(false)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                progressBar.visibility = View.GONE
                onFinished(true)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progressBar.progress = newProgress
            }
        }
        webView.loadUrl(url)
    }

    fun refresh() = webView.reload()
}
