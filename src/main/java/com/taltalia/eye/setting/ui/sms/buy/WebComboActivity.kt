/*
 * Hosts a WebView page whose address and title come from the launching intent, and closes the
 * screen when the page asks it to. On each page start, the WebViewClient shows the loading
 * indicator and arms a 10-second timeout. Both are cleared when the page finishes or the main
 * frame fails. Links with the js scheme are not loaded; they are routed to doJsFunction, which may
 * set result code 1002 before finishing.
 */
package com.taltalia.eye.setting.ui.sms.buy

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.hjq.toast.ToastUtils
import com.taltalia.core.databinding.PublicActivityWebCommonBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.setting.R
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel

@Suppress("DEPRECATION")
class WebComboActivity : BaseDeviceVMActivity<PublicActivityWebCommonBinding>() {
    private lateinit var url: String
    private var title: String? = null
    /**
     * Runs the delayed timeout callback on the creating thread's looper;
     * removeCallbacksAndMessages(null) drops every pending one at once.
     */
    private val timeoutHandler = Handler()

    override fun getViewBinding(): PublicActivityWebCommonBinding {
        return PublicActivityWebCommonBinding.inflate(layoutInflater)
    }

    override fun initData() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        url = intent.getStringExtra("intent_target_url").toString()
        title = intent.getStringExtra("intent_title").toString()
        setTitlebar(title)
        binding.publicWebview.loadUrl(url)
        val settings = binding.publicWebview.settings
        settings.javaScriptEnabled = true

        binding.publicWebview.progress
        binding.publicWebview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // 在页面加载完成后停止显示进度条
                super.onPageFinished(view, url)
                showOrHideLoading(false)
                timeoutHandler.removeCallbacksAndMessages(null)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // 在页面开始加载时显示进度条
                super.onPageStarted(view, url, favicon)
                timeOut()
                showOrHideLoading(true)

            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                val uri = request.url
                val scheme = uri.scheme
                // Links of the form js://webview?function=... are commands from the page
                if (scheme != null && scheme == "js") {
                    if ("webview" == uri.authority) {
                        val function = uri.getQueryParameter("function")
                        doJsFunction(function)
                    }
                    return true
                }

                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Failed images, scripts and other subresources, or a null request, are ignored,
                // so only a failed main page stops loading and cancels the timeout.
                if (request?.isForMainFrame != true) return
                binding.publicWebview.stopLoading()
                showOrHideLoading(false)
                timeoutHandler.removeCallbacksAndMessages(null)
            }
        }
    }

    private fun doJsFunction(s: String?) {
        // Unknown or null function names match no branch and do nothing, leaving the page open.
        when (s) {
            "sms_buy_success" -> {
                // Result code 1002 with the launching intent signals a successful purchase; the
                // back and failure commands close without setting a result.
                setResult(1002, intent)
                finish()
            }

            "sms_meal_back", "sms_buy_fail" -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        showOrHideLoading(false)
        mProgressDialog = null
        binding.publicWebview.stopLoading()
        binding.publicWebview.destroy()
        // Drops any pending timeout so its callback cannot touch the destroyed WebView.
        timeoutHandler.removeCallbacksAndMessages(null)
    }

    /**
     * If neither onPageFinished nor a main-frame error cancels it within 10000 ms, the callback
     * stops loading, hides the WebView, shows ivImage and toasts a connection-timeout message.
     */
    private fun timeOut(){
        timeoutHandler.postDelayed({
            binding.publicWebview.stopLoading()
            binding.publicWebview.visibility = View.GONE
            binding.ivImage.visibility = View.VISIBLE
            ToastUtils.show(R.string.key_connect_timeout)
        }, 10000)
    }

    /**
     * Each call builds a new view model instance rather than returning a shared one.
     */
    override fun getBaseViewModel(): BaseDeviceViewModel {
        return BaseDeviceViewModel()
    }

    override fun startObserve(): KtxBaseViewModel {
        return KtxBaseViewModel()
    }

}
