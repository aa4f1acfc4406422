/*
 * Edits the per-channel video encoding that DeviceVideoViewModel reads from the device. When
 * videoConfigList arrives, the channels are sorted, indexed by id into channelMap, and one is
 * shown. Its first existing stream becomes defaultStream. showStream fills every row from that
 * stream, asks for the frame-rate limit of the shown resolution (it comes back through fpsRange
 * into gopValue) and requests code-stream info; bitratelist fills the bit-rate range row. Picks
 * from the bottom lists go through switchItem, which updates row texts and writes some values
 * straight into defaultStream, so the Channel objects in channelMap are what gets edited. After a
 * save response the whole configuration is read again.
 */
package com.taltalia.eye.device.config.ui.ktx.videoConfiguration

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityDeviceVideoConfigurationBinding
import com.taltalia.eye.device.config.databinding.PopupCopyViewBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.publico.widget.item.MyOptionView
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.entity.QvChannelFpsInfo
import com.taltalia.qvweb.device.entity.QvVideoConfigInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The video encoding of each channel of a device ("intent_device_uid"): pick a channel and one of
 * its streams (main, sub, third, event), change its compression, complexity, resolution, frame
 * rate, bit-rate control, quality, bit rate, GOP, video / audio / H.264+ switches, and save the
 * channel to the device. The taps are handled by VideoConfigClickListener.
 */
class DeviceVideoConfigurationActivity : BaseDeviceVMActivity<DcActivityDeviceVideoConfigurationBinding>() {

    /** How the bit rate is chosen: from the device's list (normal) or typed in (custom). */
    enum class CodeStreamMode { NULL, NORMAL_MODE, CUSTOME_MODE }

    val viewModel: DeviceVideoViewModel by viewModel()

    /** The channels read from the device (null until they are). */
    var channelList: MutableList<QvVideoConfigInfo.Channel>? = null
    /**
     * Picker entries in sorted order, rebuilt together with channelMap on each videoConfigList
     * update.
     */
    val channelNumList = ArrayList<DeviceVideoConfigurationChannel>()
    /**
     * Channels by their full id (e.g. "3:Front"); channelNum is the key used to find the shown
     * channel here.
     */
    val channelMap = HashMap<String, QvVideoConfigInfo.Channel>()

    /** The id of the channel shown. */
    var channelNum = ""

    /** The stream of the channel shown; the rows edit it. */
    var defaultStream: QvVideoConfigInfo.Stream? = null

    /** The highest frame rate of the stream (from its range "1-25"). */
    var rangeValue = 0

    /** The highest frame rate the device allows at the chosen resolution (0 unknown). */
    var gopValue = 0

    val encodeFpsList = ArrayList<String>()
    /**
     * NULL when the stream reports no bit-rate mode; otherwise normal until custom is picked in
     * switchItem.
     */
    var codeStreamMode = CodeStreamMode.NULL
    /**
     * Switch states copied from the stream by showStream so they match the switch rows.
     */
    var videoFormatStatus = false
    var audioFormatStatus = false
    var h264plusFormatStatus = false

    /**
     * Only one list popup is kept at a time.
     */
    private var popupWindow: BaseBottomPopupWindow? = null

