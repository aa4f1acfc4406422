/*
 * Shows app notices as HTML in a WebView inside a window sized like a dialog. A notice comes
 * either as one notice by an id from the intent or as a list paged with previous/next buttons.
 * initData reads the intent and asks AppNoticeViewModel for a detail or a list. The view model's
 * LiveData, observed in startObserve, then renders content, updates the position text and buttons,
 * and appends read ids to SpUtil. When login is pending but stored credentials exist, a view model
 * timeout and an EventBus login event decide when the activity closes.
 */
package com.taltalia.eye.main.ui.view

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.core.databinding.PublicoCustomProgressBinding
import com.taltalia.core.ui.ktx.appnotice.AppNoticeViewModel
import com.taltalia.eye.main.R
import com.taltalia.eye.main.databinding.MainActivityAppNoticeBinding
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.entity.AppInfo
import com.taltalia.eye.publico.entity.MessageLoginState
import com.taltalia.eye.publico.ktx.mvvm.BaseActivity
import com.taltalia.eye.publico.util.ScreenUtils
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.properties.Delegates

@Route(path = "/main/AppNoticeActivity")
class AppNoticeActivity : BaseActivity<MainActivityAppNoticeBinding>() {
    /**
     * Set from the intent in checkGetNoticeDetail; picks the list or single branch in showMode and
     * in the detail observer.
     */
    private var isListMode = false
    private val viewModel: AppNoticeViewModel by viewModel()
    /**
     * Evaluated once when the activity is constructed; true only when both the stored account and
     * password are non-empty.
     */
    private val canWaitLogin = !TextUtils.isEmpty(AppInfo.getInstance().account) && !TextUtils.isEmpty(AppInfo.getInstance().password)
    private var waitLoginDialog: AlertDialog? = null
    /**
     * Notice ids in server order, rebuilt from pairList; positions in it drive the index text and
     * are passed to the view model for previous/next.
     */
    private var list = mutableListOf<String>()
    /**
     * Each pair holds a notice id and a Long; the Long becomes lastNoticeTime when the first
     * notice returns code 8.
     */
    private var pairList = mutableListOf<Pair<String, Long>>()
    /**
     * Reading this before any assignment throws IllegalStateException; it is set only when the
     * first list id's result arrives.
     */
    private var lastNoticeTime by Delegates.notNull<Long>()

    override fun getViewBinding() = MainActivityAppNoticeBinding.inflate(layoutInflater)

    override fun useEventBus() = true

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        // In landscape, height is 80% of screen height and width 70% of that height; with screen
        // height 1080 that gives 864 by 604. In portrait, height is half the screen height and
        // width is 80% of the screen width.
        window.let {
            val layoutParams = it.attributes
            if (isLandscapeOrientation()) {
                layoutParams.height = (ScreenUtils.getScreenH(this) * 0.8).toInt()
                layoutParams.width = (layoutParams.height * 0.7).toInt()
            } else {
                layoutParams.height = (ScreenUtils.getScreenH(this) * 0.5).toInt()
                layoutParams.width = (ScreenUtils.getScreenW(this) * 0.8).toInt()
            }

            it.attributes = layoutParams

            it.setBackgroundDrawableResource(R.drawable.bg_gray_radius_6dp)
        }

        // These buttons only call the view model; results come back through getDetailLiveData.
        binding.clConnectFail.btRetry.setOnClickListener { viewModel.reGetDetail() }
        binding.btPrevious.setOnClickListener { viewModel.getPrevious(list) }
        binding.btNext.setOnClickListener { viewModel.getNext(list) }
        binding.btOk.setOnClickListener { finish() }
        binding.clConnectFail.btCancel.setOnClickListener { finish() }

