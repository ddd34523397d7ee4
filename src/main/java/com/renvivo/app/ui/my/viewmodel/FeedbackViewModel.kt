/*
 * Collects and submits user feedback, and fetches the user's earlier feedback as a paged list and
 * as single items. Submission is a chain: uploadImg uploads the chosen images, then either
 * uploadLogFile zips and uploads the log folder or the chain goes straight to submitFeedback.
 * submitFeedback posts the gathered fields to the server and also sends them to Sentry as user
 * feedback. The screen must set the mutable fields (type, subType, content, contacts) before
 * starting the chain, and imgUrlData and logFileUrl are filled along the way.
 */
package com.renvivo.app.ui.my.viewmodel

import com.renvivo.app.R
import com.renvivo.app.app.event.ResponseLiveData
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.getLogFileDir
import com.renvivo.app.app.ext.getLogZipFileDir
import com.renvivo.app.app.ext.getMobile
import com.renvivo.app.app.ext.getSchoolId
import com.renvivo.app.app.ext.getSchoolName
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.getUserName
import com.renvivo.app.app.ext.isVip
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.app.network.state.paresResult
import com.renvivo.app.app.utils.image.ImageCompressUtil
import com.renvivo.app.data.model.bean.FeedbackItem
import com.renvivo.app.data.model.bean.FeedbackType
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.ui.moment.worker.HuaWeiFileUploader
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ZipUtils
import io.sentry.Sentry
import io.sentry.UserFeedback
import java.io.File

class FeedbackViewModel:BaseViewModel() {

    /**
     * type and subType give their codes to the request and their names to the Sentry comment; a
     * null one is passed as null and printed as "null".
     */
    var type:FeedbackType? = null
    var subType:FeedbackType? = null
    /**
     * Page number sent by getFeedbackList; nothing here changes it, so the caller must advance or
     * reset it.
     */
    var curPage = 1
    var listData =  ResponseLiveData<BaseResult<FeedbackItem>>()
    var detailData =  ResponseLiveData<FeedbackItem>()
    var content = ""
    /**
     * Built on first read, so isParentApp() is checked once and the list does not change
     * afterwards.
     */
    val functionTypes : List<FeedbackType> by lazy { getAllFunctionTypes() }
    val improveTypes : List<FeedbackType> by lazy { getAllImproveTypes() }

    var contacts = ""
    var imgUrlData = arrayListOf<String>()
    var logFileUrl = ""
    /**
     * Results reach listData through paresResult; on failure the error message is toasted before
     * onError runs.
     */
    fun getFeedbackList(onError : () -> Unit){

        request(
            { getApiService().getFeedbackList(curPage) },
            { listData.paresResult(it)},
            {showToast(it.errorMsg);onError()},
            false
        )

    }

    fun getFeedbackDetail(id:String,onError : () -> Unit){
        request(
            {getApiService().getFeedbackDetail(id)},
            {detailData.paresResult(it)},
            {
                showToast(it.errorMsg);onError()
            },
            false
        )
    }

    /**
     * isVip is sent as the string "1" or "0". The Sentry report below is made in this same call
     * and does not depend on the onSuccess or onError callbacks.
     */
    fun submitFeedback(onSuccess : ()->Unit,onError : () -> Unit){
        request(
            { getApiService().submitFeedback(
                createParams(
                    "content" to content,
                    "logUrl" to logFileUrl,
                    "images" to imgUrlData,
                    "type" to type?.type,
                    "subType" to subType?.type,
                    "isVip" to if (isVip()) 1.toString() else 0.toString()
                )
            ) },
            { onSuccess() },
            { onError() }
        )

        // captureMessage returns an event id, which UserFeedback links to; the mobile number goes
        // in the email field.
        UserFeedback(Sentry.captureMessage(content)).also {
            it.name = getUserName()
            it.email = getMobile()

            // With two images, the comment holds the app name, school id and name, and contacts on
            // one line, then the log URL, then img-0 and img-1, then "type name： subtype name",
            // then the content.
            it.comments = buildString {
                append(if (isPalmBabyApp()) "掌心宝贝" else "掌心智校")
                append(", 学校ID： ${getSchoolId()}")
                append(", 学校名： ${getSchoolName()}")
                append(", 联系方式： $contacts\n")
                append("日志文件： $logFileUrl\n")
                imgUrlData.forEachIndexed { index, s ->
                    append("img-$index： $s\n")
                }
                append("${type?.name}： ${subType?.name}\n")
                append(content)
            }
            Sentry.captureUserFeedback(it)
        }

    }


