/*
 * Lets the user pick the app language from three fixed entries and applies it by ending the
 * process. processLogic fills languageList with a key name, a translated label and a Locale, where
 * a null Locale stands for following the system. setListener binds the list and marks the stored
 * choice. On a confirmed change, it sets or clears the app language through MultiLanguages, stores
 * the key in SpUtil and kills the process after a short delay.
 */
package com.taltalia.eye.setting.ui.view

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvelix.mvpart.mvp.IPresenter
import com.taltalia.common.language.LocaleContract
import com.taltalia.common.language.MultiLanguages
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.SettingActivityChangeLanguageBinding
import com.taltalia.eye.setting.language.adapter.LanguageItemInfoAdapter
import com.taltalia.eye.setting.language.common.LanguageBean

class ChangeLanguageActivity : TitlebarBaseActivity<SettingActivityChangeLanguageBinding, IPresenter>(){

    /**
     * Entries are matched by name, which is also the value saved in SpUtil, so these names must
     * stay stable for the stored choice to be marked.
     */
    var languageList: MutableList<LanguageBean> = mutableListOf()

    override fun getViewBinding(): SettingActivityChangeLanguageBinding {
        return SettingActivityChangeLanguageBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): IPresenter = SimpleIPresenter

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K9215_Hon_language))
    }

    override fun processLogic() {
        languageList.add(
            LanguageBean(
                "Follow the system",
                getString(R.string.K9331_Hon_FollowSystem),
                null,
            )
        )
        languageList.add(
            LanguageBean(
                "English",
                getString(R.string.K9332_Hon_English),
                LocaleContract.getEnglishLocale(),
            )
        )
        languageList.add(
            LanguageBean(
                "فارسی", getString(R.string.K9335_Hon_Farsi), LocaleContract.getFarsiLocale(),
            )
        )
    }

    override fun setListener() {
        // An empty stored value maps to the follow-system entry's name.
        var selectedLanguage = SpUtil.getInstance().isLocalLanguage()
        if (TextUtils.isEmpty(selectedLanguage)) {
            selectedLanguage = "Follow the system"
        }
        val languageItemInfoAdapter = LanguageItemInfoAdapter()

        binding.rvList.run {
            layoutManager = LinearLayoutManager(this@ChangeLanguageActivity)
            adapter = languageItemInfoAdapter
            languageItemInfoAdapter.setNewData(languageList)
        }
        languageItemInfoAdapter.setSelectLanguage(selectedLanguage)
        languageItemInfoAdapter.setOnItemClickListener { adapter, view, position ->
            val languageInfo = adapter.data[position] as LanguageBean
            // Tapping the stored entry does nothing; selectedLanguage is read once above and is
            // not updated after a change.
            if (selectedLanguage == languageInfo.name) {
                return@setOnItemClickListener
            }
            val dialog = MyDialog2(mContext).apply {
                setMessage(R.string.K9336_Hon_LanguageRestarttip)
                setPositiveClickListener(R.string.key_confirm) {
                    val locale = languageInfo.locale
                    // A null locale clears the app-level language instead of setting one.
                    if (locale != null) {
                        MultiLanguages.setAppLanguage(this@ChangeLanguageActivity, locale)
                    } else {
                        MultiLanguages.clearAppLanguage(this@ChangeLanguageActivity)
                    }
                    SpUtil.getInstance().setLocalLanguage(languageInfo.name)
                    // 退出重启
                    binding.rvList.postDelayed({
                        val pid = android.os.Process.myPid()
                        android.os.Process.killProcess(pid)
                        System.exit(0)
                    }, 300)
                    dismiss()
                }
                setNegativeClickListener(R.string.key_cancel) {
                    dismiss()
                }
            }
            dialog.show()
        }
    }

}
