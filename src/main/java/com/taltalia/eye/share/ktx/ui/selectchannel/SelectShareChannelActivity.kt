/*
 * Lists a device's channels for sharing, lets the user set share settings per channel, and then
 * moves on to choosing the user to share with. initData reads shareMode and asks the view model to
 * build the group. Each group posted to channelGroupState re-renders the list and recomputes the
 * select-all icon and the Next button from its selectState. Editing a row remembers its position
 * and opens the config screen, whose returned ShareConfigParam is written back at that position.
 * Next hands the group over through AppVariate, and an OK from the search screen closes this one
 * with OK as well.
 */
package com.taltalia.eye.share.ktx.ui.selectchannel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.R
import com.taltalia.eye.databinding.DeviceActivitySelectShareChannelBinding
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.entity.Group
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.share.ktx.model.entity.ShareConfigParam
import com.taltalia.eye.share.view.DeviceShareConfigActivity
import com.taltalia.eye.share.view.FriendsDeviceShareSearchActivity
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectShareChannelActivity : BaseDeviceVMActivity<DeviceActivitySelectShareChannelBinding>(),
    SelectShareChannelContract.View {

    companion object {
        /**
         * Request codes that onActivityResult uses to tell the two returning screens apart.
         */
        const val REQUEST_CODE_SET_SHARE_CONFIG = 0
        const val REQUEST_CODE_SEARCH_SHARED_USER = 1
    }

    private var mAdapter: SelectShareChannelAdapter? = null
    /**
     * Taken from the launching intent and passed unchanged to both follow-up screens.
     */
    private var shareMode: String? = null
    /**
     * Row whose config is being edited; it is set before the config screen opens and is still null
     * until the first edit, so a config result arriving earlier is dropped.
     */
    private var mCurrPosition: Int? = null

    /**
     * The base activity gets the same Koin-provided instance that this screen uses.
     */
    override fun getBaseViewModel(): BaseDeviceViewModel = getViewModel()

    override fun getViewBinding(): DeviceActivitySelectShareChannelBinding {
        return DeviceActivitySelectShareChannelBinding.inflate(layoutInflater)
    }

    private val viewModelDelegate: Lazy<SelectShareChannelViewModel> = viewModel()

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.device_select_share_channel))
        binding.apply {
            // A single click handler serves both views and branches on which view was clicked.
            setClickEvent(ovAllChannels, btNext) {
                when (it) {
                    ovAllChannels -> {
                        getViewModel().switchSelectAllButtonState()
                    }
                    btNext -> {
                        jumpToFriendDeviceShareSearchView()
                    }
                }
            }
        }
    }

    override fun initData() {
        shareMode = intent?.getStringExtra("shareMode")
        getViewModel().initChannelGroup()
    }

    override fun startObserve(): KtxBaseViewModel {
        return getViewModel().apply {
            channelGroupState.observe(this@SelectShareChannelActivity, Observer {
                showChannelListView(it)
                dealSelectStateChange(it.selectState)
            })
        }
    }

    override fun showChannelListView(data: Group) {
        // The adapter is built on the first emission only; later emissions just swap its data and
        // keep the same RecyclerView adapter.
        if (mAdapter == null) {
            initSelectChannelAdapter(data)
        } else {
            mAdapter?.setData(data)
        }
    }

    private fun initSelectChannelAdapter(data: Group) {
        // Row checks feed the same state handler as the observer, and a config click records its
        // position before the jump.
        mAdapter = SelectShareChannelAdapter(data,
            selectStateListener = { dealSelectStateChange(it) },
            modifyConfigListener = { position, channel ->
                mCurrPosition = position
                jumpToSetShareConfigView(channel)
            })
        binding.rvChannel.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mAdapter
        }
    }

    private fun dealSelectStateChange(state: Int) {
        // 2: all channels selected, 1: some channels selected
        val (isAllSelected, isEnableNextBtn) = when (state) {
            2 -> Pair(true, true)
            1 -> Pair(false, true)
            else -> Pair(false, false)
        }
        showSelectAllButtonStateView(isAllSelected)
        showNextButtonEnableView(isEnableNextBtn)
    }

    override fun showSelectAllButtonStateView(isChecked: Boolean) {
        binding.ovAllChannels.setEndIcon(if (isChecked) R.drawable.alarmmangement_btn_on
        else R.drawable.alarmmangement_btn_off)
    }

    override fun showNextButtonEnableView(enable: Boolean) {
        binding.btNext.isEnabled = enable
    }

    /**
     * 跳转到设置通道共享配置页面
     */
    override fun jumpToSetShareConfigView(subChannel: SubChannel) {
        val intent = Intent(this, DeviceShareConfigActivity::class.java)
            .apply {
                initIntent(this)
                putExtra("editMode", 0)
                putExtra("shareMode", shareMode)
                putExtra("intent_device_channel_num", subChannel.id)
                // The channel id and its current settings go along, so the config screen starts
                // from this channel's values.
                putExtra("shareConfigParam", ShareConfigParam(subChannel))
            }
        // If the launch throws, the error is logged and toasted and the user stays on this screen.
        try {
            startActivityForResult(intent, REQUEST_CODE_SET_SHARE_CONFIG)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            QvToastUtil.showS(e.toString())
        }
    }

    /**
     * 跳转到搜索共享用户页面
     */
    override fun jumpToFriendDeviceShareSearchView() {
        val shareChannelGroup = getViewModel().getShareChannelGroup()
        // The whole tree travels through AppVariate, not the intent; only shareMode goes as an
        // extra.
        AppVariate.setShareChannelGroup(shareChannelGroup)
        val intent = Intent(this, FriendsDeviceShareSearchActivity::class.java)
            .apply {
                initIntent(this)
                putExtra("shareMode", shareMode)
            }
        try {
            startActivityForResult(intent, REQUEST_CODE_SEARCH_SHARED_USER)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            QvToastUtil.showS(e.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_CODE_SET_SHARE_CONFIG -> {
                // The update is applied only when both the remembered position and the parcelable
                // extra are present; otherwise nothing changes.
                mCurrPosition?.let { position ->
                    data?.getParcelableExtra<ShareConfigParam>("shareConfigParam")?.let {
                        getViewModel().setChannelShareConfigParam(position, it)
                    }
                }
            }
            REQUEST_CODE_SEARCH_SHARED_USER -> {
                // Passes the success back to the caller and closes this screen.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
    /**
     * Resolves the lazy view-model delegate on first use.
     */
    private fun getViewModel() = viewModelDelegate.value
}
