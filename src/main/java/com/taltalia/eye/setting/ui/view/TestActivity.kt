/*
 * Shows two buttons: one opens a bottom popup listing languages and, after a confirmation dialog,
 * applies the chosen locale, saves its name and restarts the app; the other starts a biometric
 * verification through SystemUtil. processLogic fills languageList, which each popup's adapter
 * displays, and setListener reads the saved language name once for preselection. Both buttons drop
 * repeated clicks by keeping the time of the last accepted click in a view tag.
 */
package com.taltalia.eye.setting.ui.view

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvelix.mvpart.mvp.IPresenter
import com.taltalia.common.base.logD
import com.taltalia.common.language.LocaleContract
import com.taltalia.common.language.MultiLanguages
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.util.QvBiometricUtil
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.util.SystemUtil
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.SettingActivityTestBinding
import com.taltalia.eye.setting.language.adapter.LanguageItemInfoAdapter
import com.taltalia.eye.setting.language.common.LanguageBean

class TestActivity: TitlebarBaseActivity<SettingActivityTestBinding, IPresenter>() {

    /**
     * Created on the first biometric prompt and reused for later ones.
     */
    var biometricUtil: QvBiometricUtil? = null
    /**
     * Holds the most recently shown popup so the close icon and item clicks can dismiss it; each
     * opening replaces it.
     */
    private var languagePop: BaseBottomPopupWindow? = null
    /**
     * Shared with every popup's adapter; the entry with a null locale is applied by clearing the
     * app language rather than setting one.
     */
    var languageList: MutableList<LanguageBean> = mutableListOf()

    override fun createPresenter(): IPresenter{
        return SimpleIPresenter
    }

    override fun getViewBinding(): SettingActivityTestBinding {
        return SettingActivityTestBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.debug_test))
    }

    override fun processLogic() {
        // Insertion order is the order the rows appear in the popup.
        languageList.add(LanguageBean("Follow the system", getString(R.string.K9331_Hon_FollowSystem), null))
        languageList.add(LanguageBean("Chinese", getString(R.string.K9333_Hon_Chinese), LocaleContract.getChineseLocale()))
        languageList.add(LanguageBean("English", getString(R.string.K9332_Hon_English), LocaleContract.getEnglishLocale()))
        languageList.add(LanguageBean("Spanish", getString(R.string.K9334_Hon_Spanish), LocaleContract.getEspanaLocale()))
        languageList.add(LanguageBean("French", getString(R.string.K9335_Hon_French), LocaleContract.getFrenchLocale()))
    }

    override fun setListener() {
        // Captured once here, so every later click passes this same value to showLanguageDialog
        // instead of rereading the preference.
        val localLanguage = SpUtil.getInstance().isLocalLanguage()
        binding.btChangeLanguage.text = "当前语言：$localLanguage"
        val btChangeLanguage = binding.btChangeLanguage
        btChangeLanguage.setOnClickListener {
            // ignore repeated clicks within 800 ms
            val lastTime = btChangeLanguage.getTag(com.taltalia.common.R.id.common_record_time) as? Long ?: 0L
            val currentTime = System.currentTimeMillis()
            val interval = currentTime - lastTime
            // With no tag yet the last time is 0, so the first click passes. Example: accepted at
            // 10,000 ms, a click at 10,500 gives 500 and is dropped without updating the tag, so a
            // click at 10,900 gives 900 and passes. Checkable views skip the filter.
            if (interval <= 800L && btChangeLanguage !is Checkable) {
                logD("click filter, time: 800, current: $currentTime, last: $lastTime, value: $interval")
            } else {
                // Only accepted clicks update the tag, so the 800 ms window counts from the last
                // handled click.
                btChangeLanguage.setTag(com.taltalia.common.R.id.common_record_time, currentTime)
                showLanguageDialog(localLanguage!!)
            }
        }

        val btBiometricPrompt = binding.btBiometricPrompt
        btBiometricPrompt.setOnClickListener {
            // ignore repeated clicks within 800 ms
            val lastTime = btBiometricPrompt.getTag(com.taltalia.common.R.id.common_record_time) as? Long ?: 0L
            val currentTime = System.currentTimeMillis()
            val interval = currentTime - lastTime
            // Same filter as the language button; each button keeps its own tag, so they do not
            // block each other.
            if (interval <= 800L && btBiometricPrompt !is Checkable) {
                logD("click filter, time: 800, current: $currentTime, last: $lastTime, value: $interval")
            } else {
                btBiometricPrompt.setTag(com.taltalia.common.R.id.common_record_time, currentTime)
                showBiometricPromptDialog()
            }
        }
    }

    private fun showBiometricPromptDialog() {
        if (biometricUtil == null) {
            biometricUtil = QvBiometricUtil(this)
        }
        SystemUtil.requestBiologicalVerify(biometricUtil, false, object : QvBiometricUtil.BiometricVerifyListener {
            override fun verifyOnSuccess() {

            }

            override fun verifyOnFail(isKeyChanged: Boolean) {

            }

            override fun verifyOnError() {

            }

            override fun verifyOnCancel() {

            }
        })
    }

    private fun showLanguageDialog(localLanguage: String) {
        // A fresh content view and adapter are built on every opening.
        val view = inflater.inflate(R.layout.setting_dialog_language_layout,null)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            languagePop?.dismiss()
        }
        val rvList = view.findViewById<RecyclerView>(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(this)
        val adapter = LanguageItemInfoAdapter()
        rvList.adapter = adapter
        adapter.setNewData(languageList)
        adapter.setSelectLanguage(localLanguage)
        // The popup is dismissed right after the confirmation dialog is shown, so the dialog
        // outlives it; position is read from the adapter only when confirm is pressed.
        adapter.setOnItemClickListener { adapter, view, position ->
            val dialog = MyDialog2(mContext)
            dialog.setTitle("切换语言会重启App,是否继续?")
            dialog.setPositiveClickListener(R.string.key_confirm) {
                val info = adapter.data[position] as LanguageBean
                val locale = info.locale
                if (locale != null) {
                    MultiLanguages.setAppLanguage(this, locale)
                } else {
                    MultiLanguages.clearAppLanguage(this)
                }
                // The saved name is what the next setListener call reads back and passes to
                // setSelectLanguage.
                SpUtil.getInstance().setLocalLanguage(info.name)
                binding.btChangeLanguage.text = "当前语言：${info.name}"
                // Posting the restart 300 ms later lets dialog.dismiss below run before the app
                // restarts.
                binding.btChangeLanguage.postDelayed({
                    SystemUtil.restartApp(this@TestActivity)
                }, 300)
                dialog.dismiss()
            }
            dialog.setNegativeClickListener(R.string.key_cancel) {
                dialog.dismiss()
            }
            dialog.show()
            languagePop?.dismiss()
        }

        // Anonymous subclass supplies the inflated view as the popup's content.
        val popup = object : BaseBottomPopupWindow(mContext){
            override fun onCreateContentView(): View {
                return view
            }
        }
        languagePop = popup
        val popupWindow: PopupWindow = popup.popupWindow
        // Outside touches do not close it; only the close icon or choosing an item does.
        popupWindow.isOutsideTouchable = false
        popup.show()
    }
}