        // JavaScript must be enabled for the evaluateJavascript call in onPageFinished, which
        // turns the body text white.
        binding.tvMessage.settings.javaScriptEnabled = true
        binding.tvMessage.setBackgroundColor(resources.getColor(R.color.public_bg_color))
        binding.tvMessage.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                view.evaluateJavascript("document.body.style.color = 'white';", null)
            }

            // Links inside the notice open outside the app
            override fun shouldOverrideUrlLoading(view: WebView?, s: String?): Boolean {
                // Returning true stops the WebView from navigating itself even when no app can
                // open the link; that case is only logged.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, s?.let { Uri.parse(it) }))
                } catch (e: ActivityNotFoundException) {
                    LogUtil.i("no app to open link: $s")
                }
                return true
            }
        }

        binding.ivClose.setOnClickListener {
            finish()
        }


    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.i(" orientation is portrait ${newConfig.orientation == Configuration.ORIENTATION_PORTRAIT}")
    }

    /**
     * Reads the current configuration each time; only initView uses it, for window sizing.
     */
    private fun isLandscapeOrientation(): Boolean {
        val orientation = resources.configuration.orientation
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        LogUtil.i("isLandscapeOrientation:$isLandscape ")
        return isLandscape
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.i("----------------- on create")
    }

    override fun onStart() {
        super.onStart()
        LogUtil.i("----------------- on start")
    }

    override fun onResume() {
        super.onResume()
        LogUtil.i("----------------- on resume")
    }


    override fun onPause() {
        super.onPause()
        LogUtil.i("----------------- on pause")
    }

    override fun onStop() {
        super.onStop()
        LogUtil.i("----------------- on stop")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.i("----------------- on destroy")
    }

    /**
     * Clears the view model's isUnlocking flag before closing; paths that call super.finish()
     * directly skip this reset.
     */
    override fun finish() {
        viewModel.isUnlocking = false
        LogUtil.i("----------------- on finish")
        super.finish()
    }

    /**
     * Starts the login timeout only when not yet logged in and credentials are stored, then
     * requests data and applies the mode's visibility.
     */
    override fun initData() {
        if (!AppVariate.isLoginSuccess() && canWaitLogin) {
            LogUtil.i("set timeout")
            viewModel.setTimeout()
        }

        checkGetNoticeDetail(intent)
        showMode()

    }

    private fun checkGetNoticeDetail(intent: Intent) {
        // A missing extra means single-notice mode.
        isListMode = intent.getBooleanExtra("intent_app_notice_mode_list", false)
        if (isListMode) {
            dealNoticeList()
        } else {
            dealNoticeDetail(intent)
        }
    }

    private fun dealNoticeDetail(intent: Intent) {
        val id = intent.getStringExtra("intent_app_notice_detail_id")
        // A null or empty id closes the activity at once, so the id!! below is never null.
        if (TextUtils.isEmpty(id)) {
            finish()
        } else {
            LogUtil.i("app notice detail:$id")
            viewModel.checkGetNoticeDetail(id!!)
        }
    }

    private fun dealNoticeList() {
        viewModel.checkGetNoticeList()
    }


    /**
     * The index is 1-based. For ids [a,b,c] and id c it shows "3/3", enables previous and disables
     * next. A single-item list disables both buttons. An id not in the list gives indexOf -1, so
     * the text reads "0/size".
     */
    @SuppressLint("SetTextI18n")
    fun updateListIndex(id: String) {
        val cancel = R.drawable.publico_selector_round_rect_cancel
        val default = R.drawable.publico_selector_round_rect
        val index = list.indexOf(id) + 1
        binding.tvIndex.text = "$index/${list.size}"
        binding.tvIndex.visibility = View.VISIBLE

        if (list.size == 1) {
            binding.btPrevious.setBackgroundResource(cancel)
            binding.btNext.setBackgroundResource(cancel)
            binding.btPrevious.isClickable = false
            binding.btNext.isClickable = false
        } else {
            if (index == 1) {
                binding.btPrevious.setBackgroundResource(cancel)
                binding.btPrevious.isClickable = false
                binding.btNext.isClickable = true
                binding.btNext.setBackgroundResource(default)
            } else if (index == list.size) {
                binding.btPrevious.setBackgroundResource(default)
                binding.btNext.setBackgroundResource(cancel)
                binding.btNext.isClickable = false
                binding.btPrevious.isClickable =true
            } else {
                binding.btPrevious.setBackgroundResource(default)
                binding.btNext.setBackgroundResource(default)
                binding.btPrevious.isClickable = true
                binding.btNext.isClickable = true
            }
        }
    }

    /**
     * llCheck is always hidden; the list controls and index appear only in list mode.
     */
    private fun showMode() {
        val visible = if (isListMode) View.VISIBLE else View.GONE
        binding.llCheck.visibility = View.GONE
        binding.llList.visibility = visible
        binding.tvIndex.visibility = visible
    }


    /**
     * Acts only while the wait dialog is showing, whatever isLogin holds; it then dismisses the
     * dialog and closes through super.finish().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageReceive(messageLoginState: MessageLoginState) {
        LogUtil.i("messageLoginState :" + messageLoginState.isLogin)
        if (waitLoginDialog != null && waitLoginDialog!!.isShowing) {
            showWaitLogin(false)
            super.finish()
        }
    }

    /**
     * Builds the dialog once and reuses it; it cannot be cancelled by back or outside touch.
     * Showing is skipped if it is already visible.
     */
    internal fun showWaitLogin(show: Boolean) {
        if (waitLoginDialog == null) {
            val progressBinding = PublicoCustomProgressBinding.inflate(layoutInflater, binding.root, false).apply{
                tvInfo.setText(R.string.key_wait_login)
                tvInfo.visibility = View.VISIBLE
            }

            waitLoginDialog = AlertDialog.Builder(
                this@AppNoticeActivity,
                R.style.CustomDialog
            )
                .setView(progressBinding.root)
                .create().apply {
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                }
        }

        if (show) {
            if (!waitLoginDialog!!.isShowing) waitLoginDialog!!.show()
        } else {
            waitLoginDialog!!.dismiss()
        }

    }

    /**
     * Returns true when logged in and hides any wait dialog. Otherwise it closes the activity if
     * the view model reports a timeout, or shows the wait dialog, and returns false.
     */
    private fun checkIsLogin(): Boolean {
        if (AppVariate.isLoginSuccess()) {
            dismissWaitLoginDialog()
            return true
        } else {
            if (viewModel.loginTimeOut) {
                dismissWaitLoginDialog()
                super.finish()
            } else {
                showWaitLogin(true)
            }
            return false
        }
    }

    private fun dismissWaitLoginDialog() {
        // Hides the dialog only if it was created and is currently showing.
        if (waitLoginDialog != null) {
            if (waitLoginDialog!!.isShowing) showWaitLogin(false)
        }
    }

    override fun startObserve(): KtxBaseViewModel {
        viewModel.run {
            // Each message is a pair: a flag for whether the retry button shows, and a string
            // resource for the failure text.
            messageLiveData.observe(this@AppNoticeActivity) { singleRes ->
                binding.tvIndex.visibility = View.GONE
                binding.clConnectFail.root.visibility = View.VISIBLE
                binding.clConnectFail.tvConnectDeviceFail.setText(singleRes.second)
                if (singleRes.first) {
                    binding.clConnectFail.btRetry.visibility = View.VISIBLE
                } else {
                    binding.clConnectFail.btRetry.visibility = View.GONE
                }
            }

            // Each response pairs the server result with the requested notice id, which is used
            // when the result has no body.
            getDetailLiveData.observe(this@AppNoticeActivity) { response ->
                val result = response.first
                when {
                    result.retSuccess() -> {
                        binding.clConnectFail.root.visibility = View.GONE
                        val item = result.result
                        // A null content loads an empty page rather than failing.
                        binding.tvMessage.loadDataWithBaseURL(null, item.content ?:"" , "text/html", "UTF-8", null)

                        if (isListMode) {
                            updateListIndex(item.clientNoticeId)
                            // Only the first notice in the list sets lastNoticeTime, from its
                            // publishTime.
                            if (list.isNotEmpty() && (list[0] == item.clientNoticeId)) {
                                lastNoticeTime = item.publishTime
                            }

                        } else {
                            // Single mode swaps the close icon for the OK button.
                            binding.ivClose.visibility = View.INVISIBLE
                            binding.btOk.visibility = View.VISIBLE
                        }

                        // Read ids are kept as one comma-separated string; reading "c" with stored
                        // "a,b" saves "a,b,c". The id is appended even if already present.
                        val read = SpUtil.getInstance().appNoticeReadList
                        val str = if (read.isEmpty()) item.clientNoticeId else "$read,${item.clientNoticeId}"
                        SpUtil.getInstance().appNoticeReadList = str
                    }
                    // Code 8 is handled as no notice available and clears
                    // AppVariate.lastGetNoticeTime. Single mode shows the no-notice text without
                    // retry. List mode shows the text in the WebView and keeps paging working.
                    result.code == 8 -> {
                        AppVariate.lastGetNoticeTime = null
                        if (!isListMode) {
                            binding.clConnectFail.tvConnectDeviceFail.setText(R.string.key_no_app_notice)
                            binding.clConnectFail.btRetry.visibility = View.GONE
                            binding.clConnectFail.root.visibility = View.VISIBLE
                        } else {
                            binding.clConnectFail.root.visibility = View.GONE
                            val msg = resources.getString(R.string.key_no_app_notice)
                            binding.tvMessage.loadDataWithBaseURL(null, "<html><body style='color: white;'>$msg</body></html>", "text/html", "UTF-8", null)
                            updateListIndex(response.second)

                            if (list[0] == response.second) {
                                // If no pair matches the id, return@observe leaves lastNoticeTime
                                // unchanged.
                                lastNoticeTime = pairList.find { it.first == response.second }?.second ?: return@observe
                            }
                        }
                    }
                    else -> {
                        // Any other result shows the service-failure text; the retry button keeps
                        // whatever visibility it had before.
                        binding.clConnectFail.tvConnectDeviceFail.setText(R.string.key_ret_connect_service_fail)
                        binding.clConnectFail.root.visibility = View.VISIBLE
                    }
                }
            }

            // A null or empty list is ignored. Otherwise the first id is requested and marked as
            // position 1 before its detail arrives.
            getNoticeListLiveData.observe(this@AppNoticeActivity) { pairs ->
                if (!pairs.isNullOrEmpty()) {
                    pairList = pairs.toMutableList()
                    list = pairList.map { it.first }.toMutableList()
                    if (list.isNotEmpty()) {
                        viewModel.checkGetNoticeDetail(list[0])
                        updateListIndex(list[0])
                    }
                }
            }

            loginTimeOutLiveData.observe(this@AppNoticeActivity) {
                LogUtil.i("wait login timeout $isUnlocking")
                // While the view model reports an unlock in progress, the timeout is ignored and
                // the activity stays open.
                if (isUnlocking) return@observe

                showWaitLogin(false)
                super.finish()
            }

        }
        return viewModel
    }

    /**
     * Closes the activity after the base class shows the result message.
     */
    override fun showResult(strId: Int) {
        super.showResult(strId)
        finish()
    }
}
