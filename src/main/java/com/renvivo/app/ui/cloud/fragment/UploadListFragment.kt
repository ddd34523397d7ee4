/*
 * Shows the upload task list on the cloud transfer screen and lets the user pause, resume, delete
 * or clear those uploads. getUploadTask reads every task from the view model, puts the highest id
 * first and hands the list to the adapter. Each bound row draws its status, size, icon and
 * progress from the item. A row that is uploading also observes its WorkManager work so progress
 * updates without a rebind. Two values are shared by all rows: the click time used to debounce row
 * buttons, and the map that keeps one work observer per view holder. The list is reloaded whenever
 * cloudTaskChangeEvent fires.
 */
package com.renvivo.app.ui.cloud.fragment

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.lifecycle.LiveData
import androidx.work.WorkManager

import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.byte2FitMemorySize
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getDrawable
import com.renvivo.app.app.ext.getMimeType
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.setProgressDrawable
import com.renvivo.app.app.ext.showSuccessOrEmpty
import com.renvivo.app.app.isCloudMobileDataTips
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.cloud.CloudFile
import com.renvivo.app.data.model.bean.cloud.CloudFileState
import com.renvivo.app.databinding.FragmentCloudFileUploadBinding
import com.renvivo.app.ui.cloud.activity.TransferListActivity
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.NetworkUtils
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout

import java.io.File

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import org.json.JSONObject

/**
 * The hosting TransferListActivity calls onStartAndStopUpload through OnUploadListener for the
 * start-all or stop-all action, and this fragment handles its own row and clear-button clicks.
 */
