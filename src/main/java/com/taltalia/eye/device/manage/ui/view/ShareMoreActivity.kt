/*
 * Shows a device share link as a QR code and lets the user send it as plain text through the
 * system share chooser. processLogic requires a "dev_uId" extra, otherwise it closes. It forwards
 * that id, the optional "intent_url" and the DeviceShareInfo extras through p.setShareInfo. The
 * callbacks then fill the screen: showQRCode draws the image, showTextUrl stores mUrl for the
 * share button, and showTimeHint or showTimeoutHint set the validity line. If showTextUrl has not
 * run yet, the shared text is null.
 */
package com.taltalia.eye.device.manage.ui.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import com.taltalia.common.base.logD
import com.taltalia.eye.device.manage.R
import com.taltalia.eye.device.manage.databinding.DmActivityShareMoreBinding
import com.taltalia.eye.device.manage.ui.contract.ShareMoreContract
import com.taltalia.eye.device.manage.ui.model.ShareMoreModel
import com.taltalia.eye.device.manage.ui.presenter.ShareMorePresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.util.ConvertUtils
import com.taltalia.eye.publico.util.ImageUtil
import com.taltalia.eye.share.entity.DeviceShareInfo
import com.taltalia.qvlib.util.QvTextUtil
import com.taltalia.common.R as CommonR

/**
 * 更多分享方式
 */
class ShareMoreActivity : TitlebarBaseActivity<DmActivityShareMoreBinding, ShareMoreContract.Presenter>(),ShareMoreContract.View {
    /**
     * Device id from the "dev_uId" extra, only kept after passing the emptiness check.
     */
    private var cid : String? = null
    /**
     * Text sent by the share button, set only by showTextUrl.
     */
    var mUrl : String? = null

    override fun createPresenter(): ShareMoreContract.Presenter = ShareMorePresenter(ShareMoreModel(), this)

    override fun getViewBinding() = DmActivityShareMoreBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        // The "isInviteRegister" extra, defaulting to false, chooses between the invite-register
        // and share-more titles.
        setTitlebar(if (intent.getBooleanExtra("isInviteRegister", false)) getString(R.string.share_invite_register) else getString(R.string.key_share_more))
        binding.tvShareHint.text = String.format(getString(R.string.key_share_scan_qr_code),getString(R.string.app_name))
        val block = QvTextUtil.ClickBlock(getString(R.string.app_name), false,R.color.public_link, null)
        // Replaces the plain text set above with the same formatted string, passed through
        // QvTextUtil.setClickText with a block built from the app name and R.color.public_link.
        QvTextUtil.setClickText(binding.tvShareHint,String.format(getString(R.string.key_share_scan_qr_code),getString(R.string.app_name)),block)

    }

    override fun processLogic() {
        cid = intent.getStringExtra("dev_uId")
        // TextUtils.isEmpty treats both null and "" as missing.
        if (TextUtils.isEmpty(cid)) {
            finish()
            return
        }
        // The url and share-info extras may be absent and are passed on as null.
        p.setShareInfo(cid, intent.getStringExtra("intent_url"), intent.getParcelableExtra<DeviceShareInfo>("device_share_info"))
    }

    override fun setListener() {
        val btShareLink: View = binding.btShareLink
        // Ignores repeated taps within 800 ms of the last handled one
        btShareLink.setOnClickListener {
            val clickInterval = 800L
            val lastTime = btShareLink.getTag(CommonR.id.common_record_time) as? Long ?: 0L
            val currentTime = System.currentTimeMillis()
            val elapsed = currentTime - lastTime
            // Same 800 ms filter as the accept screen: a Checkable view is never filtered, and the
            // unset tag reads as 0 so the first tap passes.
            if (elapsed <= clickInterval && btShareLink !is Checkable) {
                logD("click filter, time: $clickInterval, current: $currentTime, last: $lastTime, value: $elapsed")
            } else {
                btShareLink.setTag(CommonR.id.common_record_time, currentTime)
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, mUrl)
                // createChooser shows a picker titled with key_device_share.
                startActivity(Intent.createChooser(intent ,getString(R.string.key_device_share)))
            }
        }
    }

    override fun showQRCode(url: String) {
        // The QR bitmap is a square, 180 dp on each side, converted to pixels for this screen.
        binding.ivQrCode.setImageBitmap(ImageUtil.createQRImage(url,ConvertUtils.dp2px(applicationContext,180f),ConvertUtils.dp2px(applicationContext,180f)))
    }

    override fun showTextUrl(url: String) {
        mUrl = url
    }

    /**
     * Both hint methods write the same tvCodeDesc view, so whichever runs last decides its text
     * and visibility.
     */
    override fun showTimeHint(isShow: Boolean, time: String) {
        binding.apply {
            if (isShow) {
                // The time string is inserted into the key_available_before format.
                tvCodeDesc.text = String.format(getString(R.string.key_available_before), time)
                tvCodeDesc.visibility = View.VISIBLE
            } else tvCodeDesc.visibility = View.GONE
        }
    }

    override fun showTimeoutHint(isShow: Boolean, timeout: String) {
        binding.apply {
            if (isShow) {
                // The timeout string is inserted into the share_link_validity_hint format, and
                // passing false hides the line.
                tvCodeDesc.text = String.format(getString(R.string.share_link_validity_hint), timeout)
                tvCodeDesc.visibility = View.VISIBLE
            } else tvCodeDesc.visibility = View.GONE
        }
    }
}
