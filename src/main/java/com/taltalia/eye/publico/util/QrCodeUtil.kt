/*
 * Wraps the HMS scan kit for two QR tasks: building a QR bitmap from text, and decoding a QR code
 * from an image Uri. Building returns null for empty input or on any exception. Decoding loads the
 * bitmap and runs the analyzer on an RxJava IO thread. It then hands the first result's text, or
 * an error code of -1, to the caller's callback on the Android main thread.
 */
package com.taltalia.eye.publico.util

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import com.taltalia.common.base.logE
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvlib.util.EmitterUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object QrCodeUtil {

    //生成二维码
    fun createQRImage(content: String?, width: Int, height: Int): Bitmap? {
        return try {
            // Null or empty content returns null before the bitmap builder is reached.
            if (null == content || "" == content || 0 == content.length) {
                null
            } else {
                val options = HmsBuildBitmapOption.Creator().setBitmapMargin(3).create()
                ScanUtil.buildBitmap(
                    content,
                    HmsScanBase.QRCODE_SCAN_TYPE,
                    width,
                    height,
                    options
                )
            }
        } catch (e: Exception) {
            // Any failure while building is logged and turned into a null bitmap, so callers only
            // need a null check.
            logE(e)
            null
        }
    }

    // 识别本地图片
    fun scanLocalPicture(activity: Activity, filePath: Uri, callback: (QvResult<String>) -> Unit) {
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            val uri: Uri = filePath
            // Loading runs inside the observable's subscribe block, so an exception thrown here
            // goes to the observer's onError and ends as a -1 result.
            val origin = MediaStore.Images.Media.getBitmap(activity.contentResolver, uri)
            val options = HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE)
                .setPhotoMode(true)
                .create()

            val result = ScanUtil.decodeWithBitmap(activity, origin, options)

            // Only the first decoded code is used, and a null originalValue is sent as an empty
            // string.
            if (result != null && result.size != 0) {
                emitter.onNext(result[0].originalValue ?: "")
                emitter.onComplete()
            } else {
                // When no code is found, EmitterUtils.onError is called with -1 instead of
                // emitting a value.
                EmitterUtils.onError(emitter, -1)
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(value: String) {
                    callback(QvResult(value))
                }

                // Every error becomes QvResult(-1), whether it came from loading, decoding or an
                // empty result, so the callback cannot tell the causes apart.
                override fun onError(e: Throwable) {
                    callback(QvResult(-1))
                }

                override fun onComplete() {
                }
            })
    }
}
