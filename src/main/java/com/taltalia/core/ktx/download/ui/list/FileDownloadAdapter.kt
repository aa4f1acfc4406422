/*
 * Shows download tasks newest first in a RecyclerView, followed by one extra row that shows only a
 * hint. Each bound row keeps its task in the ViewHolder and registers a TransListener on it, so
 * the task's callbacks redraw that row's status and progress. The listener is removed before every
 * rebind and when the row leaves the window, and it is restored when the row is attached again.
 * The delete, download and play clicks go to OnCallFunctionListener through singleClick, which
 * keeps the time of the last accepted click in a view tag.
 */
package com.taltalia.core.ktx.download.ui.list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.common.base.logD
import com.taltalia.core.R
import com.taltalia.core.databinding.ItemFileDownloadBinding
import com.taltalia.eye.publico.entity.download.IDownloadTask
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil
import java.io.File
import com.taltalia.common.R as CommonR

/**
 * 防止重复点击：距上次点击不超过 time 毫秒时忽略（Checkable 控件除外）
 */
private inline fun <T : View> T.singleClick(time: Long = 800L, crossinline block: (T) -> Unit) {
    setOnClickListener {
        // The last accepted click time is kept per view in a tag, and a view with no tag reads 0,
        // so its first click always passes.
        val lastTime = (getTag(CommonR.id.common_record_time) as? Long) ?: 0L
        val currentTime = System.currentTimeMillis()
        val interval = currentTime - lastTime
        // With time 800, a last click at 1000 and a new click at 1500, the interval is 500, so the
        // click is dropped. A click at 1900 gives 900, so it runs and stores 1900. Dropped clicks
        // do not reset the stored time, and Checkable views are never filtered.
        if (interval <= time && this !is Checkable) {
            logD("click filter, time: $time, current: $currentTime, last: $lastTime, value: $interval")
        } else {
            setTag(CommonR.id.common_record_time, currentTime)
            block(this)
        }
    }
}

