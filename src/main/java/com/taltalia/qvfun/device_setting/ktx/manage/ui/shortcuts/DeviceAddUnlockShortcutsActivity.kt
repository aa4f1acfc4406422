/*
 * Collects a shortcut name and one channel and lock choice, then asks the view model to create an
 * unlock shortcut. The adapter is built over viewModel.channelBeanList and keeps the choice in its
 * own channelNum and lockNum fields, which the OK button reads back. The view model's
 * channelLockInfoLiveDate only tells the screen to rebind the whole list.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.ktx.vdpManage.model.entity.UnlockShortcutInfo
import com.taltalia.eye.publico.common.InputCheckHelper
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.databinding.ActivityAddUnlockShortcutsBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAddUnlockShortcutsActivity :
    BaseDeviceVMActivity<ActivityAddUnlockShortcutsBinding>() {

    internal val viewModel by viewModel<DeviceAddUnlockShortcutsViewModel>()

    private var unlockShortcutInfo: UnlockShortcutInfo? = null
    /**
     * Lazy, so the view model is first resolved when the list is set up in initView; the adapter's
     * callback does nothing here.
     */
    private val channelLockInfoAdapter by lazy {
        DeviceAddUnlockShortcutsAdapter(this,viewModel.channelBeanList, callBack = { })
    }

    override fun getViewBinding(): ActivityAddUnlockShortcutsBinding = ActivityAddUnlockShortcutsBinding.inflate(layoutInflater)

    override fun getBaseViewModel() = viewModel

    override fun initData() {
        // The view model is always initialised with a null shortcut on this screen.
        unlockShortcutInfo = null
        setTitlebar(getString(R.string.key_unlock_shortcut))
        viewModel.initData(unlockShortcutInfo)
    }

    override fun initView(savedInstanceState: Bundle?) {
        //设置RecyclerView的布局
        binding.rvChannelList.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        InputCheckHelper.setDefaultInputFilter(binding.etShortcutName,true)
        binding.rvChannelList.adapter = channelLockInfoAdapter
        binding.btOk.setOnClickListener {
            // Trimmed, so a name made only of spaces counts as empty and is rejected.
            val name = binding.etShortcutName.text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                showMessage(R.string.key_no_name_hint)
                return@setOnClickListener
            }
            val idChannel = channelLockInfoAdapter.channelNum
            val lockNum = channelLockInfoAdapter.lockNum
            // -1 is the adapter's value for no selection, so both a channel and a lock must be
            // picked before a shortcut is created.
            if (idChannel != -1 && lockNum != -1) {
                viewModel.createUnlockShortcut(this, name, idChannel, lockNum)
            } else {
                showMessage(R.string.key_no_name_tip)
            }
        }

    }

    override fun startObserve() = viewModel.apply {
        channelLockInfoLiveDate.observe(this@DeviceAddUnlockShortcutsActivity){
            // The adapter reads the view model's list directly, so any change event rebinds every
            // channel row.
            channelLockInfoAdapter.notifyDataSetChanged()
        }
    }
}
