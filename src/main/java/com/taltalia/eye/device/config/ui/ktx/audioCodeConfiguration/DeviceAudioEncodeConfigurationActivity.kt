/*
 * Shows and edits one device channel's audio settings: the codec, the input source, noise
 * reduction and three volume levels, plus a channel picker for non-IPC devices. initView reads the
 * device uid, picks the starting channel and builds the channel list, and onResume asks the view
 * model for that channel's codec info. The observers in startObserve copy the reply into the
 * shared `channel` field and redraw through updateUI. Popup choices go through switchItem, which
 * either fetches another channel or writes the edited field into `channel` and sends the whole
 * object with setAudioCodecInfo.
 */
package com.taltalia.eye.device.config.ui.ktx.audioCodeConfiguration

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityDeviceAudioConfigurationBinding
import com.taltalia.eye.device.config.databinding.PopupCopyViewBinding
import com.taltalia.eye.device.config.ui.ktx.videoConfiguration.DeviceSelectChannelListAdapter
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.requset.SetAudioCodecContent
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAudioEncodeConfigurationActivity : BaseDeviceVMActivity<DcActivityDeviceAudioConfigurationBinding>() {

    /**
     * Resolved through Koin's viewModel delegate; it is also returned by getBaseViewModel and
     * startObserve, so the base class and this screen share one instance.
     */
    private val viewModel: DeviceAudioViewModel by viewModel()

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun getViewBinding(): DcActivityDeviceAudioConfigurationBinding = DcActivityDeviceAudioConfigurationBinding.inflate(
        layoutInflater
    )
    /**
     * Every request below is wrapped in uId?.let, so nothing is sent when the intent carried no
     * "intent_device_uid" extra.
     */
    private var uId: String? = null

    var type: String = ""
    private var deviceTypeForIPC: Boolean = false
    /**
     * Working copy of the selected channel. Observers replace its audioformat, while switchItem
     * and the noise toggle edit it in place and then send it whole. Its id holds the channel
     * number as text and is passed through toInt when fetching.
     */
    var channel: SetAudioCodecContent.Channel = SetAudioCodecContent.Channel()
    /**
     * Channel numbers as text, offered by the channel picker popup and passed back to switchItem
     * as the chosen content.
     */
    private var channelNumList = mutableListOf<String>()
    private var channelNo = 1
    private var deviceType: String? = null
    private var isFishDevice: Boolean = false
    private var deviceChannelSize = 1
    /**
     * The popup, its content binding and its adapter are created once and reused for the channel,
     * coding and input lists.
     */
    private var popupWindow: BaseBottomPopupWindow? = null
    private var deviceSelectChannelAdapter: DeviceSelectChannelListAdapter? = null
    private var view: PopupCopyViewBinding? = null

    /**
     * For example "g711,g711u" gives ["g711", "g711u"], while a string with no comma gives a
     * single-entry list, so an empty string yields [""].
     */
    private fun strToArray(str: String): List<String> {
        return if (str.contains(",")) str.split(",").toMutableList() else listOf(str)
    }

    // Entries of the form "label:value" are matched by their value part; falls back to the first entry.
    private fun selectPosition(list: List<String>, content: String): Int {
        // For example, with ["a:1", "b:2"] and content "2", the values are ["1", "2"] and the
        // result is 1. A missing value gives indexOf -1, which becomes 0. Only the text between
        // the first and second colon counts as the value.
        return list
            .map { if (it.contains(":")) it.split(":")[1] else it }
            .indexOf(content)
            .coerceAtLeast(0)
    }

    /**
     * Sets the popup title and fills the list, with the entry matching nameEnd preselected. The
     * adapter and its click callback are built on the first call only; later calls just swap the
     * data through setData.
     */
    private fun showAdapterList(textName: String, numList: List<String>, nameEnd: String) {
        view?.tvTitle?.text = textName
        if (deviceSelectChannelAdapter == null) {
            deviceSelectChannelAdapter =
                DeviceSelectChannelListAdapter(selectPosition(numList, nameEnd), numList, nameEnd) { it, position ->

                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        showMessage(R.string.key_network_unavailable)
                        return@DeviceSelectChannelListAdapter
                    }

                    // The title is read at click time rather than captured, because this single
                    // callback serves every list, and the current title tells switchItem which
                    // setting the value belongs to.
                    switchItem(view?.tvTitle?.text.toString(), it, position)
                    popupWindow?.dismiss()
                }
            view?.rvMain?.adapter = deviceSelectChannelAdapter
        } else {
            deviceSelectChannelAdapter?.setData(
                selectPosition(numList, nameEnd),
                numList,
                nameEnd
            )
        }
    }

    /**
     * On later calls the existing window is refilled before it is shown, since its content view
     * was built from the first call's arguments.
     */
    internal fun showPopView(textName: String, nameEnd: String, numList: List<String>) {
        if (popupWindow != null) {
            showAdapterList(textName, numList, nameEnd)
            popupWindow?.show()
            return
        }
        // The content is built by createCopyListView from the arguments of this first call.
        popupWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createCopyListView(textName, numList, nameEnd)
            }
        }
        popupWindow?.show()
    }

    /**
     * Inflates the popup layout into the `view` field, hides the title line and relabels the save
     * button as cancel, which only dismisses the window. It sets a vertical layout manager before
     * filling the list.
     */
    fun createCopyListView(textName: String, numList: List<String>, nameEnd: String): View {
        view = PopupCopyViewBinding.inflate(LayoutInflater.from(mContext), null, false)
        view?.popLayout?.setBackgroundColor(
            resources.getColor(
                R.color.public_cardview_bg
            )
        )
        view?.vTitleLine?.visibility = View.GONE
        view?.btSave?.text = getString(R.string.key_cancel)

        view?.rvMain?.run {
            val linearLayoutManager = LinearLayoutManager(mContext).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            layoutManager = linearLayoutManager
        }
        view?.btSave?.run {
            setOnClickListener {
                popupWindow?.dismiss()
            }
        }

        // This must follow the inflate above, because showAdapterList writes through the `view`
        // field.
        showAdapterList(textName, numList, nameEnd)
        return view!!.root
    }

    /**
     * Dispatches on the popup title. A channel choice refetches only when it differs from the
     * shown channel, and the row label updates once the reply arrives. A coding or input choice is
     * mapped from its label back to the protocol value and sent. A title that matches none of the
     * three does nothing.
     */
    private fun switchItem(text: String, content: String, position: Int) {
        if (text == getString(R.string.key_channel)) {
            if (binding.ovAudioChannel.getNameEnd().equals(content)) {
                return
            }
            // content comes from channelNumList, whose entries are built from integer channel
            // numbers, so toInt parses them.
            uId?.let { viewModel.getAudioCodecInfo(it, content.toInt()) }
            return

        } else if (text == getString(R.string.K8773_AudioCoding)) {
            when (content) {
                // This reverses the label mapping used when the list was opened: the 711A label
                // becomes "g711" and the 711U label becomes "g711u". Any other entry is sent
                // exactly as listed.
                getString(R.string.K8776_711A) -> {
                    channel.audioformat.encode.currvalue = "g711"
                }

                getString(R.string.K8777_711U) -> {
                    channel.audioformat.encode.currvalue = "g711u"
                }

                else -> {
                    channel.audioformat.encode.currvalue = content
                }
            }
            // The whole channel, including fields the user did not touch, is sent in one request.
            val setAudioCodecContent = SetAudioCodecContent(channel)

            uId?.let { viewModel.setAudioCodecInfo(it, setAudioCodecContent) }
            return

        } else if (text == getString(R.string.K8774_AudioInput)) {

            when (content) {
                getString(R.string.K8778_MIC) -> {
                    channel.audioformat.input.value = "mic"
                }

                getString(R.string.K8779_LINE) -> {
                    channel.audioformat.input.value = "line"
                }

                else -> {
                    channel.audioformat.input.value = content
                }
            }
            val setAudioCodecContent = SetAudioCodecContent(channel)

            uId?.let { viewModel.setAudioCodecInfo(it, setAudioCodecContent) }
            return
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K8772_AudioEncode))

        uId = intent.getStringExtra("intent_device_uid")
        // The device's flags shape the screen: a fisheye device is pinned to channel 1, and IPC,
        // fisheye or multi-IPC devices hide the channel row.
        val device = DeviceManager.getDevice(uId)
        isFishDevice = device.isFishDevice
        channelNo = viewModel.firstChannel.channelNo

        if (isFishDevice) {
            channelNo = 1
        }
        deviceTypeForIPC = device.isIpcDevice || device.isFishDevice || device.isMultiIpcDevice

        val channelList = viewModel.effectiveUserChannel
        channelNumList = mutableListOf()

        // A fisheye device offers only "1". Otherwise the effective user channels are listed in
        // order, so channels 1, 2 and 4 give ["1", "2", "4"].
        if (isFishDevice) {
            channelNumList.add("1")
        } else {
            for (i in channelList.indices) {
                channelNumList.add(channelList[i].channelNo.toString())
            }
        }

        binding.ovAudioChannel.visibility = if (deviceTypeForIPC) View.GONE else View.VISIBLE

        // Clicks on the listed rows all arrive in one lambda, which is switched on the clicked
        // view.
        setClickEvent(
            binding.ovAudioCoding,
            binding.ovAudioInput,
            binding.ovVolumeSpeaker,
            binding.ovVolumeSpeaker,
            binding.ovVolumeMic,
            binding.ovNoiseReduction,
            binding.ovVolumeAlarmAudio
        ) {

            when (it) {
                // The comma-separated supported codecs are shown as labels, with g711 and g711u
                // translated. The preselected entry matches the row's current text because
                // updateUI applies the same translation. If supported is null, no popup opens.
                binding.ovAudioCoding -> {
                    val list = mutableListOf<String>()

                    if (channel.audioformat.encode.supported != null) {
                        channel.audioformat.encode.supported.split(",")
                        val temp = channel.audioformat.encode.supported.split(",")
                        list.add(temp[0])
                    }

                    channel.audioformat.encode.supported?.let { supportedStr ->
                        val supportList = strToArray(supportedStr).map { value ->
                            when (value) {
                                "g711" -> {
                                    getString(R.string.K8776_711A)
                                }

                                "g711u" -> {
                                    getString(R.string.K8777_711U)
                                }

                                else -> {
                                    value
                                }
                            }
                        }
                        showPopView(
                            binding.ovAudioCoding.getName(),
                            binding.ovAudioCoding.getNameEnd(),
                            supportList.toMutableList()
                        )
                    }
                }

                // Same flow as the coding row, with "mic" and "line" translated to their labels.
                binding.ovAudioInput -> {
                    val list = mutableListOf<String>()
                    if (channel.audioformat.input.supported != null) {
                        channel.audioformat.input.supported.split(",")
                        val temp = channel.audioformat.input.supported.split(",")
                        list.add(temp[0])
                    }
                    channel.audioformat.input.supported?.let { supportedStr ->
                        val supportList = strToArray(supportedStr).map { value ->
                            when (value) {
                                "mic" -> {
                                    getString(R.string.K8778_MIC)
                                }
                                "line" -> {
                                    getString(R.string.K8779_LINE)
                                }
                                else -> {
                                    value
                                }
                            }
                        }
                        showPopView(
                            binding.ovAudioInput.getName(),
                            binding.ovAudioInput.getNameEnd(),
                            supportList.toMutableList()
                        )
                    }
                }

                // Every volume row passes the current channel as "UserCard", together with the uid
                // and a type string that selects which level the volume screen edits. The refetch
                // in onResume picks up the change after returning.
                binding.ovVolumeSpeaker -> {

                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        showMessage(R.string.key_network_unavailable)
                        return@setClickEvent
                    }

                    Intent(mContext, DeviceAudioVolumeActivity::class.java).also { intent ->
                        intent.putExtra("UserCard", channel)
                        intent.putExtra("intent_device_uid", uId)
                        intent.putExtra("type", "Volume_Speaker")
                        startActivity(intent)
                    }
                }

                binding.ovVolumeMic -> {
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        showMessage(R.string.key_network_unavailable)
                        return@setClickEvent
                    }

                    Intent(mContext, DeviceAudioVolumeActivity::class.java).also { intent ->
                        intent.putExtra("UserCard", channel)
                        intent.putExtra("intent_device_uid", uId)
                        intent.putExtra("type", "Volume_Mic")
                        startActivity(intent)
                    }
                }

                binding.ovNoiseReduction -> {
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        showMessage(R.string.key_network_unavailable)
                        return@setClickEvent
                    }

                    // The value sent is the inverse of the switch's current state as "true" or
                    // "false"; for example, a switch that is off sends "true". The switch itself
                    // only changes when updateUI runs after a later fetch.
                    channel.audioformat.noisereduce =
                        (!binding.ovNoiseReduction.getSwitchStatus()).toString()

                    val setAudioCodecContent = SetAudioCodecContent(channel)
                    uId?.let { viewModel.setAudioCodecInfo(it, setAudioCodecContent) }
                }

                binding.ovVolumeAlarmAudio -> {
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        showMessage(R.string.key_network_unavailable)
                        return@setClickEvent
                    }

                    Intent(mContext, DeviceAudioVolumeActivity::class.java).also { intent ->
                        intent.putExtra("UserCard", channel)
                        intent.putExtra("intent_device_uid", uId)
                        intent.putExtra("type", "Volume_Alarm_Audio")
                        startActivity(intent)
                    }
                }

                else -> {}
            }
        }

        // The channel row has its own listener outside setClickEvent and opens the popup with
        // channelNumList.
        binding.ovAudioChannel.setClickListener {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
                return@setClickListener
            }
            showPopView(binding.ovAudioChannel.getName(), binding.ovAudioChannel.getNameEnd(), channelNumList)
        }
    }

    /**
     * When offline, channel 1 is posted, which the channelNo observer shows on the channel row,
     * and loadRet is set to -997. When online, channel.id is seeded from channelNo so that
     * onResume requests that channel.
     */
    override fun initData() {
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.channelNo.postValue(1)
            viewModel.loadRet = -997
            return
        }
        channel.id = channelNo.toString()
    }

    /**
     * Refetches on every resume, so values changed in DeviceAudioVolumeActivity appear here. When
     * offline, it only reposts the current channelNo.
     */
    override fun onResume() {
        super.onResume()
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.channelNo.postValue(channelNo)
            viewModel.loadRet = -997
            return
        }
        uId?.let { viewModel.getAudioCodecInfo(it, channel.id.toInt()) }
    }

    /**
     * Maps protocol values back to labels, which is the reverse of switchItem. Noise reduction is
     * on only for the exact string "true", and the channel row shows channel.id.
     */
    private fun updateUI() {
        val currvalue = channel.audioformat.encode.currvalue

        when (currvalue) {
            "g711" -> {
                binding.ovAudioCoding.setNameEnd(getString(R.string.K8776_711A))
            }

            "g711u" -> {
                binding.ovAudioCoding.setNameEnd(getString(R.string.K8777_711U))
            }

            else -> {
                binding.ovAudioCoding.setNameEnd(channel.audioformat.encode.currvalue)
            }
        }

        val value = channel.audioformat.input.value
        when (value) {

            "mic" -> {
                binding.ovAudioInput.setNameEnd(getString(R.string.K8778_MIC))
            }
            "line" -> {
                binding.ovAudioInput.setNameEnd(getString(R.string.K8779_LINE))
            }
            else -> {
                binding.ovAudioInput.setNameEnd(channel.audioformat.input.value)
            }
        }

        // If newoutvolume is null or its value is empty, the speaker row is hidden, so its volume
        // screen cannot be opened; the mic and alarm rows follow the same rule.
        if (!channel.audioformat.newoutvolume?.value.isNullOrEmpty()) {
            binding.ovVolumeSpeaker.visibility = View.VISIBLE
            binding.ovVolumeSpeaker.setNameEnd(channel.audioformat.newoutvolume.value)
        } else {
            binding.ovVolumeSpeaker.visibility = View.GONE
        }

        if (!channel.audioformat.volume?.value.isNullOrEmpty()) {
            binding.ovVolumeMic.visibility = View.VISIBLE
            binding.ovVolumeMic.setNameEnd(channel.audioformat.volume.value)
        } else {
            binding.ovVolumeMic.visibility = View.GONE
        }

        if (!channel.audioformat.alarmaudiovolume?.value.isNullOrEmpty()) {
            binding.ovVolumeAlarmAudio.visibility = View.VISIBLE
            binding.ovVolumeAlarmAudio.setNameEnd(channel.audioformat.alarmaudiovolume.value)
        } else {
            binding.ovVolumeAlarmAudio.visibility = View.GONE
        }

        binding.ovNoiseReduction.setSwitchStatus(channel.audioformat.noisereduce.equals("true"))
        binding.ovAudioChannel.setNameEnd(channel.id)
    }

    override fun startObserve(): KtxBaseViewModel {
        with(viewModel) {
            // The lambda's `channel` is the emitted list and shadows the field, hence the
            // qualified this. Only entries whose encode.value equals currvalue are copied in, and
            // if several match, the last one stays. Nothing happens while currvalue is null.
            audioformatList.observe(this@DeviceAudioEncodeConfigurationActivity) { channel ->
                channel ?: return@observe

                if (currvalue.value != null) {
                    for (i in channel.indices) {
                        if (channel[i].audioformat.encode.value.equals(currvalue.value)) {
                            this@DeviceAudioEncodeConfigurationActivity.channel.audioformat =
                                channel[i].audioformat
                            this@DeviceAudioEncodeConfigurationActivity.channel.id =
                                channel[i].id
                            updateUI()
                        }
                    }
                }
            }
            // Each emitted format is stored and the same channel is then fetched again, so the
            // screen is redrawn from the audioformatList reply rather than from this value.
            audioformat.observe(this@DeviceAudioEncodeConfigurationActivity) {
                this@DeviceAudioEncodeConfigurationActivity.channel.audioformat = it
                uId?.let {
                    viewModel.getAudioCodecInfo(
                        it,
                        this@DeviceAudioEncodeConfigurationActivity.channel.id.toInt()
                    )
                }
            }

            // Rows in the binding become clickable only when getSuccess is true.
            getSuccess.observe(this@DeviceAudioEncodeConfigurationActivity) {
                if (it) {
                    setClickable(binding)
                } else {
                    setNotClickable(binding)
                }
            }

            // Only the channel row's label follows this value; channel.id is not changed here.
            channelNo.observe(this@DeviceAudioEncodeConfigurationActivity) {
                binding.ovAudioChannel.setNameEnd(it.toString())
            }
        }
        return viewModel
    }
}
