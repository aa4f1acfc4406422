/*
 * Shows the current device's channels for sharing. The user can tick single channels or toggle all
 * of them, edit one channel's share settings, and then go on to pick a recipient. The view model
 * posts a Group through channelGroupState, and each post rebuilds or refreshes the list and sets
 * the select-all icon and the Next button from the group's selectState. Row taps in the adapter
 * either report a changed selectState or open the config screen, and the row position is kept so
 * the returned ShareConfigParam lands on that channel. When the recipient search screen returns
 * OK, this screen also finishes with OK.
 */
package com.taltalia.eye.device.manage.ui.ktx.selectchannel

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.device.manage.R
import com.taltalia.eye.device.manage.databinding.DmActivitySelectShareChannelBinding
import com.taltalia.eye.device.manage.ui.view.DeviceShareConfigActivity
import com.taltalia.eye.device.manage.ui.view.FriendsDeviceShareSearchActivity
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.entity.Group
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.share.ktx.model.entity.ShareConfigParam
import com.taltalia.eye.share.ktx.ui.selectchannel.SelectShareChannelContract
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectShareChannelActivity : BaseDeviceVMActivity<DmActivitySelectShareChannelBinding>(),
    SelectShareChannelContract.View {
    private val viewModel: SelectShareChannelViewModel by viewModel()
    private var mAdapter: SelectShareChannelAdapter? = null
    /**
     * Position of the row whose config screen was opened last, read in onActivityResult to know
     * which channel gets the returned settings. It stays null until a config button is tapped, and
     * while null a config result is ignored.
     */
    private var mCurrPosition: Int? = null
    /**
     * Read from the launching intent in initData and passed on unchanged to both follow-up
     * screens.
     */
    private var shareMode: String? = null

    companion object {
        const val REQUEST_CODE_SET_SHARE_CONFIG = 0
        const val REQUEST_CODE_SEARCH_SHARED_USER = 1
    }

    /**
     * Turns a group select state into the two controls. State 1 enables Next with the select-all
     * icon off, state 2 enables Next with the icon on, and any other value leaves Next disabled
     * and the icon off.
     */
    private fun dealSelectStateChange(selectState: Int) {
        var checked = false
        var enable = false
        // 1: some channels selected, 2: all channels selected
        when (selectState) {
            1 -> enable = true
            2 -> {
                checked = true
                enable = true
            }
        }
        showSelectAllButtonStateView(checked)
        showNextButtonEnableView(enable)
    }

    private fun initSelectChannelAdapter(data: Group) {
        // The first lambda gets select-state changes from checkbox taps. The second stores the
        // tapped row's position before opening that channel's config screen.
        mAdapter = SelectShareChannelAdapter(data, { dealSelectStateChange(it) }) { pos, info ->
            mCurrPosition = pos
            jumpToSetShareConfigView(info)
        }
        binding.rvChannel.layoutManager = LinearLayoutManager(mContext)
        binding.rvChannel.adapter = mAdapter
    }

    override fun getViewBinding(): DmActivitySelectShareChannelBinding =
        DmActivitySelectShareChannelBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    /**
     * Every post of the group redraws the rows and sets the buttons again, including when the same
     * Group is posted again after a config edit or a select-all toggle.
     */
    override fun startObserve(): KtxBaseViewModel =
        viewModel.apply {
            channelGroupState.observe(this@SelectShareChannelActivity) {
                showChannelListView(it!!)
                dealSelectStateChange(it.selectState)
            }
        }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.device_select_share_channel))
        binding.run {
            setClickEvent(arrayOf(ovAllChannels, btNext)) {
                when (it) {
                    // The view model flips every child and posts the group again, so the icon
                    // changes through the observer and not here.
                    ovAllChannels -> viewModel.switchSelectAllButtonState()
                    btNext -> jumpToFriendDeviceShareSearchView()
                }
            }
        }
    }

    override fun initData() {
        // Read before the channel list is built, because building it posts the group and can lead
        // straight to the follow-up screens.
        shareMode = intent?.getStringExtra("shareMode")
        viewModel.initChannelGroup()
    }

    override fun jumpToFriendDeviceShareSearchView() {
        // The selected group reaches the search screen through AppVariate; only shareMode and the
        // initIntent extras go in the intent.
        AppVariate.setShareChannelGroup(viewModel.getShareChannelGroup())
        val intent = Intent(this, FriendsDeviceShareSearchActivity::class.java)
        initIntent(intent)
        intent.putExtra("shareMode", shareMode)
        // A failed launch is logged and shown as a short toast and does not crash the screen.
        try {
            startActivityForResult(intent, REQUEST_CODE_SEARCH_SHARED_USER)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            QvToastUtil.showS(e.toString())
        }
    }

    override fun jumpToSetShareConfigView(subChannel: SubChannel) {
        val intent = Intent(this, DeviceShareConfigActivity::class.java)
        initIntent(intent)
        // The channel id and a ShareConfigParam built from the channel go along, so the config
        // screen gets this channel and its current settings.
        intent.putExtra("editMode", 0)
        intent.putExtra("shareMode", shareMode)
        intent.putExtra("intent_device_channel_num", subChannel.id)
        intent.putExtra("shareConfigParam", ShareConfigParam(subChannel))
        try {
            startActivityForResult(intent, REQUEST_CODE_SET_SHARE_CONFIG)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            QvToastUtil.showS(e.toString())
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result from either screen changes nothing.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_SET_SHARE_CONFIG -> {
                // Applied only if a row position was stored and the result carries a
                // ShareConfigParam. The view model then posts the group again, so the row's
                // permission text is redrawn.
                mCurrPosition?.let { position ->
                    data?.getParcelableExtra<ShareConfigParam>("shareConfigParam")?.let {
                        viewModel.setChannelShareConfigParam(position, it)
                    }
                }
            }

            REQUEST_CODE_SEARCH_SHARED_USER -> {
                // A recipient was chosen, so success is passed back to this screen's caller and
                // the screen closes.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun showChannelListView(data: Group) {
        // The first post creates and attaches the adapter, and later posts swap in the group and
        // redraw every row.
        if (mAdapter == null) {
            initSelectChannelAdapter(data)
        } else {
            mAdapter?.setData(data)
        }
    }

    override fun showNextButtonEnableView(enable: Boolean) {
        binding.btNext.isEnabled = enable
    }

    override fun showSelectAllButtonStateView(checked: Boolean) {
        val res = if (checked) {
            R.drawable.alarmmangement_btn_on
        } else {
            R.drawable.alarmmangement_btn_off
        }
        binding.ovAllChannels.setEndIcon(res)
    }
}
