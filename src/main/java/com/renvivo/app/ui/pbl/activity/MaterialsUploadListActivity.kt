/*
 * Shows the upload tasks of project-based learning and keeps each row in step with its WorkManager
 * work. getUploadTask reads every task from the view model, sorts it newest id first, fills the
 * task adapter and switches the page to content or empty; it runs again on a load retry and on
 * each pblTaskChangeEvent. Each task not yet SUCCESS gets one LiveData observer on its unique
 * work, tracked in observeMap so repeated reloads never stack observers. Every task row binds a
 * nested file adapter, and the fold state is kept in the view model's mTaskFoldState so it
 * survives row rebinding.
 */
package com.renvivo.app.ui.pbl.activity

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getMimeType
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.setProgressDrawable
import com.renvivo.app.app.ext.showSuccessOrEmpty
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.pbl.PblFileState
import com.renvivo.app.data.model.bean.pbl.PblTask
import com.renvivo.app.databinding.ActivityMaterialsUploadListBinding
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.app.ui.pbl.vm.PblViewModel
import com.renvivo.app.ui.pbl.worker.PblUploadFileWorker
import com.blankj.utilcode.util.FileUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.json.JSONObject

/**
 * 项目式学习上传素材列表页
 * */
class MaterialsUploadListActivity : BaseActivity<PblViewModel, ActivityMaterialsUploadListBinding>() {

