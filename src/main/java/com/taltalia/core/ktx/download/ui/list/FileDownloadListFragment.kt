/*
 * Shows one download list, either in progress or finished, chosen by the type stored in the
 * fragment arguments. A FileDownloadAdapter is bound to the matching list held by
 * FileDownloadViewModel, and delete, play and start or stop actions are passed back to the view
 * model. When the view model's count LiveData for this type fires, the adapter is redrawn and
 * showListStatus switches between the list and the empty view. startObserve reads the type field
 * that initView fills from the arguments.
 */
package com.taltalia.core.ktx.download.ui.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.common.base.App
import com.taltalia.core.R
import com.taltalia.core.databinding.FragmentDownloadListBinding
import com.taltalia.core.export.RouterService
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.entity.download.IDownloadTask
import com.taltalia.eye.publico.ktx.mvvm.BaseVMFragment
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class FileDownloadListFragment : BaseVMFragment<FragmentDownloadListBinding>() {

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDownloadListBinding {
        return FragmentDownloadListBinding.inflate(inflater, container, false)
    }

    /**
     * Holds TYPE_DOWNLOADING (0) or TYPE_DOWNLOADED (1).
     */
    private var type = 0

    private val viewModel: FileDownloadViewModel by viewModel()

    private var adapter: FileDownloadAdapter? = null

    /**
     * A null adapter counts as empty, so before initView assigns the adapter the empty view is
     * shown and the refresh layout is hidden.
     */
    private fun showListStatus() {
        binding?.apply {
            if (adapter?.list.isNullOrEmpty()) {
                llNothing.visibility = View.VISIBLE
                srlMain.visibility = View.GONE
            } else {
                llNothing.visibility = View.GONE
                srlMain.visibility = View.VISIBLE
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // When the key is missing, or arguments is null, the result is 0, which equals
        // TYPE_DOWNLOADING.
        type = arguments?.getInt(INTENT_TYPE, TYPE_DOWNLOADING) ?: 0

        // This local adapter shadows the field until the assignment after binding, where observers
        // and showListStatus can start to see it.
        val adapter = FileDownloadAdapter(
            if (type == TYPE_DOWNLOADING) viewModel.downloadingList else viewModel.downloadedList,
            object : FileDownloadAdapter.OnCallFunctionListener {
                // The task is deleted only after the user confirms, and cancelling just closes the
                // dialog.
                override fun onDelete(task: IDownloadTask) {
                    context?.also {
                        MyDialog2(it).apply {
                            setMessage(R.string.key_delete_hint)
                            setPositiveClickListener(R.string.key_ok) {
                                dismiss()
                                viewModel.deleteDownload(task)
                            }
                            setNegativeClickListener(R.string.key_cancel) {
                                dismiss()
                            }
                        }.show()
                    }
                }

                override fun onPlay(task: IDownloadTask) {
                    // The config flag chooses between the in-app player reached through
                    // RouterService and an external viewer picked by the system.
                    if (AppConfig.IS_SUPPORT_VIDEO_PLAYBACK_SWITCH) {
                        RouterService.LocalFileManage {
                            it.playVideo(context, task.getFilePath(), task.getInfo())
                        }
                    } else {
                        // The file is shared as a content URI whose authority is applicationId
                        // plus ".file_provider", which must match the provider declared in the
                        // manifest. getUriForFile throws if the path is outside the provider's
                        // roots, and startActivity throws if no app handles video.
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        intent.setDataAndType(
                            FileProvider.getUriForFile(
                                App.context,
                                App.instances.applicationId + ".file_provider", File(task.getFilePath())
                            ), "video/*"
                        )
                        startActivity(intent)
                    }
                }

                override fun onDownload(task: IDownloadTask, isStart: Boolean) {
                    // isStart false stops the task. Otherwise the download may conflict with a
                    // live player for the same device.
                    if (!isStart) {
                        viewModel.stopDownload(task)
                    } else {
                        val device = DeviceManager.getDevice(task.getUid())
                        if (device != null && (device.isIpcDevice || device.isIotDevice || device.isVdpDevice)) {
                            // The first player core whose cid equals the task uid and whose
                            // playerState is 4 or isPausing triggers a dialog. On confirm that
                            // player is stopped before the download starts, and on cancel nothing
                            // starts. For example, if two cores are open and one for this uid is
                            // pausing, the dialog is shown and there is no direct start.
                            if (AppVariate.qvPlayerCoreMap.size > 0) {
                                var matched = false
                                for (next in AppVariate.qvPlayerCoreMap.entries) {
                                    val value = next.value
                                    if (value.cid == task.getUid() && (
                                                value.playerState == 4 || value.isPausing
                                                )
                                    ) {
                                        context?.also {
                                            MyDialog2(it).apply {
                                                setMessage(R.string.key_download_message)
                                                setPositiveClickListener(R.string.key_confirm) {
                                                    dismiss()
                                                    QvPlayerCoreApi.stopPlayerCore(value)
                                                    viewModel.startDownload(task)
                                                }
                                                setNegativeClickListener(R.string.key_cancel) {
                                                    dismiss()
                                                }
                                            }.show()
                                        }
                                        matched = true
                                        break
                                    }
                                }
                                // When no core matched, the download starts right away with no
                                // dialog.
                                if (!matched) viewModel.startDownload(task)
                            } else {
                                viewModel.startDownload(task)
                            }
                        } else {
                            viewModel.startDownload(task)
                        }
                    }
                }
            }
        )

        binding?.apply {
            rvList.adapter = adapter
            rvList.layoutManager = LinearLayoutManager(context)
            // A pull to refresh only redraws the current list and clears the spinner at once. It
            // does not reload any data.
            srlMain.setOnRefreshListener {
                adapter.notifyDataSetChanged()
                srlMain.isRefreshing = false
            }
        }
        this.adapter = adapter
        showListStatus()
    }

    override fun startObserve(): KtxBaseViewModel {
        // Any other type value registers no observer, so the list would never redraw on count
        // changes.
        when (type) {
            // The fragment is the lifecycle owner, so updates arrive only while it is at least
            // started, and the observer is removed when it is destroyed.
            TYPE_DOWNLOADING -> viewModel.downloadingCountChange.observe(this) {
                adapter?.notifyDataSetChanged()
                showListStatus()
            }
            TYPE_DOWNLOADED -> viewModel.downloadedCountChange.observe(this) {
                adapter?.notifyDataSetChanged()
                showListStatus()
            }
        }
        return viewModel
    }

    companion object {
        const val TYPE_DOWNLOADING = 0
        const val TYPE_DOWNLOADED = 1
        private const val INTENT_TYPE = "intent_type"

        /**
         * The type goes into arguments, which the framework restores when it recreates the
         * fragment, so initView can read it again.
         */
        fun newInstance(type: Int): FileDownloadListFragment {
            val args = Bundle()
            args.putInt(INTENT_TYPE, type)
            return FileDownloadListFragment().apply {
                arguments = args
            }
        }
    }
}
