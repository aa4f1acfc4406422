/*
 * Shows a checkable list of alarm event types, keeps a select-all checkbox in step with the ticks,
 * and writes the chosen filter into an AlarmInfoRequest when the user confirms. The request comes
 * in through the fragment arguments. The event list comes from QvAlarmCoreApi or from the
 * presenter. The checked flags on the AlarmEvent items are the only record of the selection. Every
 * change to them goes through checkData, which sets currentState. The request's
 * check_type_state_event or check_type_state_call field mirrors the checkbox for the tab picked by
 * tab_type. Confirming hands the changed request to the host activity's OnRefreshInfoListener.
 */
package com.taltalia.eye.alarm.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.alarm.R
import com.taltalia.eye.alarm.databinding.AlarmFragmentFilterTypeBinding
import com.taltalia.eye.alarm.entity.AlarmEvent
import com.taltalia.eye.alarm.entity.AlarmInfoRequest
import com.taltalia.eye.alarm.iInterface.OnRefreshInfoListener
import com.taltalia.eye.alarm.ui.adapter.AlarmFilterEventTypeAdapter
import com.taltalia.eye.alarm.ui.contract.AlarmFilterTypeContract
import com.taltalia.eye.alarm.ui.model.AlarmFilterTypeModel
import com.taltalia.eye.alarm.ui.presenter.AlarmFilterTypePresenter
import com.taltalia.eye.publico.base.TitlebarBaseFragment
import com.taltalia.eye.sdk.qv.api.QvAlarmCoreApi

