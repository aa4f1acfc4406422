/*
 * Shows a device's P2P cloud setting with its QR code, and lets the user toggle the setting or
 * save the QR image. initData builds an empty request tree (content, then network, then cloud) and
 * asks the view model for the current values. The observer in startObserve copies the enable flag
 * and QR text into that same cloud object, draws the QR bitmap and shows or hides the QR views.
 * The toggle flips the shared flag and opens a confirm dialog: confirming sends the whole tree,
 * and cancelling flips the flag back. cloudInfo is created only in initData after a connectivity
 * check, so if the network was down at start, the toggle and save handlers do nothing.
 */
package com.taltalia.eye.device.config.ui.ktx.networkservice

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.taltalia.common.base.App
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityDeviceSetP2pBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.util.ImageUtil
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.qvlib.util.QvMediaStoreUtil
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvweb.device.bean.requset.SetNetworkCloudContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.util.Hashtable

class DeviceSetP2PActivity : BaseDeviceVMActivity<DcActivityDeviceSetP2pBinding>() {
    private val viewModel: DeviceNetworkServiceViewModel by viewModel()
    /**
     * This is the same object nested inside networkCloudContent, so changes to it are what
     * setDeviceNetworkP2PInfo sends.
     */
    private var cloudInfo: SetNetworkCloudContent.Cloud? = null
    private var networkCloudContent: SetNetworkCloudContent? = null
    private var tipDialog: MyDialog2? = null
    private var uId: String? = null

