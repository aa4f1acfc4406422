/*
 * Shows the disk slots of one device and lets the user open an existing disk's detail screen.
 * initData first checks the network, then asks the view model for storage info. The activity
 * observes storageInfoState: the first non-null value builds the adapter, and later values refill
 * that same adapter. Returning from the detail screen with RESULT_OK triggers a fresh query, and
 * finishActivityState closes the screen.
 */
package com.taltalia.eye.device.config.ui.ktx.storage.list

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityDeviceStorageListBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceStorageListActivity : BaseDeviceVMActivity<DcActivityDeviceStorageListBinding>() {

    companion object {
        /**
         * Request code for the detail screen. onActivityResult reloads the list only when this
         * code comes back with RESULT_OK.
         */
        const val REQUEST_CODE_SET_STORAGE_FORMAT = 0
    }

    private val viewModel by viewModel<DeviceStorageListViewModel>()
    override fun getViewBinding() = DcActivityDeviceStorageListBinding.inflate(layoutInflater)
    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        // Without a network connection no query is sent, and the view model is given
        // setLoadRet(-997) instead.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.setLoadRet(-997)
            return
        }
        viewModel.getInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_device_storage_manage))
    }

    private var mAdapter: DeviceStorageListAdapter? = null

    override fun startObserve(): KtxBaseViewModel {
        viewModel.storageInfoState.observe(this) { info ->
            if (info != null) {
                // Inside apply, this refers to the nullable mAdapter, so the activity has to be
                // named as this@DeviceStorageListActivity. A null adapter means this is the first
                // result, so the adapter and layout manager are created once here.
                mAdapter.apply {
                    if (this == null) {
                        val adapter = DeviceStorageListAdapter(info) {
                            QvBusiness.with(this@DeviceStorageListActivity)
                                .goDeviceStorageDetailActivity(
                                    it,
                                    viewModel.uid,
                                    REQUEST_CODE_SET_STORAGE_FORMAT
                                )
                        }
                        binding.rvList.adapter = adapter
                        binding.rvList.layoutManager = LinearLayoutManager(mContext)
                        mAdapter = adapter
                    }else{
                        updateData(info)
                    }
                }
            }
        }

        viewModel.finishActivityState.observe(this) {
            finish()
        }
        return viewModel
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed return from any child screen leaves the current list unchanged.
        if (resultCode != RESULT_OK)
            return
        when (requestCode) {
            REQUEST_CODE_SET_STORAGE_FORMAT -> {
                viewModel.getInfo()
            }
        }
    }
}
