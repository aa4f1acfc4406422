/*
 * Runs the camera QR scanner used to add a device, accept a shared device or, in mode 5, recover a
 * device password. Decoded text comes from the base scanner's camera path or from a picked image
 * through scanResult, and onDecode branches on addType. Mode 5 runs pwdRetrieve, then
 * securityRetrieve, then makeSecurityCod, then either the password-retrieval route or the signed
 * recovery request. Other modes pass the text to DeviceHelper, whose callbacks store deviceAddInfo
 * or deviceShareInfo and call addDevice or addShare once the login check passes. If a login screen
 * is shown first, onActivityResult resumes from the stored field after a cloud check.
 */
package com.taltalia.eye.device.add.ui.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.common.base.App
import com.taltalia.common.base.logD
import com.taltalia.common.helper.RouterCenter
import com.taltalia.core.export.RouterService
import com.taltalia.core.export.service.DeviceNetConfigService
import com.taltalia.core.ui.activity.BaseScanQrActivity
import com.taltalia.eye.device.add.R
import com.taltalia.eye.device.add.common.DeviceAddHelper
import com.taltalia.eye.device.add.databinding.DaActivityQrCodeScanBinding
import com.taltalia.eye.device.add.entity.DeviceAddInfo
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.Base64
import com.taltalia.eye.publico.util.DeviceTypeUtil
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.eye.publico.util.QrCodeUtil
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.publico.util.Utils
import com.taltalia.eye.publico.widget.dialog.TipDialog
import com.taltalia.eye.share.entity.DeviceShareInfo
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.openapi2.email.QvDeviceOpenManager
import com.taltalia.openapi2.email.entity.request.QvDeviceEmailPasswordRecoveryInfo
import com.taltalia.publico.common.SDKConfig
import com.taltalia.publico.common.SDKVariates
import com.taltalia.publico.entity.QvObservable
import com.taltalia.publico.utils.QvEncrypt
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvToastUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.Locale

import org.json.JSONObject