    /**
     * Converts a row-major module matrix to pixels. For example, in a 3-wide matrix, module (x=2,
     * y=1) goes to index 1*3+2 = 5.
     */
    private fun toBitmap(matrix: BitMatrix): Bitmap {
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                // Draw each pixel manually: set modules become opaque black, the rest opaque white
                pixels[y * width + x] = if (matrix[x, y]) {
                    -0x1000000
                } else {
                    -1
                }
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The stride equals width because the pixel buffer has no padding between rows.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    override fun getViewBinding(): DcActivityDeviceSetP2pBinding {
        return DcActivityDeviceSetP2pBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    /**
     * Returns null for empty text or a failed encode, and callers use that null to hide the QR
     * views.
     */
    fun getQRCode(text: String?, width: Int, height: Int): Bitmap? {
        // The QR writer cannot encode missing or empty content
        if (text.isNullOrEmpty()) {
            return null
        }
        try {
            val hints: MutableMap<EncodeHintType, Any> =
                Hashtable()
            hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
            // A one-module quiet zone keeps the code large within the requested size, and the
            // writer scales the modules to fill width by height.
            hints[EncodeHintType.MARGIN] = 1 //set margin here
            val matrix =
                MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints)
            return toBitmap(matrix)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return null
    }

    override fun initData() {
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            // Returning here leaves cloudInfo and networkCloudContent null.
            viewModel.setLoadRet(-997)
            return
        }
        // The uid is used only to name the saved QR image file.
        uId = intent.getStringExtra("intent_device_uid")
        val nw = SetNetworkCloudContent.Network()
        cloudInfo = SetNetworkCloudContent.Cloud()
        nw.cloud = cloudInfo
        networkCloudContent = SetNetworkCloudContent()
        networkCloudContent?.network = nw
        // The result arrives through the networkCloudContent observer in startObserve.
        viewModel.getDeviceNetworkP2PInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K9187_Hon_P2P))
        val binding = binding
        val viewList = arrayOf<View>(
            binding.tvEnable,
            binding.btSave
        )
        setClickEvent(viewList) { v ->
            if (v == binding.tvEnable) {
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_general_network_unavailable)
                    return@setClickEvent
                }
                if (cloudInfo != null) {
                    // The flag is flipped before the user confirms, and cancelling flips it
                    // back.
                    cloudInfo!!.isEnable = !cloudInfo!!.isEnable
                    showTipDevDialog()
                }
            } else if (v == binding.btSave) {
                if (cloudInfo == null) {
                    return@setClickEvent
                }
                if (cloudInfo!!.cloudqrcode != null) {
                    // Width is passed for both sides, so the saved image is a square as wide as
                    // the on-screen QR view.
                    val bitmap = getQRCode(
                        cloudInfo!!.cloudqrcode, binding.imageViewCrop.width,
                        binding.imageViewCrop.width
                    )
                    val filePath = DeviceHelper.GetSavePictureFileOrCodeName(
                        System.currentTimeMillis(), uId, "1"
                    )
                    val result = ImageUtil.saveBitmap(bitmap, AppVariate.getAlbumPath(), filePath)
                    val file = File(AppVariate.getAlbumPath(), filePath)
                    // The save counts as successful only if both the disk write and the media
                    // store registration succeed.
                    val saved = if (result) {
                        QvMediaStoreUtil.SaveFile(App.instances, file)
                    } else {
                        result
                    }
                    showMessage(getString(if (saved) R.string.key_save_success else R.string.key_save_fail))
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismisses the dialog so it does not stay open after the activity leaves the foreground.
        if (tipDialog != null) tipDialog!!.dismiss()
    }

    fun showTipDevDialog() {
        // Each call creates a new dialog and replaces the reference, so onPause and the listeners
        // act on the latest one.
        tipDialog = MyDialog2(mContext)
        tipDialog!!.setMessage(R.string.K9330_Hon_Restarttip)
        tipDialog?.setPositiveClickListener(R.string.key_confirm) {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_general_network_unavailable)
                return@setPositiveClickListener
            }
            if (networkCloudContent != null) {
                // Sends the whole request tree, carrying the enable flag that was already flipped
                // by the toggle.
                viewModel.setDeviceNetworkP2PInfo(networkCloudContent!!)
            }
            if (tipDialog != null) {
                tipDialog!!.dismiss()
            }
        }
        tipDialog?.setNegativeClickListener(R.string.key_cancel) {
            // Undoes the flip made by the toggle, so the local flag matches the device again.
            cloudInfo?.let { it.isEnable = !it.isEnable }
            if (tipDialog != null) {
                tipDialog!!.dismiss()
            }
        }
        if (tipDialog != null) tipDialog!!.show()
    }

    /**
     * Observers are bound to the activity's lifecycle, and apply returns the view model itself.
     */
    override fun startObserve() = viewModel.apply {
        this.networkCloudContent.observe(this@DeviceSetP2PActivity) {
            val cloud = it?.body?.content?.network?.cloud
            // The flag is compared as a string, so a null or any value other than "true" means
            // disabled. The switch icon is set only here, from the value the view model delivers.
            if (cloudInfo != null) cloudInfo!!.isEnable = cloud?.enable.equals("true")
            binding.tvEnable.setImageResource(if (cloudInfo?.isEnable == true) R.drawable.alarmmangement_btn_on else R.drawable.alarmmangement_btn_off)
            val codeContent = cloud?.cloudqrcode
            // Keeps the QR text so the save button re-encodes the same content that is shown.
            if (cloudInfo != null) cloudInfo!!.cloudqrcode = codeContent
            var bitmap = getQRCode(
                cloud?.cloudqrcode, binding.imageViewCrop.width,
                binding.imageViewCrop.width
            )
            // A null bitmap means the QR text was missing or empty, or encoding failed. In that
            // case the image, hint and save button are hidden together.
            if (bitmap != null) {
                binding.imageViewCrop.setImageBitmap(bitmap)
                binding.imageViewCrop.visibility = View.VISIBLE
                binding.tvHint.visibility = View.VISIBLE
                binding.btSave.visibility = View.VISIBLE
            }
            if (bitmap == null) {
                binding.imageViewCrop.visibility = View.GONE
                binding.tvHint.visibility = View.GONE
                binding.btSave.visibility = View.GONE
            }
            if (cloud?.cloudqrcode == null) {
            } else {
            }
        }
        // Closes the screen on any emission, whatever its value.
        this.finishActivityState.observe(this@DeviceSetP2PActivity) {
            finish()
        }
        this.backToMain.observe(this@DeviceSetP2PActivity) {
            // Navigation happens only when the emitted value is true.
            if (it) this@DeviceSetP2PActivity.backToMain()
        }
    }
}
