/*
 * Shows a paged list of SMS alarm reminder records, either all of them or only those matching a
 * filter passed in the intent, and lets the user delete one record or everything shown.
 * Pull-to-refresh clears the local list and asks the view model for the first page. Pull-up
 * loading asks for the next page, keyed by the last record's id. Pages arrive through LiveData
 * observers registered in getBaseViewModel, which append them to recordList. recordList is the one
 * list shared by the observers, the refresh listener, the delete dialogs and the adapter, so each
 * change to it is followed by setData.
 */
package com.taltalia.eye.setting.ui.sms.record

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.common.entity.AlarmMsgFilter
import com.taltalia.common.helper.RouterCenter
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.SettingActivityMessageRecordBinding
import com.taltalia.eye.setting.ui.sms.adapter.RecordSmsAdapter
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.smsalarm.sms.entity.QvSMSAlarmRecordInfo
import com.taltalia.smsalarm.sms.entity.request.QvSmsRecordReq
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/meaasgeReminder/")
class MessageReminderRecordActivity : BaseDeviceVMActivity<SettingActivityMessageRecordBinding>() {
    /**
     * Total row count from the list's scroll callback, which the bottom load-more check compares
     * against the last visible position.
     */
    private var mTotalItemCount: Int = 0
    /**
     * Assigned in initData, and it must be set before any observer or refresh callback reads it.
     */
    private lateinit var recordList: MutableList<QvSMSAlarmRecordInfo>
    private var recordSmsAdapter: RecordSmsAdapter? = null
    private val viewModel: RecordViewModel by viewModel()
    /**
     * True when opened with the search extra. It switches queries to the filtered request and
     * turns delete-all into deletion by id.
     */
    private var isSearch = false
    private var mMsgFilter: AlarmMsgFilter? = null
    /**
     * Read back from the refresh view after each page and passed to restoreLastRefreshTime in
     * initRecordView.
     */
    private var alarmInfoLastRefreshTime: Long = 0

    override fun getViewBinding(): SettingActivityMessageRecordBinding {
        return SettingActivityMessageRecordBinding.inflate(layoutInflater)
    }

