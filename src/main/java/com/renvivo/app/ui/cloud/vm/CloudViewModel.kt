/*
 * Backs the cloud-disk screens. It sorts files by extension into a type and an icon, hands upload
 * and download task handling to the worker types, and fetches server data through the http helper
 * into LiveData fields or caller callbacks. It gates uploads in a fixed order. chooseUploadFile
 * first loads capacity and checks the space. It then asks for storage permissions and passes this
 * view model and the activity to the permission callback. Selected media reach addUploadFileTask,
 * which may show a mobile-data dialog before the upload worker queues the task. Task state is read
 * and changed through the worker types; this class keeps only the LiveData results.
 */
package com.renvivo.app.ui.cloud.vm

import android.content.Context
import android.text.TextPaint
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.common.GlideEngine
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.isCloudMobileDataTips
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.popu.permission.RequestPermissionPopup
import com.renvivo.app.data.model.bean.cloud.AddFolderRequest
import com.renvivo.app.data.model.bean.cloud.AddFolderResponse
import com.renvivo.app.data.model.bean.cloud.CapacityInfoResponse
import com.renvivo.app.data.model.bean.cloud.CloudFile
import com.renvivo.app.data.model.bean.cloud.CloudSources
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.renvivo.app.data.model.bean.cloud.Collection
import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse
import com.renvivo.app.data.model.bean.cloud.DownloadCloudFileTaskData
import com.renvivo.app.data.model.bean.cloud.FileType
import com.renvivo.app.data.model.bean.cloud.FolderInfoResponse
import com.renvivo.app.data.model.bean.cloud.RecentVisitsData
import com.renvivo.app.data.model.bean.cloud.SetFolderVisibleRequest
import com.renvivo.app.data.model.bean.cloud.UploadCloudFileTaskData
import com.renvivo.app.ui.cloud.worker.CloudDownloadFileWorker
import com.renvivo.app.ui.cloud.worker.CloudUploadFileWorker
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.NetworkUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.utils.SdkVersionUtils
import kotlinx.coroutines.launch

class CloudViewModel : BaseViewModel() {

    private var requestPermissionPopup: RequestPermissionPopup? = null

