/*
 * QR scanning screen that passes each decoded string to DeviceHelper.dealQrCodeInfo, together with
 * the allowed QR type taken from the launching Intent. A recognised device-binding or device-share
 * code is returned to the caller through setResult(RESULT_OK), with a qr_type extra of 1 or 2 and
 * the parsed info, and then the screen finishes. An empty result, no network, or most failure
 * codes show a message and resume the camera preview after 1000 ms so the user can scan again. The
 * flashlight button toggles the base class's light and keeps its icon in step with isLightShow.
 */
package com.taltalia.eye.device.add.ui.view

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.taltalia.core.ui.activity.BaseScanQrActivity
import com.taltalia.eye.device.add.R
import com.taltalia.eye.device.add.databinding.DaCaptureBinding
import com.taltalia.eye.device.add.entity.DeviceAddInfo
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.eye.publico.widget.dialog.TipDialog
import com.taltalia.eye.share.entity.DeviceShareInfo
import com.taltalia.qvlib.util.LogUtil

class DeviceQrCodeScanActivity : BaseScanQrActivity<DaCaptureBinding, SimpleIPresenter>() {
    /**
     * Filter passed unchanged to dealQrCodeInfo; it is set in initView.
     */
    private var mSupportQrType = 0

    override fun createPresenter() = SimpleIPresenter

    override fun getViewBinding(): DaCaptureBinding =
        DaCaptureBinding.inflate(layoutInflater)

    override fun getFrameLayout(): FrameLayout =
        binding.flBackground

    override fun getTargetView(): View =
        binding.ivTarget

    override fun initView(savedInstanceState: Bundle?) {
        // Falls back to 65535 when the launching Intent carries no support_qr_type extra.
        mSupportQrType = intent.getIntExtra("support_qr_type", 65535)
        binding.publicoTitlebar.publicoTitlebar.run {
            setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent))
            centerTextView.run {
                setTextColor(ContextCompat.getColor(mContext, R.color.white))
                setText(R.string.key_scan_qr_code)
            }
            leftImageButton.setImageResource(R.drawable.publico_selector_btn_back_white)
            leftImageButton.setOnClickListener { finish() }
        }
        binding.ivLight.setOnClickListener {
            switchLightShow()
            showLightStatus()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the orientation is already set when the base-class
        // setup runs.
        AppConfig.configDefaultActivityOrientation(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDecode(result: String) {
        LogUtil.d("DeviceQRCode", "DeviceQRCode = $result")
        if (TextUtils.isEmpty(result)) {
            showMessage(R.string.device_qr_scan_failure)
            //1000ms后继续展示预览
            restartPreviewAfterDelay(1000)
            return
        }
        DeviceHelper.getInstance().dealQrCodeInfo(
            result,
            mSupportQrType,
            object : DeviceHelper.QrCodeInfoCallBack {
                override fun findDeviceBindInfo(info: DeviceAddInfo) {
                    // When offline, no result is set and the screen stays open, with the preview
                    // restarting after 1000 ms.
                    if (!NetworkUtils.isNetworkAvailable(this@DeviceQrCodeScanActivity)) {
                        showMessage(R.string.key_network_unavailable)
                        restartPreviewAfterDelay(1000)
                        return
                    }
                    // The caller tells the two success cases apart by qr_type: 1 here, with the
                    // info under deviceBindQrCodeInfo, and 2 in findDeviceShareInfo, with the info
                    // under device_share_info.
                    val intent = Intent().apply {
                        putExtra("qr_type", 1)
                        putExtra("deviceBindQrCodeInfo", info)
                    }
                    this@DeviceQrCodeScanActivity.setResult(RESULT_OK, intent)
                    finish()
                }

                override fun findDeviceShareInfo(info: DeviceShareInfo) {
                    if (!NetworkUtils.isNetworkAvailable(this@DeviceQrCodeScanActivity)) {
                        showMessage(R.string.key_network_unavailable)
                        restartPreviewAfterDelay(1000)
                        return
                    }
                    val intent = Intent().apply {
                        putExtra("qr_type", 2)
                        putExtra("device_share_info", info)
                    }
                    this@DeviceQrCodeScanActivity.setResult(RESULT_OK, intent)
                    finish()
                }

                override fun onFail(errCode: Int) {
                    // Codes -1 and -3 resume scanning once the dialog is dismissed, -5 resumes
                    // after showMessage, and -2 ends the screen. Any other code matches no branch,
                    // so nothing is shown and no restart is scheduled.
                    when (errCode) {
                        -1 -> {
                            TipDialog.ShowSimpleInfo(
                                mContext,
                                R.string.key_add_device_qr_error_prompt,
                                DialogInterface.OnDismissListener {
                                    restartPreviewAfterDelay(1000)
                                }
                            )
                        }
                        -2 -> {
                            TipDialog.ShowSimpleInfo(
                                mContext,
                                R.string.device_qr_error_no_support,
                                DialogInterface.OnDismissListener {
                                    // Result code -2 lets the caller tell an unsupported QR code
                                    // apart from RESULT_OK and from a plain back press, which
                                    // yields RESULT_CANCELED.
                                    this@DeviceQrCodeScanActivity.setResult(-2)
                                    finish()
                                }
                            )
                        }
                        -3 -> {
                            TipDialog.ShowSimpleInfo(
                                mContext,
                                R.string.key_share_device_exist,
                                DialogInterface.OnDismissListener {
                                    restartPreviewAfterDelay(1000)
                                }
                            )
                        }
                        -5 -> {
                            showMessage(R.string.key_login_visitor_no_support)
                            restartPreviewAfterDelay(1000)
                        }
                    }
                }
            }
        )
    }

    /**
     * Reads isLightShow from the base class, so it must run after switchLightShow for the icon to
     * show the new state.
     */
    private fun showLightStatus() {
        binding.ivLight.setImageResource(
            if (isLightShow) R.drawable.icon_light_open else R.drawable.icon_light_close
        )
    }

    override fun onPause() {
        super.onPause()
        // Refreshed after the base class's onPause so the icon matches the light state as it
        // stands at that point.
        showLightStatus()
    }
}