    /**
     * Images are uploaded one at a time in list order, so imgUrlData matches imgData's order. An
     * empty imgData uploads nothing and goes straight to the next step. isUploadLogFile decides
     * whether the log zip is uploaded before submitting.
     */
    fun uploadImg(isUploadLogFile:Boolean,imgData:List<String>, onSuccess:() -> Unit,onError:() -> Unit){

        launch({
            imgUrlData.clear()
            for (str in imgData){
                val file = PublishFile().also {
                    it.dirType = "log"
                    //压缩图片
                    var newPath = str
                    // When compress returns null, the original path is uploaded.
                    ImageCompressUtil.compress(newPath)?.let {
                        newPath = it.absolutePath
                    }
                    it.compressFilePath = newPath
                    it.filePath = it.compressFilePath
                }
                HuaWeiFileUploader().startUpload(file)
                // file.url is read after startUpload returns. imgUrlData is cleared at the start of
                // each call, so only this call's URLs are sent.
                imgUrlData.add(file.url)
            }

            // Clears the LogImg folder under the app's files dir; an exception in the loop skips
            // this line.
            FileUtils.deleteAllInDir(Utils.getApp().filesDir.absolutePath+ File.separator+"LogImg")
        },{
            if (isUploadLogFile) {
                uploadLogFile(onSuccess,onError)
            }else{
                submitFeedback(onSuccess,onError)
            }
        },{
            onError()
        },
            tip = {
                loadingChange.showDialog.postValue(getString(R.string.uploading))
            })
    }

    fun uploadLogFile(onSuccess:() -> Unit,onError:() -> Unit){
        launch(
        {
            //生成日志文件
            //upload file to huawei
            //upload -> post feedback
            val logZipFile = File(getLogFileDir())

            // The zip is named "<mobile>_<current millis>Log.zip", so repeated attempts do not
            // overwrite each other.
            val targetZip = File(getLogZipFileDir(),"${getMobile()}_${System.currentTimeMillis()}Log.zip")
            ZipUtils.zipFile(logZipFile,targetZip)

            val file = PublishFile().also {
                it.dirType = "log"
                it.filePath = targetZip.absolutePath
                it.compressFilePath = targetZip.absolutePath
            }
            HuaWeiFileUploader().startUpload(file)

            // Stored in the field so submitFeedback puts it in both the request and the Sentry
            // comment.
            logFileUrl = file.url

            // Only the zip is deleted; the log folder itself stays.
            FileUtils.delete(targetZip)

        },{
            submitFeedback(onSuccess,onError)
        },
        {
            onError()
        },
        tip = {
            loadingChange.showDialog.postValue(getString(R.string.uploading))
        })
    }

    /**
     * Codes 1–6 and 9 are always present; 7 and 8 are added only in the parent app.
     */
    private fun getAllFunctionTypes(): List<FeedbackType> {
        return buildList {
            add(FeedbackType(1, "视频播放异常"))
            add(FeedbackType(2, "考勤打卡异常"))
            add(FeedbackType(3, "卡顿/黑屏/闪退"))
            add(FeedbackType(4, "动态/评论问题"))
            add(FeedbackType(5, "网络异常"))
            add(FeedbackType(6, "账号问题"))
            if (isParentApp()){
                add(FeedbackType(7, "会员权益异常"))
                add(FeedbackType(8, "广告展示异常"))
            }
            add(FeedbackType(9, "其他"))
        }
    }
    /**
     * Codes 37 and 38 appear only in the parent app, and code 9 "其他" is the same code used in the
     * function list.
     */
    private fun getAllImproveTypes(): List<FeedbackType> {
        return buildList {
            add(FeedbackType(31, "宝贝在线"))
            add(FeedbackType(32, "校园签到"))
            add(FeedbackType(33, "校园食谱"))
            add(FeedbackType(34, "亲子任务"))
            add(FeedbackType(35, "成长档案"))
            add(FeedbackType(36, "小红花任务"))
            if (isParentApp()) {
                add(FeedbackType(37, "会员"))
                add(FeedbackType(38, "广告"))
            }
            add(FeedbackType(9, "其他"))
        }
    }
}