class FileDownloadAdapter(
    val list: List<IDownloadTask>,
    val listener: OnCallFunctionListener
) : RecyclerView.Adapter<FileDownloadAdapter.ViewHolder>() {

    interface OnCallFunctionListener {
        fun onDelete(task: IDownloadTask)
        fun onDownload(task: IDownloadTask, start: Boolean)
        fun onPlay(task: IDownloadTask)
    }

    /**
     * task is the task whose listener is attached to this row, so that listener can be removed
     * later.
     */
    data class ViewHolder(
        val binding: ItemFileDownloadBinding,
        var task: IDownloadTask? = null
    ): RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * The old task's listener is cleared first; otherwise its callbacks would keep writing
         * into this reused row.
         */
        holder.task?.setFileTransListener(null)
        holder.task = null
        /**
         * Position list.size is the extra row added by getItemCount, so it has no task and shows
         * only tvHint.
         */
        if (position == list.size) {
            holder.binding.clBackground.visibility = View.GONE
            holder.binding.vCutLine.visibility = View.GONE
            holder.binding.tvHint.visibility = View.VISIBLE
            return
        }
        holder.binding.clBackground.visibility = View.VISIBLE
        holder.binding.vCutLine.visibility = View.VISIBLE
        holder.binding.tvHint.visibility = View.GONE

        /**
         * The index runs in reverse. With 3 tasks, position 0 shows index 2 and position 2 shows
         * index 0.
         */
        val task = list[(list.size - 1 - position)]
        holder.task = task

        holder.binding.apply {
            tvName.text = task.getInfo()
            ivDelete.singleClick {
                listener.onDelete(task)
            }

            showProgress(this, task.getProgress(), task.getMaxProgress())
            showDownloadStatus(this, task)

            // Every callback redraws this same binding. Status changes reread the task, progress
            // uses the values passed in, and bitrate is ignored.
            task.setFileTransListener(object : IDownloadTask.TransListener {
                override fun onTransBitrate(bitrate: Int) = Unit

                override fun onStart() {
                    showDownloadStatus(this@apply, task)
                }

                override fun onProgress(progress: Int, maxProgress: Int) {
                    showProgress(this@apply, progress, maxProgress)
                }

                override fun onSuccess() {
                    showDownloadStatus(this@apply, task)
                }

                override fun onStop() {
                    showDownloadStatus(this@apply, task)
                }

                override fun onFail(code: Int) {
                    showDownloadStatus(this@apply, task)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemFileDownloadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * This rebinds a row whose listener was cleared on detach. Rows that still hold a task, rows
     * with no position and the hint row are skipped.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.adapterPosition
        if (holder.task == null && position != RecyclerView.NO_POSITION && position < list.size) {
            onBindViewHolder(holder, position)
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.task?.setFileTransListener(null)
        holder.task = null
    }

    /**
     * isShowCenter 为 true 时使文件名垂直居中
     */
    private fun setTvNameShowCenter(binding: ItemFileDownloadBinding, isShowCenter: Boolean) {
        // The tag caches the last centering applied, with no tag meaning not centered, so
        // layoutParams are reassigned only when the value changes.
        val status = (binding.tvName.getTag(R.id.tv_name) as? Boolean) ?: false

        if (isShowCenter == status) return
        binding.tvName.setTag(R.id.tv_name, isShowCenter)

        val lP = binding.tvName.layoutParams as ConstraintLayout.LayoutParams

        if (isShowCenter) {
            lP.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        } else {
            // -1 (ConstraintLayout's UNSET) drops the bottom-to-parent constraint that centering
            // added.
            lP.bottomToBottom = -1
        }
        binding.tvName.layoutParams = lP
    }

    private fun setViewVisibility(
        binding: ItemFileDownloadBinding,
        showPlay: Boolean,
        showProgress: Boolean,
        showStatus: Boolean
    ) {
        // The play button becomes INVISIBLE and keeps its space, while the progress and status
        // views are removed with GONE.
        binding.ivDownload.visibility = if (showPlay) View.VISIBLE else View.INVISIBLE
        binding.pbDownload.visibility = if (showProgress) View.VISIBLE else View.GONE
        binding.tvProgress.visibility = if (showProgress) View.VISIBLE else View.GONE
        binding.tvStatus.visibility = if (showStatus) View.VISIBLE else View.GONE
        // The name is centered exactly when the status line is hidden.
        setTvNameShowCenter(binding, !showStatus)
    }

    @SuppressLint("SetTextI18n")
    private fun showDownloadStatus(binding: ItemFileDownloadBinding, task: IDownloadTask) {
        val status = task.getDownloadStatus()
        val code = task.getFailCode()

        when(status) {
            0 -> {
                binding.tvStatus.setText(R.string.key_wait_to_download)
            }
            1 -> {
                binding.tvStatus.setText(R.string.key_downloading)
            }
            2 -> {
                binding.tvStatus.setText(R.string.key_download_paused)
            }
            // The failure text is the fail string followed by the SDK result for getFailCode() in
            // parentheses.
            4 -> {
                val res = StringBuilder()
                    .append(binding.tvStatus.context.getString(R.string.key_fail))
                    .append(" (")
                    .append(QvSdkErrorUtil.getSdkResult(code))
                    .append(")")
                    .toString()
                binding.tvStatus.text = res
            }
        }

        when(status) {
            // For status 0 or 1 the button asks the listener to stop the download (start = false).
            0, 1 -> {
                binding.ivDownload.setImageResource(R.drawable.selector_download_stop)
                binding.ivDownload.singleClick {
                    listener.onDownload(task, false)
                }
                setViewVisibility(binding, true, true, true)
            }
            // For status 4 or 2 the button asks the listener to start the download again (start =
            // true).
            4, 2 -> {
                binding.ivDownload.setImageResource(R.drawable.selector_download2)
                binding.ivDownload.singleClick {
                    listener.onDownload(task, true)
                }
                setViewVisibility(binding, true, true, true)
            }
            // For status 3 the row offers play if the file exists on disk, and otherwise shows the
            // deleted message without a button. Status values not listed here leave the row as it
            // was.
            3 -> {
                val file = File(task.getFilePath())
                if (file.exists()) {
                    binding.ivDownload.setImageResource(R.drawable.selector_download_play)
                    binding.ivDownload.singleClick {
                        listener.onPlay(task)
                    }
                    setViewVisibility(binding, true, false, false)
                } else {
                    binding.tvStatus.setText(R.string.key_focal_file_deleted)
                    setViewVisibility(binding, false, false, true)
                }

            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showProgress(binding: ItemFileDownloadBinding, progress: Int, maxProgress: Int) {
        // The max is written only when it differs from the current one.
        if (binding.pbDownload.max != maxProgress) {
            binding.pbDownload.max = maxProgress
        }

        binding.pbDownload.progress = progress

        // The label shows the raw progress value with a percent sign and is not scaled by
        // maxProgress.
        binding.tvProgress.text = StringBuilder()
            .append(progress)
            .append("%")
            .toString()
    }

    /**
     * The extra item is the hint row, so an empty list still shows one row.
     */
    override fun getItemCount(): Int = list.size + 1
}
