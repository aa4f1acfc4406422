/*
 * Fills each setting_item_language row from a LanguageBean: its text goes into tv_name, and
 * iv_check shows only on the row whose name equals the stored selection. setSelectLanguage
 * replaces that selection and redraws every row.
 */
package com.taltalia.eye.setting.language.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.language.common.LanguageBean

/**
 * The languages to pick from; the current one (by its stored name) carries a check mark.
 */
class LanguageItemInfoAdapter : BaseQuickAdapter<LanguageBean, BaseViewHolder>(R.layout.setting_item_language) {

    /**
     * Null until set; no row's name matches null, so no row is checked then.
     */
    private var selectLanguage: String? = null

    fun setSelectLanguage(name: String?) {
        selectLanguage = name
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: LanguageBean) {
        helper.setText(R.id.tv_name, item.text)
        helper.getView<View>(R.id.iv_check).visibility =
            if (item.name == selectLanguage) View.VISIBLE else View.INVISIBLE
    }
}