    /**
     * Keys are task ids that already have a work observer. Entries are never removed here, so a
     * task is observed at most once while this activity lives, even after it leaves the list.
     */
    private val observeMap = mutableMapOf<Long, Boolean>()
    /**
     * Lazy, so the adapter, whose convert reads mViewModel, is only built on first use in
     * initView.
     */
    private val mTaskAdapter by lazy { getTaskAdapter() }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("Pbl", "素材上传列表")
    }

    override fun initView(savedInstanceState: Bundle?) {

        titleBar?.setTitle(R.string.pbl_transfer_list_table_upload.getStringForRes())

        titleBar?.setRightTitle(getString(R.string.pbl_upload_file_clear))

        // Confirming the dialog asks the worker to delete completed upload work; this callback
        // does not reload the list itself.
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener {
            DialogPopup(
                this@MaterialsUploadListActivity,
                content = getString(R.string.cloud_transfer_clear_dialog_title),
                positiveText = getString(R.string.cloud_download_file_clear),
                negativeText = getString(R.string.dialog_cancel),
                onPositive = {
                    PblUploadFileWorker.deleteUploadCompleteFileWork()
                }
            ).showPopupWindow()
        })

        mBind.recyclerView.adapter = mTaskAdapter

        // The lambda is the reload action for the load-state view, so a retry re-reads all tasks.
        loadSir = mBind.recyclerView.loadSirInit { getUploadTask() }

    }

    private fun getUploadTask() {
        //获取数据
        val list = mViewModel.findAllUploadTask().uploadList.values.toMutableList()
        //按照id降序排对数据
        if (list.size > 1) {
            // Newest first by id, e.g. ids 3, 7, 5 become 7, 5, 3; the size check only skips
            // sorting an empty or single list.
            list.sortByDescending { it.id }
        }
        ALog.iToFile("PblUploadFileWorker", "getUploadTask list: $list")
        //显示数据
        mTaskAdapter.setList(list)
        // Passing true shows the empty page, false shows the list.
        loadSir.showSuccessOrEmpty(list.isEmpty())

        //监听数据
        list.forEach {
            // Finished tasks are not watched; running, paused and failed ones are, so a retry
            // shows up in the list.
            if (it.state != PblFileState.SUCCESS) {
                observePblFileUploadState(it)
            }
        }
    }

    override fun createObserver() {

        eventViewModel.pblTaskChangeEvent.observe(this) {
            //监听任务数据变化，重新加载任务信息
            getUploadTask()
        }

    }

    /**
     * 监听上传任务的状态改变，需要列表做出响应
     * @param item PblTask 上传任务
     * */
    private fun observePblFileUploadState(item: PblTask) {
        ALog.iToFile(
            "PblUploadFileWorker",
            "observePblFileUploadState item: ${item.id}, isAdd:${observeMap.containsKey(item.id)}"
        )

        // A reload calls this for the same tasks again; without this guard each reload would add
        // another observer and another row update per emission.
        if (observeMap.containsKey(item.id)) {
            return//防止重复监听
        }
        // The unique work name is the task id as text, e.g. task 42 uses "42"; observing with this
        // activity as owner ties the observer to its lifecycle.
        val workInfosForUniqueWorkLiveData = WorkManager.getInstance(this)
            .getWorkInfosForUniqueWorkLiveData(item.id.toString())
        // The emitted workInfoList is not read; any emission just triggers a fresh read of the
        // task by id from the view model.
        workInfosForUniqueWorkLiveData.observe(this) { workInfoList ->

            mViewModel.getUploadTask(item.id)?.let {

                // Finds the row by equality with the task captured when the observer was added; -1
                // means no matching row, and the update is dropped.
                mTaskAdapter.data.indexOf(item).let { taskIndex ->

                    if (taskIndex != -1) {
                        //任务状态改变
                        val progress = it.progress
                        val list = it.uploadFiles.map { i -> i.progress }

                        ALog.iToFile(
                            "PblUploadFileWorker",
                            "observe: $progress, $list"
                        )
                        // Replacing the entry and notifying only that index rebinds one row
                        // instead of the whole list.
                        mTaskAdapter.data[taskIndex] = it
                        mTaskAdapter.notifyItemChanged(taskIndex)

                    }
                }
            }
        }
        ALog.iToFile("PblUploadFileWorker", "add onObserve taskId: ${item.id}")
        //标记为已监听
        observeMap[item.id] = true
    }

    /**
     * 获取上传文件夹的数据适配器
     * */
    private fun getTaskAdapter(): BaseAdapter<PblTask> {
        return object : BaseAdapter<PblTask>(R.layout.item_pbl_file_upload_task) {

            /**
             * A fold state of true means expanded: arrow turned 180 degrees and nested file list
             * shown. Retry is shown for PAUSED or FAILED and delete for SUCCESS or FAILED, so a
             * failed task shows both buttons and a task in progress shows neither.
             */
            override fun convert(holder: CustomViewHolder, item: PblTask, index: Int) {
                holder.setText(R.id.tvTitle, mViewModel.getTaskTimeStr(item))
                    .setText(R.id.tvDescribe,
                        getString(R.string.pbl_transfer_list_item_desc, item.uploadFiles.size))
                    .setText(R.id.tvError, item.error)
                    .setText(R.id.tvStatus, mViewModel.getTaskStatusStr(item, item.progress))
                    .setTextColor(R.id.tvStatus, mViewModel.getTaskStatusColor(item))
                    .setRotation(
                        R.id.ivFold,
                        if (mViewModel.mTaskFoldState[item.id] == true) 180f else 0f
                    )
                    .setVisibleOrGone(
                        R.id.recyclerView,
                        mViewModel.mTaskFoldState[item.id] == true
                    )
                    .setVisibleOrGone(
                        R.id.tvRetry,
                        item.state == PblFileState.PAUSED || item.state == PblFileState.FAILED
                    )
                    .setVisibleOrGone(
                        R.id.tvDel,
                        item.state == PblFileState.SUCCESS || item.state == PblFileState.FAILED
                    )
                    .setOnClick(R.id.ivFold) {
                        //点击文件夹图标
                        startRotationAnimation(item.id, it!!)
                        // startRotationAnimation has already flipped the fold state, so re-reading
                        // it here shows or hides the nested list without rebinding the row.
                        holder.setVisibleOrGone(
                            R.id.recyclerView,
                            mViewModel.mTaskFoldState[item.id] == true
                        )
                    }
                    .setOnClick(R.id.tvRetry) {
                        //点击重传
                        mViewModel.reUploadFileWork(item)
                    }
                    .setOnClick(R.id.tvDel) {
                        //删除文件夹
                        DialogPopup(
                            context,
                            content = getString(R.string.cloud_transfer_delete_dialog_title),
                            positiveText = getString(R.string.delete),
                            negativeText = getString(R.string.dialog_cancel),
                            onPositive = {
                                mViewModel.deleteUploadFileWork(item.id)
                            }
                        )
                            .showPopupWindow()
                    }
                (holder.getView(R.id.recyclerView) as RecyclerView).adapter =
                    getFileAdapter(item)
            }
        }
    }

    /**
     * 获取文件的适配器，根据文件状态来显示不同的页面内容
     * */
    private fun getFileAdapter(pblTask: PblTask) = object :
        BaseAdapter<PublishFile>(R.layout.item_pbl_file_upload, pblTask.uploadFiles) {

        // Binds one file of the task; the state of the parent task decides between the active and
        // paused progress drawable.
        override fun convert(holder: CustomViewHolder, item: PublishFile, index: Int) {

            val isDone = item.upSuccessFlag
            val mimeType = getMimeType(item.filePath)
            val isImage = mimeType.startsWith("image/")
            val isVideo = mimeType.startsWith("video/")
            // True only when the file has neither succeeded nor failed and its task is in
            // PROGRESS.
            val isUploading =
                !item.upSuccessFlag && !item.upFailedFlag && pblTask.state == PblFileState.PROGRESS

            // Images and videos get no icon padding so the thumbnail fills the view, other files
            // 6dp; the progress bar hides once the file is done, and the play icon shows only for
            // videos.
            holder.setText(R.id.tvName, item.fileName)
                .setText(R.id.tvDescribe, mViewModel.getFileProgress(item))
                .setText(R.id.tvStatus, mViewModel.getFileStatusStr(item))
                .setTextColor(R.id.tvStatus, mViewModel.getFileStatusColor(item))
                .setPaddings(
                    R.id.ivIcon,
                    if (isImage || isVideo) 0.getDp() else 6.getDp()
                )
                .setGoneOrVisible(R.id.progressBar, isDone)
                .setGoneOrVisible(R.id.ivPlay, !isVideo)
                .setOnClick(R.id.ivIcon) {
                    // Playback source order is the cached file, then the original local file, then
                    // the remote url.
                    navigation(
                        "app/moment/videoPlay",
                        "videoUrl" to if (FileUtils.isFileExists(item.cacheFilePath)) {
                            item.cacheFilePath
                        } else if (FileUtils.isFileExists(item.filePath)) {
                            item.filePath
                        } else {
                            item.url
                        },
                        "cover" to item.coverFilePath
                    )
                }
            //加载文件封面
            if (isImage || isVideo) {
                val coverFileIsExist = FileUtils.isFileExists(item.coverFilePath)
                val isFileExists = FileUtils.isFileExists(item.filePath)
                val cacheFileIsExist = FileUtils.isFileExists(item.cacheFilePath)
                // The remote url is used only when none of the three local files exists; otherwise
                // the cover wins, then the original file, then the cached copy, drawn with 8dp
                // rounded corners.
                if (!coverFileIsExist && !isFileExists && !cacheFileIsExist) {//显示网络图片
                    holder.setImageUrl(
                        R.id.ivIcon,
                        item.url,
                        R.drawable.icon_cloud_file_video
                    )
                } else {//显示缓存图片
                    holder.setImageFile(
                        R.id.ivIcon,
                        if (coverFileIsExist) {
                            item.coverFilePath
                        } else if (isFileExists) {
                            item.filePath
                        } else {
                            item.cacheFilePath
                        },
                        false,
                        arrayListOf(
                            RoundedCornersTransformation(8.getDp(), 0),
                        ),
                        errorDrawableRes = R.drawable.icon_cloud_file_video
                    )
                }
            } else {
                // Files that are not media show a type icon chosen from the cached file path.
                holder.setImageResource(
                    R.id.ivIcon,
                    CloudViewModel.getFileIcon(item.cacheFilePath)
                )
            }

            (holder.getView<ProgressBar>(R.id.progressBar)).run {
                // The bar only moves forward: at 40, an item progress of 30 leaves it alone and 60
                // sets it to 60.
                if (item.progress > progress) {
                    setProgressDrawable(
                        item.progress,
                        if (isUploading) {
                            R.drawable.progress_bar_cloud_transfer
                        } else {
                            R.drawable.progress_bar_cloud_transfer_pause
                        }
                    )
                }
            }
        }
    }

    /**
     * 文件夹展开旋转180动画
     * */
    private fun startRotationAnimation(id: Long, view: View) {
        // A missing entry counts as folded. The arrow animates over 300ms to the target angle,
        // then the stored state flips so the next tap reverses it.
        val curr = mViewModel.mTaskFoldState[id] == true
        view.animate()
            .rotation(if (curr) 0f else 180f)
            .setDuration(300)
            .start()
        mViewModel.mTaskFoldState[id] = !curr
    }
}
