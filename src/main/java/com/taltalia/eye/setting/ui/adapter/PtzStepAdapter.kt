package com.taltalia.eye.setting.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.setting.R

/**
 * The PTZ steps (1..8); the chosen one carries a check mark.
 */
class PtzStepAdapter(data: List<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.config_recycle_item_ptz_step, data) {

    companion object {
        /** Position of the chosen step. */
        @JvmStatic
        var choicePos = -1
    }

    override fun convert(helper: BaseViewHolder, item: Int) {
        helper.setText(R.id.config_tv_step, item.toString())
        helper.getView<View>(R.id.config_iv_check).visibility =
            if (helper.adapterPosition == choicePos) View.VISIBLE else View.INVISIBLE
    }
}
