/*
 * Shows an incoming device share and lets the user accept it. processLogic reads the
 * DeviceShareInfo extra and forwards it through p.setShareInfo, and the accept button forwards the
 * typed name through p.acceptShare. The two showBindInfo overloads pick one of two layouts: share
 * code plus editable name, or owner account id. showReAcceptInfo raises a dialog that leaves the
 * screen open, while showBindSuccess closes it.
 */
package com.taltalia.eye.device.manage.ui.view

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import com.taltalia.common.base.logD
import com.taltalia.eye.device.manage.R
import com.taltalia.eye.device.manage.databinding.DmActivityShareAcceptBinding
import com.taltalia.eye.device.manage.ui.contract.ShareAcceptContract
import com.taltalia.eye.device.manage.ui.model.ShareAcceptModel
import com.taltalia.eye.device.manage.ui.presenter.ShareAcceptPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.widget.dialog.TipDialog
import com.taltalia.eye.share.entity.DeviceShareInfo
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.common.R as CommonR

class ShareAcceptActivity : TitlebarBaseActivity<DmActivityShareAcceptBinding, ShareAcceptContract.Presenter>(), ShareAcceptContract.View {
    override fun createPresenter(): ShareAcceptContract.Presenter = ShareAcceptPresenter(ShareAcceptModel(), this)

    override fun getViewBinding(): DmActivityShareAcceptBinding = DmActivityShareAcceptBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_share_receive_sharing))
    }

    override fun processLogic() {
        // Without a "device_share_info" extra the screen cannot work, so it logs and closes before
        // anything is forwarded.
        val info = intent.getParcelableExtra<DeviceShareInfo>("device_share_info")
        if (info == null) {
            LogUtil.e("info is null!")
            finish()
            return
        }
        p.setShareInfo(info)
    }

    override fun setListener() {
        val b = binding
        val btAccept: View = b.btAccept
        // Ignores repeated taps within 800 ms of the last handled one
        btAccept.setOnClickListener {
            val clickInterval = 800L
            // The tag starts unset, so lastTime is 0 and the first tap always passes; e.g. last
            // 1000, tap at 1700 gives 700 and is dropped, while a tap at 1801 gives 801 and is
            // handled.
            val lastTime = btAccept.getTag(CommonR.id.common_record_time) as? Long ?: 0L
            val currentTime = System.currentTimeMillis()
            val elapsed = currentTime - lastTime
            // A Checkable view skips the filter entirely, so the check depends on the button's
            // runtime class.
            if (elapsed <= clickInterval && btAccept !is Checkable) {
                logD("click filter, time: $clickInterval, current: $currentTime, last: $lastTime, value: $elapsed")
            } else {
                btAccept.setTag(CommonR.id.common_record_time, currentTime)
                // The name is read whatever etName's visibility is, including in the owner-id
                // layout where it is hidden.
                p.acceptShare(b.etName.text.toString())
            }
        }
    }

    /**
     * Share-code layout: shows the code and an editable prefilled name and hides the account id
     * rows.
     */
    override fun showBindInfo(uid: String, shareCode: String, name: String) {
        val b = binding
        b.tvCodeHint.visibility = View.VISIBLE
        b.tvCode.visibility = View.VISIBLE
        b.tvAccountIdHint.visibility = View.GONE
        b.tvAccountId.visibility = View.GONE
        b.tvDeviceName.visibility = View.VISIBLE
        b.etName.visibility = View.VISIBLE
        b.tvUid.text = uid
        b.tvCode.text = shareCode
        b.etName.setText(name)
    }

    override fun showReAcceptInfo(messageRes: Int) {
        // The message passed in and the fixed re-accept hint are joined on separate lines.
        val tips = getString(messageRes) + '\n' + getString(R.string.key_share_re_accept_hint)
        TipDialog(this).run {
            setMessage(tips)
            // Confirm only dismisses the dialog, so the user stays on this screen.
            setPositiveClickListener(R.string.key_confirm) {
                dismiss()
            }
            show()
        }
    }

    /**
     * Account-id layout, the inverse of the other overload; etName keeps whatever text it already
     * had.
     */
    override fun showBindInfo(uid: String, ownerId: String) {
        val b = binding
        b.tvCodeHint.visibility = View.GONE
        b.tvCode.visibility = View.GONE
        b.tvAccountIdHint.visibility = View.VISIBLE
        b.tvAccountId.visibility = View.VISIBLE
        b.tvDeviceName.visibility = View.GONE
        b.etName.visibility = View.GONE
        b.tvUid.text = uid
        b.tvAccountId.text = ownerId
    }

    /**
     * The message is shown before finish so the user still sees the result.
     */
    override fun showBindSuccess() {
        showMessage(R.string.key_share_accept_success)
        finish()
    }
}
