/*
 * Shows one device channel's manual alarm sound files and lets the user select one, delete one,
 * preview one, or record a new one. initData reads the intent extras, starts the view model and
 * asks it for the list. The view model's LiveData observers then refresh the cached list, the
 * limits and the adapter. The adapter's three callbacks route back here as select, delete or
 * preview-and-download requests. The playState and playItem emissions keep the adapter's playing
 * indicator matched to the current file.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmVoice.manual

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcDeviceActivityManualAlarmConfigVBinding
import com.taltalia.eye.device.config.ui.ktx.alarmVoice.DeviceAlarmVoiceControlViewModel
import com.taltalia.eye.device.config.ui.ktx.alarmVoice.detail.DeviceSoundMessageConfigActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvlib.util.QvPermissionUtils
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.entity.QvAlarmVoiceInfo
import com.taltalia.qvweb.device.entity.QvDeviceAlarmVoiceInfo
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 *描述: 手动报警音频配置
 */
@Route(path = "/deviceConfig/ManualAlarmVoiceSetting")
class DeviceManualAlarmVoiceControlActivity : BaseDeviceVMActivity<DcDeviceActivityManualAlarmConfigVBinding>(), LifecycleOwner {
    /**
     * Last list received from the device; the selection observer changes each entry's select flag
     * in place and pushes the same list back to the adapter.
     */
    private var fileList: List<QvDeviceAlarmVoiceInfo.File>? = null
    private var alarmVoiceAdapter: DeviceManualAlarmVoiceAdapter? = null
    private var uId: String = ""
    private var channelNo: Int = 0
    /**
     * True once filenum reaches filemax (for example 10 of 10), which blocks opening the recording
     * screen.
     */
    private var fileCountFull = false
    /**
     * Free space reported with the list; it is checked against CHECK_FREESPACE before recording
     * and passed on as the recording screen's capacity.
     */
    private var freespace: Long = 0
    private var maxSize = 0
    private val viewModel: DeviceAlarmVoiceControlViewModel by viewModel()

    /**
     * Name of the file whose play state the adapter shows; it is set from alarmlink on each list
     * load, from playItem, and on a local preview tap.
     */
    private var currentPlay = ""
    /**
     * Last reported playback state, -1 until the first report; checkFile compares it with
     * AUDIO_STATE_PLAY to decide between stop and play.
     */
    private var currentState = -1
    private var isIot: Boolean = false

    /**
     * Makes the alarmVoiceInfo observer skip exactly one emission, covering the null that initData
     * writes over a stale value.
     */
    private var isAlarmVoiceInfo = false

    /**
     * Read in initView; only the value 1 adds the record button in initData.
     */
    private var isSupportManualAlarmAudioUpload = 0

    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        alarmVoiceInfo.observe(this@DeviceManualAlarmVoiceControlActivity) {
            // Without this skip, the null value would be dereferenced at it.freespace.
            if (isAlarmVoiceInfo) {
                isAlarmVoiceInfo = false
                return@observe
            }
            freespace = it.freespace
            fileCountFull = it.filenum >= it.filemax
            maxSize = it.namemax
            // When the device sends no file list, the limits still update but the cached list and
            // the adapter keep their old contents.
            it.fileList?.let { list ->
                fileList = list
                currentPlay = it.alarmlink
                initAdapter(list)
            }
        }

