/*
 * Lists a device channel's alarm voice clips, applies or deletes an entry through the repository,
 * and downloads and plays a chosen clip. A downloaded clip arrives as base64 text and is written
 * under the app's files directory as uid plus clip name. Names ending in ".pcm" are streamed as
 * raw PCM through an AudioTrack on an io thread; any other file goes to MediaPlayer. Playback
 * progress is posted to playState as one of the STATUS_ constants. The lifecycle hooks record
 * ON_STOP so a late download does not start playing, and ON_DESTROY or onCleared stop and release
 * the players.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmVoice

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaPlayer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope

import com.taltalia.common.base.App
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.util.ConvertUtils
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvweb.device.entity.QvAlarmVoiceInfo
import com.taltalia.qvweb.device.entity.QvDeviceAlarmVoiceInfo

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

import kotlinx.coroutines.launch

class DeviceAlarmVoiceControlViewModel(private val repository: DeviceConfigVRepository)
    : BaseDeviceViewModel(), LifecycleObserver {
    /**
     * Set only to ON_RESUME or ON_STOP; while still null, download callbacks behave as if resumed.
     */
    var state: Lifecycle.Event? = null
    var alarmVoiceInfo: MutableLiveData<QvDeviceAlarmVoiceInfo> = MutableLiveData()
    val statusState = MutableLiveData<Boolean>()
    val notifySelectItem = MutableLiveData<String>()
    /**
     * Name of the most recently requested clip; a finished download plays only if its name still
     * matches, so a later tap wins over an earlier, slower download.
     */
    val playItem = MutableLiveData<String>()
    /**
     * Read after a successful delete to refresh the list; because it is set with postValue, a read
     * straight after queryAlarmVoiceList may still see the old value.
     */
    private val channelNumber = MutableLiveData<Int>()
    /**
     * Set with .value, so queryAlarmVoiceList must run on the main thread; retry reads it to
     * repeat the last query.
     */
    var channelNo1 = MutableLiveData<Int>()//通道号
    var isIotLiveData = MutableLiveData<Boolean>()
    internal val playState = MutableLiveData<Int>()
    private var audioPlayer: AudioTrack? = null
    /**
     * Minimum buffer for 8000 Hz mono 16-bit output, reused in play as the size of each file read.
     */
    private var bufferSize: Int = 0
    /**
     * Swapped for a new instance after every completed playback, because the completion listener
     * releases the old one.
     */
    var mediaPlayer: MediaPlayer = MediaPlayer()
    private val disposablePlay: CompositeDisposable = CompositeDisposable()
    val mPath = App.instances.filesDir.toString()+ File.separator

    /**
     * Removes the local copy, named uid plus clip name, after a server-side delete; a missing file
     * is ignored.
     */
    private fun deleteVoiceFile(fileName:String){
        val file = File("$mPath/$fileName")
        if (file.exists()){
            file.delete()
        }
    }

    /**
     * No header is parsed, so a .pcm file is played as 8000 Hz mono 16-bit samples whatever it
     * holds.
     */
    private fun initTrack(){
        bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT)
        audioPlayer = AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM)
    }

    private fun play(file:File){
        // Disposing the earlier subscription makes its read loop stop at its next isDisposed
        // check.
        disposablePlay.clear()
        setStatus(STATUS_PLAYING)
        val aFByteStreamDecode = Observable.create { emitter: ObservableEmitter<Int?> ->
            val inStream = FileInputStream(file)
            val audioStream = DataInputStream(inStream)
            try {
                // release() frees the track and leaves it uninitialized, so the track is rebuilt
                // here before it is reused.
                if(audioPlayer == null || audioPlayer!!.state != AudioTrack.STATE_INITIALIZED){
                    initTrack()
                }
                // Discards data left in the track by an earlier stopped playback.
                audioPlayer?.flush()
                audioPlayer?.play()
                val audioData = ByteArray(bufferSize)
                var readByteCount = -1
                // The last chunk can be short, so only readByteCount bytes are written; for
                // example, a 5000-byte file with a 1280-byte buffer writes 1280, 1280, 1280 and
                // 1160.
                while (!emitter.isDisposed && -1 != audioStream.read(audioData).also { readByteCount = it }) {
                    audioPlayer?.write(audioData, 0, readByteCount)
                }
                // The value itself is unused; its arrival triggers recordPause, which stops the
                // track and marks completion.
                emitter.onNext(0)
                emitter.onComplete()
            } catch (e: Exception) {
                e.printStackTrace()
                emitter.onError(e)
            }finally {
                // Runs on both success and error, so the file handles are closed either way.
                audioStream.close()
                inStream.close()
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val disposableDecode = aFByteStreamDecode.subscribe(
                {
                    recordPause()
                },
                { e: Throwable ->
                    setStatus(STATUS_COMPLETE)
                    LogUtil.e("audio", "Error playing audio: $e")
                }
        )
        disposablePlay.add(disposableDecode)
    }

    /**
     * Only an IOException from setDataSource is caught; reset comes first so a player used before
     * can take a new source.
     */
    private fun playVideo(path: String){
        try {
            mediaPlayer.reset()
            mediaPlayer.setDataSource(path)
        } catch (e: IOException) {
            e.printStackTrace()
            setStatus(STATUS_COMPLETE)
            return
        }
        mediaPlayer.prepare()
        mediaPlayer.start()
        setStatus(STATUS_PLAYING)
        // On completion the player is released and replaced, and the status returns to
        // STATUS_COMPLETE.
        mediaPlayer.setOnCompletionListener { player ->
            player.release()
            mediaPlayer = MediaPlayer()
            setStatus(STATUS_COMPLETE)
        }
    }

    /**
     * Stops and frees the AudioTrack, so a later play() must rebuild it; MediaPlayer is only
     * stopped and reset, so it stays usable.
     */
    private fun release(){
        setStatus(STATUS_COMPLETE)

        audioPlayer?.run {
            if (state == AudioTrack.STATE_INITIALIZED){
                stop()
                release()
            }
        }

        if (mediaPlayer.isPlaying){
            mediaPlayer.stop()
            mediaPlayer.reset()
        }
    }

    /**
     * postValue allows calls from the io thread; several posts before the main thread runs
     * collapse to the last one.
     */
    private fun setStatus(status:Int){
        playState.postValue(status)
    }

    /**
     * The check is case-sensitive: "a.pcm" is streamed by play, while "a.PCM" or "a.mp3" goes to
     * MediaPlayer.
     */
    fun playAlarmVoice(file: File){
        val name = file.name
        if (name.endsWith(".pcm")){
            play(file)
        }else{
            playVideo(file.path)
        }
    }

    fun getAlarmVoiceFile(info: QvAlarmVoiceInfo){
        this.playItem.postValue(info.name)
        setStatus(STATUS_DOWNLOAD)
        viewModelScope.launch {
            // Owned devices and shared devices without attachments request by uid alone; other
            // shared devices also pass the channel returned by
            // SharePermissionUtil.checkFirstChannel for "15".
            val result = if (!device.isShareDevice){
                repository.getAlarmVoiceFile(uid, info)
            }else{
                val noAttachDevice = device.isIpcOrIotOrFishEyeNoAttachDevice
                if (noAttachDevice){
                    repository.getAlarmVoiceFile(uid, info)
                }else{
                    val channelList = device.channelList
                    val channel = SharePermissionUtil.checkFirstChannel(device, channelList, "15")
                    repository.getAlarmVoiceFile(uid, channel.channelNo, info)
                }
            }
            // If any link of result, body, content, channel or whistlelist is missing, the
            // download counts as failed.
            if (result.retSuccess() && result.result != null && result.result.body.content.channel != null && result.result.body.content.channel.whistlelist != null){
                val whistleList = result.result.body.content.channel.whistlelist
                if(info.name.endsWith(".pcm")){
                    ConvertUtils.base64ToPcmFile(whistleList.whistle, (uid + info.name), mPath){ result ->
                        if (state != null && state == Lifecycle.Event.ON_STOP){
                            return@base64ToPcmFile
                        }
                        // Another clip was requested while this one downloaded, so this one is not
                        // played.
                        if(playItem.value != info.name){
                            return@base64ToPcmFile
                        }
                        play(File(result.result as String))
                    }
                }else{
                    ConvertUtils.base64ToFile(whistleList.whistle, uid + info.name, mPath){ result ->
                        if (state != null && state == Lifecycle.Event.ON_STOP){
                            return@base64ToFile
                        }
                        if(playItem.value != info.name){
                            return@base64ToFile
                        }
                        playVideo(result.result as String)
                    }
                }
            }else{
                setStatus(STATUS_COMPLETE)
                showMessage(R.string.key_download_audio_error)
            }
        }
    }

    /**
     * Builds the track ahead of the first PCM playback and posts the initial status.
     */
    fun init(){
        setStatus(STATUS_INIT)
        initTrack()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        release()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(){
        state = Lifecycle.Event.ON_RESUME
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(){
        state = Lifecycle.Event.ON_STOP
    }

    /**
     * Unlike release(), this also frees the MediaPlayer, since the view model will not be used
     * again.
     */
    override fun onCleared() {
        super.onCleared()
        disposablePlay.clear()
        release()
        mediaPlayer.release()
    }

    fun queryAlarmVoiceList(channelNo: Int) {
        this.channelNo1.value = channelNo
        channelNumber.postValue(channelNo)
        launch {
            val result = repository.queryAlarmVoiceInfo(uid, channelNo)
            // On success, a "no data" toast appears when fileList is empty or absent; on failure,
            // the SDK message is shown only when isIotLiveData is explicitly false, and the screen
            // is then finished.
            if (result.code == 0) {
                alarmVoiceInfo.postValue(result.result)
                if (result.result != null && result.result!!.fileList != null) {
                    val fileList = result.result!!.fileList
                    if (fileList != null && fileList.size == 0) {
                        QvToastUtil.showS(R.string.key_no_data)
                    }
                } else {
                    QvToastUtil.showS(R.string.key_no_data)
                }
            } else {
                if (isIotLiveData.value == false) {
                    val message = QvSdkErrorUtil.getSdkResult(result.code)
                    showMessage(message)
                }
                setFinishActivity()
            }
        }
    }

    fun setAlarmVoiceList(info: QvAlarmVoiceInfo) {
        // ctrl 3 deletes the voice file
        if (info.ctrl == 3) {
            // On a successful delete the list is reloaded for the stored channel and the cached
            // file is removed; loading is hidden here only on failure.
            viewModelScope.launch {
                showOrHideLoading(true)
                val result = if (!device.isShareDevice){
                    repository.setAlarmVoiceInfo(uid, info)
                }else{
                    val noAttachDevice = device.isIpcOrIotOrFishEyeNoAttachDevice
                    if (noAttachDevice){
                        repository.setAlarmVoiceInfo(uid, info)
                    }else{
                        val channelList = device.channelList
                        val channel = SharePermissionUtil.checkFirstChannel(device, channelList, "15")
                        repository.setAlarmVoiceInfo(uid, channel.channelNo, info)
                    }
                }
                if (result == 0) {
                    val channel = channelNumber.value
                    if (channel != null){
                        queryAlarmVoiceList(channel)
                    }
                    showMessage(R.string.taltalia_key_deletesuccess)
                    deleteVoiceFile(uid+ info.name)
                } else {
                    showOrHideLoading(false)
                    showMessage(R.string.key_delete_fail)
                }
            }
        } else {
            // Any other ctrl value applies the clip; on success the name is posted to the
            // selection, status and play fields.
            launch {
                val result = if (!device.isShareDevice){
                    repository.setAlarmVoiceInfo(uid, info)
                }else{
                    val noAttachDevice = device.isIpcOrIotOrFishEyeNoAttachDevice
                    if (noAttachDevice){
                        repository.setAlarmVoiceInfo(uid, info)
                    }else{
                        val channelList = device.channelList
                        val channel = SharePermissionUtil.checkFirstChannel(device, channelList, "15")
                        repository.setAlarmVoiceInfo(uid, channel.channelNo, info)
                    }
                }
                if (result == 0) {
                    notifySelectItem.postValue(info.name)
                    statusState.postValue(true)
                    playItem.postValue(info.name)
                    // ctrl 5 gets the save messages; every other value gets the general setup
                    // messages.
                    if (info.ctrl == 5) {
                        showMessage(R.string.taltalia_key_savesuccessfully)
                    } else {
                        showMessage(R.string.general_setup_succeed)
                    }
                } else {
                    if (info.ctrl == 5) {
                        showMessage(R.string.taltalia_key_savefailed)
                    } else {
                        showMessage(R.string.taltalia_key_setfailed)
                    }
                }
            }
        }
    }

    /**
     * Stops only the AudioTrack; in streaming mode stop lets the data already written finish
     * playing.
     */
    fun recordPause() {
        setStatus(STATUS_COMPLETE)
        audioPlayer?.run {
            if (state == AudioTrack.STATE_INITIALIZED){
                stop()
            }
        }
    }

    fun stopAlarmVoice() {
        setStatus(STATUS_COMPLETE)
        audioPlayer?.run {
            if (state == AudioTrack.STATE_INITIALIZED){
                stop()
            }
        }

        // A stopped MediaPlayer cannot restart without being reset, which playVideo does before
        // setting the next source.
        if (mediaPlayer.isPlaying){
            mediaPlayer.stop()
        }
    }

    override fun retry() {
        super.retry()
        // Does nothing if no channel has been queried yet.
        channelNo1.value?.run { queryAlarmVoiceList(this) }
    }

    /**
     * Values posted to playState.
     */
    companion object{
        const val STATUS_INIT = 0
        const val STATUS_COMPLETE = 1
        const val STATUS_PLAYING = 2
        const val STATUS_DOWNLOAD = 3
    }
}
