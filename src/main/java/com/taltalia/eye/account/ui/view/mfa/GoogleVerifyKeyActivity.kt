/*
 * This screen shows the authenticator secret returned by the code check, both as text and as a QR
 * code. The QR code holds an otpauth TOTP URI built from the email, the secret and the app name.
 * ZXing encodes the URI into a BitMatrix, which toBitmap paints pixel by pixel. A countdown labels
 * the OK button with the remaining count, and onComplete enables the button. Pressing OK either
 * opens TwoFactorAuthActivity for the two retry model types, relaying its 100 or 102 result, or
 * returns 100 directly.
 */
package com.taltalia.eye.account.ui.view.mfa

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.taltalia.common.base.setClickEvent
import com.taltalia.eye.account.R
import com.taltalia.eye.account.databinding.AccountActivityGoogleVerifyKeyBinding
import com.taltalia.eye.account.ui.contract.GoogleVerifyContract
import com.taltalia.eye.account.ui.model.GoogleVerifyModel
import com.taltalia.eye.account.ui.presenter.GoogleVerifyPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.common.Constants
import com.taltalia.eye.publico.util.ActivityUtils
import com.taltalia.eye.publico.util.AppUtils
import com.taltalia.qvlib.util.QvCountDownUtil
import com.taltalia.qvlib.util.ScreenUtil
import java.util.Hashtable

