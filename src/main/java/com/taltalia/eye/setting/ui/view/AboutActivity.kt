/*
 * Shows the About screen: the app version with its build date, a logo picked by application ID, a
 * one-row update list, a privacy-policy link and a hidden route to DebugActivity. The update state
 * comes from two flags in SpUtil. showNeedVersionUpdate writes into the shared name/icon/version
 * arrays that AboutFeatureAdapter draws, and showUpdateDialog offers the update when the screen
 * opens. upGradeWithPlay opens a download page when an update is flagged; otherwise it asks Google
 * Play through detectUpgrade, which sets the flag and brings the flow back to upGradeWithPlay.
 */
package com.taltalia.eye.setting.ui.view

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.velvelix.mvpart.mvp.IPresenter
import com.taltalia.common.base.App
import com.taltalia.common.base.logD
import com.taltalia.core.ui.activity.DebugActivity
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.helper.WebHelper
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.SettingActivityAboutBinding
import com.taltalia.eye.setting.ui.adapter.AboutFeatureAdapter
import com.taltalia.qvlib.util.QvTimeUtils
import java.util.Date

@Route(path = "/about/config")
class AboutActivity : TitlebarBaseActivity<SettingActivityAboutBinding, IPresenter>() {
    private var tfAdapter: AboutFeatureAdapter? = null
    /**
     * The icon and version arrays each hold one element that is read by AboutFeatureAdapter; index
     * 0 keeps 0 and the "latest version" text until showNeedVersionUpdate overwrites it in place.
     */
    private val icon = intArrayOf(0)
    /**
     * Tap counter for the debug screen: logo taps subtract 1, version taps multiply by 3, and an
     * app-name tap opens DebugActivity only at exactly -18, then resets the counter to 0. For
     * example, two logo taps give -2, and two version taps then give -6 and -18.
     */
    private var debugFlag = 0
    private val name by lazy { arrayOf(getString(R.string.version_update)) }
    private val version by lazy { arrayOf(getString(R.string.latest_version_now)) }

    override fun getViewBinding(): SettingActivityAboutBinding =
        SettingActivityAboutBinding.inflate(layoutInflater)

