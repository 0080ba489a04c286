/*
 * Activity that shows a single WebView under the base title bar. It supplies its own binding built
 * in code, so GYBaseActivity's reflective inflate works without a layout resource.
 */
package com.veldato.base.web

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.viewbinding.ViewBinding
import com.veldato.base.ui.base.activity.GYBaseActivity

/**
 * 网页：在标题栏（extra "title"）下用 WebView 打开 extra "url"；有 extra "token" 时作为请求头 token 发送
 */
class GYWebViewActivity : GYBaseActivity<GYWebViewActivity.WebViewBinding>() {

    /** 页面只有一个 WebView，没有布局文件 */
    class WebViewBinding(val webView: WebView) : ViewBinding {
        override fun getRoot(): WebView = webView

        companion object {
            @JvmStatic
            fun inflate(inflater: LayoutInflater) = WebViewBinding(WebView(inflater.context))
        }
    }

    override fun getTitleText(): String = intent.getStringExtra("title") ?: ""

    /**
     * Forces the title bar even when the title extra is absent, since the bare WebView has no
     * toolbar of its own.
     */
    override fun showTitleBar(): Boolean = true

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        binding.webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps navigation inside this WebView.
        binding.webView.webViewClient = WebViewClient()
        // For example, token abc gives the header token: abc, and no extra gives no headers.
        // Nothing loads when the url extra is missing.
        val headers = intent.getStringExtra("token")?.let { mapOf("token" to it) } ?: emptyMap()
        intent.getStringExtra("url")?.let { binding.webView.loadUrl(it, headers) }
    }

}
