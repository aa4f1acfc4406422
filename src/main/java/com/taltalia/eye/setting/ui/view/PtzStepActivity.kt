/*
 * Lets the user pick a PTZ step between PTZ_MIN_STEP and PTZ_MAX_STEP and saves it in SpUtil.
 * processLogic fills the list in place and marks the stored step as selected through the adapter's
 * shared choicePos. setListener builds the adapter over that same list object, and a tap on a
 * different row saves the value and finishes the screen with RESULT_OK.
 */
package com.taltalia.eye.setting.ui.view

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvelix.mvpart.mvp.IPresenter
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.SettingActivityPtzStepBinding
import com.taltalia.eye.setting.ui.adapter.PtzStepAdapter

class PtzStepActivity:TitlebarBaseActivity<SettingActivityPtzStepBinding,IPresenter>() {
    /**
     * Null until setListener runs, which is why processLogic only refreshes it through a safe
     * call.
     */
    private var ptzStepAdapter: PtzStepAdapter? = null
    /**
     * The adapter keeps this exact instance, so it is cleared and refilled rather than replaced.
     */
    private var ptzStepList: MutableList<Int> = ArrayList()
    override fun getViewBinding()= SettingActivityPtzStepBinding.inflate(layoutInflater)
    override fun createPresenter() = SimpleIPresenter

    companion object {
        // 云台步进设置范围
        private const val PTZ_MIN_STEP = 1
        private const val PTZ_MAX_STEP = 8
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.taltalia_key_PTZStep))
    }

    override fun processLogic() {
        ptzStepList.clear()
        val cloudStep = SpUtil.getInstance().cloudStep
        for (i in PTZ_MIN_STEP..PTZ_MAX_STEP) {
            // choicePos holds the list index, not the step value, so a stored step of 3 gives
            // index 2. If the stored step is outside 1..8, choicePos keeps its previous value.
            if (cloudStep == i) PtzStepAdapter.choicePos = ptzStepList.size
            ptzStepList.add(i)
        }
        ptzStepAdapter?.notifyDataSetChanged()
    }

    override fun setListener() {
        binding.configRvPtzStep.setHasFixedSize(true)
        binding.configRvPtzStep.layoutManager = LinearLayoutManager(this)
        ptzStepAdapter = PtzStepAdapter(this.ptzStepList)
        ptzStepAdapter!!.setOnItemClickListener { _, _, i: Int ->
            if (i != PtzStepAdapter.choicePos) {
                PtzStepAdapter.choicePos = i
                ptzStepAdapter!!.notifyDataSetChanged()
                // If the item is null, the save and the toast are skipped, but the result is still
                // set and the screen still closes.
                if (ptzStepAdapter!!.getItem(i) != null) {
                    SpUtil.getInstance().cloudStep = ptzStepAdapter!!.getItem(i)!!
                    ToastUtils.showS(R.string.ptz_save)
                }
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        binding.configRvPtzStep.adapter = ptzStepAdapter
    }
}
