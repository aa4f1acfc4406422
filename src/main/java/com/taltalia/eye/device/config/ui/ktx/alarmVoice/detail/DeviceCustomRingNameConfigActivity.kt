/*
 * Names a recorded alarm sound and uploads it to one device channel. The recorded sound is read
 * from the cache file voiceRecordCache.pcm. The Save button checks for a non-blank name and for
 * that file. It then sends the name and the Base64 file contents through the view model. When the
 * view model's statusState emits, the screen sets RESULT_OK and closes. Touching outside the name
 * field hides the keyboard.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmVoice.detail

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.RequiresApi
import com.taltalia.common.base.App
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DeviceActivityCustomNameConfigBinding
import com.taltalia.eye.device.config.ui.ktx.alarmVoice.DeviceAlarmVoiceControlViewModel
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.util.ConvertUtils
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.entity.QvAlarmVoiceInfo
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class DeviceCustomRingNameConfigActivity : BaseDeviceVMActivity<DeviceActivityCustomNameConfigBinding>(){

    private var uId = ""
    private var channelNo = 0
    private var maxSize = 0
    private val viewModel: DeviceAlarmVoiceControlViewModel by viewModel()
    /**
     * Built at construction from the application's cache directory, so it doesn't depend on this
     * activity's context.
     */
    private val mPath = App.instances.cacheDir.toString() + File.separator + "voiceRecordCache.pcm"

    override fun getViewBinding(): DeviceActivityCustomNameConfigBinding = DeviceActivityCustomNameConfigBinding.inflate(layoutInflater)


    // Hides the soft keyboard when touching outside the focused input field.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                // Raw coordinates are relative to the screen, the same frame as the global visible
                // rect.
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0)
                }
            }
        }
        // The touch is always passed on, so the tapped view still receives it after the keyboard
        // closes.
        return super.dispatchTouchEvent(ev)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        // Any emission counts as completion, whatever its value, and the screen closes with
        // RESULT_OK.
        viewModel.statusState.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }

        return viewModel
    }

    override fun initData() {
        uId = intent.getStringExtra("intent_device_uid").toString()
        // The channel defaults to 0 when the extra is absent and becomes the id of the uploaded
        // voice.
        channelNo = intent.getIntExtra("DevChNo", 0)
        maxSize = intent.getIntExtra("maxNameSize", 0)
        // A maxSize of 0 means no limit. Otherwise this single length filter replaces any filters
        // already set on the field.
        if(maxSize != 0){
            binding.etName.filters = Array<InputFilter?>(1) { InputFilter.LengthFilter(maxSize) }
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_custom_ingtone))
        setRightBtn(R.drawable.selector_devadd_save) {
            with(binding){
                // A name made only of spaces passes the length check but fails the trim check, so
                // the toast is shown.
                if ((etName.length()) > 0 && (etName.getText().trim().isNotEmpty())) {
                    // If the cache file is missing, Save does nothing and shows no message.
                    if(File(mPath).exists()){
                        val audioInfo = QvAlarmVoiceInfo()
                        audioInfo.setId(channelNo)
                        audioInfo.setCtrl(5)
                        // The trimmed name gets ".pcm" appended, so " Door " is sent as
                        // "Door.pcm".
                        audioInfo.setName(binding.etName.getText().trim().toString() + ".pcm")

                        // The whole file is read into one Base64 string before it is sent.
                        val whistle = ConvertUtils.FileToBase64(File(mPath))
                        audioInfo.setWhistle(whistle)
                        viewModel.setAlarmVoiceList(audioInfo)
                    }

                } else {
                    ToastUtils.showL(this@DeviceCustomRingNameConfigActivity.getString(R.string.key_record_input_name))
                }
            }

        }
    }

    override fun startObserve(): KtxBaseViewModel = viewModel

}
