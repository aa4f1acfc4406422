/*
 * Hosts a Huawei HMS scan-kit RemoteView that scans only QR codes, limited to the area covered by
 * a target view the subclass supplies. The scan view is built after layout and placed full-size in
 * the subclass's FrameLayout. After that, each activity lifecycle callback is forwarded to it. A
 * valid scan vibrates, pauses continuous scanning and passes the text to onDecode. Subclasses call
 * restartPreviewAfterDelay to scan again.
 */
package com.taltalia.core.ui.activity

import android.graphics.Rect
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScanBase
import com.velvelix.mvpart.mvp.IPresenter
import com.taltalia.eye.publico.ktx.base.BaseKtxTitlebarActivity
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class BaseScanQrActivity<T : ViewBinding, P : IPresenter> : BaseKtxTitlebarActivity<T, P>() {

    /**
     * Resolved on first use, which happens inside the scan result callback.
     */
    private val vibrator by lazy { getSystemService(VIBRATOR_SERVICE) as Vibrator }

    /**
     * Stays null until the posted block in onCreate runs, so the lifecycle forwarders and helpers
     * use safe calls and do nothing before then.
     */
    private var remoteView: RemoteView? = null

    /**
     * Local record of the torch toggle; it is cleared in onPause, and isLightShow also requires
     * the view's own lightStatus.
     */
    private var isShowLight = false

    abstract fun getFrameLayout(): FrameLayout

    abstract fun getTargetView(): View

    @Suppress("SENSELESS_COMPARISON")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Posted so the target view has been laid out; before the layout pass its edges are all
        // zero and the scan box would be empty.
        getFrameLayout().post {
            val targetView = getTargetView()
            // The edges are the target view's position relative to its parent, copied into the
            // scan bounding box.
            val rect = Rect()
            rect.left = targetView.left
            rect.top = targetView.top
            rect.right = targetView.right
            rect.bottom = targetView.bottom
            RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(HmsScanBase.QRCODE_SCAN_TYPE).build().apply {
                this@BaseScanQrActivity.remoteView = this
                // The view is created after the activity's onCreate has run, so its own lifecycle
                // is started by hand here and by onStart/onResume below; later callbacks reach it
                // through the overrides.
                onCreate(savedInstanceState)
                setOnResultCallback { result ->
                    if (result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(result[0].originalValue)) {
                        // A 100 ms pulse; -1 is VibrationEffect.DEFAULT_AMPLITUDE.
                        vibrator.vibrate(VibrationEffect.createOneShot(100, -1))
                        // Scanning stays paused until restartPreviewAfterDelay resumes it, so one
                        // code gives one onDecode call.
                        pauseContinuouslyScan()
                        onDecode(result[0].originalValue ?: "")
                    }
                }
                // -1 is MATCH_PARENT, so the preview fills the frame in both directions.
                getFrameLayout().addView(this, FrameLayout.LayoutParams(-1, -1))
                onStart()
                onResume()
            }
        }
    }

    /**
     * Waits delayMS on an io timer, then resumes scanning on the main thread, e.g. 1500 rescans
     * 1.5 s later; nothing happens if the view is no longer attached.
     */
    protected fun restartPreviewAfterDelay(delayMS: Long) {
        Observable.timer(delayMS, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Long> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(aLong: Long) {
                if (isViewAttached) {
                    remoteView?.resumeContinuouslyScan()
                }
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }

    protected fun switchLightShow() {
        isShowLight = !isShowLight
        remoteView?.switchLight()
    }

    /**
     * True only when the toggle flag is set and the scan view reports the light on; false while
     * remoteView is null.
     */
    protected val isLightShow get() = isShowLight && remoteView?.lightStatus == true

    abstract fun onDecode(result: String)

    override fun onDestroy() {
        super.onDestroy()
        remoteView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        isShowLight = false
        remoteView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        remoteView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        remoteView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }
}