        notifySelectItem.observe(this@DeviceManualAlarmVoiceControlActivity) { name ->
            fileList?.forEach {
                // Every entry whose name equals the selected name is marked, and all others are
                // cleared, so entries with the same name would all show as selected.
                it.select = it.name == name
            }
            alarmVoiceAdapter?.setData(fileList)
        }
        playItem.observe(this@DeviceManualAlarmVoiceControlActivity) {
            currentPlay = it
        }
        playState.observe(this@DeviceManualAlarmVoiceControlActivity) {
            showStatus(it)
        }
        finishActivityState.observe(this@DeviceManualAlarmVoiceControlActivity) {
            // For IoT devices the screen stays open in load state -997 with the right button
            // hidden; other devices close.
            if (DeviceManager.getDevice(uId)?.isIotDevice == true) {
                setLoadRet(-997, false)
                setRightImageButtonVisible(false)
            } else {
                finish()
            }
        }
    }

    override fun getViewBinding(): DcDeviceActivityManualAlarmConfigVBinding {
        return DcDeviceActivityManualAlarmConfigVBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        // A missing extra becomes the text "null", because Kotlin's toString on a null String?
        // returns that word.
        uId = intent.getStringExtra("intent_device_uid").toString()
        channelNo = intent.getIntExtra("DevChNo", 1)
        isIot = intent.getBooleanExtra("intent_iot_device", false)
        viewModel.channelNo1.value = channelNo

        viewModel.init()
        // Registers the view model as a lifecycle observer of this activity.
        lifecycle.addObserver(viewModel)

        // When offline, the screen shows load state -997 and returns before the record button is
        // added and before the list is queried.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.setLoadRet(-997)
            return
        }
        if (isSupportManualAlarmAudioUpload == 1) {
            setRightBtn(R.drawable.selector_add_dev) {
                // Connectivity is checked again at click time, because it may have changed since
                // setup.
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_network_unavailable)
                    return@setRightBtn
                }

                QvPermissionUtils.recordAudio(mContext) {
                    // The count limit is checked before space; a freespace of exactly 160000 is
                    // already refused, because the test uses <=.
                    if (fileCountFull) {
                        ToastUtils.showL(getString(R.string.key_record_sound__file_max_count))
                    } else if (freespace <= CHECK_FREESPACE) {
                        ToastUtils.showL(getString(R.string.key_record_message_file_no_space))
                    } else {
                        val intent = Intent(mContext, DeviceSoundMessageConfigActivity::class.java)
                        intent.putExtra("intent_device_uid", uId)
                        intent.putExtra("alarm_sound_max_capacity", freespace)
                        intent.putExtra("DevChNo", channelNo)
                        intent.putExtra("maxNameSize", maxSize)
                        // A RESULT_OK from this screen reloads the list in onActivityResult.
                        startActivityForResult(intent, 0)
                    }
                }
            }
        }

        // A value left over in the view model is cleared so that the observer does not build the
        // list from stale data before the new query answers.
        if(viewModel.alarmVoiceInfo.value != null){
            viewModel.alarmVoiceInfo.value = null
            isAlarmVoiceInfo = true
        }

        viewModel.isIotLiveData.postValue(isIot)
        // 请求语音列表
        viewModel.queryAlarmVoiceList(channelNo)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K8898_AlarmAudio))
        isSupportManualAlarmAudioUpload = intent.getIntExtra("manual_alarm_audio_upload", 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK triggers a reload; requestCode is not checked.
        if (resultCode == Activity.RESULT_OK) {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                viewModel.setLoadRet(-997)
                return
            }
            viewModel.queryAlarmVoiceList(channelNo)
        }
    }

    private fun checkFile(item: String, isReadOnly: Boolean?) {
        // Cache path is mPath, then "/", then uId and the item name joined directly with no
        // separator.
        val file = File(viewModel.mPath + "/" + uId + item)
        if (file.exists()) {
            currentPlay = item
            // A tap while anything is playing only stops playback, even if another file is
            // playing; the next tap plays the chosen file.
            if (currentState == AUDIO_STATE_PLAY) {
                stopAlarmVoice()
            } else {
                playAlarmVoice(file)
            }
        } else {
            // Files that are not cached need the network; the request is sent with the same
            // channel and read-only flag the adapter reported.
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
                return
            }
            downLoadAlarmVoice(item, isReadOnly)
        }
    }

    private fun downLoadAlarmVoice(item: String, isReadOnly: Boolean?) {
        val info = QvAlarmVoiceInfo()
        info.id = channelNo
        info.ctrl = AUDIO_CTRL_DOWN_LOAD
        info.name = item
        info.readOnly = isReadOnly
        viewModel.getAlarmVoiceFile(info)
    }

    private fun playAlarmVoice(file: File) {
        viewModel.playAlarmVoice(file)
    }

    private fun stopAlarmVoice() {
        viewModel.stopAlarmVoice()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showStatus(state: Int) {
        // Stored so that the next checkFile knows whether to stop or play.
        currentState = state
        alarmVoiceAdapter?.setPlayStateUi(currentPlay, fileList, currentState)
    }

    private fun initAdapter(list: List<QvDeviceAlarmVoiceInfo.File>) {
        // The adapter is built once with its layout manager and divider; later loads only replace
        // its data, so the decorations are not added again.
        if (alarmVoiceAdapter == null) {
            val qvDevice = DeviceManager.getDevice(uId)
            alarmVoiceAdapter = DeviceManualAlarmVoiceAdapter(
                qvDevice,
                list,
                { item: String ->
                    stopAlarmVoice()
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        showMessage(R.string.key_network_unavailable)
                        return@DeviceManualAlarmVoiceAdapter
                    }
                    saveAlarmVoice(AUDIO_CTRL_SELECT, item)
                },
                { name: String, position: Int ->
                    MyDialog2(mContext).apply {
                        setMessage(getString(R.string.key_record_delete_alarm_sound))
                        setPositiveClickListener(R.string.key_ok) {
                            saveAlarmVoice(AUDIO_CTRL_DELETE, name)
                            dismiss()
                        }
                        setNegativeClickListener(R.string.key_cancel) { dismiss() }
                        show()
                    }
                },
                { item: String, readOnly: Boolean? ->
                    checkFile(item, readOnly)
                }
            )
            binding.rvList.layoutManager = LinearLayoutManager(mContext)
            val divider = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
            val drawable = ContextCompat.getDrawable(mContext, R.drawable.divider_recyclerview)
            // If the divider drawable is missing, the decoration keeps its default drawable.
            drawable?.let { divider.setDrawable(it) }
            binding.rvList.addItemDecoration(divider)
            binding.rvList.adapter = alarmVoiceAdapter
        } else {
            alarmVoiceAdapter?.setData(list)
        }
    }

    /**
     * Shared by select (7) and delete (3); unlike a download, no readOnly flag is set.
     */
    private fun saveAlarmVoice(ctrl: Int, item: String) {
        val info = QvAlarmVoiceInfo()
        info.id = channelNo
        info.ctrl = ctrl
        info.name = item
        viewModel.setAlarmVoiceList(info)
    }

    override fun onStop() {
        super.onStop()
        // Preview playback stops whenever the activity leaves the foreground.
        stopAlarmVoice()
    }

    companion object {
        /**
         * Free space at or below this value blocks recording; it is compared directly with the
         * device's freespace.
         */
        private const val CHECK_FREESPACE = 160000
        private const val AUDIO_STATE_PLAY = 2    //播放状态
        private const val AUDIO_CTRL_DOWN_LOAD = 1    // 下载
        private const val AUDIO_CTRL_SELECT = 7    // 选择报警语音
        private const val AUDIO_CTRL_DELETE = 3    // 删除报警声音文件
    }
}
