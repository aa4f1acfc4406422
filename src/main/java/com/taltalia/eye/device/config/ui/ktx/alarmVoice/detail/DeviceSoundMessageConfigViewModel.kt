/*
 * Records 8 kHz mono 16-bit PCM from the microphone into a cache file and plays that file back
 * through an AudioTrack, reporting progress through an integer status and a ticking time string in
 * LiveData. recordStart starts a timer coroutine and a background read loop that writes raw
 * samples until its disposable is cleared, and recordStop ends both and rejects recordings whose
 * given length is under 200. recordPlay streams the file to the track on an io thread and returns
 * to the complete status when the file runs out or reading fails. The isTimerLoop flag is shared
 * between callers and the timer coroutine, and the recorder is built lazily on first use.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmVoice.detail

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder
import androidx.lifecycle.MutableLiveData
import com.taltalia.common.base.App
import com.taltalia.common.base.logE
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.publico.utils.LogUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceSoundMessageConfigViewModel : BaseDeviceViewModel() {

    /**
     * Holds one of the STATUS_ constants; it is set with postValue because playback callbacks
     * change it from an io thread.
     */
    internal val statusState = MutableLiveData<Int>()
    internal val notifyTimeState = MutableLiveData<String>()
    /**
     * The timer coroutine checks this on every pass and ends once cancelTime sets it to false.
     */
    internal var isTimerLoop = false
    @SuppressLint("SimpleDateFormat")
    private val simpleDateFormat = SimpleDateFormat(":SS")
    @SuppressLint("MissingPermission")
    private val audioRecordDelegate = lazy {
        val minBufferSize = AudioRecord.getMinBufferSize(8000,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        recordData = ByteArray(minBufferSize)
        AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, minBufferSize)
    }
    private var audioPlayer: AudioTrack? = null
    /**
     * Valid only after audioRecord has been read once, because the lazy block is what assigns it.
     */
    private lateinit var recordData: ByteArray
    /**
     * Set by initTrack; play reads the file in chunks of this size and treats a shorter chunk as
     * the end of the file.
     */
    private var bufferSize: Int = 0
    private var isRecord = false
    private val disposeRecord = CompositeDisposable()
    private val disposablePlay = CompositeDisposable()
    private val audioRecord: AudioRecord by audioRecordDelegate
    private var file: File? = null
    internal var recordFile: File? = null

    companion object {
        const val STATUS_RECORD_INIT = 0
        const val STATUS_RECORDING = 1
        const val STATUS_RECORD_COMPLETE = 2
        const val STATUS_RECORD_PLAYING = 3
    }

    fun init() {
        setStatus(STATUS_RECORD_INIT)
        initTrack()
    }

    /**
     * Clearing both disposables ends the record and playback loops, because each loop checks
     * emitter.isDisposed on every pass.
     */
    override fun onCleared() {
        super.onCleared()
        disposablePlay.clear()
        disposeRecord.clear()
        cancelTime()
        if (audioRecordDelegate.isInitialized()) {
            audioRecord.release()
        }
        release()
    }

    private fun setStatus(status: Int) {
        statusState.postValue(status)
    }

    private fun recordSwitch(isRecord: Boolean) {
        // Ignores a repeated call with the same value, so a second start does not open a second
        // read loop on the same file.
        if (this.isRecord == isRecord) {
            return
        }
        this.isRecord = isRecord
        if (isRecord) {
            setStatus(STATUS_RECORDING)
            // If the recorder did not initialise, this undoes the flag and the timer, goes back to
            // the init status and reports -10016 through showResult.
            if (audioRecord.state != AudioRecord.STATE_INITIALIZED) {
                logE("audio record state error, current state: ${audioRecord.state}")
                this.isRecord = false
                cancelTime()
                setStatus(STATUS_RECORD_INIT)
                showResult(-10016)
                return
            }
            recordFile?.apply {
                if (exists()) {
                    delete()
                }
            }
            audioRecord.startRecording()
            // Never emits: it writes until disposeRecord.clear disposes it, then flushes and
            // closes the streams on the io thread.
            Observable.create<Int> { emitter ->
                //录音的音频文件
                val cacheFile = File(
                    "${App.instances.cacheDir}${File.separator}voiceRecordCache.pcm"
                ).also {
                    recordFile = it
                    if (recordFile!!.exists()) {
                        recordFile!!.delete()
                    }
                    recordFile!!.createNewFile()
                }

                val fos = FileOutputStream(cacheFile)
                val bos = BufferedOutputStream(fos)

                while (!emitter.isDisposed) {
                    val len = audioRecord.read(recordData, 0, recordData.size)
                    // Only positive counts are written, because AudioRecord.read returns negative
                    // error codes.
                    if (len > 0) {
                        bos.write(recordData, 0, len)
                    }
                }
                bos.flush()
                bos.close()
                fos.close()
            }.subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Int> {
                    override fun onSubscribe(d: Disposable) {
                        disposeRecord.add(d)
                    }

                    override fun onNext(t: Int) {}

                    override fun onError(e: Throwable) {
                        logE(e)
                    }

                    override fun onComplete() {}

                })
        } else {
            // Stops the timer, disposes the read loop, stops the recorder if it initialised, and
            // then reports completion.
            cancelTime()
            disposeRecord.clear()
            if (audioRecord.state == AudioRecord.STATE_INITIALIZED) {
                audioRecord.stop()
            }
            setStatus(STATUS_RECORD_COMPLETE)
        }
    }

    private fun cancelTime() {
        isTimerLoop = false
    }

    fun recordStart() {
        countDownTime()
        recordSwitch(true)
    }

    /**
     * Each coroutine started here runs until the flag is cleared; the flag is never scoped to one
     * coroutine.
     */
    private fun countDownTime() {
        isTimerLoop = true
        // Posts the formatted time roughly every 10 ms until cancelTime clears the flag.
        CoroutineScope(Dispatchers.IO).launch {
            while (isTimerLoop) {
                if (!isTimerLoop) {
                    break
                }
                delay(10)
                val timeFormat = stampToTime(System.currentTimeMillis())
                notifyTimeState.postValue(timeFormat)
            }
        }
    }


    @Throws(Exception::class)
    fun stampToTime(time: Long): String {
        val date = Date(time)
        return simpleDateFormat.format(date)
    }

    private fun initTrack() {
        bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
            AudioFormat.ENCODING_PCM_16BIT)
        audioPlayer = AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
            AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM)
    }

    /**
     * With bufferSize 1280 and a 3000-byte file, it writes chunks of 1280, 1280 and 440 bytes and
     * stops after the short one; if the file length is an exact multiple, the last pass reads 0
     * bytes, writes nothing and stops.
     */
    private fun play(){
        Observable.create<Int> { emitter ->
            val fis = FileInputStream(recordFile)
            val dis = DataInputStream(fis)

            if (audioPlayer == null || audioPlayer!!.state != AudioTrack.STATE_INITIALIZED) {
                initTrack()
            }
            audioPlayer?.play()
            var n: Int
            val buffer = ByteArray(bufferSize)
            try {
                while (!emitter.isDisposed) {
                    n = 0
                    try {
                        while (dis.available() > 0 && n < buffer.size) {
                            buffer[n] = dis.readByte()
                            n++
                        }
                        audioPlayer?.write(buffer, 0, n)
                        if (n != bufferSize) {
                            break
                        }
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                        break
                    }
                }
            } finally {
                dis.close()
                fis.close()
            }
            // Emits only when playback was not cancelled, so a user pause does not run recordPause
            // a second time through onNext.
            if (!emitter.isDisposed) {
                emitter.onNext(0)
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {
                    disposablePlay.add(d)
                }

                override fun onNext(t: Int) {
                    // Runs on the io thread; this is safe for the status only because setStatus
                    // uses postValue.
                    recordPause()
                }

                override fun onError(e: Throwable) {
                    logE(e)
                    recordPause()
                }

                override fun onComplete() {}

            })
    }

    fun release(){
        // Stops and frees the track only when it initialised; the audioPlayer reference stays set
        // after release.
        if (audioPlayer != null && audioPlayer!!.state == AudioTrack.STATE_INITIALIZED) {
            audioPlayer?.stop()
            audioPlayer?.release()
        }
    }

    fun recordPause() {
        // Disposing the playback loop ends its read loop at the next pass; then the track is
        // stopped.
        disposablePlay.clear()
        setStatus(STATUS_RECORD_COMPLETE)
        if (audioPlayer != null && audioPlayer!!.state == AudioTrack.STATE_INITIALIZED) {
            audioPlayer?.stop()
        }
    }

    fun recordPlay() {
        // Does nothing when nothing has been recorded yet, so the status does not go to playing.
        recordFile?.run {
            setStatus(STATUS_RECORD_PLAYING)
            play()
        }
    }

    override fun retry() {
    }

    /**
     * @param time recording length
     * @return true if the recording is at least 200, false if it is too short
     */
    fun recordStop(time: Int): Boolean {
        // Stops recording first, so the recorder and timer end even when the recording is
        // rejected; for a time of 150 the complete status is posted and then replaced by init.
        recordSwitch(false)

        if (time < 200) {
            setStatus(STATUS_RECORD_INIT)
            cancelTime()
            return false
        }
        return true
    }

    fun reset() {
        recordPause()
        setStatus(STATUS_RECORD_INIT)
        // Deletes the file but keeps recordFile set, so recordPlay can still be called and will
        // fail to open the file; the error path then runs recordPause.
        recordFile?.delete()
    }
}