class AlarmFilterTypeFragment : TitlebarBaseFragment<AlarmFragmentFilterTypeBinding, AlarmFilterTypePresenter>(),
    AlarmFilterTypeContract.View {

    /**
     * Holds the event types on screen; each item's isCheck flag is the selection that btOk reads.
     */
    private var allAlarmEventList: MutableList<AlarmEvent> = mutableListOf()
    private var alarmFilterEventTypeAdapter: AlarmFilterEventTypeAdapter? = null
    private var alarmInfoRequest: AlarmInfoRequest? = null
    private var onRefreshInfoListener: OnRefreshInfoListener? = null
    private var deviceFilter: Boolean? = null

    /**
     * These are tri-state results of checkData: none checked, all checked, or some checked.
     */
    private val STATE_NORMAL = 1
    private val STATE_ALL = 2
    private val STATE_CHECK = 3
    private var currentState = STATE_NORMAL

    companion object {
        /**
         * A null deviceFilter is stored as false, so initView always reads a Boolean back.
         */
        fun newInstance(
            request: AlarmInfoRequest?,
            deviceFilter: Boolean?,
        ): AlarmFilterTypeFragment {
            val args = Bundle()

            args.putSerializable("alarm_request", request)
            args.putBoolean("alarm_request_device_filter", deviceFilter ?: false)

            val fragment = AlarmFilterTypeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createPresenter(): AlarmFilterTypePresenter {
        return AlarmFilterTypePresenter(AlarmFilterTypeModel(), this)
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup):
            AlarmFragmentFilterTypeBinding {
        return AlarmFragmentFilterTypeBinding.inflate(inflater, container, false)
    }

    override fun initView(bundle: Bundle?) {
        alarmInfoRequest = arguments?.getSerializable("alarm_request") as AlarmInfoRequest
        deviceFilter = arguments?.getBoolean("alarm_request_device_filter")
    }

    override fun processLogic() {
        // The host activity must implement OnRefreshInfoListener, or this cast throws.
        onRefreshInfoListener = activity as OnRefreshInfoListener

        // With no request nothing is loaded, and the list stays empty.
        alarmInfoRequest?.let {
            allAlarmEventList = QvAlarmCoreApi.getInstance().getFilterAlarmEventList(it)
            // Sets the select-all icon and request state from the flags the loaded items already
            // carry, before they are shown.
            refreshCheckBoxUi(allAlarmEventList)
            alarmFilterEventTypeAdapter?.setNewData(allAlarmEventList)
        }

    }

    override fun setListener() {
        binding?.run {
            rvList.layoutManager = LinearLayoutManager(mContext)

            // The adapter only exists from here on; until then, every setNewData call on it is
            // skipped by the safe call.
            alarmFilterEventTypeAdapter = AlarmFilterEventTypeAdapter()
            rvList.adapter = alarmFilterEventTypeAdapter

            alarmFilterEventTypeAdapter?.apply {
                clickListener = (object : AlarmFilterEventTypeAdapter.OnTimeClickListener {
                    override fun onClick() {
                        // Recomputes the select-all state from the adapter's data after a row is
                        // tapped.
                        refreshCheckBoxUi(data)
                    }
                })
            }

            // Toggles on the request's stored state for the current tab: when it is 2 (all),
            // everything is unchecked and it becomes 3; any other value checks everything and sets
            // 2.
            ivCheck.setOnClickListener {
                alarmInfoRequest?.let { request ->
                    if (request.tab_type == 0) {
                        if (request.check_type_state_event == 2) {
                            request.check_type_state_event = 3
                            ivCheck.setImageResource(R.drawable.btn_checkbox_n)
                            modifyEventType(false)
                        } else {
                            request.check_type_state_event = 2
                            ivCheck.setImageResource(R.drawable.btn_checkbox_pre)
                            modifyEventType(true)
                        }
                    } else {
                        if (request.check_type_state_call == 2) {
                            request.check_type_state_call = 3
                            ivCheck.setImageResource(R.drawable.btn_checkbox_n)
                            modifyEventType(false)
                        } else {
                            ivCheck.setImageResource(R.drawable.btn_checkbox_pre)
                            alarmInfoRequest?.check_type_state_call = 2
                            modifyEventType(true)
                        }
                    }
                }
            }

            btOk.setOnClickListener {
                alarmInfoRequest?.let {
                    // Tab 0 collects every checked event type; an empty selection leaves
                    // eventTypes empty.
                    if (it.tab_type == 0) {
                        it.eventTypes.clear()
                        allAlarmEventList.forEach { eventType ->
                            if (eventType.isCheck) it.eventTypes.add(eventType.eventType)
                        }
                    } else {
                        // Other tabs keep a single value. With all or none checked it stays null;
                        // otherwise the last checked item in list order wins.
                        it.ringEventStatus = null
                        if (currentState != STATE_ALL) {
                            allAlarmEventList.forEach { eventType ->
                                if (eventType.isCheck) it.ringEventStatus = eventType.eventType
                            }
                        }
                    }
                    // Marks the request as filtered before it goes to the activity.
                    it.filterType = 1
                    onRefreshInfoListener?.onRefresh(it)
                }
            }
        }
    }

    override fun showAlarmTypeView(eventList: List<AlarmEvent>) {
        // Replaces the contents in place, so the same list object stays shared with the adapter
        // and the click handlers.
        allAlarmEventList.clear()
        allAlarmEventList.addAll(eventList)
        alarmFilterEventTypeAdapter?.setNewData(allAlarmEventList)
    }

    /**
     * Sets every flag at once. The request state was already set by the caller, so only
     * currentState is recomputed here.
     */
    private fun modifyEventType(checkState: Boolean) {
        allAlarmEventList.forEach {
            it.isCheck = checkState
        }
        checkData(allAlarmEventList)
        alarmFilterEventTypeAdapter?.setNewData(allAlarmEventList)
    }

    /**
     * Maps the state onto the request as NORMAL to 3, ALL to 2 and CHECK to 1. For example, with 2
     * of 4 checked the state is CHECK, the tab's field becomes 1 and the partial icon is shown. A
     * null request falls into the else branches, where the safe calls do nothing.
     */
    private fun refreshCheckBoxUi(eventList: List<AlarmEvent>) {
        currentState = checkData(eventList)
        if (currentState == STATE_NORMAL) {
            ///全选按钮改变
            if (alarmInfoRequest != null && alarmInfoRequest!!.tab_type == 0) {
                alarmInfoRequest?.check_type_state_event = 3
            } else {
                alarmInfoRequest?.check_type_state_call = 3
            }
            binding?.ivCheck?.setImageResource(R.drawable.btn_checkbox_n)
        } else if (currentState == STATE_ALL) {
            if (alarmInfoRequest != null && alarmInfoRequest!!.tab_type == 0) {
                alarmInfoRequest?.check_type_state_event = 2
            } else {
                alarmInfoRequest?.check_type_state_call = 2
            }
            binding?.ivCheck?.setImageResource(R.drawable.btn_checkbox_pre)
        } else if (currentState == STATE_CHECK) {
            if (alarmInfoRequest != null && alarmInfoRequest!!.tab_type == 0) {
                alarmInfoRequest?.check_type_state_event = 1
            } else {
                alarmInfoRequest?.check_type_state_call = 1
            }
            binding?.ivCheck?.setImageResource(R.drawable.btn_singlebox_all)
        }
    }

    /**
     * An empty list yields STATE_NORMAL, because no item is checked. The result is also stored in
     * currentState as a side effect.
     */
    fun checkData(eventList: List<AlarmEvent>): Int {
        val list: MutableList<AlarmEvent> = java.util.ArrayList()
        for (eventType in eventList) {
            if (eventType.isCheck) list.add(eventType)
        }
        currentState = if (list.isEmpty()) {
            STATE_NORMAL
        } else {
            if (list.size == eventList.size) STATE_ALL else STATE_CHECK
        }
        return currentState
    }

}
