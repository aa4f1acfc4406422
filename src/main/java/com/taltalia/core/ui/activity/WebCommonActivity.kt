package com.taltalia.core.ui.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.velvelix.mvpart.mvp.IPresenter
import com.taltalia.core.databinding.PublicActivityWebCommonBinding
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.qvlib.util.LogUtil

class WebCommonActivity : TitlebarBaseActivity<PublicActivityWebCommonBinding, IPresenter>() {

    override fun getViewBinding(): PublicActivityWebCommonBinding {
        return PublicActivityWebCommonBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): IPresenter {
        return SimpleIPresenter
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun processLogic() {
        // A missing extra becomes an empty string, so the empty check below covers both cases.
        val url = intent.getStringExtra("intent_target_url") ?: ""
        // This is a string resource id; -1 means none, which gives an empty title.
        val title = intent.getIntExtra("intent_title", -1)
        if (TextUtils.isEmpty(url)) {
            LogUtil.e("url is null")
            finish()
            return
        }
        val titleText = if (title != -1) getString(title) else ""
        setTitlebar(titleText)
        binding.publicWebview.loadUrl(url)
        val setting: WebSettings = binding.publicWebview.settings
        setting.javaScriptEnabled = true
        binding.publicWebview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Page callbacks can arrive after the view is detached; the loading UI is then
                // left alone.
                if (!isViewAttached) return
                hideLoading()
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (!isViewAttached) return
                showLoading()
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Once detached, every navigation is consumed, so the WebView loads nothing more.
                if (!isViewAttached) return true
                val uri = request.url
                if (uri.scheme == "js") {
                    if ("webview" == uri.authority) {
                        val function = uri.getQueryParameter("function")
                        doJsFunction(function)
                    }
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    override fun setListener() {
        binding.publicWebview.settings.cacheMode = WebSettings.LOAD_DEFAULT
    }

    /**
     * Only "sendLog" is recognised, and it opens AppReportActivity; null or any other name is
     * ignored.
     */
    private fun doJsFunction(function: String?) {
        function ?: return
        if (function == "sendLog") {
            startActivity(AppReportActivity::class.java)
        }
    }
}