@Route(path = "/qvcode/scan")
class QrCodeScanActivity :
    BaseScanQrActivity<DaActivityQrCodeScanBinding, SimpleIPresenter>() {

    /**
     * Read from the "support_qr_type" extra (65535 when absent) and passed unchanged to
     * dealQrCodeInfo as the set of accepted QR kinds.
     */
    private var mSupportQrType = 0
    /**
     * Handle of the pending cloud add-ability check. It is stopped when a new bind or share result
     * arrives and in onDestroy, so a stale check cannot act on newer scan data.
     */
    private var qvObservable: QvObservable? = null
    /**
     * Written by the scan callback or the standalone button before any login check, because
     * addDevice and the REQUEST_CODE_ADD result both read it later and do nothing while it is
     * null.
     */
    private var deviceAddInfo: DeviceAddInfo? = null
    /**
     * Share counterpart of deviceAddInfo: set before the login check, then read by addShare and
     * the REQUEST_CODE_SHARE result.
     */
    private var deviceShareInfo: DeviceShareInfo? = null
    /**
     * Screen mode from "intent_device_add_type" (0 when absent). It picks the title and visible
     * buttons, routes mode 5 to password recovery and steers addDevice, and both createIntent
     * overloads copy it into outgoing intents.
     */
    private var addType = 0
    /**
     * True from onPause until onResume; scanResult drops image-decode results that arrive in this
     * window.
     */
    private var isPausing = false
    /**
     * Subscription of the recovery request, kept only so onDestroy can dispose it.
     */
    private var mDisposable: Disposable? = null

    override fun getViewBinding(): DaActivityQrCodeScanBinding {
        return DaActivityQrCodeScanBinding.inflate(layoutInflater)
    }

    /**
     * The presenter is the SimpleIPresenter object itself, so no per-screen presenter state
     * exists.
     */
    override fun createPresenter() = SimpleIPresenter

    /**
     * Gives the base scanner the frame it hosts its preview in.
     */
    override fun getFrameLayout(): FrameLayout = binding.flBackground

    override fun getTargetView(): View = binding.ivTarget

    // Ignores repeated clicks on the same view that come within [time] milliseconds
    private inline fun <T : View> T.singleClick(time: Long = 800L, crossinline block: (T) -> Unit) {
        setOnClickListener {
            // The last accepted click time lives in a view tag, with 0 when the tag is missing, so
            // a first click always passes the filter.
            val lastTime = getTag(com.taltalia.common.R.id.common_record_time) as? Long ?: 0L
            val currentTime = System.currentTimeMillis()
            val span = currentTime - lastTime
            // Checkable views are never filtered, so toggles react to every tap. Rejected clicks
            // leave the tag alone, so the window counts from the last accepted click: with the
            // default 800 ms, clicks at 1000, 1500 and 1900 ms run, skip and run (1900 − 1000 =
            // 900 > 800).
            if (span <= time && this !is Checkable) {
                logD("click filter, time: $time, current: $currentTime, last: $lastTime, value: $span")
            } else {
                setTag(com.taltalia.common.R.id.common_record_time, currentTime)
                block(this)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 65535 is the fallback sent on to DeviceHelper when the caller names no QR kinds.
        mSupportQrType = intent.getIntExtra("support_qr_type", 65535)
        addType = intent.getIntExtra("intent_device_add_type", 0)
        // Refreshes the device config list in the background and only logs the result code. The
        // manual and standalone buttons later read configs from the same DeviceTypeUtil instance.
        DeviceTypeUtil.getInstance().getDeviceConfigListInfo { ret ->
            LogUtil.i("update ret: " + ret.code) }

        // Inside this apply block, centerTextView and leftImageButton belong to the title bar,
        // while the binding.* calls set up the rest of the screen.
        binding.publicoTitlebar.publicoTitlebar.apply {
            setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent))
            centerTextView.apply {
                setTextColor(ContextCompat.getColor(mContext, R.color.white))
                setText(R.string.key_scan_qr_code)
            }
            leftImageButton.apply {
                setImageResource(R.drawable.publico_selector_btn_back_white)
                setOnClickListener { finish() }
            }
            binding.ivLight.setOnClickListener {
                switchLightShow()
                showLightStatus()
            }

            binding.tvLan.singleClick {
                startActivity(SearchOnlineDevActivity::class.java)
            }

            // The photo-picker launcher is registered during view setup and only launched when
            // ivPicture is tapped. A null Uri means the user picked nothing, and nothing further
            // happens.
            registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
                if (uri != null) {
                    scanResult(uri)
                    LogUtil.d("PhotoPicker", "Selected URI: $uri")
                } else {
                    LogUtil.d("PhotoPicker", "No media selected")
                }
            }.also { launcher ->
                binding.ivPicture.setOnClickListener {
                    launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                }
            }

            binding.tvManual.singleClick {
                // With exactly one supported device config, the type picker is skipped and that
                // config goes straight to manual input. Both branches finish this screen.
                if (AppConfig.APP_DEVICE_CONFIG_SUPPORT.size == 1) {
                    val intent = createIntent(DeviceInfoInputActivity::class.java)
                    intent.putExtra("device_config_info", DeviceTypeUtil.getInstance()
                        .getDeviceConfigInfo(AppConfig.APP_DEVICE_CONFIG_SUPPORT[0]))
                    startActivity(intent)
                } else {
                    startActivity(createIntent(DeviceAddTypeSelectActivity::class.java))
                }
                finish()
            }
            //是否支持单机连接AIOT设备功能
            binding.tvStandalone.visibility = if (AppConfig.IS_SUPPORT_STAND_ALONE_ADD_IOT) View.VISIBLE else View.GONE
            // Builds a fresh IoT-flagged DeviceAddInfo from the standalone config, stores it in
            // the field and hands it to the net-config service with mode 6.
            binding.tvStandalone.singleClick {
                val deviceAddInfo = DeviceAddInfo()
                deviceAddInfo.isIotDevice = true
                deviceAddInfo.deviceConfigInfo = DeviceTypeUtil.getInstance().standaloneIotDeviceConfigInfo
                this@QrCodeScanActivity.deviceAddInfo = deviceAddInfo
                val intent = createIntent()
                // Only the standalone screens get type 6; this screen keeps its own mode.
                intent.putExtra("intent_device_add_type", 6)
                intent.putExtra("device_add_info", deviceAddInfo)
                RouterService.DeviceNetConfig { configService: DeviceNetConfigService ->
                    configService.configure(
                        this@QrCodeScanActivity,
                        intent
                    )
                }
            }
            // Mode 2 (Wi-Fi config) hides LAN search. Mode 3 also hides manual entry and shows a
            // centred instruction. Mode 5 (password retrieval) shows the tip text and hides both.
            // 0 and any other value differ only in title.
            when (addType) {
                2 -> {
                    centerTextView.setText(R.string.key_config_device_wifi)
                    binding.tvLan.setVisibility(View.GONE)
                }

                3 -> {
                    centerTextView.text = getString(R.string.key_device_config_two)
                    setRightBackBtn()
                    binding.tvScanQrText.text = getString(R.string.key_device_config_two_text)
                    binding.tvScanQrText.gravity = Gravity.CENTER_HORIZONTAL
                    binding.tvScanQrText.visibility = View.VISIBLE
                    binding.tvLan.visibility = View.GONE
                    binding.tvManual.visibility = View.GONE
                }

                5 -> {
                    binding.tvTipMessage.visibility = View.VISIBLE
                    binding.tvLan.visibility = View.GONE
                    binding.tvManual.visibility = View.GONE
                    centerTextView.setText(R.string.device_password_retrieve)
                }

                0 -> centerTextView.setText(R.string.taltalia_key_adddevice)
                else -> centerTextView.setText(R.string.key_scan_qr_code)
            }
        }
    }

    /**
     * Decodes a QR code from an image Uri and feeds a successful result into onDecode, the same
     * entry point the camera uses. A null Uri returns before the loading indicator is shown.
     */
    private fun scanResult(bitmap: Uri?) {
        if (bitmap == null) return
        showLoading()
        QrCodeUtil.scanLocalPicture(this, bitmap) {
            // While paused, the result is dropped before hideLoading, so the indicator stays up.
            if(isPausing) return@scanLocalPicture
            hideLoading()

            if (it.retSuccess()) {
                onDecode(it.result)
            } else {
                showMessage(R.string.device_qr_scan_failure)
            }
        }
    }

    /**
     * The icon follows the base class's isLightShow; it is refreshed after each toggle and on
     * pause.
     */
    private fun showLightStatus() {
        binding.ivLight.setImageResource(if (isLightShow) R.drawable.icon_light_open else R.drawable.icon_light_close)
    }

    /**
     * Opens the system gallery with request code 2; onActivityResult's branch 2 sends the returned
     * Uri to scanResult.
     */
    private fun choosePhoto() {
        val innerIntent = Intent(Intent.ACTION_PICK, null).apply {
            setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        }
        startActivityForResult(innerIntent, 2)
    }

    /**
     * Empty decoded text gets a failure toast and the preview restarts after 1 s; non-empty text
     * goes to password recovery in mode 5 and to DeviceHelper in every other mode.
     */
    override fun onDecode(info: String) {
        LogUtil.i("onDecode: $info")
        if (TextUtils.isEmpty(info)) {
            QvToastUtil.showS(R.string.device_qr_scan_failure)
            restartPreviewAfterDelay(1000L)
        } else {
            if (addType == 5) {
                pwdRetrieve(info)
            } else {
                DeviceHelper.getInstance()
                    .dealQrCodeInfo(info, mSupportQrType, object : DeviceHelper.QrCodeInfoCallBack {
                        override fun findDeviceBindInfo(deviceAddInfo: DeviceAddInfo) {
                            // Without a network the preview restarts after 100 ms and nothing is
                            // stored.
                            if (!NetworkUtils.isNetworkAvailable(this@QrCodeScanActivity)) {
                                ToastUtils.showS(R.string.key_network_unavailable)
                                restartPreviewAfterDelay(100L)
                                return
                            }
                            this@QrCodeScanActivity.deviceAddInfo = deviceAddInfo
                            // Stops any cloud check left from an earlier scan before this result
                            // moves on.
                            qvObservable?.stop()
                            // Only a true return goes straight to addDevice. REQUEST_CODE_ADD is
                            // the code that onActivityResult matches to resume with the stored
                            // deviceAddInfo, and the Runnable restarts the preview after 1 s.
                            if (DeviceAddHelper.getInstance().checkAccountLoginStatus(
                                    this@QrCodeScanActivity,
                                    REQUEST_CODE_ADD,
                                    Runnable { restartPreviewAfterDelay(1000L) })
                            ) {
                                addDevice()
                            }
                        }

                        override fun findDeviceShareInfo(deviceShareInfo: DeviceShareInfo) {
                            if (!NetworkUtils.isNetworkAvailable(this@QrCodeScanActivity)) {
                                ToastUtils.showS(R.string.key_network_unavailable)
                                restartPreviewAfterDelay(100L)
                                return
                            }
                            this@QrCodeScanActivity.deviceShareInfo = deviceShareInfo
                            qvObservable?.stop()
                            // Same gate as the bind path, with an extra false argument and
                            // REQUEST_CODE_SHARE, so the share result resumes through addShare.
                            if (DeviceAddHelper.getInstance().checkAccountLoginStatus(
                                    this@QrCodeScanActivity, false,
                                    REQUEST_CODE_SHARE,
                                    Runnable { restartPreviewAfterDelay(1000L) })
                            ) {
                                addShare()
                            }
                        }

                        override fun onFail(errorCode: Int) {
                            // -2 (unsupported QR) ends the screen with result code -2 after the
                            // dialog. -1 and -3 show a dialog, -5 a message, and these three
                            // restart the preview. Any other code shows nothing and does not
                            // restart the preview.
                            when (errorCode) {
                                -2 ->
                                    TipDialog.ShowSimpleInfo(
                                        mContext,
                                        R.string.device_qr_error_no_support
                                    ) {
                                        setResult(-2)
                                        finish()
                                    }

                                -1 ->
                                    TipDialog.ShowSimpleInfo(
                                        mContext,
                                        R.string.key_add_device_qr_error_prompt
                                    ) { restartPreviewAfterDelay(1000L) }

                                -5 -> {
                                    showMessage(R.string.key_login_visitor_no_support)
                                    restartPreviewAfterDelay(1000L)
                                }

                                -3 ->
                                    TipDialog.ShowSimpleInfo(
                                        mContext,
                                        R.string.key_share_device_exist
                                    ) { restartPreviewAfterDelay(1000L) }
                            }
                        }
                    })
            }
        }
    }

    /**
     * Returns the share to the caller as RESULT_OK with qr_type 2. If the current login mode
     * differs from the share's type, the user gets a message and scanning resumes instead.
     */
    private fun addShare() {
        if (deviceShareInfo == null) return
        if (SDKConfig.getLoginMode() != deviceShareInfo!!.type) {
            restartPreviewAfterDelay(1000L)
            showMessage(R.string.key_share_not_support_hint)
            return
        }
        val intent = Intent().apply {
            putExtra("qr_type", 2)
            putExtra("device_share_info", deviceShareInfo)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Routing: mode 2 goes to the net-config service. Otherwise, a mode other than 3 whose caller
     * did not send both cam 2 and button 1 opens the status query. Everything else, for example
     * mode 0 with cam 2 and button 1, or any mode-3 call, goes to router-info config. The screen
     * always finishes after routing.
     */
    private fun addDevice() {
        if (deviceAddInfo == null) return
        // This intent has no target class; the service sets one, or the status-query branch calls
        // setClass.
        val intent = createIntent()
        intent.putExtra("device_add_info", deviceAddInfo)
        when {
            addType == 2 ->
                RouterService.DeviceNetConfig { configService: DeviceNetConfigService ->
                    configService.configure(this@QrCodeScanActivity, intent)
                }
            addType != 3 && (this@QrCodeScanActivity.intent.getIntExtra("intent_device_add_cam", 0) != 2
                    || this@QrCodeScanActivity.intent.getIntExtra("intent_device_add_button", 0) != 1) -> {
                intent.setClass(this@QrCodeScanActivity, DeviceAddStatusQueryActivity::class.java)
                startActivity(intent)
            }
            else -> {
                // The flag is set on the stored object before it is put into intent2, so the
                // router-info screen receives it.
                deviceAddInfo?.isConfigDevice = true
                val intent2 = createIntent()
                intent2.putExtra("intent_device_add_cam", 2)
                intent2.putExtra("intent_device_add_button", this@QrCodeScanActivity.intent.getIntExtra("intent_device_add_button", 0))
                intent2.putExtra("device_add_info", deviceAddInfo)
                RouterService.DeviceNetConfig { configService: DeviceNetConfigService ->
                    configService.addRouterInfoActivity(mContext, intent2)
                }
            }
        }
        finish()
    }

    /**
     * Carries only the mode, with no component; callers add a class or pass it to a routing
     * service.
     */
    fun createIntent(): Intent {
        return Intent().apply {
            putExtra("intent_device_add_type", addType)
        }
    }

    override fun createIntent(target: Class<*>): Intent {
        return Intent(this, target).apply {
            putExtra("intent_device_add_type", addType)
        }
    }

    override fun onPause() {
        super.onPause()
        isPausing = true
        // Re-syncs the light icon with isLightShow when the screen leaves the foreground.
        showLightStatus()
    }

    override fun onResume() {
        super.onResume()
        isPausing = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the cloud check and disposes the recovery request so neither calls back into a
        // destroyed screen.
        qvObservable?.stop()
        mDisposable?.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.i("onActivityResult: requestCode = $requestCode ,resultCode = $resultCode")
        when (requestCode) {
            REQUEST_CODE_ADD -> {
                // After the add-login round trip, the main screen switches to the device list
                // whatever the result code.
                RouterService.Main { Main ->
                    Main.switchFunction(AppVariate.fragmentTagDeviceList)
                }
                val deviceAddInfo = this.deviceAddInfo
                // The cloud check runs only on RESULT_OK with stored info. Result 0 continues to
                // addDevice; any other value just hides loading, without restarting the preview.
                if (resultCode == RESULT_OK && deviceAddInfo != null) {
                    showLoading()
                    qvObservable = DeviceAddHelper.getInstance().checkDeviceCloudAddAble(this,
                        deviceAddInfo.uid, object : DeviceAddHelper.CheckDeviceAddAbleCallBack {
                        override fun onResult(result: Int) {
                            hideLoading()
                            if (result == 0) {
                                addDevice()
                            }
                        }
                    })
                }
            }

            REQUEST_CODE_SHARE -> {
                val deviceShareInfo = this.deviceShareInfo
                if (resultCode == RESULT_OK && deviceShareInfo != null) {
                    showLoading()
                    qvObservable = DeviceAddHelper.getInstance().checkDeviceCloudAddAble(this,
                        deviceShareInfo.uid,
                        object : DeviceAddHelper.CheckDeviceAddAbleCallBack {
                            override fun onResult(result: Int) {
                                hideLoading()
                                if (result == 0) {
                                    addShare()
                                }
                            }
                        })
                }
            }

            // Request code 2 comes from choosePhoto; the returned Uri may be null, which
            // scanResult ignores.
            2 -> {
                if (data != null) scanResult(data.data)
            }

        }
    }

    companion object {
        /**
         * Request codes 100 and 101 tell the two login round trips apart and stay distinct from
         * choosePhoto's code 2.
         */
        private const val REQUEST_CODE_ADD = 100
        private const val REQUEST_CODE_SHARE = 101
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is set before super.onCreate.
        AppConfig.configDefaultActivityOrientation(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Shows a message from a resource id; the dialog's callback restarts the preview after 1 s.
     */
    private fun tipMessageDialog(resId: Int) {
        TipDialog.ShowSimpleInfo(mContext, resId) {
            restartPreviewAfterDelay(1000L)
        }
    }

    /**
     * Same as the resource-id overload, for already formatted text.
     */
    private fun tipMessageDialog(message: String) {
        TipDialog.ShowSimpleInfo(mContext, message) {
            restartPreviewAfterDelay(1000L)
        }
    }

    /**
     * Drops the first character of the scan, decrypts the rest through the SDK, Base64-decodes it
     * and expects JSON. Keys c, t, u, v, o and e are each optional, defaulting to 0 for c and t
     * and to null for the others.
     */
    private fun pwdRetrieve(result: String) {
        val encryptQrt = result.substring(1)
        val decodedBytes = Base64.decode(
            QvDeviceSDK.getInstance().decryptForVSURetrieve(
                encryptQrt,
                encryptQrt.length,
                "QR_RETRIEVE_KEY_PLACEHOLDER"
            )
        )
        // The decoded bytes use the platform default charset.
        val qrtResult = String(decodedBytes)
        if (Utils.isJSON(qrtResult)) {
            // runCatching also covers the synchronous securityRetrieve chain. A JSON error, a
            // failed number parse of e, or a null from the SDK or config under !! ends in the
            // generic QR error dialog.
            runCatching {
                val json = JSONObject(qrtResult)
                var cValue = 0
                var tValue = 0
                var uValue: String? = null
                var vValue: String? = null
                var oValue: String? = null
                var eValue: String? = null
                if (json.has("c")) {
                    cValue = json.getInt("c")
                }
                if (json.has("t")) {
                    tValue = json.getInt("t")
                }
                if (json.has("u")) {
                    uValue = json.getString("u")
                }
                if (json.has("v")) {
                    vValue = json.getString("v")
                }
                if (json.has("o")) {
                    oValue = json.getString("o")
                }
                if (json.has("e")) {
                    eValue = json.getString("e")
                }
                logD("cValue:$cValue---tValue:$tValue---uValue:$uValue---vValue:$vValue---oValue:$oValue")

                // Without an o value, recovery stops silently: no dialog and no preview restart.
                if (oValue == null) return@runCatching
                // Left-pads o to four digits after a "C": "7" → "C0007", "42" → "C0042", "123" →
                // "C0123". Any other length gives an empty id, which can pass securityRetrieve
                // only by the app-id check, or by an exact match against an empty QV_OEM_IDS.
                val oemId = when (oValue.length) {
                    1 -> "C000$oValue"
                    2 -> "C00$oValue"
                    3 -> "C0$oValue"
                    else -> ""
                }
                // t = 1 requires a logged-in user account, and the device must be in
                // DeviceManager's map and not shared. Other t values skip these checks, and a
                // missing u then does nothing.
                if (tValue == 1) {
                    if (!AppVariate.isLoginSuccess() || AppVariate.isNoLoginMode()) {
                        tipMessageDialog(R.string.key_no_account_login_tip)
                        return@runCatching
                    }
                    if (AppVariate.isUserLoginMode() && AppVariate.isLoginSuccess()) {
                        val device = DeviceManager.getDeviceMap()[uValue]
                        if (device != null && device.isShareDevice) {
                            tipMessageDialog(R.string.key_download_nopermission)
                        } else if (DeviceManager.getDeviceMap()[uValue] == null) {
                            tipMessageDialog(R.string.key_sdk_device_no_exist)
                        } else if (uValue != null) {
                            securityRetrieve(uValue, cValue, tValue, eValue, oemId, vValue)
                        }
                    } else {
                        // Reached when a login exists but is not user-login mode.
                        tipMessageDialog(R.string.key_no_account_login_tip)
                    }

                } else if (uValue != null) {
                    securityRetrieve(uValue, cValue, tValue, eValue, oemId, vValue)
                }
            }.onFailure {
                it.printStackTrace()
                tipMessageDialog(R.string.key_add_device_qr_error)
            }
        } else {
            tipMessageDialog(R.string.key_add_device_qr_error)
        }
    }

    private fun securityRetrieve(
        uValue: String,
        cValue: Int,
        tValue: Int,
        eValue: String?,
        oemId: String,
        vValue: String?,
    ) {
        // A comma-separated QV_OEM_IDS is checked by membership: with "C0001,C0042", id "C0042"
        // proceeds. If the id is not in the list, or there is no comma, the id must equal the
        // whole string or the app must have the listed application id; otherwise permission is
        // denied.
        if (AppConfig.QV_OEM_IDS.contains(",")) {
            val oems = AppConfig.QV_OEM_IDS.split(",")
            if (oems.contains(oemId)) {
                makeSecurityCod(cValue, oemId, uValue, tValue, eValue, vValue)
                return
            }
        }
        if ((AppConfig.QV_OEM_IDS != oemId) && App.instances.applicationId != "com.taltalia.eyepro") {
            tipMessageDialog(R.string.key_download_nopermission)
            return
        }
        makeSecurityCod(cValue, oemId, uValue, tValue, eValue, vValue)

    }

    private fun makeSecurityCod(
        cValue: Int,
        oemId: String,
        uValue: String,
        tValue: Int,
        eValue: String?,
        vValue: String?
    ) {
        // e is parsed as an integer when present and 0 is used otherwise. A non-numeric e throws,
        // and pwdRetrieve's runCatching catches it.
        var securityCode = if (!eValue.isNullOrEmpty()) {
            QvDeviceSDK.getInstance().makeSecurityCode(cValue, oemId, uValue, eValue.toInt())!!
        } else {
            QvDeviceSDK.getInstance().makeSecurityCode(cValue, oemId, uValue, 0)!!
        }

        // t = 1 opens the password-retrieval route with the code and closes this screen. Other
        // types send the code to receiver v, and nothing happens when v is absent.
        if (tValue == 1) {
            RouterCenter.navigationActivity(activity, "/qrcode/passwordRetrieval", securityCode)
            finish()
        } else {
            vValue?.let { deviceRecoverPasswordSignFunc(it, securityCode, uValue, tValue, eValue) }
        }
    }

    /**
     * Builds a query string with keys in alphabetical order, signs it with HMAC-SHA1 keyed by the
     * client id and sends it as a recovery request. t = 3 sends by SMS; every other t sends by
     * mail.
     */
    private fun deviceRecoverPasswordSignFunc(
        vValue: String,
        securityCode: String,
        uValue: String,
        tValue: Int,
        eValue: String?
    ) {
        val timestamp = System.currentTimeMillis().toString()
        val clientId = SDKVariates.ALARM_CLIENT_ID
        val appId = SDKVariates.getP2PManager().appId
        val oemId = SDKVariates.getP2PManager().oem
        val language = Locale.getDefault().language

        val platform: String = if (tValue == 3) {
            "sms"
        } else {
            "mail"
        }
        var sign: String? = null
        var type: String = "recover-password"

        // e = "11" selects the v2 type, which adds deviceId to both the signed string and the
        // request object. Any other e, or none, uses the base type without a device id.
        if (eValue != null && eValue.toInt() == 11) {
            type = "recover-password-v2"
            val params = "appId=" + appId + "&clientId=" + clientId + "&code=" +
                securityCode + "&deviceId=" + uValue + "&language=" + language +
                "&oemId=" + oemId + "&platform=" + platform + "&receiver=" + vValue +
                "&timestamp=" + timestamp + "&type=" + type
            // clientId is both the HMAC key and a request field; the !! checks throw on a null,
            // and the synchronous call chain carries the exception back to pwdRetrieve's
            // runCatching.
            sign = QvEncrypt.HmacSHA1Encrypt(params, clientId)
            val info = QvDeviceEmailPasswordRecoveryInfo(
                platform, type, vValue, securityCode, clientId!!,
                uValue, oemId!!, appId!!, language, timestamp, sign!!
            )
            requestDeviceRecoveryInfo(info, tValue)
        } else {
            val params = "appId=" + appId + "&clientId=" + clientId + "&code=" +
                securityCode + "&language=" + language + "&oemId=" + oemId +
                "&platform=" + platform + "&receiver=" + vValue + "&timestamp=" + timestamp +
                "&type=" + type
            sign = QvEncrypt.HmacSHA1Encrypt(params, clientId)
            val info = QvDeviceEmailPasswordRecoveryInfo(
                platform, type, vValue, securityCode, clientId!!, oemId!!, appId!!,
                language, timestamp, sign!!
            )
            requestDeviceRecoveryInfo(info, tValue)
        }
    }

    private fun requestDeviceRecoveryInfo(info: QvDeviceEmailPasswordRecoveryInfo, tValue: Int?) {
        QvDeviceOpenManager.getInstance().sendDeviceVerifiInfo(info)
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {
                    mDisposable = d
                }

                override fun onNext(t: Int) {
                    // Non-SMS receivers are masked around "@": a local part "abcd" shows as
                    // "a**d", and a one-letter part repeats its letter. A receiver without "@", or
                    // one character long, shows as an empty string.
                    if (tValue == null || tValue != 3) {
                        var receiver = ""
                        if (info.receiver.length > 1 && info.receiver.contains("@")) {
                            val splitArray = info.receiver.split("@")
                            receiver = splitArray[0].first() + "**" + splitArray[0].last() + "@" + splitArray[1]
                        }
                        tipMessageDialog(String.format(getString(R.string.taltalia_key_verify_code_tips), receiver))
                    } else {
                        var phone = info.receiver
                        // Numbers with at least 7 characters keep the first 3 and last 4:
                        // "12345678901" becomes "123****8901". Shorter numbers are shown unmasked.
                        if (phone.length >= 7) {
                            val top = phone.substring(0, 3)
                            val last = phone.substring(phone.length - 4)
                            phone = top + "*".repeat(phone.length - 7) + last
                        }
                        tipMessageDialog(String.format(getString(R.string.taltalia_key_verify_code_tips_phone), phone))
                    }

                }

                override fun onError(e: Throwable) {

                    // The failure message follows the same channel split as onNext: SMS for t = 3,
                    // mail otherwise.
                    if (tValue == null || tValue != 3) {
                        tipMessageDialog(R.string.device_sent_verification_mailbox_error)
                    } else {
                        tipMessageDialog(R.string.key_sms_send_failed)
                    }
                }

                override fun onComplete() {
                }

            })
    }

}