class GoogleVerifyKeyActivity :
    TitlebarBaseActivity<AccountActivityGoogleVerifyKeyBinding, GoogleVerifyPresenter>(),
    GoogleVerifyContract.View {

    private val countDownUtil by lazy { QvCountDownUtil() }

    private var email: String? = null

    private var googleMfaKey: String? = null

    private var modelType: Int? = null

    private var userName: String? = null

    private var pwd: String? = null

    private var authType: Int? = null

    /**
     * Only 100 and 102 are relayed here. A 103 or a cancel from TwoFactorAuthActivity leaves this
     * screen open.
     */
    private val myActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == 100) {
                setResult(100)
                finish()
                return@registerForActivityResult
            }
            if (result.resultCode == 102) {
                setResult(102)
                finish()
                return@registerForActivityResult
            }
        }

    override fun createPresenter(): GoogleVerifyPresenter =
        GoogleVerifyPresenter(GoogleVerifyModel(), this)

    override fun getViewBinding(): AccountActivityGoogleVerifyKeyBinding =
        AccountActivityGoogleVerifyKeyBinding.inflate(layoutInflater)

    //生成二维码
    private fun toBitmap(matrix: BitMatrix): Bitmap {
        // Copies the matrix into an ARGB array in row-major order at index y * w + x. In a 4-wide
        // matrix, the module at x=1, y=2 lands at index 9. setPixels then writes the array with
        // stride w, one row per w entries.
        val w = matrix.width
        val h = matrix.height
        val rawData = IntArray(w * h)
        for (y in 0 until h) {
            for (x in 0 until w) {
                // -0x1000000 is 0xFF000000, opaque black, for set modules. Unset modules are -0x1,
                // opaque white.
                val color = if (matrix.get(x, y)) -0x1000000 else -0x1
                rawData[y * w + x] = color
            }
        }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h)
        return bitmap
    }

    /**
     * content 二维码内容
     * QRCODE_SIZEWIDTH / QRCODE_SIZEHEIGHT 生成二维码尺寸
     */
    fun getQRCode(content: String?, QRCODE_SIZEWIDTH: Int, QRCODE_SIZEHEIGHT: Int): Bitmap? {
        // Width and height go to ZXing, which fits the code into that size with a one-module
        // margin. On WriterException the stack trace is printed and null is returned.
        var matrix: BitMatrix?
        var bitmap: Bitmap?
        try {
            val hints: MutableMap<EncodeHintType, Any?> = Hashtable()
            hints[EncodeHintType.CHARACTER_SET] = "UTF-8"// 内容编码
            hints[EncodeHintType.MARGIN] = 1 // 生成图片白色边框宽度
            matrix =
                MultiFormatWriter().encode(
                    content,
                    BarcodeFormat.QR_CODE,
                    QRCODE_SIZEWIDTH,
                    QRCODE_SIZEHEIGHT,
                    hints
                )
            bitmap = toBitmap(matrix)
        } catch (e: WriterException) {
            e.printStackTrace()
            bitmap = null
        }
        return bitmap
    }

    /**
     * Because super is not called, the back key does nothing. Within this class the screen closes
     * only through btOk or a relayed result.
     */
    override fun onBackPressed() {
        //禁止返回操作
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K9464_MFA_GoogleKey),false)
        mTitlebar.centerTextView.ellipsize = TextUtils.TruncateAt.MARQUEE
        mTitlebar.centerTextView.textSize = 14f
        // 3 is only written when the caller sent no model, so the caller's value is kept.
        if (!intent.hasExtra("intent_google_mfa_model")) intent.putExtra("intent_google_mfa_model", 3)
        googleMfaKey = intent.getStringExtra("intent_google_mfa_key")
        email = intent.getStringExtra("intent_google_mfa_email")
        // Because of the insert above, a missing model reads as 3, so the -1 default never applies
        // to an absent extra.
        modelType = intent.getIntExtra("intent_google_mfa_model",-1)
        userName = intent.getStringExtra("intent_google_mfa_username")
        pwd = intent.getStringExtra("intent_google_mfa_pwd")
        authType = intent.getIntExtra("intent_google_mfa_authType",0)
        countDownUtil.setTimeOut(11)
    }

    override fun processLogic() {}

    override fun setListener() {
        countDownUtil.start()
        with(binding) {
            // ivCopy copies whatever this view shows, which is the raw key, not the URI.
            tvVerifyKey.text = googleMfaKey
            // The email becomes the account label, the key the secret, and the app name the
            // issuer.
            val strKey =
                "otpauth://totp/$email?secret=$googleMfaKey&issuer=" + AppUtils.getAppName(this@GoogleVerifyKeyActivity)
            //二维码尺寸:屏幕宽度的2/3,折叠屏展开或平板模式下为2/5
            var QRCODE_SIZE = ScreenUtil.getScreenWidth(mContext) * 2 /3
            // Integer math multiplies before dividing. A 1080-pixel-wide screen gives 720 normally
            // and 432 on an unfolded foldable or in pad mode. The fold check is tested first.
            if(AppUtils.isFoldScreenModel() && Constants.isFoldingScreen){
                QRCODE_SIZE = ScreenUtil.getScreenWidth(mContext) * 2 /5
            }else if(AppVariate.isPadMode){
                QRCODE_SIZE = ScreenUtil.getScreenWidth(mContext) * 2 /5
            }
            // A null bitmap from getQRCode leaves the image empty while the text key still shows.
            ivVerifyQr.setImageBitmap(getQRCode(strKey, QRCODE_SIZE, QRCODE_SIZE))
            setClickEvent(ivCopy, btOk) { view ->
                when (view) {
                    btOk -> {
                        // For the two retry model types, the intent handed to the lambda is filled
                        // and launched through myActivityLauncher, so its result reaches the relay
                        // above. Any other model returns 100 at once.
                        if (modelType == Constants.GOOGLE_RETRY_KEY_EMAIL || modelType == Constants.GOOGLE_RETRY_KEY_PHONE) {
                            goTo(TwoFactorAuthActivity::class.java) { intent ->
                                intent.putExtra(ActivityUtils.TWO_FACTOR_AUTH_USERNAME,userName)
                                intent.putExtra(ActivityUtils.TWO_FACTOR_AUTH_MFA_AUTH_TYPE,authType)
                                intent.putExtra(ActivityUtils.TWO_FACTOR_AUTH_MFA_AUTH_PWD,pwd)
                                myActivityLauncher.launch(intent)
                            }
                        } else {
                            setResult(100)
                            finish()
                        }
                    }
                    ivCopy -> {
                        copyText(binding.tvVerifyKey.text.toString())
                        showMessage(R.string.key_copy_success)
                    }
                }
            }

            countDownUtil.setListener(object : QvCountDownUtil.Listener {
                override fun onCount(count: Int) {
                    // Ticks can still arrive after finish() was called. Skipping them keeps the
                    // views untouched while the screen closes.
                    if (isFinishing) {
                        return
                    }
                    // For example, a tick of 5 shows the OK text followed by (5).
                    binding.btOk.text = "${getString(R.string.K9468_MFA_OK)}($count)"
                }

                override fun onComplete() {
                    if (isFinishing) {
                        return
                    }
                    with(binding) {
                        // When the count ends, OK is enabled and the number is dropped from its
                        // label.
                        btOk.isEnabled = true
                        btOk.setText(R.string.K9468_MFA_OK)
                    }
                }

            })
        }
    }

    override fun onDestroy() {
        countDownUtil.release()
        super.onDestroy()
    }
}