    override fun getViewBinding() = DcActivityDeviceVideoConfigurationBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    /**
     * Names every row and sends taps on all rows and the save button to a single
     * VideoConfigClickListener.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.dc_video_configuration))
        binding.run {
            ovVideoChannel.setName(R.string.key_channel)
            ovVideoStreamType.setName(R.string.dc_video_stream_type)
            ovVideoEncodeCompression.setName(R.string.dc_video_compression)
            ovVideoEncodeEncodingcomplexity.setName(R.string.dc_video_complexity)
            ovVideoEncodeResolution.setName(R.string.dc_video_resolution)
            ovVideoEncodeFps.setName(R.string.dc_video_fps)
            ovVideoBitratecontrol.setName(R.string.dc_video_bitrate_control)
            ovVideoImageQuality.setName(R.string.dc_video_quality)
            ovVideoBitrateMode.setName(R.string.dc_video_bitrate_mode)
            ovVideoBitrate.setName(R.string.key_video_encode_bitrate)
            ovVideoBitrateRange.setName(R.string.dc_video_bitrate_range)
            ovVideoGop.setName(R.string.key_video_encode_gop)
            ovVideoVideoformat.setName(R.string.dc_video_format)
            ovVideoAudioformat.setName(R.string.dc_video_audio)
            ovVideoH264plus.setName(R.string.dc_video_h264plus)
            val listener = VideoConfigClickListener(this, this@DeviceVideoConfigurationActivity)
            setClickEvent(
                ovVideoChannel, ovVideoStreamType, ovVideoEncodeCompression, ovVideoEncodeEncodingcomplexity,
                ovVideoEncodeResolution, ovVideoEncodeFps, ovVideoBitratecontrol, ovVideoImageQuality,
                ovVideoBitrateMode, ovVideoBitrate, ovVideoGop, ovVideoVideoformat, ovVideoAudioformat,
                ovVideoH264plus, btnSave, listener = listener
            )
            // Rows stay disabled until showStream finds a stream with a video format and enables
            // them.
            viewModel.setNotClickable(this)
        }
    }

    /**
     * Nothing is requested when no device is known for uid. "-1" is passed as the channel number,
     * together with the device's IPC flag.
     */
    override fun initData() {
        val device = DeviceManager.getDevice(uid) ?: return
        viewModel.requestInfo(device.isIpcDevice, "-1")
        viewModel.getSystemAudioAbility()
    }

    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        videoConfigList.observe(this@DeviceVideoConfigurationActivity) { info ->
            val channels = info?.channelList
            // An empty or missing list disables the rows but leaves channelList, channelMap and
            // channelNum as they were.
            if (channels.isNullOrEmpty()) {
                setNotClickable(binding)
                return@observe
            }
            channelList = channels.toMutableList()
            channelMap.clear()
            channelNumList.clear()
            // Sort key is the number before ':'. A non-numeric prefix counts as 0, so ids "10",
            // "2:Back", "x" come out as x, 2:Back, 10. Channels with a null id are skipped.
            channels.sortedBy { it.id?.substringBefore(":")?.toIntOrNull() ?: 0 }.forEach {
                val id = it.id ?: return@forEach
                channelMap[id] = it
                // isSupport is true when the channel has a main or a sub stream.
                channelNumList.add(DeviceVideoConfigurationChannel(id, it.mainstream != null || it.substream != null))
            }
            // After a reload the channel shown before stays shown if its id still exists;
            // otherwise the first sorted channel is shown.
            val current = channelNum.takeIf { channelMap.containsKey(it) } ?: channelNumList.first().id
            showChannel(current)
        }
        bitratelist.observe(this@DeviceVideoConfigurationActivity) {
            binding.ovVideoBitrateRange.nameEnd = it.orEmpty()
        }
        // Arrives after requestFpsRange; until then gopValue stays 0, as showStream set it.
        fpsRange.observe(this@DeviceVideoConfigurationActivity) {
            gopValue = it
        }
        systemAudio.observe(this@DeviceVideoConfigurationActivity) {
            // The audio switch row is shown only when the device reports audio ability 1.
            binding.ovVideoAudioformat.visibility = if (it == 1) View.VISIBLE else View.GONE
        }
        // Reading the config again re-runs the videoConfigList observer, which redraws the same
        // channel.
        responseStatus.observe(this@DeviceVideoConfigurationActivity) {
            showMessage(R.string.taltalia_key_savesuccessfully)
            viewModel.requestInfo(deviceTypeForIpc1, channelNo1)
        }
    }

    /** Shows a channel and its main stream (or the first stream it has). */
    private fun showChannel(id: String) {
        val channel = channelMap[id] ?: return
        channelNum = id
        binding.ovVideoChannel.nameEnd = channelName(id)
        // Falls back through the sub, third and alarm streams, so a channel without a main stream
        // still shows one. If all are null, showStream disables the rows.
        defaultStream = channel.mainstream ?: channel.substream ?: channel.thirdstream ?: channel.alarmstream
        showStream()
    }

    /**
     * "3:Front" gives "Front" and "3" gives "3". With more colons only the second part is used:
     * "3:a:b" gives "a".
     */
    private fun channelName(id: String) = if (id.contains(":")) id.split(":")[1] else id

    /**
     * The name depends on which field of the shown channel the stream equals; any other non-null
     * stream, the alarm stream included, is labelled as event.
     */
    private fun streamName(stream: QvVideoConfigInfo.Stream?): String {
        val channel = channelMap[channelNum]
        return when {
            stream == null -> ""
            stream == channel?.mainstream -> getString(R.string.key_main_code_stream)
            stream == channel?.substream -> getString(R.string.key_video_encode_substream)
            stream == channel?.thirdstream -> getString(R.string.key_video_encode_thirdstream)
            else -> getString(R.string.key_event)
        }
    }

    /**
     * The stream key sent with the code-stream request. showStream calls it only for a stream that
     * has a video format; a stream matching none of the fields gives "mainstream".
     */
    private fun streamKey(stream: QvVideoConfigInfo.Stream?): String {
        val channel = channelMap[channelNum]
        return when (stream) {
            channel?.substream -> "substream"
            channel?.thirdstream -> "thirdstream"
            channel?.alarmstream -> "alarmstream"
            else -> "mainstream"
        }
    }

    /** Fills every row from the stream shown. */
    private fun showStream() {
        val format = defaultStream?.videoformat
        // Without a video format only the stream name is updated. The other rows keep their
        // previous text, and no fps or code-stream request is made.
        if (format == null) {
            viewModel.setNotClickable(binding)
            binding.ovVideoStreamType.nameEnd = streamName(defaultStream)
            return
        }
        viewModel.setClickable(binding)
        binding.run {
            ovVideoStreamType.nameEnd = streamName(defaultStream)
            ovVideoEncodeCompression.nameEnd = compressionName(format.compression?.value)
            ovVideoEncodeEncodingcomplexity.nameEnd = complexityName(format.encodingcomplexity?.value)
            val resolution = format.resolution?.value.orEmpty()
            // Resolution values look like "1080P:1920x1080". The row and the fps request use only
            // the part before ':', while the code-stream request below sends the full value.
            ovVideoEncodeResolution.nameEnd = resolution.substringBefore(":")
            ovVideoEncodeFps.nameEnd = format.fps?.value?.toString().orEmpty()
            ovVideoBitratecontrol.nameEnd =
                getString(if (format.bitratecontrol?.value == "cbr") R.string.key_video_encode_cbr else R.string.key_video_encode_vbr)
            ovVideoImageQuality.nameEnd = qualityName(format.quality?.value)
            // Whenever the device reports a mode, the row resets to normal, even if custom was
            // picked earlier for this stream.
            codeStreamMode = if (format.sefdefbitrate?.bitratemode != null) CodeStreamMode.NORMAL_MODE else CodeStreamMode.NULL
            ovVideoBitrateMode.nameEnd =
                if (codeStreamMode == CodeStreamMode.NULL) "" else getString(R.string.dc_bitrate_mode_normal)
            ovVideoBitrate.nameEnd = format.bitrate?.value?.toString().orEmpty()
            ovVideoGop.nameEnd = format.gop?.value?.toString().orEmpty()
            // A missing enabled flag counts as on, while missing audio or H.264+ data counts as
            // off.
            videoFormatStatus = format.enabled ?: true
            ovVideoVideoformat.switchStatus = videoFormatStatus
            audioFormatStatus = defaultStream?.audioformat?.isEnabled == true
            ovVideoAudioformat.switchStatus = audioFormatStatus
            h264plusFormatStatus = defaultStream?.h264plus?.isEnable == true
            ovVideoH264plus.switchStatus = h264plusFormatStatus
            // Takes the last part of the range: "1-25" gives 25. If that does not parse, fps.max
            // is used, else 0.
            rangeValue = format.fps?.range?.substringAfterLast("-")?.trim()?.toIntOrNull() ?: format.fps?.max ?: 0
            // Cleared so a limit from the previous stream is not used before fpsRange answers.
            gopValue = 0
            if (resolution.isNotEmpty()) viewModel.requestFpsRange(channelNum, resolution.substringBefore(":"))
        }
        // Sent for every shown stream that has a format, with channel, stream key, full resolution
        // and current fps.
        viewModel.requestCodeStreamInfo(QvChannelFpsInfo.Content().apply {
            channel = channelNum
            stream = streamKey(defaultStream)
            this.resolution = format.resolution?.value
            fps = format.fps?.value?.toString()
        })
    }

    /**
     * Maps device values to labels, and any other non-null value shows as MJPEG. switchItem maps
     * the labels back when a compression is picked.
     */
    private fun compressionName(value: String?) = when (value) {
        "h264" -> "H.264"
        "h265" -> "H.265"
        null -> ""
        else -> "MJPEG"
    }

    /**
     * Any unknown non-null complexity shows as main profile.
     */
    private fun complexityName(value: String?) = when (value) {
        "baseline" -> getString(R.string.key_video_encode_baseline)
        "highprofile" -> getString(R.string.key_video_encode_highprofile)
        null -> ""
        else -> getString(R.string.key_video_encode_mainprofile)
    }

    /**
     * List index 0..5 stands for device quality "1".."6". The list is lazy so getString runs only
     * once the activity is in use.
     */
    private val qualityNames by lazy {
        listOf(
            R.string.key_video_encode_bad, R.string.key_low, R.string.key_standard, R.string.key_wifi_state_good,
            R.string.key_video_encode_verygood, R.string.key_video_encode_extremelygood
        ).map { getString(it) }
    }

    /**
     * "3" gives the third label. Non-numeric, out-of-range or null values give "".
     */
    private fun qualityName(value: String?): String = value?.toIntOrNull()?.let { qualityNames.getOrNull(it - 1) } ?: ""

    /** Writes the quality row ("1" worst .. "6" best) into the stream. */
    fun saveQuality() {
        // Maps the row text back: the fourth label gives "4". Text not in the list leaves the
        // stream's quality unchanged.
        val index = qualityNames.indexOf(binding.ovVideoImageQuality.nameEnd)
        if (index >= 0) defaultStream?.videoformat?.quality?.value = (index + 1).toString()
    }

    /** The resolutions ("1080P:1920x1080,...") the stream shown can use. */
    fun resolutionData(): String? = defaultStream?.videoformat?.resolution?.supported

    /**
     * " a, ,b " gives [a, b], and an empty string gives an empty list.
     */
    fun strToArray(str: String): MutableList<String> = ArrayList(str.split(",").map { it.trim() }.filter { it.isNotEmpty() })

    /** A list to pick from for the row named textName; the pick is applied by switchItem. */
    fun showPopView(textName: String, nameEnd: String, numList: List<String>) {
        // Preselects the item whose text, or part before ':', equals the row's current text. For
        // example, "1080P:1920x1080" matches "1080P". If nothing matches, the first item is
        // preselected.
        showList(textName) { popup ->
            DeviceSelectChannelListAdapter(
                numList.indexOfFirst { it.substringBefore(":") == nameEnd || it == nameEnd }.coerceAtLeast(0),
                numList, nameEnd
            ) { item, _ ->
                switchItem(textName, item)
                popup.dismiss()
            }
        }
    }

    /** The channel list; a pick shows that channel. */
    fun showSelectChannelPopView(textName: String, nameEnd: String, list: List<DeviceVideoConfigurationChannel>) {
        // The picked id is matched to a full key, or to a key whose display name equals it;
        // otherwise it is used as is. showChannel ignores ids not in channelMap.
        showList(textName) { popup ->
            DeviceSelectChannelListNewAdapter(0, list, nameEnd) { id, _ ->
                showChannel(channelMap.keys.firstOrNull { it == id || channelName(it) == id } ?: id)
                popup.dismiss()
            }.also { it.setData(0, list, nameEnd) }
        }
    }

    /** The bit-rate modes of the device ("normal,custom"): custom lets the bit rate be typed in. */
    fun showBitrateView(bitratemode: String) {
        // Every entry other than "custom" gets the normal label, so "normal,custom" gives the
        // labels normal and custom.
        val names = strToArray(bitratemode).map {
            getString(if (it == "custom") R.string.dc_bitrate_mode_custom else R.string.dc_bitrate_mode_normal)
        }
        showPopView(binding.ovVideoBitrateMode.name, binding.ovVideoBitrateMode.nameEnd, names)
    }

    /** An ONVIF stream: its resolutions with their bit rates to pick from. */
    fun showBitrateOnvifView(onvifSupport: QvVideoConfigInfo.OnvifSupport) {
        // Nothing opens when the device gives no resolution list.
        val options = onvifSupport.resoSupport ?: return
        showPopView(binding.ovVideoBitrateMode.name, binding.ovVideoBitrateMode.nameEnd, strToArray(options))
    }

    /** A number typed in (bit rate, GOP); rangeShow keeps it within 1..100. */
    fun showInputDialog(title: String, text: String, rangeShow: Boolean, callback: (String) -> Unit) {
        MyDialog2(mContext).apply {
            setTitle(title)
            setEditHintText(text)
            setEditNum(true)
            setPositiveClickListener(R.string.key_confirm) {
                val value = getEditText().trim()
                // Empty input keeps the dialog open and shows an error. Otherwise the callback
                // gets the trimmed text and the dialog closes.
                if (value.isEmpty()) {
                    showMessage(R.string.general_param_error)
                } else {
                    callback(value)
                    dismiss()
                }
            }
            setNegativeClickListener(R.string.key_cancel) { dismiss() }
            show()
            // Set after show(), and only if the edit view exists.
            getEditTextView()?.inputType = InputType.TYPE_CLASS_NUMBER
            addTextChangedListener(InputRangeWatcher(rangeShow, this@DeviceVideoConfigurationActivity))
        }
    }

    /** Applies a pick from the list of the row named title. */
    private fun switchItem(title: String, item: String) {
        val channel = channelMap[channelNum]
        binding.run {
            when (title) {
                ovVideoStreamType.name -> {
                    // Stream labels map back to the channel's fields, and any other label picks
                    // the main stream. showStream then redraws every row and requests fresh
                    // limits.
                    defaultStream = when (item) {
                        getString(R.string.key_video_encode_substream) -> channel?.substream
                        getString(R.string.key_video_encode_thirdstream) -> channel?.thirdstream
                        getString(R.string.key_event) -> channel?.alarmstream
                        else -> channel?.mainstream
                    }
                    showStream()
                }
                ovVideoEncodeCompression.name -> {
                    ovVideoEncodeCompression.nameEnd = item
                    // Any label other than the two H.26x ones is stored as "mjpeg".
                    defaultStream?.videoformat?.compression?.value = when (item) {
                        "H.264" -> "h264"
                        "H.265" -> "h265"
                        else -> "mjpeg"
                    }
                    // Only the complexity row's text changes; the stream's complexity value is not
                    // written here.
                    if (item == "H.265") ovVideoEncodeEncodingcomplexity.nameEnd = getString(R.string.key_video_encode_mainprofile)
                }
                ovVideoEncodeResolution.name -> {
                    // Only the row text and the fps limit request change here; the stream's
                    // resolution value is left as it was.
                    ovVideoEncodeResolution.nameEnd = item.substringBefore(":")
                    viewModel.requestFpsRange(channelNum, item.substringBefore(":"))
                }
                ovVideoBitrateMode.name -> {
                    ovVideoBitrateMode.nameEnd = item
                    // Compared with the localized custom label; any other pick counts as normal.
                    codeStreamMode = if (item == getString(R.string.dc_bitrate_mode_custom)) CodeStreamMode.CUSTOME_MODE
                    else CodeStreamMode.NORMAL_MODE
                }
                else -> optionRows().firstOrNull { it.name == title }?.nameEnd = item
            }
        }
    }

    /**
     * Rows whose pick only sets their text, found by name in switchItem. saveQuality later turns
     * the quality text into the stream value.
     */
    private fun optionRows(): List<MyOptionView> = binding.run {
        listOf(ovVideoEncodeEncodingcomplexity, ovVideoEncodeFps, ovVideoBitratecontrol, ovVideoImageQuality, ovVideoBitrate)
    }

    /**
     * The adapter factory receives the popup so that an item click can dismiss it.
     */
    private fun showList(title: String, adapter: (BaseBottomPopupWindow) -> androidx.recyclerview.widget.RecyclerView.Adapter<*>) {
        // Closes the list already open, so only one popup shows.
        popupWindow?.dismiss()
        val popup = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                val view = PopupCopyViewBinding.inflate(LayoutInflater.from(mContext), null, false)
                view.tvTitle.text = title
                // The bottom button only cancels, and a pick is applied by the adapter callback.
                view.btSave.text = getString(R.string.key_cancel)
                view.btSave.setOnClickListener { dismiss() }
                view.rvMain.layoutManager = LinearLayoutManager(mContext)
                view.rvMain.adapter = adapter(this)
                return view.root
            }
        }
        popupWindow = popup
        popup.show()
    }
}
