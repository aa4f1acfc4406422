/*
 * Lets the user choose disarm linkage actions and returns the choice as a bitmask. The incoming
 * handlermask and supportmask go to the view model, which publishes a list of ActionBean through
 * handlermasks. The adapter shows that list. The header checkbox has three states (none, all,
 * some), which are recomputed after each list update and each item click. OK folds the checked
 * items back into a mask and finishes with RESULT_OK.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmDisarm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcDeviceActivityAlarmDisarmActionVBinding
import com.taltalia.eye.device.config.ui.ktx.alarmDisarm.adapter.AlarmDisarmActionAdapter
import com.taltalia.eye.device.config.ui.ktx.alarmDisarm.bean.ActionBean
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.publico.utils.DataUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAlarmDisarmActionVActivity : BaseDeviceVMActivity<DcDeviceActivityAlarmDisarmActionVBinding>() {
    private var deviceUid: String? = null
    private val viewModel: DeviceAlarmDisarmVViewModel by viewModel()
    /**
     * Both masks are read only in initData and passed unchanged to viewModel.parserHandlermask.
     */
    private var handlermask = 0
    private var supportmask = 0

    private var linearManager: LinearLayoutManager? = null
    private var alarmDisarmAdapter: AlarmDisarmActionAdapter? = null

    // 全选状态数据
    private val STATE_NORMAL = 1
    /**
     * STATE_NORMAL means nothing is checked, STATE_ALL means every item is checked, and
     * STATE_CHECK means only some are checked. checkData sets the state from the list.
     */
    private val STATE_ALL = 2
    private val STATE_CHECK = 3
    private var currentState = STATE_NORMAL

    override fun getViewBinding(): DcDeviceActivityAlarmDisarmActionVBinding =
        DcDeviceActivityAlarmDisarmActionVBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun startObserve(): KtxBaseViewModel {

        // Each emission replaces the adapter data and resyncs the header icon. The !! throws if a
        // null list is posted.
        viewModel.handlermasks.observe(this) {
            alarmDisarmAdapter?.setNewData(it)
            // checkData only reads its argument, so a copy of the list is enough here.
            refreshCheckBoxUi(it!!.toMutableList())
        }

        return viewModel
    }

    override fun initData() {
        deviceUid = intent.getStringExtra("intent_device_uid")
        // These defaults, 0x01 and 0x0F, apply only when the caller sent no extra.
        handlermask = intent.getIntExtra("handlermask",0x01)
        supportmask = intent.getIntExtra("supportmask",0x0F)

        viewModel.parserHandlermask(handlermask, supportmask)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K8852_DisarmLinkageAction))
        setRightImageButtonVisible(false)

        linearManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.rvList.apply {
            layoutManager = linearManager
            // The adapter is created only when it is null, so the same instance keeps its data and
            // listener.
            if(alarmDisarmAdapter == null) alarmDisarmAdapter = AlarmDisarmActionAdapter()
            adapter = alarmDisarmAdapter
        }

        alarmDisarmAdapter?.let { tmpAdapter ->
            tmpAdapter.clickListener = (object : AlarmDisarmActionAdapter.OnTimeClickListener{
                override fun onClick() {
                    // A click on a single row recomputes the header from the adapter's own list,
                    // so the header follows individual toggles.
                    refreshCheckBoxUi(tmpAdapter.data)
                }
            })
        }

        binding.let {
            it.ivCheck.setOnClickListener {
                // From none or from partial, a header click checks every item; from all, it clears
                // every item. So a partial selection goes to all, never to none.
                if (currentState == STATE_NORMAL) {
                    binding.ivCheck.setImageResource(R.drawable.btn_checkbox_pre)
                    currentState = STATE_ALL
                    alarmDisarmAdapter?.data?.let { tmpList ->
                        for (bean in tmpList) {
                            bean.isCheck = true
                        }
                    }
                } else if (currentState == STATE_ALL) {
                    binding.ivCheck.setImageResource(R.drawable.btn_checkbox_n)
                    currentState = STATE_NORMAL
                    alarmDisarmAdapter?.data?.let { tmpList ->
                        for (bean in tmpList) {
                            bean.isCheck = false
                        }
                    }
                } else if (currentState == STATE_CHECK) {
                    binding.ivCheck.setImageResource(R.drawable.btn_checkbox_pre)
                    currentState = STATE_ALL
                    alarmDisarmAdapter?.data?.let { tmpList ->
                        for (bean in tmpList) {
                            bean.isCheck = true
                        }
                    }
                }
                // The beans are changed in place, so without this call the rows would keep their
                // old checkbox images.
                alarmDisarmAdapter?.notifyDataSetChanged()
            }
            it.btOk.setOnClickListener {
                // The mask starts from 0, and each bean's isCheck is applied at its index through
                // DataUtil.setIntState. An empty list therefore returns 0.
                var disarmmask = 0
                alarmDisarmAdapter?.data?.forEach { tmpBean->
                    disarmmask = DataUtil.setIntState(disarmmask, tmpBean.index, tmpBean.isCheck)
                }
                val handler = Intent()
                // The result uses the same "handlermask" key that initData reads.
                handler.putExtra("handlermask",disarmmask)
                setResult(Activity.RESULT_OK, handler)
                finish()
            }
        }
    }

    /**
     * 根据选中项数量计算全选状态
     */
    fun checkData(data: MutableList<ActionBean>): Int {
        data.apply {
            // For example, with 4 items: 0 checked gives STATE_NORMAL, 4 checked gives STATE_ALL,
            // and 2 checked gives STATE_CHECK.
            val checkList = filter { tmpItem->
                tmpItem.isCheck
            }
            currentState = when{
                // Emptiness is checked before size equality, so an empty list counts as none
                // checked, never as all checked.
                checkList.isEmpty() ->STATE_NORMAL
                checkList.size == data.size ->STATE_ALL
                else ->STATE_CHECK
            }
        }
        return currentState
    }

    private fun refreshCheckBoxUi(data: MutableList<ActionBean>) {
        // The return value is ignored here. The branch below reads currentState, which checkData
        // sets as a side effect.
        checkData(data)
        when (currentState) {
            STATE_NORMAL -> binding.ivCheck.setImageResource(R.drawable.btn_checkbox_n)     //全未选中

            STATE_ALL -> binding.ivCheck.setImageResource(R.drawable.btn_checkbox_pre)      //全选中

            STATE_CHECK -> binding.ivCheck.setImageResource(R.drawable.btn_singlebox_all)   //部分选中
        }
    }
}
