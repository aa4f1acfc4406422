/*
 * Shows the privacy policy as formatted text. After the title is set, processLogic picks an asset
 * base name from a config flag, and getAssetsContent reads that HTML file from a language
 * subfolder of the assets. Html.fromHtml then turns the HTML into styled text for the content
 * view.
 */
package com.taltalia.eye.setting.ui.view

import android.os.Bundle
import android.text.Html
import com.velvelix.mvpart.mvp.IPresenter
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.util.LanguageUtil
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.SettingActivityLocalPrivacyBinding
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class LocalPrivacyActivity:TitlebarBaseActivity<SettingActivityLocalPrivacyBinding,IPresenter>() {

    override fun getViewBinding() = SettingActivityLocalPrivacyBinding.inflate(layoutInflater)

    override fun createPresenter() = SimpleIPresenter

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.taltalia_key_Privacy_Policy))
    }

    /**
     * Builds the path text/<protocol language>/<language>.html, so a protocol language of fr with
     * "PrivacyPolicy" opens text/fr/PrivacyPolicy.html. It returns an empty string when there is
     * no activity, and null when opening or reading throws an IOException.
     */
    private fun getAssetsContent(language: String):String?{
        if (this.getActivity() == null) {
            return ""
        }
        val protocolLanguage = LanguageUtil.getAssetsProtocolSupportLanguage()
        var inputStream: InputStream
        try {
            inputStream = getActivity().assets.open(
                "text/" + protocolLanguage +
                        File.separator + language + ".html"
            )
            // use closes the stream when the block ends, including on the early return inside it.
            inputStream.use {
            // The whole file is read with one read call, into a buffer sized by available().
            val lenght = inputStream.available()
            val buffer = ByteArray(lenght)
            inputStream.read(buffer)
            return if (protocolLanguage != "ar") {
                String(buffer, StandardCharsets.UTF_8)// 阿拉伯语使用Unicode格式显示
            } else String(buffer, Charset.forName("unicode"))
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }

    override fun processLogic() {
        // The flag only chooses between the two asset base names; both are looked up under the
        // same language folder.
        val privacy = if (AppConfig.IS_CUSTOM_LOCAL_PRIVACY_POLICY) "PrivacyPolicy" else "PrivacyPolicy_neutral"
        binding.configTvPrivacyContent.text = Html.fromHtml(getAssetsContent(privacy))
    }

    override fun setListener() { }
}