    /**
     * Reads the optional filter and the search flag. In search mode it hides the search bar and
     * starts a refresh at once, so the filtered first page loads without user action.
     */
    override fun initData() {
        mMsgFilter = intent.getSerializableExtra("alarmMsgFilter") as AlarmMsgFilter?
        isSearch = intent.getBooleanExtra("intent_sms_search_data", false)
        recordList = mutableListOf()
        if (isSearch) {
            binding.rlSearch.visibility = View.GONE
            recordList.clear()
            recordSmsAdapter?.setData(recordList)
            binding.outRefreshview.startRefresh(true)
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_alarm_sms_reminder_record))
        setRightBtn(R.drawable.selector_delete_all) {
            deleteSMSAll()
        }
        // Opens the filter screen with request code 201, and onActivityResult reloads the list
        // when that screen returns RESULT_OK.
        binding.ivSearch.setOnClickListener {
            RouterCenter.navigationFilterActivityForResult(
                this,
                "/search/",
                201,
                AlarmMsgFilter(),
                true
            )
        }
        initRecordView()
    }

    /**
     * A page shorter than 30 rows is taken as the last one, so pull-up loading is turned off. For
     * example, 12 rows disables it and 30 rows keeps it on. Rows are appended here, which is why
     * onRefresh clears recordList first.
     */
    override fun getBaseViewModel(): BaseDeviceViewModel {
        viewModel.alarmRecordList.observe(this) { list ->
            if(list.size < 30){
                binding.outRefreshview.setPullLoadEnable(false)
            }else{
                binding.outRefreshview.setPullLoadEnable(true)
            }

            recordList += list
            initAdapter()
            binding.outRefreshview.clearOffset()
            binding.outRefreshview.stopRefresh()
            alarmInfoLastRefreshTime = binding.outRefreshview.lastRefreshTime
            if (binding.outRefreshview.mPullLoading) {
                binding.outRefreshview.stopLoadMore()
            }
        }
        // The value is the position of the removed row, or -1 when every shown record was deleted
        // by id in search mode.
        viewModel.deleteState.observe(this) { value ->
            if (value != -1) {
                recordList.removeAt(value!!)
            } else {
                recordList.clear()
            }
            recordSmsAdapter?.setData(recordList)
        }
        viewModel.deleteStateAll.observe(this) {
            recordList.clear()
            recordSmsAdapter?.setData(recordList)
            ToastUtils.showS(getString(R.string.taltalia_key_deletesuccess))
        }
        return viewModel
    }

    /**
     * Builds the adapter once over recordList and afterwards only refreshes its data. The item
     * listener is set again after each page. On confirm, it deletes that single id and passes the
     * row's position so the deleteState observer can remove the matching row.
     */
    private fun initAdapter() {
        if (recordSmsAdapter == null) {
            recordSmsAdapter = RecordSmsAdapter(this, recordList)
            binding.lvRecord.adapter = recordSmsAdapter
        } else {
            recordSmsAdapter?.setData(recordList)
        }
        recordSmsAdapter?.setOnItemSelectorListener { position, id ->
            val dialog = MyDialog2(mContext)
            dialog.setMessage(R.string.key_delete_hint)
            dialog.setPositiveClickListener(R.string.key_ok) {
                id?.let {
                    viewModel.deleteSMSAlarmRecord(
                        mutableListOf(id),
                        position
                    )
                }
                dialog.dismiss()
            }
            dialog.setNegativeClickListener(R.string.key_cancel) { dialog.dismiss() }
            dialog.show()
        }
    }

    private fun initRecordView() {
        binding.lvRecord.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

            }

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int,
            ) {
                // Kept so the load-more check can tell when the last row is visible.
                this@MessageReminderRecordActivity.mTotalItemCount = totalItemCount
            }
        })
        binding.outRefreshview.restoreLastRefreshTime(alarmInfoLastRefreshTime)
        binding.outRefreshview.setXRefreshViewListener(object : XRefreshView.SimpleXRefreshListener() {
            // The next page is keyed by the id of the last loaded record, and nothing is requested
            // if that id is null. Search requests carry the filter's device, event type and time
            // range, with a page size of 30.
            override fun onLoadMore() {
                //加载下一页
                val id =
                    recordList[recordList.size - 1].id
                id?.let {
                    if (!isSearch) {
                        viewModel.querySMSRecord(QvSmsRecordReq(it))
                    } else {
                        viewModel.querySMSRecord(
                            QvSmsRecordReq(
                                mMsgFilter?.deviceId,
                                mMsgFilter?.eventType,
                                mMsgFilter?.beginTime,
                                mMsgFilter?.endTime,
                                it,
                                30
                            )
                        )
                    }
                }

            }

            // The list is cleared before the request because the observer appends each page it
            // receives.
            override fun onRefresh() {
                //加载第一页
                recordList.clear()
                if (!isSearch) {
                    viewModel.querySMSRecord(QvSmsRecordReq())
                } else {
                    viewModel.querySMSRecord(
                        QvSmsRecordReq(
                            mMsgFilter?.deviceId,
                            mMsgFilter?.eventType,
                            mMsgFilter?.beginTime,
                            mMsgFilter?.endTime,
                            null,
                            30
                        )
                    )
                }

            }
        })
        // Refresh is allowed only while the first row is visible.
        binding.outRefreshview.setOnTopRefreshTime {
            binding.lvRecord.firstVisiblePosition == 0
        }
        // Load-more is allowed only when the last row is visible. For example, with 30 rows,
        // lastVisiblePosition must be 29.
        binding.outRefreshview.setOnBottomLoadMoreTime {
            binding.lvRecord.lastVisiblePosition == mTotalItemCount - 1
        }
        binding.outRefreshview.setAutoRefresh(true)
    }



    /**
     * Does nothing when the list is empty. In normal mode it calls deleteSMSAlarmRecordAll. In
     * search mode it deletes only the ids of the loaded records and passes -1, so the deleteState
     * observer clears the whole list.
     */
    private fun deleteSMSAll() {
        if (recordList.size == 0) return
        val dialog = MyDialog2(mContext)
        dialog.setMessage(R.string.key_delete_hint)
        dialog.setPositiveClickListener(R.string.key_ok) {
            if (!isSearch) {
                viewModel.deleteSMSAlarmRecordAll()
            } else {
                val smsList = mutableListOf<String>()
                recordList.forEach {
                    it.id?.let { id -> smsList.add(id) }
                }
                viewModel.deleteSMSAlarmRecord(smsList, -1)
            }
            dialog.dismiss()
        }
        dialog.setNegativeClickListener(R.string.key_cancel) {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Returns the same view model that getBaseViewModel returns.
     */
    override fun startObserve(): KtxBaseViewModel {
        return viewModel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled result, leaves the list unchanged.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            binding.outRefreshview.startRefresh(true)
        }
    }

}
