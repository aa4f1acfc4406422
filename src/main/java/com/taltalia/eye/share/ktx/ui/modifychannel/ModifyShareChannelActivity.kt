/*
 * Lists the channels shared with one user and opens the share configuration screen for all
 * resources, all shared channels or a single channel. initData reads the user from the intent and
 * asks the view model for the channel group. The channelGroupState observer then either fills the
 * list or closes this screen when nothing is shared. When the configuration screen returns
 * RESULT_OK, the group is queried again, which refreshes the list or closes this screen through
 * the same observer.
 */
package com.taltalia.eye.share.ktx.ui.modifychannel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.R
import com.taltalia.eye.databinding.DeviceActivityModifyShareChannelBinding
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.entity.Group
import com.taltalia.eye.publico.entity.User
import com.taltalia.eye.share.view.DeviceShareConfigActivity
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ModifyShareChannelActivity : BaseDeviceVMActivity<DeviceActivityModifyShareChannelBinding>(), ModifyShareChannelContract.View{

    companion object {
        const val REQUEST_CODE_SET_SHARE_CONFIG = 0 //跳转到设置共享资源页面的请求码
        const val REQUEST_CODE_SEARCH_SHARED_USER = 1
    }

    private var mCurrPosition: Int? = null //条目的位置
    private var mAdapter: ModifyShareChannelAdapter? = null

    /**
     * Koin's viewModel delegate is lazy, and the viewModel property below resolves through it on
     * first access.
     */
    private val viewModelDelegate = viewModel<ModifyShareChannelViewModel>()

    private val viewModel: ModifyShareChannelViewModel by viewModelDelegate
    private var shareMode: String? = null
    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun getViewBinding(): DeviceActivityModifyShareChannelBinding =
        DeviceActivityModifyShareChannelBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.device_channel_select))

        val binding = this.binding
        //批量设置view的点击事件
        setClickEvent(binding.ovAllSharedChannels, binding.ovAllChannels) {
            when (it) {
                // A position of -1 marks a bulk selection rather than a single list item.
                binding.ovAllSharedChannels -> jumpToModifyShareConfigView(1, -1)
                binding.ovAllChannels -> jumpToModifyShareConfigView(0, -1)
            }
        }
    }

    override fun initData() {
        // The cast throws if the caller did not put a User under "user", so this screen must be
        // started with that extra.
        val user: User = intent.getSerializableExtra("user") as User
        shareMode = intent.getStringExtra("shareMode")
        viewModel.mSharedUser = user
        // The result comes back through channelGroupState, which startObserve observes.
        viewModel.queryShareChannelGroup()
    }

    override fun startObserve(): KtxBaseViewModel {
        viewModel.channelGroupState.observe(this) { group ->
            if (viewModel.checkHasSharedChannel(group)) {
                //有共享通道,显示共享通道列表
                showShareChannelListView(group)
            } else {
                //无共享通道,返回上一个页面
                backToDeviceShareManageView()
            }
        }
        return viewModel
    }

    override fun showShareChannelListView(data: Group) {
        // The adapter is built on the first emission only, and later emissions just replace its
        // data, so the RecyclerView keeps the same adapter.
        if (mAdapter == null) {
            initModifyChannelAdapter(data)
        } else {
            mAdapter?.setData(data)
        }
    }

    private fun initModifyChannelAdapter(data: Group) {
        // A row click becomes selectType 2 with the row's adapter position.
        mAdapter = ModifyShareChannelAdapter(data) { position, _ ->
            //将选择的条目的位置进行记录
            mCurrPosition = position
            jumpToModifyShareConfigView(2, position)
        }
        val binding = this.binding
        binding.rvChannel.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mAdapter
        }
    }

    /**
     * 跳转到修改共享配置的页面
     * @param selectType 代表所有共享资源(0)、所有共享通道(1)、某一个共享通道(2)
     * @param position 代表选择的共享通道
     */
    override fun jumpToModifyShareConfigView(selectType: Int, position: Int) {
        // 这里用一个全局变量来传递分组数据
        AppVariate.setShareChannelGroup(viewModel.getShareChannelGroup())
        val intent = Intent(this, DeviceShareConfigActivity::class.java)
        initIntent(intent)
        intent.apply {
            putExtra("editMode", 2)
            putExtra("shareMode", shareMode)
            putExtra("user", viewModel.mSharedUser)
            putExtra("selectType", selectType) //代表修改所有共享资源还是单一共享资源
            putExtra("position", position) //获取点击的条目
        }
        // If the configuration screen cannot be started, the exception is logged and shown as a
        // toast instead of propagating.
        try {
            startActivityForResult(intent, REQUEST_CODE_SET_SHARE_CONFIG)
        }catch (e: Exception){
            LogUtil.printStackTrace(e)
            QvToastUtil.showS(e.toString())
        }
    }

    /**
     * 返回到共享管理的页面
     */
    override fun backToDeviceShareManageView() {
        // RESULT_OK tells the caller that this screen ended normally, and that includes closing
        // itself because no channel is shared any more.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * 接收其他页面回传的参数
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK leave the list as it is.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_SET_SHARE_CONFIG -> {
                // The refreshed group flows back through channelGroupState, so removing the last
                // shared channel makes the observer close this screen.
                viewModel.queryShareChannelGroup() //刷新共享用户的共享通道组
            }
        }
    }
}