class UploadListFragment : BaseFragment<CloudViewModel, FragmentCloudFileUploadBinding>(),
    TransferListActivity.OnUploadListener, View.OnClickListener {

    /**
     * 上次点击时间
     */
    private var lastClickTime = 0L

    /**
     * Adapter
     */
    private var mAdapter: BaseAdapter<CloudFile>? = null

    /**
     * 每个行当前监听的上传状态
     */
    private val mUploadObserveData = HashMap<CustomViewHolder, LiveData<*>>()

    /**
     * Supplies the analytics page properties that HinaDataUtils builds from two fixed labels.
     */
    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("云盘", "云盘上传")

    override fun initView(savedInstanceState: Bundle?) {
        // convert runs on every bind, including binds into recycled holders, so it must reset
        // every view that changes with state.
        mAdapter = object : BaseAdapter<CloudFile>(R.layout.item_cloud_file_upload) {
            override fun convert(holder: CustomViewHolder, item: CloudFile, index: Int) {
                // The MIME type decides whether the icon is a file thumbnail and whether the play
                // overlay shows.
                val mimeType = getMimeType(item.filePath)
                val isImage = mimeType.startsWith("image/")
                val isVideo = mimeType.startsWith("video/")

                val isProgress = item.state == CloudFileState.PROGRESS
                val isSuccess = item.state == CloudFileState.SUCCESS

                // setGoneOrVisible hides the view when its flag is true: the play overlay shows
                // only for videos, and the action button and progress bar are hidden once the
                // upload has succeeded.
                holder.setText(R.id.tvDescribe, getDescribe(item, item.progress))
                    .setText(R.id.tvStatus, getFileStatusStr(item, item.progress))
                    .setTextColor(R.id.tvStatus, getFileStatusColor(item))
                    .setImageDrawable(
                        R.id.ivBtn,
                        getDrawable(if (isProgress) R.drawable.icon_cloud_file_pause else R.drawable.icon_cloud_file_start)
                    )
                    .setPaddings(R.id.ivIcon, if (isImage || isVideo) 0.getDp() else 6.getDp())
                    .setGoneOrVisible(R.id.ivPlay, !isVideo)
                    .setGoneOrVisible(R.id.ivBtn, isSuccess)
                    .setGoneOrVisible(R.id.progressBar, isSuccess)
                    .setOnClick(R.id.ivBtn) {
                        // lastClickTime is shared by all rows, so a click on any row within 1000
                        // ms of the last accepted click is dropped. For example, with an accepted
                        // click at 5000 ms, a click at 5600 is ignored and a click at 6100 is
                        // taken.
                        val curTime = System.currentTimeMillis()
                        if (lastClickTime != 0L && curTime - lastClickTime < 1000) {
                            return@setOnClick
                        }
                        lastClickTime = curTime
                        //重新获取最新的文件数据，不存在则不处理
                        val uploadCloudFile = mViewModel.getUploadCloudFile(item.id)
                            ?: return@setOnClick
                        // The state comes from the fresh copy, not the bound item, because the
                        // item may be stale. An uploading file is paused, and any other state
                        // starts or resumes it.
                        if (uploadCloudFile.state == CloudFileState.PROGRESS) {
                            //正在上传时点击则暂停
                            mViewModel.startOrPauseUploadWork(uploadCloudFile, false)
                        } else {
                            // On a connected mobile network the user must confirm first, unless
                            // the flag is already true; null and false both count as not yet
                            // agreed. Confirming sets the flag, so later starts skip the dialog.
                            if (NetworkUtils.isConnected() && NetworkUtils.isMobileData()
                                && (isCloudMobileDataTips == null || isCloudMobileDataTips == false)
                            ) {
                                DialogPopup(
                                    context, content = getString(R.string.cloud_mobile_data_start_upload_tips_dialog_title),
                                    positiveText = getString(R.string.cloud_mobile_data_start_upload_tips_dialog_positive_text),
                                    negativeText = getString(R.string.dialog_cancel), onPositive = {
                                        isCloudMobileDataTips = true
                                        mViewModel.startOrPauseUploadWork(uploadCloudFile, true)
                                    }).showPopupWindow()
                            } else {
                                mViewModel.startOrPauseUploadWork(uploadCloudFile, true)
                            }
                        }
                    }
                    .setOnClick(R.id.tvDel) {
                        // The swipe menu is closed before the delete so this recycled holder does
                        // not show an open menu when it is bound to another row.
                        DialogPopup(
                            context,
                            content = getString(R.string.cloud_transfer_delete_dialog_title),
                            positiveText = getString(R.string.delete),
                            negativeText = getString(R.string.dialog_cancel),
                            onPositive = {
                                holder.getView<EasySwipeMenuLayout>(R.id.esMenuLayout)
                                    .resetStatus()
                                mViewModel.deleteUploadFileWork(item.id)
                            }).showPopupWindow()
                    }
                //对一些长文件名进行收缩布局，让其小于最大宽度
                holder.getView<TextView>(R.id.tvName).apply {
                    // post waits for layout so that measureView reports a real width; the file
                    // name is then shortened to fit that width.
                    post {
                        val maxTvWidth = holder.getView<View>(R.id.measureView).width
                        text = mViewModel.ellipsizeString(
                            this,
                            File(item.filePath).name, maxTvWidth
                        )
                    }
                }
                //设置图标
                if (isImage || isVideo) {
                    // Images and videos get a thumbnail with 8dp rounded corners and no padding,
                    // while other files get a type icon with 6dp padding, set above.
                    holder.setImageFile(
                        R.id.ivIcon,
                        item.filePath,
                        false,
                        arrayListOf(RoundedCornersTransformation(8.getDp(), 0))
                    )
                } else {
                    holder.setImageResource(R.id.ivIcon, CloudViewModel.getFileIcon(item.filePath))
                }
                // An uploading row gets the active bar style and every other state gets the paused
                // style, both starting from the stored progress.
                holder.getView<ProgressBar>(R.id.progressBar).setProgressDrawable(
                    item.progress,
                    if (item.state == CloudFileState.PROGRESS) R.drawable.progress_bar_cloud_transfer
                    else R.drawable.progress_bar_cloud_transfer_pause
                )
                // Called last so that live progress from the work can replace the static values
                // just set.
                observeCloudFileUploadState(holder, item, index)
            }
        }
        mBind.apply {
            recyclerView.adapter = mAdapter
            setOnClick(this@UploadListFragment, tvClear)
            // The load-state wrapper retries by calling getUploadTask again.
            loadSir = rootView.loadSirInit { getUploadTask() }
        }
    }

    private fun getUploadTask() {
        // The task map's values are copied into a list and sorted by id, highest first; for
        // example, ids 3, 7, 5 become 7, 5, 3. An empty list shows the empty state.
        mViewModel.findAllUploadTask().uploadList.values.toMutableList().apply {
            if (size > 1) sortByDescending { it.id }
        }.also {
            mAdapter?.setList(it)
            loadSir.showSuccessOrEmpty(it.isEmpty())
        }
    }

    override fun createObserver() {
        // Any task change reloads and rebinds the whole list.
        eventViewModel.cloudTaskChangeEvent.observe(this) {
            getUploadTask()
        }
    }

    /**
     * 监听文件上传的状态
     */
    private fun observeCloudFileUploadState(
        holder: CustomViewHolder,
        item: CloudFile,
        index: Int
    ) {
        // Holders are reused, so the observer left by the row's previous item is removed first;
        // otherwise that item's work would keep writing into this row.
        mUploadObserveData.remove(holder)?.removeObservers(this)
        //上传的状态只监听上传中的，其它状态都通过读取 item 的数据
        if (item.state != CloudFileState.PROGRESS) {
            // Rows in any other state show only the values stored on the item.
            return
        }
        // Without a work id there is nothing to observe.
        item.workId ?: return
        WorkManager.getInstance(mActivity)
            .getWorkInfoByIdLiveData(item.workId!!)
            .also { mUploadObserveData[holder] = it }
            .observe(this) { workInfo ->
                if (workInfo == null) return@observe
                // Only unfinished work updates the row. Progress is read from the "Progress" key
                // and is 0 when the key is absent.
                if (!workInfo.state.isFinished) {
                    val uploadProgress: Int = workInfo.progress.getInt("Progress", 0)
                    // item.state is still PROGRESS here, so the status text shows the live
                    // percentage.
                    holder.setText(R.id.tvDescribe, getDescribe(item, uploadProgress))
                        .setText(R.id.tvStatus, getFileStatusStr(item, uploadProgress))
                        .getView<ProgressBar>(R.id.progressBar)
                        .setProgressDrawable(
                            uploadProgress,
                            R.drawable.progress_bar_cloud_transfer
                        )
                }
            }
    }

    @ColorInt
    private fun getFileStatusColor(item: CloudFile): Int {
        // Blue for uploading, red for failed, and grey for waiting, paused or completed.
        return getColor(
            when (item.state) {
                CloudFileState.PROGRESS -> R.color.ff598bfc
                CloudFileState.FAILED -> R.color.ffff7878
                else -> R.color.ff999999
            }
        )
    }

    fun getFileStatusStr(item: CloudFile, uploadProgress: Int): String {
        return when (item.state) {
            // The percentage comes from the parameter, not from item.progress, so the live
            // observer can pass newer values.
            CloudFileState.PROGRESS -> "${uploadProgress}%"
            // A failed upload shows its stored error text.
            CloudFileState.FAILED -> item.error
            CloudFileState.WAITING -> "待上传"
            CloudFileState.PAUSED -> "已暂停"
            CloudFileState.SUCCESS -> "已完成"
        }
    }

    fun getDescribe(item: CloudFile, uploadProgress: Int): String {
        // Builds "uploaded/total". A completed file shows its full size on both sides.
        val fileSize = item.fileSize.byte2FitMemorySize()
        return when (item.state) {
            CloudFileState.SUCCESS -> {
                fileSize
            }
            else -> {
                (item.fileSize / 100 * uploadProgress).byte2FitMemorySize()
            }
        } + "/$fileSize"
    }

    /**
     * When isStart is false, all uploads are started after the same mobile-data confirmation the
     * row button uses. When it is true, all uploads are stopped with no prompt.
     */
    override fun onStartAndStopUpload(isStart: Boolean) {
        if (!isStart) {
            if (NetworkUtils.isConnected() && NetworkUtils.isMobileData()
                && (isCloudMobileDataTips == null || isCloudMobileDataTips == false)
            ) {
                DialogPopup(
                    context, content = getString(R.string.cloud_mobile_data_start_upload_tips_dialog_title),
                    positiveText = getString(R.string.cloud_mobile_data_start_upload_tips_dialog_positive_text),
                    negativeText = getString(R.string.dialog_cancel), onPositive = {
                        isCloudMobileDataTips = true
                        mViewModel.startUploadWork()
                    }).showPopupWindow()
            } else {
                mViewModel.startUploadWork()
            }
        } else {
            mViewModel.stopUploadWork()
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvClear -> {
                // After confirmation, the view model clears the completed uploads.
                DialogPopup(
                    context,
                    content = getString(R.string.cloud_transfer_clear_dialog_title),
                    positiveText = getString(R.string.cloud_download_file_clear),
                    negativeText = getString(R.string.dialog_cancel),
                    onPositive = {
                        mViewModel.deleteUploadCompleteFileWork()
                    }).showPopupWindow()
            }
        }
    }
}
