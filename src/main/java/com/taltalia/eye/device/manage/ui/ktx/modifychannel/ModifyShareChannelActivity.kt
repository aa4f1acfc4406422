/*
 * Shows which of a device's channels are shared with one user, and lets the user open the
 * share-config screen for one channel or for all of them. initData reads the user and share mode
 * from the launching intent, stores the user in the view model and asks it to load the channel
 * group. The observer in startObserve handles every group that arrives. If at least one channel is
 * checked, the list is shown; otherwise the screen closes with RESULT_OK. A successful return from
 * the config screen replaces the held user and reloads the group, so the list reflects the saved
 * changes.
 */
package com.taltalia.eye.device.manage.ui.ktx.modifychannel

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.device.manage.R
import com.taltalia.eye.device.manage.databinding.DmActivityModifyShareChannelBinding
import com.taltalia.eye.device.manage.ui.view.DeviceShareConfigActivity
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.entity.Group
import com.taltalia.eye.publico.entity.User
import com.taltalia.eye.share.ktx.ui.modifychannel.ModifyShareChannelContract
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvToastUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

class ModifyShareChannelActivity : BaseDeviceVMActivity<DmActivityModifyShareChannelBinding>(),
    ModifyShareChannelContract.View {
    /**
     * Resolved lazily by Koin. The same instance is returned from getBaseViewModel.
     */
    private val viewModel: ModifyShareChannelViewModel by viewModel()
    /**
     * Taken from the launching intent and passed on unchanged to the config screen. It is null
     * when the extra is absent.
     */
    private var shareMode: String? = null

    /**
     * Built on the first list delivery. Later deliveries reuse it and only swap its data.
     */
    private var mAdapter: ModifyShareChannelAdapter? = null
    private var mCurrPosition: Int? = null


    companion object {
        /**
         * The only request code that onActivityResult acts on.
         */
        const val REQUEST_CODE_SET_SHARE_CONFIG = 0
        const val REQUEST_CODE_SEARCH_SHARED_USER = 1
    }

    override fun getViewBinding(): DmActivityModifyShareChannelBinding {
        return DmActivityModifyShareChannelBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initView(bundle: Bundle?) {
        /**
         * 初始化 titlebar
         */
        setTitlebar(getString(R.string.key_share_device_share_permissions))

        /**
         * 绑定通用点击事件
         */
        with(binding) {
            // Bulk edits pass -1 as the position because no single channel is selected.
            // selectType is 1 for all shared channels and 0 for all channels.
            setClickEvent(ovAllSharedChannels, ovAllChannels) {
                when (it) {
                    ovAllSharedChannels -> jumpToModifyShareConfigView(1, -1)
                    ovAllChannels -> jumpToModifyShareConfigView(0, -1)
                }
            }
        }
    }

    override fun initData() {
        // The cast requires a "user" extra. If the extra is missing or has another type, initData
        // throws.
        val comUser =
            intent.getSerializableExtra("user") as User
        shareMode = intent.getStringExtra("shareMode")
        // Must be set before the query, because the query sends this user's id.
        viewModel.mSharedUser = comUser


        /**
         * -------------------------
         *  获取连接的通道共享列表
         * -------------------------
         */
        viewModel.queryShareChannelGroup()
    }

    private fun initModifyChannelAdapter(group: Group) {
        // A row tap opens the editor with selectType 2 and that row's adapter position, unlike the
        // bulk entries, which pass -1.
        mAdapter = ModifyShareChannelAdapter(group) { position, _ ->
            mCurrPosition = position
            jumpToModifyShareConfigView(
                2,
                position
            )
        }
        with(binding) {
            rvChannel.apply {
                layoutManager = LinearLayoutManager(mContext)
                adapter = mAdapter
            }
        }
    }

    override fun backToDeviceShareManageView() {
        setResult(RESULT_OK)
        finish()
    }

    override fun showShareChannelListView(data: Group) {
        /**
         * -------------------------------
         *  绑定适配器
         * -------------------------------
         */
        if (mAdapter == null) {
            // The first group attaches a new adapter to the RecyclerView. Every later group goes
            // through setData instead.
            initModifyChannelAdapter(data)
        } else {
            mAdapter?.setData(data)
        }
    }

    override fun jumpToModifyShareConfigView(selectType: Int, position: Int) {
        // The current group is handed to the config screen through AppVariate, not as an intent
        // extra. It falls back to an empty Group before anything has loaded.
        AppVariate.setShareChannelGroup(viewModel.getShareChannelGroup())
        val intent = Intent(
            this,
            DeviceShareConfigActivity::class.java
        )
        initIntent(intent)
        intent.putExtra("editMode", 2)
        intent.putExtra("shareMode", shareMode)
        intent.putExtra("user", viewModel.mSharedUser)
        intent.putExtra("selectType", selectType)
        intent.putExtra("position", position)
        // A failed launch is logged and shown as a short toast, so the screen stays open.
        try {
            startActivityForResult(intent, REQUEST_CODE_SET_SHARE_CONFIG)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            QvToastUtil.showS(e.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A cancelled or failed return changes nothing: the user is not replaced and the list is
        // not reloaded.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_SET_SHARE_CONFIG -> {
                // The returned user replaces the held one, and this screen also marks its own
                // result OK so its caller sees a change. The cast throws if the extra is missing.
                intent?.run {
                    val comUser =
                        getSerializableExtra("user") as User
                    viewModel.mSharedUser = comUser
                    setResult(RESULT_OK)
                }
                // The reload runs even when no intent came back.
                viewModel.queryShareChannelGroup()
            }
        }
    }

    override fun startObserve() = viewModel.apply {
        channelGroupState.observe(this@ModifyShareChannelActivity) {
            // If an edit left no channel shared, the observer closes the screen through
            // backToDeviceShareManageView instead of showing an empty list.
            if (viewModel.checkHasSharedChannel(it))
                showShareChannelListView(it)
            else backToDeviceShareManageView()
        }
    }
}
