/*
 * Backs the PBL screen. It loads the project list and the grade and class tree, and holds the
 * user's chosen project and class. addMaterials turns the chosen media into a PblTask and hands it
 * to PblUploadFileWorker. Later lookups, retries and deletes for upload tasks go straight to that
 * worker. The remaining methods format a task's or a file's state, progress and colour for
 * display.
 */
package com.renvivo.app.ui.pbl.vm

import com.luck.picture.lib.config.PictureMimeType
import androidx.lifecycle.MutableLiveData
import com.renvivo.app.R
import com.renvivo.app.app.ext.byte2FitMemorySize
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.string2String
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.pbl.PblFileState
import com.renvivo.app.data.model.bean.pbl.PblProject
import com.renvivo.app.data.model.bean.pbl.PblTask
import com.renvivo.app.data.model.bean.pbl.UploadPblFileTaskData
import com.renvivo.app.ui.pbl.worker.PblUploadFileWorker
import com.renvivo.base.viewmodel.BaseViewModel
import com.luck.picture.lib.entity.LocalMedia
import org.json.JSONObject

class PblViewModel : BaseViewModel() {
    val mClassResponse = MutableLiveData<List<DepartmentsResponse>>()
    val mProjects = MutableLiveData<BaseResult<PblProject>>()
    val mGradeAndClassDataProvider = GradeAndClassDataProvider()
    var mClassProjects: List<PblProject>? = null
    var mSelectedProject: PblProject? = null
    var mSelectedGrade: DepartmentsResponse? = null
    var mSelectedClass: DepartmentsResponse? = null

    /**
     * An insertion-ordered map of Long keys to flags, created on first access.
     */
    val mTaskFoldState by lazy<MutableMap<Long, Boolean>> { LinkedHashMap() }

    /**
     * Projects are delivered through mProjects, and the grade tree through mClassResponse.
     */
    fun getProjects(){
        http({ apiService.getPblProjects() }, mProjects)
        // Only grades that actually contain classes are offered
        http({ apiService.getGradeAndClass() }, success = {
            mClassResponse.postValue(it.children?.filter { c ->
                !c.children.isNullOrEmpty()
            }?.toMutableList() ?: ArrayList())
        })
    }

    fun addMaterials(
        medias: List<LocalMedia>,
        isMerge: Int,
        observationId: String?,
        caption: String,
        needCompress: Boolean,
        videoCompressQuality: Int,
        videoCompressBitrate: Int
    ) {
        // A 17-digit millisecond timestamp string. It serves as the task id and as the prefix of
        // each file id.
        val flag = System.currentTimeMillis().millis2String("yyyyMMddHHmmssSSS")
        val id = flag.toLong()
        val files = ArrayList<PublishFile>(medias.size)
        // Every media item must have a non-null realPath, or this throws. Video mime types get
        // type 2 and all others type 1. Duration is converted from milliseconds to seconds.
        medias.forEachIndexed { index, media ->
            // Each file id is the task timestamp followed by the file's index
            files.add(
                PublishFile(
                    media.realPath!!,
                    (flag + index).toLong(),
                    "pbl",
                    fileSize = media.size,
                    fileName = media.fileName,
                    type = if (PictureMimeType.isHasVideo(media.mimeType)) 2 else 1,
                    duration = media.duration / 1000
                )
            )
        }

        // This is built from the selections at call time. A null selection or observationId leaves
        // its key out of the JSON.
        val projectPayload = JSONObject().apply {
            put("projectId", mSelectedProject?.projectId)
            put("deptId", mSelectedClass?.id)
            put("observationId", observationId)
            put("isMerge", isMerge)
        }.toString()

        val textPayload = JSONObject().apply {
            put("caption", caption)
        }.toString()

        // The task id is the timestamp itself, which getTaskTimeStr later parses back into a date
        // string.
        val task = PblTask(
            id,
            uploadFiles = files,
            dataExtra = projectPayload,
            mediasExtra = textPayload,
            needCompress = needCompress,
            videoCompressQuality = videoCompressQuality,
            videoCompressBitrate = videoCompressBitrate
        )
        PblUploadFileWorker.addUploadTask(task)
    }

    fun findAllUploadTask() = PblUploadFileWorker.findAllUploadTask()
    /**
     * With no argument, this searches every task the worker knows of.
     */
    fun findUploadingTask(task: UploadPblFileTaskData = findAllUploadTask()) =
        PblUploadFileWorker.findUploadingTask(task)

    fun getUploadTask(id: Long) = PblUploadFileWorker.getUploadTask(id)
    fun reUploadFileWork(pblTask: PblTask) {
        PblUploadFileWorker.reUploadFileWork(pblTask)
    }

    fun deleteUploadFileWork(id: Long) {
        PblUploadFileWorker.deleteUploadFileWork(id)
    }

    /**
     * Progress is a percentage. The size is divided by 100 and then multiplied by it, so a
     * 2000-byte file at 40% shows 20 times 40, which is 800 bytes. A file that has finished shows
     * its full size on both sides.
     */
    fun getFileProgress(item: PublishFile): String {
        val max = item.fileSize.byte2FitMemorySize()
        val progress = if (item.upSuccessFlag) {
            max
        } else {
            (item.fileSize / 100 * item.progress).byte2FitMemorySize()
        }
        return "$progress/$max"
    }

    fun getTaskTimeStr(item: PblTask): String {
        // This reverses the task-id timestamp into a readable form.
        return string2String(item.id.toString(), "yyyyMMddHHmmssSSS", "yyyy-MM-dd HH:mm:ss")
    }

    /**
     * The when must cover every PblFileState. A failed task keeps showing its last percentage, and
     * getTaskStatusColor marks it apart from a running one.
     */
    fun getTaskStatusStr(pblTask: PblTask, progress: Int): String {
        return when (pblTask.state) {
            PblFileState.WAITING -> "待上传"
            PblFileState.PROGRESS -> "$progress%"
            PblFileState.PAUSED -> "已暂停"
            PblFileState.SUCCESS -> "已完成"
            PblFileState.FAILED -> "$progress%"
        }
    }

    /**
     * In-progress and failed tasks each get their own colour, and every other state shares a
     * third.
     */
    fun getTaskStatusColor(item: PblTask): Int {
        return getColor(
            when (item.state) {
                PblFileState.PROGRESS -> R.color.ff598bfc
                PblFileState.FAILED -> R.color.ffff7878
                else -> R.color.ff999999
            }
        )
    }

    fun getFileStatusStr(item: PublishFile): String {
        // Success is checked first, so a file flagged both ways shows as completed. A failure
        // shows the file's error text when there is one.
        return when {
            item.upSuccessFlag -> "已完成"
            item.upFailedFlag -> item.error ?: "上传失败"
            else -> "${item.progress}%"
        }
    }

    /**
     * Only failed files get a separate colour. Finished and in-progress files share the default.
     */
    fun getFileStatusColor(item: PublishFile): Int {
        return getColor(
            if (item.upFailedFlag) {
                R.color.ffff7878
            } else R.color.ff999999
        )
    }
}
