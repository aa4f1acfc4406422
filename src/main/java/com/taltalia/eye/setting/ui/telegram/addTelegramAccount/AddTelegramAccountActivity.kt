/*
 * Lets the user open or share a Telegram bot link and then bind a chat by entering a verification
 * code. Both bot buttons call requestBotUrl and set isShareLink, which decides what the botUrl
 * observer does when a URL arrives: send it through a share chooser, or open it with ACTION_VIEW.
 * The OK button sends the typed code to bindingBotChat, and the activity finishes once bindSuccess
 * emits true. Each request is skipped with a message when NetworkUtils reports no network. A tap
 * outside the focused text field hides the keyboard.
 */
package com.taltalia.eye.setting.ui.telegram.addTelegramAccount

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.event.SharePushEvent
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.SettingActivityAddTelegramBotUserBinding
import com.taltalia.eye.setting.ui.telegram.telegramBot.DeviceTelegramBotViewModel
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddTelegramAccountActivity : BaseDeviceVMActivity<SettingActivityAddTelegramBotUserBinding>(){

    private val viewModel: DeviceTelegramBotViewModel by viewModel()

    /**
     * Read by the botUrl observer to choose between sharing and opening the link; each bot button
     * sets it for its own request.
     */
    private var isShareLink = false
    /**
     * Set to the last non-empty bot URL received.
     */
    private var shareLink = ""

    override fun startObserve(): KtxBaseViewModel = viewModel

    override fun getViewBinding(): SettingActivityAddTelegramBotUserBinding = SettingActivityAddTelegramBotUserBinding.inflate(layoutInflater)

    override fun useEventBus() = true

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setListener()
    }

    private fun setListener(){
        binding.btOpenTelegramBot.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                showMessage(R.string.key_general_network_unavailable)
                return@setOnClickListener
            }
            isShareLink = false
            viewModel.requestBotUrl()
            showOrHideLoading(true)
        }

        binding.btShareTelegramBot.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                showMessage(R.string.key_general_network_unavailable)
                return@setOnClickListener
            }
            // 生成分享链接
            viewModel.requestBotUrl()
            isShareLink = true
            showOrHideLoading(true)
        }

        binding.btOk.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable(mContext)){
                showMessage(R.string.key_general_network_unavailable)
                return@setOnClickListener
            }
            // Only emptiness is checked, so text made only of spaces is still sent as the code.
            if (binding.etVerification.text.isNotEmpty()) {
                viewModel.bindingBotChat(binding.etVerification.text.toString())
                showOrHideLoading(true)
            } else {
                showMessage(getString(R.string.taltalia_key_verify_code_empty))
            }
        }
    }

    /**
     * Registers the LiveData observers with this activity as lifecycle owner and returns the same
     * view model that startObserve gives.
     */
    @SuppressLint("SetTextI18n", "QueryPermissionsNeeded")
    override fun getBaseViewModel(): BaseDeviceViewModel {
        viewModel.botUrl.observe(this){
            // Null and empty URLs are ignored, so neither a chooser nor a browser opens for them.
            if (viewModel.botUrl.value != null){
                if (viewModel.botUrl.value!!.isNotEmpty()) {
                    shareLink = viewModel.botUrl.value.toString()
                    if (isShareLink) {
                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, viewModel.botUrl.value)
                        }
                        startActivity(
                            Intent.createChooser(
                                shareIntent,
                                getString(R.string.K8747_ShareTelegramBot)
                            )
                        )
                    } else {
                        // Any exception from parsing the URL or starting the activity is caught,
                        // for example when no app can handle ACTION_VIEW, so the tap then has no
                        // visible effect.
                        try {
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(viewModel.botUrl.value)
                            }
                            startActivity(intent)
                        } catch (_: Exception) {

                        }
                    }
                }
            }
        }

        viewModel.bindSuccess.observe(this){
            // A false value leaves the screen open, so the user can enter the code again.
            if (it) finish()
        }
        return viewModel
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Example: the field's on-screen rect is (0,400)-(1080,520). A press at (500,800) falls
        // outside it, so focus is cleared and the keyboard hidden, while a press at (500,450)
        // leaves both unchanged.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val r = Rect()
                v.getGlobalVisibleRect(r)
                if (!r.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        // The event is always passed on, so the tapped view still gets its press after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev)
    }

    override fun initData() {
        setTitlebar(getString(R.string.K8739_AddTelegramAccount))
        // The title bar's right image button is hidden, so this screen shows no action there.
        mTitleBar.rightImageButton.visibility = View.GONE

    }

    override fun onResume() {
        super.onResume()
    }
    /**
     * Runs on the main thread because of ThreadMode.MAIN, and only handles events whose msg is not
     * null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSharePushEvent(eventBean: SharePushEvent?) {
        if (eventBean?.msg != null) {
            TextUtils.isEmpty(eventBean.msg.devInfo)
        }
    }

}
