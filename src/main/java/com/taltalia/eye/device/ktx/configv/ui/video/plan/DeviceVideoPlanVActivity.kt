/*
 * Shows and edits the recording schedule of one device channel. initData asks the view model for
 * the plan of its initial channel, and onResume asks for a refresh. planInfoLiveData then delivers
 * a channel and plan pair: the observer stores the plan, fills the day list and checks the
 * matching record-mode radio button. The radio group and Save write the user's choices back
 * through that stored plan. The channel-picker and copy bottom popups are built on first use and
 * reused afterwards.
 */
package com.taltalia.eye.device.ktx.configv.ui.video.plan

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.R
import com.taltalia.eye.device.config.databinding.DeviceActivityVideoPlanVBinding
import com.taltalia.eye.databinding.PopupCopyViewBinding
import com.taltalia.eye.databinding.PopupSelectChannelViewBinding
import com.taltalia.eye.device.ktx.configv.bean.VideoPlanInfoBean
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel
import com.taltalia.eye.device.ktx.configv.ui.video.config.DeviceVideoPlanConfigVActivity
import com.taltalia.eye.publico.adapter.CopyViewAdapter
import com.taltalia.eye.publico.adapter.SelectChannelAdapter
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.customView.MyTimeBarViewAdapter
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.entity.Channel
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceVideoPlanVActivity : BaseDeviceVMActivity<DeviceActivityVideoPlanVBinding>() {

    internal val viewModel: DeviceVideoPlanVViewModel by viewModel()
    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun getViewBinding(): DeviceActivityVideoPlanVBinding = DeviceActivityVideoPlanVBinding.inflate(layoutInflater)

    /**
     * Assigned only by the planInfoLiveData observer, so the radio and Save handlers check
     * isInitialized before touching it, since they can fire before the first data arrives.
     */
    private lateinit var videoPlanInfo: VideoPlanInfoBean
    private lateinit var selectChannelView: BaseBottomPopupWindow
    private lateinit var selectChannelAdapter: SelectChannelAdapter
    private lateinit var copyView: BaseBottomPopupWindow
    private lateinit var mCopyAdapter: CopyViewAdapter
    /**
     * The same list instance is handed to CopyViewAdapter, so the observer refills it in place
     * instead of replacing it.
     */
    private val copyData: ArrayList<Pair<String, Boolean>> by lazy {
        ArrayList<Pair<String, Boolean>>()
    }

    private val adapter: MyTimeBarViewAdapter by lazy {
        MyTimeBarViewAdapter().apply {
            itemClickListener = (object : MyTimeBarViewAdapter.OnItemClick {
                override fun onClick(position: Int) {
                    // The view model's record config is stored in the shared AppVariate before
                    // launch, and the tapped row index goes along as "intent_week_selected".
                    AppVariate.qvDeviceRecordConfigInfo = viewModel.qvDeviceRecordConfigInfo
                    val intent = Intent(this@DeviceVideoPlanVActivity, DeviceVideoPlanConfigVActivity::class.java)
                    initIntent(intent)
                    intent.putExtra("intent_week_selected", position)
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                        QvToastUtil.showS(e.toString())
                    }
                }
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_video_schedule_video_program))
        setRightBackBtn()
        val linearManager = LinearLayoutManager(this)
        linearManager.orientation = LinearLayoutManager.VERTICAL
        binding.run {
            rvMain.layoutManager = linearManager
            rvMain.adapter = adapter
            setDrawEnd(rbConfig, rbManual, rbClose)
            // These three strings must match the ones the observer compares against. The observer
            // assigns videoPlanInfo before calling setChecked, so the resulting callbacks here
            // write into the new plan.
            rgType.setOnCheckedChangeListener { _, i ->
                if (this@DeviceVideoPlanVActivity::videoPlanInfo.isInitialized)
                    when (i) {
                        R.id.rb_close -> videoPlanInfo.recordControl = "stop"
                        R.id.rb_config -> videoPlanInfo.recordControl = "schedule"
                        R.id.rb_manual -> videoPlanInfo.recordControl = "manual"
                    }
            }
            btCopy.setOnClickListener { showCopyPopView() }
            // Opens the same config screen as a row tap, but without the "intent_week_selected"
            // extra.
            btReset.setOnClickListener {
                val intent = Intent(this@DeviceVideoPlanVActivity, DeviceVideoPlanConfigVActivity::class.java)
                initIntent(intent)
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                    QvToastUtil.showS(e.toString())
                }
            }
            btSave.setOnClickListener {
                // The plan's edits are copied into viewModel.qvDeviceRecordConfigInfo first,
                // because saveVideoPlanInfo is called with no arguments right after.
                if (!this@DeviceVideoPlanVActivity::videoPlanInfo.isInitialized) return@setOnClickListener
                videoPlanInfo.updateQvDeviceRecordConfigInfo(viewModel.qvDeviceRecordConfigInfo)
                viewModel.saveVideoPlanInfo()
            }
            rlChannel.setOnClickListener { showSelectChannelPopView() }
        }
    }

    /**
     * Each button gets its own drawable instance, because setCompoundDrawables draws nothing
     * unless bounds are set, here 50 by 50 pixels.
     */
    private fun setDrawEnd(vararg rbButtons: RadioButton) {
        rbButtons.forEach {
            val drawable = resources.getDrawable(R.drawable.selector_checkbox2)
            drawable.setBounds(Rect(0, 0, 50, 50))
            it.setCompoundDrawables(null, null, drawable, null)
        }
    }

    /**
     * The first load uses the view model's initChannel. Later loads come from the channel popup
     * and from refresh.
     */
    override fun initData() {
        viewModel.getDeviceRecordPlanInfo(viewModel.initChannel)
    }

    override fun startObserve(): KtxBaseViewModel {
        viewModel.run {
            // The first element of the pair is the channel the plan belongs to. Only one of the
            // three buttons ends up checked when recordControl holds a known value.
            planInfoLiveData.observe(this@DeviceVideoPlanVActivity, Observer { info ->
                updateSelectedChannel(info.first)
                videoPlanInfo = info.second
                adapter.setData(info.second.planDayList)
                val recordControl = info.second.recordControl
                setChecked(binding.rbConfig, "schedule" == recordControl)
                setChecked(binding.rbManual, "manual" == recordControl)
                setChecked(binding.rbClose, "stop" == recordControl)
            })
            copyInfoLiveData.observe(this@DeviceVideoPlanVActivity, Observer {
                copyData.clear()
                copyData.addAll(it)
                // mCopyAdapter exists only after the copy popup has been built once. Before that,
                // only the list is updated, and the adapter created later wraps the already filled
                // list.
                if (this@DeviceVideoPlanVActivity::mCopyAdapter.isInitialized) {
                    mCopyAdapter.notifyDataSetChanged()
                }
            })
            return this
        }
    }

    private fun updateSelectedChannel(channel: Channel) {
        binding.tvChannelName.text = channel.chanName
    }

    fun setChecked(radioButton: RadioButton, check: Boolean) {
        radioButton.isChecked = check
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after initData and each return from
        // the config screen.
        viewModel.refresh()
    }

    private fun showCopyPopView() {
        // The window is created only on the first request. Later calls show the same instance, so
        // its list view and adapter stay the same objects.
        if (this::copyView.isInitialized) {
            copyView.show()
        } else {
            copyView = object : BaseBottomPopupWindow(mContext) {
                override fun onCreateContentView(): View? = createCopyListView()
            }
            copyView.show()
        }
    }

    fun createCopyListView(): View {
        val linearManager: LinearLayoutManager
        val popupCopyViewBinding = PopupCopyViewBinding.inflate(LayoutInflater.from(mContext), null, false)
        linearManager = LinearLayoutManager(mContext)
        linearManager.orientation = LinearLayoutManager.VERTICAL
        // Assigning the field here is what lets the copyInfoLiveData observer notify this adapter
        // from then on.
        mCopyAdapter = CopyViewAdapter(copyData)
        popupCopyViewBinding.rvMain.layoutManager = linearManager
        popupCopyViewBinding.rvMain.adapter = mCopyAdapter
        popupCopyViewBinding.btSave.setOnClickListener { }
        return popupCopyViewBinding.root
    }

    private fun showSelectChannelPopView() {
        if (this::selectChannelView.isInitialized) {
            selectChannelView.show()
        } else {
            selectChannelView = object : BaseBottomPopupWindow(mContext) {
                override fun onCreateContentView(): View? = createSelectChannelView()
            }
            selectChannelView.show()
        }
    }

    fun createSelectChannelView(): View {
        val linearManager: LinearLayoutManager
        val popupSelectChannelViewBinding = PopupSelectChannelViewBinding.inflate(LayoutInflater.from(mContext), null, false)
        linearManager = LinearLayoutManager(mContext)
        linearManager.orientation = LinearLayoutManager.VERTICAL
        // The adapter reads viewModel.channelList once, when this view is built. Picking a channel
        // reloads the plan for it and closes the popup, and the channel name label changes only
        // when the observer receives the new pair.
        selectChannelAdapter = SelectChannelAdapter(viewModel.channelList) { channel ->
            viewModel.getDeviceRecordPlanInfo(channel)
            selectChannelView.dismiss()
        }
        popupSelectChannelViewBinding.rvMain.layoutManager = linearManager
        popupSelectChannelViewBinding.rvMain.adapter = selectChannelAdapter
        return popupSelectChannelViewBinding.root
    }

}