    override fun createPresenter(): IPresenter = SimpleIPresenter

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.taltalia_key_about))
        showNeedVersionUpdate()
        if (App.getInstances().applicationId == "com.britoncctv.eyepro") {
            binding.configAboutIvBottomLogo.visibility = View.VISIBLE
        } else {
            binding.configAboutIvBottomLogo.visibility = View.GONE
        }
        setVersionName()
        // Assigning flags replaces every paint flag, anti-aliasing included, so the next line must
        // follow it to turn anti-aliasing back on.
        binding.configTvPolicy.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.configTvPolicy.paint.isAntiAlias = true //抗锯齿

        // Two application IDs show login_icon resized from its pixel size (at 1x or the default
        // 1.5x); every other ID shows logo at the layout's own size.
        val drawableId = when (App.getInstances().applicationId) {
            "com.vguardian.eyepro" -> {
                correctIvLogoSize(R.drawable.login_icon, 1f)
                R.drawable.login_icon
            }
            "com.vguard.eyepro" -> {
                correctIvLogoSize(R.drawable.login_icon)
                R.drawable.login_icon
            }
            else -> R.drawable.logo
        }
        binding.ivConfigLogo.setImageDrawable(resources.getDrawable(drawableId))

        showUpdateDialog()
    }

    /**
     * Reads the resource's density and decodes with inTargetDensity set to it and inScaled off, so
     * outWidth and outHeight stay in source pixels. For example, a 120x40 image at 1.5 becomes
     * 180x60. The logo's layout params must be LinearLayout.LayoutParams or the cast throws; a
     * null decode leaves the size unchanged.
     */
    private fun correctIvLogoSize(idRes: Int, zoomScale: Float = 1.5f) {
        val options = BitmapFactory.Options().apply {
            val value = TypedValue()
            resources.openRawResource(idRes, value).close()
            inTargetDensity = value.density
            inScaled = false
        }
        val bitmap = BitmapFactory.decodeResource(resources, idRes, options)
        bitmap ?: return
        val zoomHeight = (options.outHeight * zoomScale).toInt()
        val zoomWidth = (options.outWidth * zoomScale).toInt()
        binding.ivConfigLogo.let {
            it.layoutParams = (it.layoutParams as LinearLayout.LayoutParams).apply {
                width = zoomWidth
                height = zoomHeight
            }
        }
    }

    override fun processLogic() {
    }

    override fun setListener() {
        tfAdapter = AboutFeatureAdapter(this, name, icon, version)

        binding.run {
            lvAboutFeature.adapter = tfAdapter
            // The list has a single row, so any item click starts the update flow.
            lvAboutFeature.setOnItemClickListener { adapterView, view, i, l -> upGradeWithPlay() }
            ivConfigLogo.setOnClickListener {
                debugFlag--
            }
            accountTvAppName.setOnClickListener {
                if (debugFlag == -18) {
                    startActivity(DebugActivity::class.java)
                }
                debugFlag = 0
            }
            tvConfigAppVersion.setOnClickListener {
                debugFlag *= 3
            }
            // The time of the last accepted click is kept in the view's tag (0 when absent), and a
            // click within 800 ms of it is only logged. With clicks at 1000 and 1500 ms, the
            // second is dropped (500 ≤ 800). The tag is refreshed only on accepted clicks.
            configTvPolicy.setOnClickListener {
                val clickInterval = 800L
                val lastClickTime = configTvPolicy.getTag(com.taltalia.common.R.id.common_record_time) as? Long ?: 0L
                val currentTimeMillis = System.currentTimeMillis()
                val elapsed = currentTimeMillis - lastClickTime
                // Ignore repeated clicks within the interval
                if (elapsed <= clickInterval && configTvPolicy !is Checkable) {
                    logD("click filter, time: $clickInterval, current: $currentTimeMillis, last: $lastClickTime, value: $elapsed")
                } else {
                    configTvPolicy.setTag(com.taltalia.common.R.id.common_record_time, currentTimeMillis)
                    if (AppConfig.IS_SHOW_LOCAL_PRIVACY_PROTOCOL) {
                        startActivity(LocalPrivacyActivity::class.java)
                    } else {
                        showWebPolicyView()
                    }
                }
            }
        }
    }

    /**
     * Shows "versionName (yyyy-MM-dd)", treating buildTime as epoch millis; any exception is
     * printed and leaves the text as laid out.
     */
    private fun setVersionName() {
        try {
            // 获取应用程序的包信息
            val packageName = this.packageName
            val packageManager = this.packageManager
            val packageInfo = packageManager.getPackageInfo(packageName, 0)

            // 获取版本名称
            val versionName = packageInfo.versionName
            val buildTime = Date(App.getInstances().appInfo.buildTime)
            val format = QvTimeUtils.getSimpleDateFormat("yyyy-MM-dd")
            val dateStr = format.format(buildTime)
            binding.tvConfigAppVersion.text = "${versionName} (${dateStr})"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs only when either stored flag is set; it then puts the arrow icon and the stored version
     * name into index 0 of the shared arrays.
     */
    @Deprecated("")
    private fun showNeedVersionUpdate() {
        if (SpUtil.getInstance().isNeedVersionUpdate || SpUtil.getInstance().isNeedUpdate) {
            icon[0] = R.drawable.icon_arrowlistright_new
            version[0] = SpUtil.getInstance().versionName
        }
    }

    private fun showUpdateDialog() {
        if (SpUtil.getInstance().isNeedVersionUpdate || SpUtil.getInstance().isNeedUpdate) {
            // Stores isNeedUpdate as true so that the confirm button's upGradeWithPlay takes the
            // open-page branch.
            SpUtil.getInstance().setIsNeedUpdate(true)
            val dialog = MyDialog2(mContext).apply {
                setTitle(R.string.new_version)
                setMessage(R.string.app_update)
                setPositiveClickListener(R.string.key_confirm) {
                    dismiss()
                    upGradeWithPlay()
                }
                setNegativeClickListener(R.string.key_cancel) {
                    dismiss()
                }
            }
            dialog.show()
        }
    }

    fun showWebPolicyView() {
        WebHelper.showPrivacyPolicy(mContext)
    }

    /**
     * google play app内更新
     */
    fun detectUpgrade() {
        //版本检测更新使用Google play 提供的接口检查
        val appUpdateManager = AppUpdateManagerFactory.create(context)
        // The Play request is asynchronous. On UPDATE_AVAILABLE the flag is stored, the arrays are
        // refreshed and a new adapter makes the row show the arrow before the dialog appears. Any
        // other result, and a failed request alike, show the latest-version message and clear the
        // flag.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            //返回值
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                SpUtil.getInstance().setIsNeedUpdate(true)
                //新版本
                showNeedVersionUpdate()
                binding.lvAboutFeature.adapter = AboutFeatureAdapter(this, name, icon, version)
                val dialog = MyDialog2(mContext).apply {
                    setTitle(R.string.new_version)
                    setMessage(R.string.app_update)
                    setPositiveClickListener(R.string.key_confirm) {
                        dismiss()
                        upGradeWithPlay()
                    }
                    setNegativeClickListener(R.string.key_cancel) {
                        dismiss()
                    }
                }
                dialog.show()
            } else {
                showMessage(R.string.taltalia_key_already_latest_version)
                SpUtil.getInstance().setIsNeedUpdate(false)
            }
        }
            .addOnFailureListener {
                showMessage(R.string.taltalia_key_already_latest_version)
                SpUtil.getInstance().setIsNeedUpdate(false)
            }
    }

    /**
     * 新版本，使用浏览器跳转到最新版界面，这里直接配置了地址
     */
    fun upGradeWithPlay() {
        // When an update is flagged, opens the stored upgrade URL if isNeedVersionUpdate is set
        // and the URL is non-empty, and the fixed download page otherwise. When nothing is
        // flagged, detectUpgrade runs instead.
        if (SpUtil.getInstance().isNeedVersionUpdate || SpUtil.getInstance().isNeedUpdate) {
            try {
                val intent = Intent("android.intent.action.VIEW")
                if (SpUtil.getInstance().isNeedVersionUpdate) {
                    if (SpUtil.getInstance().upgradeVersionUrl().isNullOrEmpty()) {
                        intent.data = Uri.parse("https://download.example/Android.html")
                    } else {
                        intent.data = Uri.parse(SpUtil.getInstance().upgradeVersionUrl())
                    }
                } else {
                    intent.data = Uri.parse("https://download.example/Android.html")
                }
                this.activity.startActivity(intent)
            } catch (exception: Exception) {
                // If the first launch throws, for example when no activity handles the intent, it
                // retries once with the fixed page and ignores a second failure.
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse("https://download.example/Android.html")
                    this.activity.startActivity(intent)
                } catch (exception1: Exception) {
                }
            }
        } else {
            detectUpgrade()
        }
    }
}