    companion object {
        const val TAG = "CloudViewModel"

        /**
         * The first matching branch wins, so order matters: an empty extension is a folder, and
         * "gif" is tested before the image list, so "GIF" gives GIF rather than IMAGE. Matching is
         * a case-insensitive suffix test, so "MP4" or "clip.mp4" both give VIDEO. An extension
         * matching no list gives UNKNOWN.
         */
        fun getFileType(ext: String): FileType {
            return if (ext.isEmpty()) {
                FileType.FOLDER
            } else if (endsWith(ext, "txt")) {
                FileType.TXT
            } else if (endsWith(ext, "gif")) {
                FileType.GIF
            } else if (endsWith(ext, "pdf")) {
                FileType.PDF
            } else if (endsWith(ext, "ppt", "pptx")) {
                FileType.PPT
            } else if (isVideoFile(ext)) {
                FileType.VIDEO
            } else if (isImageFile(ext)) {
                FileType.IMAGE
            } else if (endsWith(ext, "mp3", "aac", "wav")) {
                FileType.AUDIO
            } else if (endsWith(ext, "xls", "xlsx", "xlsm")) {
                FileType.EXCEL
            } else if (endsWith(ext, "docx", "dotx", "dot", "doc")) {
                FileType.WORD
            } else if (endsWith(ext, "zip", "jar", "rar", "7z", "iso")){
                FileType.ZPI
            }else {
                FileType.UNKNOWN
            }
        }

        /**
         * Tests the same extensions in the same order as getFileType. There is no empty-string
         * branch here, so an empty extension matches nothing and gets the unknown icon rather than
         * a folder icon.
         */
        fun getFileIcon(ext: String): Int {
            return if (endsWith(ext, "txt")) {
                R.drawable.icon_cloud_file_txt
            } else if (endsWith(ext, "gif")) {
                R.drawable.icon_cloud_file_gif
            } else if (endsWith(ext, "pdf")) {
                R.drawable.icon_cloud_file_pdf
            } else if (endsWith(ext, "ppt", "pptx")) {
                R.drawable.icon_cloud_file_ppt
            }else if (isVideoFile(ext)) {
                R.drawable.icon_cloud_file_video
            }else if (isImageFile(ext)) {
                R.drawable.icon_cloud_file_image
            } else if (endsWith(ext, "mp3", "aac", "wav")) {
                R.drawable.icon_cloud_file_audio
            } else if (endsWith(ext, "xls", "xlsx", "xlsm")) {
                R.drawable.icon_cloud_file_excel
            } else if (endsWith(ext, "docx", "dotx", "dot", "doc")) {
                R.drawable.icon_cloud_file_word
            } else if (endsWith(ext, "zip", "rar", "7z", "iso")){
                R.drawable.icon_cloud_file_zip
            }  else {
                R.drawable.icon_cloud_file_unknown
            }
        }

        fun isVideoFile(ext: String): Boolean {
            return endsWith(
                ext,
                "mp4",
                "mpeg",
                "avi",
                "mov",
                "wmv",
                "mkv",
                "3gp",
                "flv",
                "f4v"
            )
        }

        fun isImageFile(ext: String): Boolean {
            return endsWith(ext, "png", "jpg", "jpeg", "webp")
        }

        /**
         * Case-insensitive match of the extension against any of the given suffixes
         */
        private fun endsWith(ext: String, vararg str: String): Boolean {
            for (s in str) {
                // With ignoreCase true this is a suffix test, so "PDF", "a.pdf" and even "xpdf"
                // all match "pdf"; the equality check only short-circuits exact lower-case
                // matches.
                if (ext == s || ext.endsWith(s, true)) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Each of these is written only from the onSuccess of its matching request below, so after a
     * failed request it keeps its last successful value.
     */
    var mDepartmentTree: MutableLiveData<DepartmentTreeResponse> = MutableLiveData()
    var mSources: MutableLiveData<ArrayList<CloudSources>> = MutableLiveData()
    var mCollection: MutableLiveData<ArrayList<Collection>> = MutableLiveData()
    var mRecentVisits: MutableLiveData<ArrayList<RecentVisitsData>> = MutableLiveData()
    val downloadFile: UnPeekLiveData<DownloadResultState> = UnPeekLiveData()

    /**
     * Sum of the upload worker's and download worker's task counts, giving one figure for both
     * queues.
     */
    fun findAllTaskCount() = CloudUploadFileWorker.findAllTaskCount() + CloudDownloadFileWorker.findAllTaskCount()

    fun findUploadingTask() = CloudUploadFileWorker.findUploadingTask()

    fun getUploadCloudFile(id: Long) = CloudUploadFileWorker.getUploadCloudFile(id)

    fun isTaskUploading(uploadList: Map<String, CloudFile>? = null) = CloudUploadFileWorker.isTaskUploading()

    fun findAllUploadTask(): UploadCloudFileTaskData = CloudUploadFileWorker.findAllUploadTask()

    fun addUploadFileTask(
        context: Context,
        filePath: ArrayList<LocalMedia>,
        cloudSpaceType: CloudSpaceType = CloudSpaceType.MY_SPACE,
        parentId: String = "0",
    ) {
        // On mobile data, a null isCloudMobileDataTips means the user has not chosen yet, so the
        // dialog decides. A stored value is used without asking, and the worker gets true only
        // when that value is true. Off mobile data, or when not connected, the worker always gets
        // true.
        if (NetworkUtils.isConnected() && NetworkUtils.isMobileData()) {
            if (isCloudMobileDataTips == null) {
                val dialogTitle =
                    getString(R.string.cloud_mobile_data_upload_tips_dialog_title)
                val dialogPositiveText =
                    getString(R.string.cloud_mobile_data_upload_tips_dialog_positive_text)
                val dialogNegativeText =
                    getString(R.string.cloud_mobile_data_upload_tips_dialog_negative_text)
                // The dialog decides for this call only. Both actions get the same list, space
                // type and parent id, and each hands them on when the user taps its button.
                DialogPopup(
                    context,
                    content = dialogTitle,
                    positiveText = dialogPositiveText,
                    negativeText = dialogNegativeText,
                    onPositive = UploadFileTaskTipsAction(filePath, cloudSpaceType, parentId),
                    onNegative = UploadFileTaskNoTipsAction(filePath, cloudSpaceType, parentId)
                ).showPopupWindow()
            } else {
                com.renvivo.app.ui.cloud.worker.CloudUploadFileWorker.addUploadFileTask(
                    isCloudMobileDataTips == true,
                    filePath,
                    cloudSpaceType,
                    parentId
                )
            }
        } else {
            com.renvivo.app.ui.cloud.worker.CloudUploadFileWorker.addUploadFileTask(
                true,
                filePath,
                cloudSpaceType,
                parentId
            )
        }
    }

    /**
     * Same mobile-data decision as the list overload, for a single path. The caller must supply
     * fileSize, which is forwarded unchanged to the worker or to the dialog actions.
     */
    fun addUploadFileTask(
        context: Context,
        filePath: String,
        cloudSpaceType: CloudSpaceType = CloudSpaceType.MY_SPACE,
        parentId: String = "0",
        fileSize: Long
    ) {
        if (NetworkUtils.isConnected() && NetworkUtils.isMobileData()) {
            if (isCloudMobileDataTips == null) {
                val dialogTitle =
                    getString(R.string.cloud_mobile_data_upload_tips_dialog_title)
                val dialogPositiveText =
                    getString(R.string.cloud_mobile_data_upload_tips_dialog_positive_text)
                val dialogNegativeText =
                    getString(R.string.cloud_mobile_data_upload_tips_dialog_negative_text)
                DialogPopup(
                    context,
                    content = dialogTitle,
                    positiveText = dialogPositiveText,
                    negativeText = dialogNegativeText,
                    onPositive = UploadSingleFileTipsAction(filePath, cloudSpaceType, parentId, fileSize),
                    onNegative = UploadSingleFileNoTipsAction(filePath, cloudSpaceType, parentId, fileSize)
                ).showPopupWindow()
            } else {
                CloudUploadFileWorker.addUploadFileTask(
                    isCloudMobileDataTips == true,
                    filePath,
                    cloudSpaceType,
                    parentId,
                    fileSize
                )
            }
        } else {
            // Not on mobile data, so no prompt is needed and the flag is true.
            CloudUploadFileWorker.addUploadFileTask(true, filePath, cloudSpaceType, parentId, fileSize)
        }
    }

    fun execNextUploadFileWork() = CloudUploadFileWorker.execNextUploadFileWork()

    fun execUploadFileWork(file: CloudFile) = CloudUploadFileWorker.execUploadFileWork(file)

    /**
     * Synchronized on this view model, so two taps on different threads cannot interleave a
     * restart and a pause. Starting calls reUploadFileWork rather than a resume, and pausing is
     * keyed by the file id.
     */
    @Synchronized
    fun startOrPauseUploadWork(file: CloudFile, isStart: Boolean) {
        if (isStart) {
            reUploadFileWork(file)
        } else {
            pauseUploadWork(file.id)
        }
    }

    fun pauseUploadWork(id: Long) = CloudUploadFileWorker.pauseUploadWork(id)

    fun startUploadWork() = CloudUploadFileWorker.startUploadWork()

    fun stopUploadWork() = CloudUploadFileWorker.stopUploadWork()

    fun reUploadFileWork(file: CloudFile) = CloudUploadFileWorker.reUploadFileWork(file)

    fun deleteUploadFileWork(id: Long) = CloudUploadFileWorker.deleteUploadFileWork(id)

    fun deleteUploadCompleteFileWork() = CloudUploadFileWorker.deleteUploadCompleteFileWork()

    fun deleteDownloadCompleteFileWork() = CloudDownloadFileWorker.deleteDownloadCompleteFileWork()

    private fun isTaskDownloading(downloadList: Map<String, CloudFile>) =
        CloudDownloadFileWorker.isTaskDownloading()

    fun findAllDownloadTask(): DownloadCloudFileTaskData = CloudDownloadFileWorker.findAllDownloadTask()

    fun findDownloadingTask() = CloudDownloadFileWorker.findDownloadingTask()

    fun getDownloadCloudFile(filePath: String) = CloudDownloadFileWorker.getDownloadCloudFile(filePath)

    fun addDownloadFileTask(
        startNow: Boolean,
        fileId: String,
        key: String,
        name: String,
        coverUrl: String = "",
        size: Long,
        bucketCode: String
    ) = CloudDownloadFileWorker.addDownloadFileTask(startNow, fileId, key, name, coverUrl, size, bucketCode)

    fun execNextDownloadFileWork() = CloudDownloadFileWorker.execNextDownloadFileWork()

    private fun execDownloadFileWork(file: CloudFile) = CloudDownloadFileWorker.execDownloadFileWork(file)

    /**
     * Same pattern as uploads, but download tasks are identified by filePath instead of id, so the
     * CloudFile must carry the local path.
     */
    @Synchronized
    fun startOrPauseDownloadWork(file: CloudFile, isStart: Boolean) {
        if (isStart) {
            reDownloadFileWork(file)
        } else {
            pauseDownloadWork(file.filePath)
        }
    }

    fun pauseDownloadWork(filePath: String) = CloudDownloadFileWorker.pauseDownloadWork(filePath)

    fun startDownloadWork() = CloudDownloadFileWorker.startDownloadWork()

    fun stopDownloadWork() = CloudDownloadFileWorker.stopDownloadWork()

    fun reDownloadFileWork(file: CloudFile) = CloudDownloadFileWorker.reDownloadFileWork(file)

    fun deleteDownloadFileWork(filePath: String) = CloudDownloadFileWorker.deleteDownloadFileWork(filePath)

    fun getDepartmentTree(onSuccess: (DepartmentTreeResponse) -> Unit) {
        // The LiveData is set before the caller's callback runs, so observers and the callback see
        // the same tree. Assigning value requires the main thread, so this relies on http
        // delivering onSuccess there.
        http({ fetchDepartmentTree() }, onSuccess = {
            mDepartmentTree.value = it
            onSuccess(it)
        })
    }

    /**
     * All filters are optional; only the response's data list is published to mSources, and
     * failures go to the caller's onError instead of changing mSources.
     */
    fun getCloudSources(type: Int? = null, parentId: String? = null, keyword: String? = null, onError: ((AppException) -> Unit)) {
        http(
            { fetchCloudSources(type, parentId, keyword) },
            onError = onError,
            onSuccess = {
                mSources.value = it.data
            },
        )
    }

    fun addCloudFolder(request: AddFolderRequest, onSuccess: (AddFolderResponse) -> Unit) {
        // The caller's callback is wrapped rather than passed directly, so what runs on success is
        // decided by AddCloudFolderOnSuccess.
        http({ addCloudFolderCall(request) }, onSuccess = AddCloudFolderOnSuccess(onSuccess))
    }

    fun getCloudFolderInfo(sourceId: String, onSuccess: (FolderInfoResponse) -> Unit) {
        http({ fetchCloudFolderInfo(sourceId) }, onSuccess = FolderInfoSuccessCallback(onSuccess))
    }

    fun reNameCloudFolder(sourceId: String, name: String, onSuccess: () -> Unit) {
        http({ renameCloudFolder(sourceId, name) }, onSuccess = RenameCloudFolderCallback(onSuccess))
    }

    fun setCloudFolderVisible(sourceId: String, request: SetFolderVisibleRequest? = null, onSuccess: () -> Unit) {
        // The fully qualified name calls the package-level request function of the same name; an
        // unqualified call would resolve to this member and recurse.
        http({ com.renvivo.app.ui.cloud.vm.setCloudFolderVisible(sourceId, request) }, onSuccess = SetCloudFolderVisibleCallback(onSuccess))
    }

    /**
     * Events are reported right away, before the request finishes, so they are logged even if it
     * fails. Starring a folder (starred and isFolder both true) reports no event.
     */
    fun collectionCloudFile(sourceId: String, starred: Boolean, isFolder: Boolean, onSuccess: () -> Unit) {
        http({ collectionCloudFileCall(sourceId, starred) }, onSuccess = CollectionCloudFileOnSuccess(onSuccess, starred))
        if (starred && !isFolder) {
            EventReport.CAMPUS_CLOUD_DISK_DOCUMENT_COLLECT.report()
        } else if (!starred && isFolder) {
            EventReport.CAMPUS_CLOUD_DISK_FILE_UNCOLLECT.report()
        } else if (!starred && !isFolder) {
            EventReport.CAMPUS_CLOUD_DISK_DOCUMENT_UNCOLLECT.report()
        }
    }

    /**
     * Replaces mCollection with the page's data list and does not append, so callers paging
     * through results must merge pages themselves.
     */
    fun getCloudCollectionList(page: Int, perPage: Int) {
        http(
            { fetchCloudCollectionList(page, perPage) },
            onSuccess = {
                mCollection.value = it.data
            }
        )
    }

    fun reportCloudAction(fileId: String, operlogType: String) {
        // Qualified for the same reason as setCloudFolderVisible: it targets the package-level
        // function, not this method. No callbacks are given, so the result is ignored.
        http({ com.renvivo.app.ui.cloud.vm.reportCloudAction(fileId, operlogType) })
    }

    fun delCloudFile(sourceId: String, onSuccess: () -> Unit) {
        http({ delCloudFileCall(sourceId) }, onSuccess = DelCloudFileOnSuccess(onSuccess))
    }

    /**
     * Like getCloudSources, only the data list is published and errors go to the caller.
     */
    fun getCloudRecentVisits(page: Int, prePage: Int, onError: ((AppException) -> Unit)) {
        http(
            { fetchCloudRecentVisits(page, prePage) },
            onError = onError,
            onSuccess = {
                mRecentVisits.value = it.data
            }
        )
    }

    fun delCloudRecentVisits(sourceId: String, onSuccess: () -> Unit) {
        http({ delCloudRecentVisitsCall(sourceId) }, onSuccess = DelCloudRecentVisitsOnSuccess(onSuccess))
    }

    /**
     * 构造LocalMedia
     */
    fun buildLocalMedia(context: Context, mimeType: Int, absolutePath: String): LocalMedia {
        // Builds the media entry from the path, then records how it was chosen via mimeType.
        val localMedia = LocalMedia.generateLocalMedia(context, absolutePath)
        localMedia.setChooseModel(mimeType)
        if (SdkVersionUtils.isQ() && !PictureMimeType.isContent(absolutePath)) {
            localMedia.setSandboxPath(absolutePath)
        } else {
            localMedia.setSandboxPath(null)
        }
        return localMedia
    }

    /**
     * 获取文件信息并下载
     */
    fun getFileInfoAndDownload(context: Context, sourceID: String, name: String) {
        // Two steps: first the file info request, then DownloadRequestAction runs with the
        // response, this view model and the display name.
        getCloudFolderInfo(sourceID, DownloadRequestAction(context, this, name))
    }

    /**
     * 根据文件类型跳转
     */
    fun navigationForFileType(context: Context, fileInfo: FolderInfoResponse) {
        // If the file or its extension is null, nothing is opened and no action is reported.
        fileInfo.file?.ext?.let {
            when (getFileType(it)) {
                FileType.VIDEO -> {
                    // Video goes to the player with the signed URL and thumbnail; image and GIF
                    // open the browser with the whole response; any other type, including UNKNOWN,
                    // opens the generic file page.
                    navigation("app/cloud/videoPlayer", "videoUrl" to fileInfo.signUrl, "coverUrl" to fileInfo.file.thumb)
                }
                FileType.IMAGE, FileType.GIF -> {
                    navigation("app/cloud/imageBrowse", "file" to fileInfo)
                }
                else -> {
                    navigation("app/cloud/fileOpened", "fileName" to fileInfo.fileName, "fileSize" to fileInfo.file.size, "sourceId" to fileInfo.sourceID, "signUrl" to fileInfo.signUrl, "ext" to fileInfo.file.ext)
                }
            }
            // Reported after navigating, once for each opened file, with the file ID rather than
            // the source ID.
            reportCloudAction(fileInfo.fileID, "1")
        }
    }

    /**
     * 选择图片或视频上传
     */
    fun uploadImageOrVideo(activity: AppCompatActivity, spaceType: CloudSpaceType, parentId: String = "0") {
        // Gallery picker for images and videos together: up to 9 of each, 4 per row, loaded 50 per
        // page. Videos longer than 30 * 60 = 1800 seconds are filtered out.
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofAll())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(9)
            .setMaxVideoSelectNum(9)
            .setFilterVideoMaxSecond(30 * 60)
            .isWithSelectVideoImage(true)
            .setImageSpanCount(4)
            .isSelectZoomAnim(true)
            .isPageStrategy(true, 50)
            .isMaxSelectEnabledMask(true)
            .setSelectorUIStyle(getStyle())
            .isPreviewImage(true)
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setPermissionDescriptionListener(
                RequestPermissionInterceptor(
                    PermissionScene.STORAGE_MEDIA
                )
            )
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // Cancelling the picker does nothing, so no task is queued.
                override fun onCancel() {

                }

                // The activity is passed as the context so that addUploadFileTask can show the
                // mobile-data dialog over it.
                override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                    addUploadFileTask(activity, result, spaceType, parentId)
                }
            })
    }

    /**
     * Numbered selection badges in both grid and preview, with the app's colors, the "completed"
     * label and 4 dp item spacing with edge spacing included.
     */
    private fun getStyle(): PictureSelectorStyle {
        val mainStyle = SelectMainStyle()
        mainStyle.isSelectNumberStyle = true
        mainStyle.isPreviewSelectNumberStyle = true
        mainStyle.selectNormalTextColor = getColor(R.color.dialogButtonNegative)
        mainStyle.selectTextColor = getColor(R.color.colorPrimary)
        mainStyle.selectBackground = R.drawable.ps_num_selector
        mainStyle.setSelectText(R.string.completed)
        mainStyle.isAdapterItemIncludeEdge = true
        mainStyle.setAdapterItemSpacingSize(getDp(4))

        val selectorStyle = PictureSelectorStyle()
        selectorStyle.selectMainStyle = mainStyle
        return selectorStyle
    }

    /**
     * 上传文件
     */
    fun chooseUploadFile(activity: AppCompatActivity, isFile: Boolean, spaceType: CloudSpaceType = CloudSpaceType.MY_SPACE, parentId: String = "0") {
        // Capacity is fetched before anything else. The permission check runs before the space
        // check, so a user lacking rights sees that toast even when the space is also full; either
        // failure stops before any system permission is requested.
        appViewModel.getCloudCapacity {
            if (checkPermission(it, spaceType)) {
                showToast(R.string.cloud_warn_not_permission)
                return@getCloudCapacity
            } else if (checkSpaceIsFull(it, spaceType)) {
                showToast(R.string.cloud_warn_not_space)
                return@getCloudCapacity
            }
            // Files need MANAGE_EXTERNAL_STORAGE, while media need READ_MEDIA_IMAGES and
            // READ_MEDIA_VIDEO. The interceptor's scene follows the same choice, and the callback
            // receives everything needed to open a picker.
            XXPermissions.with(activity).permission(
                if (isFile) arrayOf(Permission.MANAGE_EXTERNAL_STORAGE) else arrayOf(
                    Permission.READ_MEDIA_IMAGES,
                    Permission.READ_MEDIA_VIDEO
                )
            )
                .interceptor(RequestPermissionInterceptor(if (isFile) PermissionScene.STORAGE_FILE else PermissionScene.STORAGE_MEDIA))
                .request(ChooseUploadFilePermissionCallback(isFile, this, activity, spaceType, parentId))
        }
    }

    /**
     * Returns true when no upload may be made. A space is checked against its size when the plan
     * has ended or it is not marked unlimited (isUnlimited != 1). For example, totalSize 100 and
     * useSize 100 means full, and useSize 99 does not. Missing capacity info counts as 0 <= 0, so
     * it is full. Any space type other than the two listed is always treated as full.
     */
    fun checkSpaceIsFull(capacity: CapacityInfoResponse, spaceType: CloudSpaceType): Boolean {
        return when (spaceType) {
            CloudSpaceType.MY_SPACE -> {
                val userCapacityInfo = capacity.userCapacityInfo
                if (capacity.isEnd || userCapacityInfo?.isUnlimited != 1) {
                    (userCapacityInfo?.totalSize ?: 0L) <= (userCapacityInfo?.useSize ?: 0L)
                } else {
                    false
                }
            }
            CloudSpaceType.SCHOOL_DATABASE -> {
                val instCapacityInfo = capacity.instCapacityInfo
                if (capacity.isEnd || instCapacityInfo?.isUnlimited != 1) {
                    (instCapacityInfo?.totalSize ?: 0L) <= (instCapacityInfo?.useSize ?: 0L)
                } else {
                    false
                }
            }
            else -> {
                true
            }
        }
    }

    /**
     * True means the upload is refused: only the school database needs hasCloudDiskMgrPerm, and
     * the personal space always passes.
     */
    fun checkPermission(capacity: CapacityInfoResponse, spaceType: CloudSpaceType): Boolean {
        return spaceType == CloudSpaceType.SCHOOL_DATABASE && !capacity.hasCloudDiskMgrPerm
    }

    /**
     * Folders show their relative update time. Files show their relative visit time, or an empty
     * string when no visit time is recorded.
     */
    fun getFileTime(item: CloudSources): String {
        return if (item.isFolder == 1) {
            getString(R.string.cloud_file_update_time, getTimeSpanByNow(item.updateTime))
        } else {
            if (item.visitTime.isNotEmpty()) getString(R.string.cloud_file_visit_time, getTimeSpanByNow(item.visitTime)) else ""
        }
    }

    /**
     * Middle-ellipsizes text that would take at least two lines of width pixels, keeping about one
     * line from the start and one from the end. A width of 0 or shorter text returns str
     * unchanged.
     */
    fun ellipsizeString(textView: TextView, str: String, width: Int): String {
        val textPaint: TextPaint = textView.paint
        if (width != 0 && textPaint.measureText(str) >= width * 2) {
            val strEndLength = 3
            val stringList: ArrayList<String> = ArrayList()
            var start = 0
            // Splits str into line-sized pieces: breakText gives how many characters from start
            // fit in width pixels.
            while (start < str.length) {
                val count = textPaint.breakText(str, start, str.length, true, width.toFloat(), null)
                stringList.add(str.substring(start, start + count))
                start += count
            }

            // The first line loses its last 3 characters to make room for the "...".
            val strBegin = stringList[0].substring(0, stringList[0].length - strEndLength) + "..."
            val lastStr = stringList[stringList.size - 1]

            // The tail is the last line plus the end of the line before it, minus a leading part
            // as wide as the last line. With widths 100, 100 and 40, about 40 px is dropped from
            // the second line, so the tail is about 60 + 40 = 100 px, one full line.
            val endWidth = textPaint.measureText(lastStr).toInt()
            val strEndStr = stringList[stringList.size - 2]
            val subEnd = textPaint.breakText(strEndStr, 0, strEndStr.length, true, endWidth.toFloat(), null)
            val strEnd = strEndStr.substring(subEnd, strEndStr.length) + lastStr
            return strBegin + strEnd
        }
        return str
    }

}
