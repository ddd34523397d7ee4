/*
 * Shows the cloud drive's download tasks in a list and lets the user start, pause, delete and
 * clear them. getDownloadTask reads every task from the view model, sorts it newest id first and
 * hands it to the adapter; it runs on load retry and whenever cloudTaskChangeEvent fires. Each
 * bound row draws its stored state, then gets a WorkManager LiveData observer that repaints its
 * progress while the work runs. progressObservers pairs each view holder with a callback that
 * detaches its observer, so a recycled holder stops following the old file. Start-all and stop-all
 * arrive from the hosting activity through onStartAndStopDownload.
 */
package com.renvivo.app.ui.cloud.fragment

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.byte2FitMemorySize
import com.renvivo.app.app.ext.color
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.drawable
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.setProgressDrawable
import com.renvivo.app.app.ext.showSuccessOrEmpty
import com.renvivo.app.app.isCloudMobileDataTips
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.cloud.CloudFile
import com.renvivo.app.data.model.bean.cloud.CloudFileState
import com.renvivo.app.databinding.FragmentCloudFileDownloadBinding
import com.renvivo.app.ui.cloud.activity.TransferListActivity
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.NetworkUtils
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import java.io.File

/**
 * 云盘-下载列表
 */
class DownloadListFragment : BaseFragment<CloudViewModel, FragmentCloudFileDownloadBinding>(),
    TransferListActivity.OnDownloadListener, View.OnClickListener {

    /**
     * One timestamp shared by all rows: a button tap on any row within 1000 ms of the last
     * accepted tap is ignored, e.g. taps at 5000 and 5600 ms keep only the first, while 6100 ms is
     * accepted.
     */
    private var lastClickTime = 0L

    override fun getPageCustomProperties() = HinaDataUtils.getProperties("云盘", "云盘下载")

    private var mAdapter: BaseAdapter<CloudFile>? = null
    /**
     * Keyed by view holder; each value removes the WorkInfo observer currently attached for that
     * holder. Entries exist only for rows bound while running with a workId.
     */
    private val progressObservers = HashMap<CustomViewHolder, () -> Unit>()
    override fun initView(savedInstanceState: Bundle?) {
        mAdapter = object :
            BaseAdapter<CloudFile>(R.layout.item_cloud_file_download) {

            override fun convert(
                holder: CustomViewHolder, item: CloudFile, index: Int
            ) {
                // Type flags set the icon padding (0 dp for image or video thumbnails, 6 dp
                // otherwise) and the play overlay; state flags pick the pause or start button and
                // hide the button and bar once finished.
                val isImage = CloudViewModel.isImageFile(item.filePath)
                val isVideo = CloudViewModel.isVideoFile(item.filePath)
                val isProgress = item.state == CloudFileState.PROGRESS
                val isSuccess = item.state == CloudFileState.SUCCESS
                // Text here uses the progress stored on the item; live values from WorkManager
                // overwrite it later through the observer.
                holder.setText(R.id.tvDescribe, getDescribe(item, item.progress))
                    .setText(R.id.tvStatus, getFileStatusStr(item, item.progress))
                    .setTextColor(R.id.tvStatus, getFileStatusColor(item))
                    .setImageDrawable(
                        R.id.ivBtn,
                        (if (isProgress) R.drawable.icon_cloud_file_pause else R.drawable.icon_cloud_file_start).drawable
                    ).setPaddings(
                        R.id.ivIcon,
                        if (isImage || isVideo) 0.dp else 6.dp
                    )
                    .setGoneOrVisible(R.id.ivPlay, !isVideo)
                    .setGoneOrVisible(R.id.ivBtn, isSuccess)
                    .setGoneOrVisible(R.id.progressBar, isSuccess)
                    .setOnClick(R.id.ivBtn) {
                        val clickTime = System.currentTimeMillis()
                        if (lastClickTime != 0L && (clickTime - lastClickTime < 1000L)) {
                            return@setOnClick
                        }
                        lastClickTime = clickTime
                        // The task is looked up again by path so the choice uses its current
                        // state, not the state captured when the row was bound; a task that no
                        // longer exists makes the tap do nothing.
                        val file = mViewModel.getDownloadCloudFile(item.filePath)
                        if (file == null) {
                            return@setOnClick
                        }

                        // A running task is paused. Any other state starts, but on mobile data
                        // without earlier consent (flag null or false) a dialog asks first;
                        // accepting sets the flag to true so later starts skip the dialog.
                        if (file.state == CloudFileState.PROGRESS) {
                            mViewModel.startOrPauseDownloadWork(file, false)
                        } else {
                            if (NetworkUtils.isConnected() && NetworkUtils.isMobileData() && (isCloudMobileDataTips == null || isCloudMobileDataTips == false)) {
                                DialogPopup(
                                    context, null,
                                    getString(R.string.cloud_mobile_data_start_download_tips_dialog_title),
                                    getString(R.string.cloud_mobile_data_start_download_tips_dialog_positive_text),
                                    getString(R.string.dialog_cancel),
                                    onPositive = {
                                        isCloudMobileDataTips = true
                                        mViewModel.startOrPauseDownloadWork(file, true)
                                    }
                                ).showPopupWindow()
                            } else {
                                mViewModel.startOrPauseDownloadWork(file, true)
                            }
                        }
                    }
                    .setOnClick(R.id.tvDel) {
                        // Deletion needs confirmation; on accept the swipe menu is closed before
                        // the task is removed by its path.
                        DialogPopup(
                            context, null,
                            getString(R.string.cloud_transfer_delete_dialog_title),
                            getString(R.string.delete),
                            getString(R.string.dialog_cancel),
                            onPositive = {
                                holder.getView<EasySwipeMenuLayout>(R.id.esMenuLayout).resetStatus()
                                mViewModel.deleteDownloadFileWork(item.filePath)
                            }
                        ).showPopupWindow()
                    }
                    .getView<TextView>(R.id.tvName).also { tvName ->
                        tvName.post {
                            tvName.text = mViewModel.ellipsizeString(
                                tvName,
                                File(item.filePath).name,
                                holder.getView<View>(R.id.measureView).width
                            )
                        }
                    }
                // A non-empty cover URL is loaded as the icon; otherwise an icon is chosen from
                // the file path.
                if (item.coverUrl.isNotEmpty()) {
                    holder.setImageUrl(
                        R.id.ivIcon, item.coverUrl
                    )
                } else {
                    holder.setImageResource(
                        R.id.ivIcon,
                        CloudViewModel.getFileIcon(item.filePath)
                    )
                }

                // Any state other than PROGRESS draws the bar with the paused drawable.
                holder.getView<ProgressBar>(R.id.progressBar)
                    .setProgressDrawable(
                        item.progress,
                        if (item.state == CloudFileState.PROGRESS) R.drawable.progress_bar_cloud_transfer else R.drawable.progress_bar_cloud_transfer_pause
                    )
                // Called last so that live updates from the observer replace the static values
                // drawn above.
                observeCloudFileDownloadState(holder, item, index)
            }
        }
        mBind.recyclerView.adapter = mAdapter
        setOnClick(this, mBind.tvClear)
        //初始化 loadService
        loadSir = mBind.rootView.loadSirInit {
            getDownloadTask()
        }
    }

    private fun getDownloadTask() {
        // The map's values are copied into a new list and sorted by id descending, e.g. ids 3, 7,
        // 5 become 7, 5, 3.
        val files: MutableList<CloudFile> = mViewModel.findAllDownloadTask().downloadList.values.toMutableList()
        if (files.size > 1) {
            files.sortByDescending {
                it.id
            }
        }
        mAdapter?.setList(files)
        // Shows the empty page when there are no tasks, the list otherwise.
        loadSir.showSuccessOrEmpty(files.isEmpty())
    }

    override fun createObserver() {

        // Any task change reloads and rebinds the whole list rather than patching one row.
        eventViewModel.cloudTaskChangeEvent.observe(this) {
            getDownloadTask()
        }
    }

    private fun observeCloudFileDownloadState(
        holder: CustomViewHolder,
        file: CloudFile, index: Int
    ) {
        // Detaching first keeps at most one observer per holder; without it a recycled holder
        // would keep receiving the previous file's progress and overwrite its new row.
        progressObservers.remove(holder)?.invoke()
        // Only running tasks with a work id are observed; other rows keep the static state drawn
        // in convert.
        if (file.state == CloudFileState.PROGRESS && file.workId != null) {
            val liveData = WorkManager.getInstance(mActivity).getWorkInfoByIdLiveData(file.workId!!)
            val observer = Observer<WorkInfo?> { info ->
                    if (info == null) return@Observer
                    // Finished work leaves the row unchanged; while running, only the "Progress"
                    // key is read, defaulting to 0.
                    if (!info.state.isFinished) {
                        // 如果工作尚未完成，获取当前进度
                        val progress = info.progress.getInt("Progress", 0)
                        // The file captured at bind time is used, so it is formatted as running:
                        // progress 45 shows "45%" and the matching size fraction.
                        holder.setText(R.id.tvDescribe, getDescribe(file, progress))
                            .setText(R.id.tvStatus, getFileStatusStr(file, progress))
                            .getView<ProgressBar>(R.id.progressBar)
                            .setProgressDrawable(
                                progress,
                                R.drawable.progress_bar_cloud_transfer
                            )
                    }
                }
            progressObservers[holder] = { liveData.removeObserver(observer) }
            // Bound to the fragment's lifecycle, so LiveData also drops the observer when the
            // fragment is destroyed.
            liveData.observe(this, observer)
        }
    }

    private fun getFileStatusColor(file: CloudFile): Int {
        // Running and failed tasks each get their own color; every other state shares a third.
        val id = when (file.state) {
            CloudFileState.PROGRESS -> R.color.ff598bfc
            CloudFileState.FAILED -> R.color.ffff7878
            else -> R.color.ff999999
        }
        return id.color
    }

    /**
     * FAILED shows the file's error text; PROGRESS and any state not listed fall to the percent
     * branch.
     */
    fun getFileStatusStr(file: CloudFile, progress: Int): String {
        val statusStr = when (file.state) {
            CloudFileState.FAILED -> file.error
            CloudFileState.WAITING -> "待下载"
            CloudFileState.PAUSED -> "已暂停"
            CloudFileState.SUCCESS -> "已完成"
            else -> "${progress}%"
        }
        return statusStr
    }

    /**
     * Shows downloaded size over total. Example: fileSize 2,000,000 and progress 45 gives
     * 2,000,000 / 100 * 45 = 900,000 bytes, each side formatted by byte2FitMemorySize; SUCCESS
     * shows the total on both sides.
     */
    fun getDescribe(file: CloudFile, progress: Int): String {
        val total = file.fileSize.byte2FitMemorySize()
        val describe = when (file.state) {
            CloudFileState.SUCCESS -> total
            else -> "${(file.fileSize / 100 * progress).byte2FitMemorySize()}"
        }
        return "$describe/$total"
    }

    /**
     * When isStart is false, all downloads are started, behind the same mobile-data confirmation
     * used per row; when it is true, all downloads are stopped.
     */
    override fun onStartAndStopDownload(isStart: Boolean) {
        if (!isStart) {
            if (NetworkUtils.isConnected() && NetworkUtils.isMobileData() && (isCloudMobileDataTips == null || isCloudMobileDataTips == false)) {
                DialogPopup(
                    context, null,
                    getString(R.string.cloud_mobile_data_start_download_tips_dialog_title),
                    getString(R.string.cloud_mobile_data_start_download_tips_dialog_positive_text),
                    getString(R.string.dialog_cancel),
                    onPositive = {
                        isCloudMobileDataTips = true
                        mViewModel.startDownloadWork()
                    }
                ).showPopupWindow()
            } else {
                mViewModel.startDownloadWork()
            }
        } else {
            mViewModel.stopDownloadWork()
        }
    }

    /**
     * tvClear is the only id handled; after confirmation the completed download tasks are deleted.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvClear -> {
                DialogPopup(
                    context, null,
                    getString(R.string.cloud_transfer_clear_dialog_title),
                    getString(R.string.cloud_download_file_clear),
                    getString(R.string.dialog_cancel),
                    onPositive = {
                        mViewModel.deleteDownloadCompleteFileWork()
                    }
                ).showPopupWindow()
            }
        }
    }
}
