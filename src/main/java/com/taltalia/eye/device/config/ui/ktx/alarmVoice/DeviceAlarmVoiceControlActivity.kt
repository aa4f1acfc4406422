/*
 * Activity that lists the alarm voice files stored on one device channel. From this list the user
 * can set a file as the alarm link, delete a file, play or stop a file, and, when the index extra
 * is 1, record a new file. initData reads the intent extras, hands the channel to the view model
 * and asks it for the list. The observers in startObserve then keep freespace, fileCountFull,
 * maxSize and the adapter in step with each alarmVoiceInfo reply. The adapter's callbacks send
 * control requests through saveAlarmVoice or go through checkFile for playback. playState and
 * playItem report playback back into currentState and currentPlay.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmVoice

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DeviceActivityAlarmConfigVBinding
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
 * Registered under this ARouter path, so other modules open the screen by path rather than by
 * class.
 */
@Route(path = "/deviceConfig/AlarmVoiceSetting")
class DeviceAlarmVoiceControlActivity :
    BaseDeviceVMActivity<DeviceActivityAlarmConfigVBinding>(),
    LifecycleOwner {

    /**
     * Created on the first non-null file list and reused afterwards through setData.
     */
    private var alarmVoiceAdapter: DeviceAlarmVoiceAdapter? = null
    private lateinit var uId: String
    private var channelAlarmVoice = 0
    /**
     * Copied from the last list reply. The add button checks it against 160 * 1000 and passes it
     * to the recorder as the capacity extra.
     */
    private var freespace: Long = 0 //录音文件列表剩余空间
    /**
     * True when the reply's filenum has reached filemax.
     */
    private var fileCountFull = false //是否已满
    private var channelNo = 0
    private var fileList: MutableList<QvDeviceAlarmVoiceInfo.File>? = null
    /**
     * Copied from namemax and forwarded to the recorder as maxNameSize.
     */
    private var maxSize = 0 //告警联动最大文件名长度
    private val viewModel by viewModel<DeviceAlarmVoiceControlViewModel>()
    /**
     * Last value from playState, and -1 before any arrives. A value of 2 makes checkFile stop
     * playback instead of starting it.
     */
    private var currentState = -1
    /**
     * Name of the file being played or linked. It is set from alarmlink on each list reply and
     * from playItem.
     */
    private var currentPlay = ""
    /**
     * Set when the view model still held an alarmVoiceInfo value at start. The observer then
     * ignores one delivery and clears the flag.
     */
    private var isAlarmVoiceInfo = false

    override fun getViewBinding(): DeviceActivityAlarmConfigVBinding {
        return DeviceActivityAlarmConfigVBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        // If the extras are absent, the channel falls back to 1 and the mode index to 0.
        uId = intent.getStringExtra("intent_device_uid").toString()
        channelNo = intent.getIntExtra("DevChNo", 1)
        channelAlarmVoice = intent.getIntExtra("index", 0)
        viewModel.channelNo1.value = channelNo
        viewModel.init()
        lifecycle.addObserver(viewModel)
        // When offline, the load result is set to -997 and setup stops here, so neither the add
        // button nor the list query happens.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.setLoadRet(-997)
            return
        }
        if (viewModel.alarmVoiceInfo.value != null) {
            viewModel.alarmVoiceInfo.value = null
            isAlarmVoiceInfo = true
        }
        // The add button is offered only when the index extra equals 1.
        if (channelAlarmVoice == 1) {
            /**
             * 新增
             */
            setRightBtn(R.drawable.selector_add_dev) {
                /**
                 * 判断网络
                 */
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_network_unavailable)
                    return@setRightBtn
                }
                /**
                 * 判断声音录制权限
                 */
                QvPermissionUtils.recordAudio(
                    mContext
                ) {
                    // The count limit is checked before the space limit, so a full list reports
                    // the count message even when space is also short.
                    if (fileCountFull) { //文件个数达上线
                        ToastUtils.showL(getString(R.string.key_record_sound__file_max_count))
                        return@recordAudio
                    }
                    // For example, freespace 160000 is refused and 160001 opens the recorder.
                    if (freespace <= 160 * 1000) {
                        ToastUtils.showL(getString(R.string.key_record_message_file_no_space))
                        return@recordAudio
                    }
                    //跳转录制语音消息界面
                    val intent: Intent = Intent(
                        mContext,
                        DeviceSoundMessageConfigActivity::class.java
                    )
                    intent.putExtra("intent_device_uid", uId)
                    intent.putExtra("alarm_sound_max_capacity", freespace)
                    intent.putExtra("DevChNo", channelNo)
                    intent.putExtra("maxNameSize", maxSize)
                    // onActivityResult ignores the request code, so any RESULT_OK return
                    // re-queries the list.
                    startActivityForResult(intent, 0)
                }
            }
        }
        viewModel.queryAlarmVoiceList(channelNo)
    }

    /**
     * The local copy lives at mPath + "/" + uId + name. For uId "A1" and name "x.wav" that is
     * mPath/A1x.wav. If that file exists it is played or stopped, otherwise it is requested from
     * the device.
     */
    private fun checkFile(playselectName: String, readOnly: Boolean?) {
        val mFile = File(viewModel.mPath + "/" + uId + playselectName)
        if (mFile.exists()) {
            currentPlay = playselectName
            // Tapping while the last state is 2 toggles playback off rather than starting it
            // again.
            if (currentState == 2) {
                stopAlarmVoice()
            } else {
                playAlarmVoice(mFile)
            }
        } else {

            // The network is checked only on the download path; playing a local copy works
            // offline.
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
                return
            }
            downLoadAlarmVoice(playselectName, readOnly)
        }
    }

    /**
     * Download requests use ctrl 1 and carry the channel as id, together with the file's readOnly
     * flag.
     */
    private fun downLoadAlarmVoice(playselectName: String, readOnly: Boolean?) {
        val alarmVoiceInfo = QvAlarmVoiceInfo()
        alarmVoiceInfo.id = this.channelNo
        alarmVoiceInfo.ctrl = 1
        alarmVoiceInfo.name = playselectName
        alarmVoiceInfo.setReadOnly(readOnly)
        viewModel.getAlarmVoiceFile(alarmVoiceInfo)
    }

    private fun initAdapter(currentPlay: String, mQvDeviceAlarmVoiceInfo: MutableList<QvDeviceAlarmVoiceInfo.File>) {
        if (alarmVoiceAdapter == null) {
            val device = DeviceManager.getDevice(uId)
            alarmVoiceAdapter = DeviceAlarmVoiceAdapter(
                device,
                mQvDeviceAlarmVoiceInfo, {
                    stopAlarmVoice()
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        showMessage(R.string.key_network_unavailable)
                        return@DeviceAlarmVoiceAdapter
                    }
                    saveAlarmVoice(6, it)
                }, { name, position ->
                    val customDialog = MyDialog2(mContext)
                    customDialog.setMessage(getString(R.string.key_record_delete_alarm_sound))
                    customDialog.setPositiveClickListener(R.string.key_ok) {
                        if (!QvNetUtil.isNetworkConnected(mContext)) {
                            showMessage(R.string.key_network_unavailable)
                            return@setPositiveClickListener
                        }
                        saveAlarmVoice(3, name)
                        customDialog.dismiss()
                    }
                    customDialog.setNegativeClickListener(R.string.key_cancel) { customDialog.dismiss() }
                    customDialog.show()
                }, { name, isReadOnly ->
                    checkFile(name, isReadOnly)
                }
            ).apply {
                setAlarmlink(currentPlay)
            }
            binding.rvList.layoutManager = LinearLayoutManager(mContext)

            //添加Android自带的分割线
            val mCurve = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
            val myDrawable = ContextCompat.getDrawable(mContext, R.drawable.divider_recyclerview)
            if (myDrawable != null) {
                mCurve.setDrawable(myDrawable)
            }
            binding.rvList.addItemDecoration(mCurve)
            binding.rvList.adapter = alarmVoiceAdapter
        } else if (alarmVoiceAdapter != null) {
            // Later list replies only refresh the data, so the divider and layout manager are
            // added once.
            alarmVoiceAdapter!!.setData(currentPlay, mQvDeviceAlarmVoiceInfo)
        }
    }

    private fun playAlarmVoice(mFile: File) {
        viewModel.playAlarmVoice(mFile)
    }

    /**
     * The control code comes from the callers: 6 selects a file, 3 deletes one. Both carry the
     * channel as id.
     */
    private fun saveAlarmVoice(id: Int, playselectName: String) {
        val mQvAlarmVoiceInfo = QvAlarmVoiceInfo()
        mQvAlarmVoiceInfo.id = this.channelNo
        mQvAlarmVoiceInfo.ctrl = id
        mQvAlarmVoiceInfo.name = playselectName
        viewModel.setAlarmVoiceList(mQvAlarmVoiceInfo)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showStatus(progressStatus: Int) {
        currentState = progressStatus
        if (alarmVoiceAdapter != null) {
            alarmVoiceAdapter!!.setPlayStateUi(currentPlay, this.fileList, progressStatus)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_alarm_voice_setting))
    }

    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        alarmVoiceInfo.observe(this@DeviceAlarmVoiceControlActivity) { info ->
            if(isAlarmVoiceInfo){
                isAlarmVoiceInfo = false
                return@observe
            }
            freespace = info.freespace
            // For example, filenum 10 with filemax 10 marks the list full and blocks new
            // recordings.
            fileCountFull = info.filenum >= info.filemax // 是否已满
            maxSize = info.namemax
            val fileList = info.fileList
            // A reply without a file list updates the limits but keeps the previous list,
            // currentPlay and adapter.
            if (fileList != null) {
                this@DeviceAlarmVoiceControlActivity.fileList = fileList
                currentPlay = info.alarmlink
                initAdapter(info.alarmlink, fileList)
            }
        }

        // Re-renders with the newly selected name against the file list from the last reply.
        notifySelectItem.observe(this@DeviceAlarmVoiceControlActivity) {
            if (alarmVoiceAdapter != null) {
                alarmVoiceAdapter!!.setData(it, fileList)
            }
        }

        playItem.observe(this@DeviceAlarmVoiceControlActivity) {
            this@DeviceAlarmVoiceControlActivity.currentPlay = it
        }

        playState.observe(this@DeviceAlarmVoiceControlActivity) {
            showStatus(it)
        }

        finishActivityState.observe(this@DeviceAlarmVoiceControlActivity) {
            finish()
        }
    }

    private fun stopAlarmVoice() {
        viewModel.stopAlarmVoice()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any successful return re-queries the list, which refreshes free space and file count.
        // When offline, it reports -997 instead.
        if (resultCode == RESULT_OK) {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                viewModel.setLoadRet(-997)
                return
            }
            viewModel.queryAlarmVoiceList(channelNo)
        }
    }

    override fun onStop() {
        super.onStop()
        // Playback is stopped whenever the screen leaves the foreground.
        stopAlarmVoice()
    }
}
