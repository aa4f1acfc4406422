/*
 * Shows the details of one stored device, found by the "dev_uId" intent extra, and lets the user
 * edit its name, username, password, auth code, IP address, ports and preview or playback stream.
 * Text edits are collected in MyDialog2 popups and handed to the presenter p, which answers
 * through the DeviceInfoContract.View callbacks (showModify...Succeed) that refresh labels from
 * device. Stream choices bypass the presenter: a bottom list dialog writes straight to device and
 * DeviceManager, and mCurrentStreamTv records which label that list belongs to. Leaving returns
 * result 100 with the device id to open preview, or 101 after a deletion.
 */
package com.taltalia.eye.device.manage.ui.view

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.taltalia.common.base.singleClick
import com.taltalia.eye.device.add.common.DeviceAddHelper
import com.taltalia.eye.device.manage.R
import com.taltalia.eye.device.manage.databinding.DmActivityDeviceInfoBinding
import com.taltalia.eye.device.add.adapter.AddDevDialogAdapter
import com.taltalia.eye.device.manage.ui.contract.DeviceInfoContract
import com.taltalia.eye.device.manage.ui.model.DeviceInfoModel
import com.taltalia.eye.device.manage.ui.presenter.DeviceInfoPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.common.InputCheckHelper
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.publico.widget.dialog.ProhibitCopyEditText
import com.taltalia.qvlib.util.QvNetUtil

class DeviceInfoActivity : TitlebarBaseActivity<DmActivityDeviceInfoBinding, DeviceInfoPresenter>(), DeviceInfoContract.View {

    companion object {
        /**
         * Checked in onActivityResult; only a result with this request code, RESULT_OK and
         * non-null data updates the shown and stored name.
         */
        private const val REQUEST_MODIFY_DEVICE_NAME = 1
    }

    /**
     * Assigned only inside getIntentDevice when the lookup succeeds; reading it before then throws
     * UninitializedPropertyAccessException, which is why initDeviceInfoView finishes the activity
     * on a failed lookup.
     */
    private lateinit var device: Device
    /**
     * Set by the stream click handlers just before showDialog; setDialogList compares it against
     * the two binding views to decide which stream field to update.
     */
    private var mCurrentStreamTv: TextView? = null
    /**
     * Indexed by previewStream - 1, so stored stream values are 1-based: previewStream 2 shows
     * streamStrArr[1]; a value of 0 or above the array size throws.
     */
    private val streamStrArr: Array<String> by lazy { resources.getStringArray(R.array.maliu) }
    /**
     * Same 1-based indexing as streamStrArr, applied to playbackStream.
     */
    private val playbackStreamStrArr: Array<String> by lazy { resources.getStringArray(R.array.maliu_playback) }

    override fun createPresenter(): DeviceInfoPresenter = DeviceInfoPresenter(DeviceInfoModel(), this)

