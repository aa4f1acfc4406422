/*
 * Shows the details of one storage disk, chosen by an id passed in the intent, and lets the user
 * format it. initData hands the id to the view model, which looks the disk up and posts it to
 * storageState. startObserve registers the observer that fills the title, the optional status,
 * attribute, type and disk group rows and the usage bar from that entry. The format button leads
 * through a network check and a confirmation dialog to the view model's format request. When that
 * request succeeds, its LiveData closes the screen with RESULT_OK.
 */
package com.taltalia.eye.device.config.ui.ktx.storage.detail

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityDeviceStorageDetailBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceStorageDetailActivity : BaseDeviceVMActivity<DcActivityDeviceStorageDetailBinding>() {
    /**
     * Resolved through Koin and returned by both getBaseViewModel and startObserve, so the base
     * activity and this screen work on the same lazily created instance.
     */
    private val vm by viewModel<DeviceStorageDetailViewModel>()

    override fun getBaseViewModel(): BaseDeviceViewModel = vm

    override fun getViewBinding(): DcActivityDeviceStorageDetailBinding = DcActivityDeviceStorageDetailBinding.inflate(layoutInflater)

    override fun initData() {
        val id = intent.getStringExtra(INTENT_ID_KEY)
        // Without an id there is no disk to look up, so backToMain is called instead of requesting
        // details.
        if (id.isNullOrEmpty()) {
            backToMain()
        } else {
            vm.getInfo(id)
        }

        //设置格式化
        with(binding) {
            btFormat.visibility = if (AppConfig.IS_SUPPORT_SD_FORMAT) View.VISIBLE else View.GONE
            btFormat.setOnClickListener {
                // The id is captured from initData, so when it is null or empty the click does
                // nothing.
                if (id.isNullOrEmpty()) {
                } else {
                    // The confirmation dialog opens only while a network is connected; otherwise
                    // only a message is shown.
                    if (QvNetUtil.isNetworkConnected(mContext)) {
                        showFormatDialog(id)
                    } else {
                        showMessage(R.string.key_general_network_unavailable)
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    private fun showFormatDialog(key: String) {
        MyDialog2(mContext).run {
            setMessage("${getString(R.string.key_device_manager_format_sd_card)}?")
            setPositiveClickListener(R.string.K8914_Yes) {
                // Only the Yes button starts the format, and the result arrives later through
                // setCardFormatSuccess or the view model's showResult.
                vm.setCardFormat(key)
                dismiss()
            }
            setNegativeClickListener(R.string.key_no) { dismiss() }
            show()
        }
    }

    override fun startObserve(): KtxBaseViewModel {
        vm.run {
            // The entity is null when getInfo found no matching disk, and then nothing on screen
            // is changed.
            storageState.observe(this@DeviceStorageDetailActivity) { entity ->
                entity?.let { storage ->
                    //设置名称
                    setTitlebar(storage.name)

                    //设置状态
                    storage.status?.run {
                        binding.ovStatus.visibility = View.VISIBLE
                        // The known codes are shown as localized text, and any other status string
                        // is shown as it comes. A null status hides the whole row.
                        val value = when (this) {
                            "normal" -> getString(R.string.key_normal)
                            "nodisk" -> getString(R.string.key_no_hhd)
                            else -> this
                        }
                        binding.ovStatus.setNameEnd(value)
                    } ?: let {
                        binding.ovStatus.visibility = View.GONE
                    }

                    //设置权限
                    storage.attributes?.run {
                        binding.ovAttributes.visibility = View.VISIBLE
                        // The same pattern as status applies: readonly and readwrite are
                        // localized, and other values pass through unchanged.
                        val value = when (this) {
                            "readonly" -> getString(R.string.key_disk_readonly)
                            "readwrite" -> getString(R.string.key_disk_readwrite)
                            else -> this
                        }
                        binding.ovAttributes.setNameEnd(value)
                    } ?: let {
                        binding.ovAttributes.visibility = View.GONE
                    }

                    //设置类型
                    storage.type?.run {
                        binding.ovType.visibility = View.VISIBLE
                        // Only "local" is localized; any other type string is shown as received.
                        val value = if (this == "local")
                            getString(R.string.key_local)
                        else this
                        binding.ovType.setNameEnd(value)
                    } ?: let {
                        binding.ovType.visibility = View.GONE
                    }

                    //设置磁盘组
                    storage.groupId?.run {
                        binding.ovDiskGroup.visibility = View.VISIBLE
                        binding.ovDiskGroup.setNameEnd(this)
                    } ?: let {
                        binding.ovDiskGroup.visibility = View.GONE
                    }

                    //设置容量
                    binding.tvUsage.text = DeviceHelper.getInstance().getStorageSpaceSize(storage.free, storage.total)
                    // The bar's max is the total and its progress is the used space, both
                    // converted with toInt. For example, total 500 and free 120 give a progress of
                    // 380 out of 500.
                    binding.pbUsage.max = storage.total.toInt()
                    binding.pbUsage.progress = (storage.total - storage.free).toInt()
                }
            }

            // This fires only when the format request returned code 0. The screen then reports
            // success, sets RESULT_OK for the caller and closes.
            setCardFormatSuccess.observe(this@DeviceStorageDetailActivity) {
                showMessage(getString(R.string.key_device_manager_format_sd_card_success))
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        return vm
    }

    companion object {
        /**
         * The starting screen must use this extra key for the disk id, which the view model
         * compares against diskId.
         */
        const val INTENT_ID_KEY = "intent_id_key"
    }
}