    override fun getViewBinding(): DmActivityDeviceInfoBinding = DmActivityDeviceInfoBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.device_info))
        // The right title button only opens the delete confirmation; deletion happens after the
        // user confirms.
        setTitlebarRightBtn(R.drawable.selector_file_del) { showDeleteDeviceDialog() }
        initParam()
        initDeviceInfoView()
    }

    override fun setListener() {
        binding.deviceLlDevName.singleClick { showModifyDeviceNameDialog() }

        binding.deviceTvPreviewStream.singleClick {
            mCurrentStreamTv = binding.deviceTvPreviewStream
            // Converts the 1-based stored value to the 0-based list position the adapter marks as
            // checked.
            showDialog(getString(R.string.key_preview), streamStrArr, device.previewStream - 1)
        }

        binding.deviceTvPlaybackStream.singleClick {
            mCurrentStreamTv = binding.deviceTvPlaybackStream
            showDialog(getString(R.string.taltalia_key_menu_remoteplayback), playbackStreamStrArr, device.playbackStream - 1)
        }

        binding.deviceBtJumpToPreview.singleClick { jumpToPreview() }

        binding.deviceLlUsername.singleClick { showModifyDevUsernameDialog() }

        binding.deviceLlPassword.singleClick { showModifyDevPasswordDialog() }

        binding.llDeviceIp.singleClick { showModifyDeviceIpDialog() }

        binding.llDevicePort.singleClick { showModifyDevicePortDialog() }

        binding.llDeviceHttpPort.singleClick { showModifyDeviceCgiPortDialog(false) }

        binding.llDeviceHttpsPort.singleClick { showModifyDeviceCgiPortDialog(true) }

        binding.deviceLlAuthCode.singleClick { showModifyDevAuthDialog() }
    }

    override fun processLogic() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // getStringExtra can still return null when the extra is absent, in which case both the
        // label and device.deviceName become null.
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_MODIFY_DEVICE_NAME) {
            val deviceName = data.getStringExtra("deviceNameModify")
            binding.deviceTvDevName.text = deviceName
            device.deviceName = deviceName
        }
    }

    private fun initParam() {}

    /**
     * Looks the device up in DeviceManager by the "dev_uId" extra and, as a side effect, assigns
     * the device field; returns null and leaves device unassigned when there is no intent or no
     * match.
     */
    private fun getIntentDevice(): Device? {
        val intent = intent
        var node: Device? = null
        if (intent != null) {
            val uId = intent.getStringExtra("dev_uId")
            val node1 = DeviceManager.getDevice(uId)
            if (node1 != null) {
                node = node1
                device = node
            }
        }
        return node
    }

    private fun initDeviceInfoView() {
        if (getIntentDevice() != null) {
            showDeviceInfoView()
        } else {
            // Finishing here keeps showDeviceInfoView and the dialogs from reading the unassigned
            // device.
            showMessage(R.string.key_sdk_device_no_exist)
            finish()
        }
    }

    override fun showModifyDevUsernameSucceed(username: String) {
        binding.deviceTvUsername.text = username
        // The channel label is refreshed from device here and in the other success callbacks, so
        // it tracks any channel count the presenter stored.
        binding.deviceTvChannelName.text = device.channelNum.toString()
    }

    override fun showModifyDevPasswordDialog() {
        val myDialog = MyDialog2(mContext)
        myDialog.setMessage(R.string.device_modify_dev_password)
        myDialog.setEditHintText(R.string.key_password)
        // The dialog is prefilled from the visible label rather than from device, so it shows
        // whatever the last success callback wrote.
        myDialog.setEtMessage(binding.deviceTvPassword.text.toString())
        myDialog.setEtInputMaxBytes(60)
        myDialog.setEtInputFilterRegex("[<>]")
        myDialog.setEditPwd(true)
        myDialog.setShowOrHideEdit(false)
        myDialog.setPositiveClickListener(R.string.key_confirm) {
            myDialog.dismiss()
            val newPassword = myDialog.editText
            // Only the password change checks connectivity before calling the presenter; the other
            // edits go straight to p.
            if (QvNetUtil.isNetworkConnected(mContext)) {
                p.modifyDevPassword(device.cid, newPassword)
            } else {
                this.showMessage(R.string.key_network_unavailable)
            }
        }
        myDialog.setNegativeClickListener(R.string.key_cancel) { myDialog.dismiss() }
        myDialog.show()
        (myDialog.editTextView).transformationMethod = PasswordTransformationMethod.getInstance()
    }

    override fun showModifyDevUsernameDialog() {
        val myDialog = MyDialog2(mContext)
        myDialog.setMessage(R.string.device_modify_dev_username)
        myDialog.setEditHintText(R.string.taltalia_key_username)
        myDialog.setEtMessage(binding.deviceTvUsername.text.toString().trim())
        myDialog.setLimitEmoji(true)
        myDialog.setEtInputMaxBytes(60)
        myDialog.setEtInputFilterRegex("[<>]")
        myDialog.setPositiveClickListener(R.string.key_confirm) {
            myDialog.dismiss()
            val username = myDialog.editText
            // The entered username is passed without an emptiness check, so an empty string still
            // reaches the presenter.
            p.modifyDevUsername(device.cid, username)
        }
        myDialog.setNegativeClickListener(R.string.key_cancel) { myDialog.dismiss() }
        myDialog.show()
    }

    private fun showModifyDevAuthDialog() {
        val myDialog = MyDialog2(mContext)
        myDialog.setMessage(R.string.key_modify_check_code)
        myDialog.setEditHintText(R.string.K8749_VerificationCode)
        myDialog.setLimitEmoji(true)
        myDialog.setEtMessage(binding.deviceTvAuthCode.text.toString())
        myDialog.setEtInputMaxBytes(60)
        myDialog.setEtInputFilterRegex("[<>]")
        myDialog.setEditPwd(true)
        myDialog.setShowOrHideEdit(false)
        myDialog.setPositiveClickListener(R.string.key_confirm) {
            myDialog.dismiss()
            val modifyVerifyCode = myDialog.editText
            // Unlike the username and password edits, the auth code change passes the whole device
            // rather than its cid.
            p.modifyDevAuthCode(device, modifyVerifyCode)
        }
        myDialog.setNegativeClickListener(R.string.key_cancel) { myDialog.dismiss() }
        myDialog.show()
        myDialog.editTextView.transformationMethod = PasswordTransformationMethod.getInstance()
    }

    override fun showModifyDeviceCgiPortSucceed() {
        binding.tvDeviceHttpPort.text = device.httpPort.toString()
        binding.tvDeviceHttpsPort.text = device.httpsPort.toString()
        binding.deviceTvChannelName.text = device.channelNum.toString()
    }

    /**
     * The uId parameter carries the new IP address: it goes to the IP label and device.ip, while
     * name is shown in the channel label.
     */
    override fun showModifyDeviceIpSucceed(uId: String, name: String) {
        binding.tvDeviceIp.text = uId
        binding.deviceTvChannelName.text = name
        device.ip = uId
    }

    /**
     * Checks run in order and the first failure shows its own message: empty, then not an IP or
     * domain, then equal to the cid of any stored device. For example, typing another stored
     * device's cid passes the first two checks and fails the third.
     */
    private fun checkInputIpValid(ip: String): Boolean = when {
        TextUtils.isEmpty(ip) -> {
            showMessage(R.string.key_ip_cannot_empty)
            false
        }
        !InputCheckHelper.checkIpOrDomainFormat(ip) -> {
            showMessage(R.string.key_ip_format_error)
            false
        }
        DeviceManager.getDeviceList().any { ip == it.cid } -> {
            showMessage(R.string.key_share_device_exist)
            false
        }
        else -> true
    }

    override fun showModifyDeviceNameSucceed() {
        binding.deviceTvDevName.text = device.deviceName
    }

    override fun showModifyDevicePortSucceed() {
        binding.tvDevicePort.text = device.streamPort.toString()
        binding.deviceTvChannelName.text = device.channelNum.toString()
    }

    override fun showModifyAuthCodeSucceed(authCode: String?) {
        binding.deviceTvAuthCode.text = authCode
    }

    override fun showModifyHsDevPasswordSucceed(password: String) {
        binding.deviceTvPassword.text = password
        binding.deviceTvChannelName.text = device.channelNum.toString()
    }

    override fun showDeleteDeviceSuccessView() {
        // Result code 101 tells the caller the device was deleted.
        setResult(101, Intent())
        finish()
    }

    override fun showDeviceInfoView() {
        binding.deviceTvUid.text = device.cid
        binding.deviceTvDevName.text = device.deviceName
        binding.deviceTvChannelName.text = device.channelNum.toString()

        // Throws if previewStream is outside 1..streamStrArr.size.
        binding.deviceTvPreviewStream.text = streamStrArr[device.previewStream - 1]

        binding.deviceTvPlaybackStream.text = playbackStreamStrArr[device.playbackStream - 1]

        // VDP devices hide the playback stream row and the channel row.
        if (device.isVdpDevice) {
            binding.deviceLlPlaybackStream.visibility = View.GONE

            binding.deviceLlChannelNum.visibility = View.GONE

            binding.deviceLlPlaybackStream.visibility = View.GONE

        }
        // Credentials show for cloud devices that are not shared, or for any IP-added device; the
        // cloudType 1 branch below can hide them again.
        if ((device.isHsCloudDevice && !device.isShareDevice) || device.isIpAdd) {
            binding.deviceLlUserAndPwd.visibility = View.VISIBLE

            binding.deviceTvUsername.text = device.devUserName

            binding.deviceTvPassword.text = device.devPassword
        } else {
            binding.deviceLlUserAndPwd.visibility = View.GONE
        }

        if (device.isIotDevice) {
            // IoT devices lose the label's drawables and have the playback row disabled, so the
            // playback stream stays at its stored value.
            binding.deviceTvPlaybackStream.setCompoundDrawablesRelative(null, null, null, null)
            binding.deviceLlPlaybackStream.isEnabled = false
            binding.deviceTvPlaybackStream.isEnabled = false
        }

        if (device.isIpAdd) {
            binding.llIpDevice.visibility = View.VISIBLE
            // The IP label starts from showCid, while showModifyDeviceIpSucceed later writes the
            // raw ip into it.
            binding.tvDeviceIp.text = device.showCid
            binding.tvDevicePort.text = device.streamPort.toString()
            binding.tvDeviceHttpPort.text = device.httpPort.toString()
            binding.tvDeviceHttpsPort.text = device.httpsPort.toString()

            binding.deviceLlUid.visibility = View.GONE
            // cloud type 1: device added through the VSU cloud
            val vsuStatusFlag = device.cloudType == 1
            // With cloudType 1, the HTTP, HTTPS and media port rows and the password row are
            // hidden and the auth code row is shown; otherwise they are visible, except the HTTP
            // port row, which is also hidden when AppConfig.IP_ADD_VSU_MODE is 1.
            val httpsPortVisibility = if (vsuStatusFlag) View.GONE else View.VISIBLE
            val httpPortVisibility = if (vsuStatusFlag || AppConfig.IP_ADD_VSU_MODE == 1) View.GONE else View.VISIBLE
            binding.llDeviceHttpPort.visibility = httpPortVisibility
            binding.llDeviceHttpsPort.visibility = httpsPortVisibility
            binding.llDevicePort.visibility = httpsPortVisibility
            binding.deviceLlPassword.visibility = httpsPortVisibility

            if (vsuStatusFlag) {
                binding.deviceLlAuthCode.visibility = View.VISIBLE
                binding.deviceTvAuthCode.text = device.authCode
                binding.deviceLlUserAndPwd.visibility = View.GONE
            } else {
                binding.deviceLlAuthCode.visibility = View.GONE
            }
        } else {
            binding.llIpDevice.visibility = View.GONE
            binding.deviceLlUid.visibility = View.VISIBLE
        }
    }

    override fun showModifyDeviceNameDialog() {
        val myDialog = MyDialog2(mContext)
        myDialog.setMessage(R.string.device_modify_dev_name)
        myDialog.setEditHintText(R.string.key_device_name)
        myDialog.setLimitEmoji(true)
        myDialog.setEtMessage(binding.deviceTvDevName.text.toString())
        myDialog.setEtInputMaxBytes(60)
        myDialog.setEtInputFilterRegex("[<>]")
        myDialog.setPositiveClickListener(R.string.key_confirm) {
            // Trims every character up to and including space, so input of only spaces or control
            // characters counts as empty and keeps the dialog open; a name equal to the current
            // one just shows the success message without calling the presenter.
            val modifyCameraName = myDialog.editText.trim { it <= ' ' }
            if (TextUtils.isEmpty(modifyCameraName)) {
                this.showMessage(R.string.key_device_nicknameempty)
                return@setPositiveClickListener
            } else if (modifyCameraName == device.deviceName) {
                showMessage(R.string.device_modify_dev_name_success)
            } else {
                p.modifyDeviceName(modifyCameraName, device)
            }
            myDialog.dismiss()
        }
        myDialog.setNegativeClickListener(R.string.key_cancel) { myDialog.dismiss() }
        myDialog.show()
    }

    private fun showModifyDeviceIpDialog() {
        val myDialog = MyDialog2(mContext)
        myDialog.setLimitEmoji(true)
        myDialog.setMessage(R.string.key_modify_device_ip)
        myDialog.setEditHintText(R.string.key_ip_address)
        myDialog.setEtMessage(binding.tvDeviceIp.text.toString())
        myDialog.setEditTrim(true)
        myDialog.setEtInputMaxBytes(253)
        myDialog.setPositiveClickListener(R.string.key_confirm) {
            // Throws if the dialog returns null text.
            val ip = myDialog.editText!!

            // Invalid input returns before dismiss, so the dialog stays open for correction.
            if (!checkInputIpValid(ip)) {
                return@setPositiveClickListener
            }

            myDialog.dismiss()
            val addHelper = DeviceAddHelper.getInstance()
            // The new IP is checked together with the current three ports; on false the dialog is
            // already closed and only the "device exists" message appears.
            if (addHelper.checkDeviceIpModifyAble(this@DeviceInfoActivity, device.cid, ip, device.streamPort.toString(), device.httpPort.toString(), device.httpsPort.toString())) {
                p.modifyDeviceIP(device, ip)
            } else {
                this@DeviceInfoActivity.showMessage(R.string.key_ip_device_exist)
            }
        }
        myDialog.setNegativeClickListener(R.string.key_cancel) { myDialog.dismiss() }
        myDialog.show()
    }

    /**
     * Serves both HTTP and HTTPS; isHttps picks the hint, the prefill label and which port slot
     * receives the entry. With isHttps true and "8443" typed, the check receives the current ip,
     * media port and HTTP port plus "8443".
     */
    private fun showModifyDeviceCgiPortDialog(isHttps: Boolean) {
        val myDialog = MyDialog2(mContext)
        myDialog.setMessage(R.string.key_modify_http_s_port)
        myDialog.setEditHintText(if (isHttps) R.string.key_https_port else R.string.key_http_port)
        myDialog.setEtMessage((if (isHttps) binding.tvDeviceHttpsPort else binding.tvDeviceHttpPort).text.toString())
        myDialog.setEditTrim(true)
        myDialog.setEditNum(true)
        myDialog.setPositiveClickListener(R.string.key_confirm) {
            val port = myDialog.editText

            // Only an empty entry keeps the dialog open; any other entry closes it before the
            // range check, so a failed check leaves just a message.
            if (TextUtils.isEmpty(port)) {
                showMessage(R.string.key_http_s_port_empty)
                return@setPositiveClickListener
            }
            myDialog.dismiss()
            val checkIsInCorrectRange = if (isHttps) {
                DeviceAddHelper.getInstance().checkDeviceIpModifyAble(this, device.cid, device.ip, device.streamPort.toString(), device.httpPort.toString(), port)
            } else {
                DeviceAddHelper.getInstance().checkDeviceIpModifyAble(this, device.cid, device.ip, device.streamPort.toString(), port, device.httpsPort.toString())
            }
            when {
                checkIsInCorrectRange -> {
                    p.modifyDeviceCgiPort(device, isHttps, port)
                }
                else -> showMessage(R.string.key_ip_device_exist)
            }
        }
        myDialog.setNegativeClickListener(R.string.key_cancel) { myDialog.dismiss() }
        myDialog.show()
        val editText = myDialog.editTextView
        editPortTextViewListener(editText)
    }

    private fun showModifyDevicePortDialog() {
        val myDialog = MyDialog2(mContext)
        myDialog.setMessage(R.string.key_modify_device_port)
        myDialog.setEditHintText(R.string.key_media_port)
        myDialog.setEtMessage(binding.tvDevicePort.text.toString())
        myDialog.setEditTrim(true)
        myDialog.setEditNum(true)
        myDialog.setPositiveClickListener(R.string.key_confirm) {
            val port = myDialog.editText
            when {
                TextUtils.isEmpty(port) -> showMessage(R.string.key_media_port_empty)
                else -> {
                    myDialog.dismiss()
                    when {
                        // Here the typed value replaces the media port argument while ip, HTTP and
                        // HTTPS ports keep their current values.
                        DeviceAddHelper.getInstance().checkDeviceIpModifyAble(this@DeviceInfoActivity, device.cid, device.ip, port,
                            device.httpPort.toString(), device.httpsPort.toString())
                        -> p.modifyDevicePort(device, port)
                        else -> showMessage(R.string.key_ip_device_exist)
                    }
                }
            }
        }
        myDialog.setNegativeClickListener(R.string.key_cancel) { myDialog.dismiss() }
        myDialog.show()
        val textView = myDialog.editTextView
        editPortTextViewListener(textView)
    }

    private fun editPortTextViewListener(textView: ProhibitCopyEditText) {
        textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * 手动跳转至预览页面进行查看
     */
    private fun jumpToPreview() {
        // Result code 100 with the "dev_uId" extra asks the caller to open preview for this
        // device.
        val intent = Intent()
        intent.putExtra("dev_uId", device.cid)
        setResult(100, intent)
        finish()
    }

    override fun showDeleteDeviceDialog() {
        val myDialog = MyDialog2(mContext)
        myDialog.setMessage(R.string.key_delete_hint)
        myDialog.setPositiveClickListener(R.string.key_confirm) {
            myDialog.dismiss()
            p.deleteDevice(device)
        }
        myDialog.setNegativeClickListener(R.string.key_cancel) { myDialog.dismiss() }
        myDialog.show()
    }

    /**
     * On tap, the adapter's selection moves, the dialog closes, the label copies the item text,
     * and the 0-based position becomes the 1-based stream value: the third item, position 2,
     * stores stream 3 on device and through DeviceManager. If mCurrentStreamTv matches neither
     * label, only the label text changes.
     */
    private fun setDialogList(lv: ListView, strArray: Array<String>, checkedItem: Int, dialog: Dialog) {
        val listAdapter = AddDevDialogAdapter(this, strArray, checkedItem)
        lv.adapter = listAdapter
        lv.setOnItemClickListener { _, _, position, _ ->
            listAdapter.selectedPosition = position
            listAdapter.notifyDataSetChanged()
            dialog.dismiss()
            mCurrentStreamTv?.text = listAdapter.getItem(position)
            when(mCurrentStreamTv) {
                binding.deviceTvPreviewStream -> {
                    device.previewStream = position + 1
                    DeviceManager.modifyDevPreviewStream(device.cid, device.previewStream)
                }
                binding.deviceTvPlaybackStream -> {
                    device.playbackStream = position + 1
                    DeviceManager.modifyDevPlaybackStream(device.cid, device.playbackStream)
                }
            }
        }
    }

    /**
     * Builds a dialog from dm_adddev_dialog with the given title; tapping tv_adddev closes it
     * without changing any stream.
     */
    private fun showDialog(title: String?, strArray: Array<String>, checkedItem: Int) {
        val dialog = Dialog(this, R.style.CustomDialogTheme)
        val view = inflater.inflate(R.layout.dm_adddev_dialog, null) as LinearLayout
        val tvAdddev = view.findViewById<TextView>(R.id.tv_adddev)!!
        val tvDialogTitle = view.findViewById<TextView>(R.id.tv_dialog_title)!!
        tvDialogTitle.text = title
        tvAdddev.setOnClickListener { dialog.dismiss() }
        val lv = view.findViewById<ListView>(R.id.lv_adddev)!!
        setDialogList(lv, strArray, checkedItem, dialog)

        dialog.setContentView(view)
        val mWindow = dialog.window
        // When the dialog has no window, it keeps its default placement instead of a full-width
        // bottom sheet.
        if (mWindow != null){
            mWindow.setGravity(Gravity.BOTTOM)
            val lp = mWindow.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            mWindow.attributes = lp
        }
        dialog.show()
    }
}
