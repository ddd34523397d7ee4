/*
 * Collects a video's publish details (cover, title, subtitle, summary, section and release scope)
 * and submits them to the server. launch packs a PerfectVideoBean and an edit flag into the
 * intent. onCreate runs initData before initView, because initView reads mBean and isUnderReview,
 * which initData sets. Upload callbacks feed progressView and imageView, and server replies come
 * back through onEventEnd to fill the section and scope views. onRightTitleClick validates the
 * form and pushes one request whose type depends on mBean.display; a successful reply finishes the
 * activity.
 */
package com.renvivo.parents.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.renvivo.parents.R
import com.renvivo.parents.controller.InstructionalVideoController
import com.renvivo.parents.controller.PerfectVideoBaseInfoController
import com.renvivo.parents.data.PerfectVideoBean
import com.renvivo.parents.data.TeacherLoginData
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.http.UploadVideoToQiNiu
import com.renvivo.parents.utils.CalendarUtil
import com.renvivo.parents.utils.OperationalActivitiesStatisticsUtils
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.utils.UMengUtils
import com.renvivo.parents.view.UploadVideoProgressView
import com.renvivo.parents.view.VideoCoverView
import com.renvivo.parents.view.title.TitleHelp
import kotlinx.android.synthetic.main.activity_perfect_video.*
import org.json.JSONObject

/**
 * Request codes that onActivityResult dispatches on; they must stay distinct from each other and
 * from SELELECT_IMG_QUREST_CODE.
 */
private const val REQUEST_CODE_RELEASE_SCOPE = 1
private const val REQUEST_CODE_EDIT_COVER = 2
private const val REQUEST_CODE_RE_LOAD = 3

class PerfectVideoActivity : BaseActivity() {

    /**
     * Decides which scopeType the first section and scope request uses.
     */
    private var isEditVideoInfo = false//是否是点击编辑按钮进来，修改视频发布信息的
    /**
     * Set only in initData, and only when the bean is in edit state and under review; initView
     * reads it to lock every input.
     */
    private var isUnderReview = false//是否已经提交审核过了，已经提交审核后不能再编辑任何信息
    /**
     * Assigned at the end of initData; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBean: PerfectVideoBean

    /**
     * Single video uploader, created on first use so retry and re-upload keep the same callback;
     * cancelled on pause and in onDestroy.
     */
    private var mUploadVideoToQiNiu: UploadVideoToQiNiu? = null


    /**
     * Start is stamped whenever a cover upload begins and end when create or update succeeds; both
     * go to the statistics call.
     */
    private var videoUploadStartTime=""     //开始上传封面的时间
    private var videoUploadREndTime=""      //上传成功后的时间

    /**
     * Request code for the cover picker, handled in onActivityResult.
     */
    private var SELELECT_IMG_QUREST_CODE = 1000


    companion object {
        private const val EXTRA_VIDEO_BEAN = "video_bean"
        private const val IS_EDIT_VIDEO = "is_edit_video"


        /**
         * The extras written here are read back in initData under the same keys.
         */
        fun launch(context: Context, isEditVideoInfo: Boolean, bean: PerfectVideoBean) {
            Intent(context, PerfectVideoActivity::class.java).apply {
                putExtra(EXTRA_VIDEO_BEAN, bean)
                putExtra(IS_EDIT_VIDEO, isEditVideoInfo)
                context.startActivity(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_perfect_video)
        initData()
        initView()
    }

    /**
     * Stops any video upload still running when the screen goes away; it does nothing if no upload
     * was ever started.
     */
    override fun onDestroy() {
        super.onDestroy()
        mUploadVideoToQiNiu?.executeCancelled()
    }

    private fun initData() {
        // Assigned to a non-null type, so the bean extra must be present or this line throws.
        val bean: PerfectVideoBean = intent.getParcelableExtra(EXTRA_VIDEO_BEAN)
        isEditVideoInfo = intent.getBooleanExtra(IS_EDIT_VIDEO, false)
        //获取可用栏目和发布范围
        if (isEditVideoInfo) {
            // Edits request sections for the saved scope type; new videos start from scope type 1.
            requestPublishScope(bean.scopeType)
        } else {
            requestPublishScope(1)
        }
        //不是编辑上传的先上传视频，否则直接完善视频信息
        if (!bean.isEdit()) {
            // Only beans not in edit state upload their file now; edited ones already carry a
            // videoUrl for progressView.
            uploadVideoToQiNiu(bean.path)
        } else if (bean.isUnderReview()) {
            isUnderReview = true
        }

        mBean = bean
    }

    /**
     * The reply arrives in onEventEnd under PERFECT_VIDEO_BASE_INFO; this runs again whenever the
     * user picks a new scope.
     */
    private fun requestPublishScope(scopeType: Int) {
        val data = JSONObject()
        data.put("schoolId", mDataInitConfig.getSchoolID())
        data.put("teacherId", TeacherLoginData.teacherid)
        data.put("scopeType", scopeType)
        pushEvent(
            PerfectVideoBaseInfoController(),
            RenvivoMessage.PERFECT_VIDEO_BASE_INFO,
            data
        )
    }

    private fun initView() {
        val bean: PerfectVideoBean = mBean

        // 防止再次编辑
        if (bean.isUnderReview()) {
            // Disables the publish button so a video under review can't be resubmitted.
            setRightTitleDisabled()
        }

        //上传视频
        progressView.setUrl(bean.videoUrl)
        progressView.setOnWrapClickListener(object : UploadVideoProgressView.OnWrapClickListener {
            override fun retry() {
                // Retry resets the shared uploader and sends the original path again; pause only
                // cancels, so resuming goes through retry.
                mUploadVideoToQiNiu?.reset()
                uploadVideoToQiNiu(bean.path)
            }

            override fun pause() {
                mUploadVideoToQiNiu?.executeCancelled()
            }

        })

        //封面
        imageView.checkUnderReview(isUnderReview)
        imageView.checkAuditFailure(bean.isAuditFailure())
        // A local path takes priority: its first frame is shown and, if one was produced, uploaded
        // as the cover. Otherwise the server cover URL is only displayed. With neither, the cover
        // stays empty and publishing is blocked.
        if (!TextUtils.isEmpty(bean.path)) {
            imageView.loadFirstFrameByPath(bean.path)?.let {
                uploadImageToQiNiu(it)//上传生成的封面
            }

        } else if (!TextUtils.isEmpty(bean.cover)) {
            imageView.loadFirstFrameByUrl(bean.cover)
        }
        imageView.setOnWrapClickListener(object : VideoCoverView.OnWrapClickListener {
            override fun chooseVideo() {
                DiscoverVideoSelectActivity.launch(this@PerfectVideoActivity, 3)
            }

            override fun chooseCover() {
                val multiImagePics = ArrayList<String?>()
                // An empty preselection list is passed; the picked image comes back under
                // SELELECT_IMG_QUREST_CODE.
                MultiImageSelectorActivity2.launchActivityForResultCrop(this@PerfectVideoActivity,SELELECT_IMG_QUREST_CODE,false,multiImagePics)
            }
        })

        //标题
        val videoTitle = findViewById<EditText>(R.id.et_video_title)
        initEditText(videoTitle, bean.title)
        //副标题
        val videoTitleSub = findViewById<EditText>(R.id.et_video_title_sub)
        initEditText(videoTitleSub, bean.titleSub)
        //简介
        val videoIntroduction = findViewById<EditText>(R.id.et_video_introduction)
        initEditText(videoIntroduction, bean.summary)
        //栏目
        tv_perfect_video_section.isEnabled = !isUnderReview
        tv_perfect_video_section.setSectionClassification(bean.columnId)
        //范围
        tv_perfect_video_scope.isEnabled = !isUnderReview
        tv_perfect_video_scope.setReleaseScope(bean.scopeType)
        // Scope type 3 also needs its scopeValue, so the scope is set a second time with it.
        if (bean.scopeType == 3) {
            tv_perfect_video_scope.setReleaseScope(
                3,
                bean.scopeValue
            )
        }
        tv_perfect_video_scope.setOnClickListener {
            // The currently loaded scope options go to the picker; its result returns under
            // REQUEST_CODE_RELEASE_SCOPE.
            val resourcesData = tv_perfect_video_scope.getResourcesData()
            //跳转到选择范围页面
            ReleaseScopeActivity.launch(
                this@PerfectVideoActivity, resourcesData, REQUEST_CODE_RELEASE_SCOPE
            )
        }

        //勾选我同意
        val checkBox=findViewById<CheckBox>(R.id.checkBox)
        //默认勾选同意
        checkBox.isChecked=true

        //点击上传协议跳转到上传协议页面
        findViewById<TextView>(R.id.tv_upload_agreement).setOnClickListener {
            val uploadAgreementUrl="https://www.vendor.example/content-agreement.html"
            // Opens the upload agreement in the in-app web view, titled from string resources.
            WebViewActivity.launch(this@PerfectVideoActivity,uploadAgreementUrl,getString(R.string.perfect_video_upload_agreement),true)
        }

    }


    /**
     * Shows the publish button on the title bar; tapping it calls onRightTitleClick.
     */
    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute) {
        aa.titleContentTextId = R.string.title_perfect_video
        aa.isTitleRightButton = true
        aa.titleRightText = getString(R.string.publish_post_title)
    }

    /**
     * Checks run in a fixed order: agreement ticked, upload complete, cover URL, title, section,
     * scope. The first failing check shows a toast and returns, so no request is sent.
     */
    override fun onRightTitleClick(v: View?) {

        //视频发布信息
        UMengUtils.pushEvent("video_videoInfo")


        //如果没有勾选同意，就不让点击下一步
        if (!checkBox.isChecked){
            ToastUtils.showShortToast(R.string.toast_agree_to_upload_agreement)
            return
        }

        //如果视频还没有上传完成，就不让点击完成
        if (!progressView.isComplete()) {
            ToastUtils.showShortToast(R.string.toast_perfect_video_uploading)
            return
        }

        //如果封面没有选择就提示
        val videoCoverUrl = imageView.getUrl()
        if (TextUtils.isEmpty(videoCoverUrl)) {
            ToastUtils.showShortToast(R.string.perfect_video_please_select_video_cover)
            return
        }

        //判断有没有写标题
        val videoTitle = et_video_title.text.toString().trim()
        if (TextUtils.isEmpty(videoTitle)) {
            ToastUtils.showShortToast(R.string.toast_please_enter_a_video_title)
            return
        }

        val sectionClassification = tv_perfect_video_section.getSectionClassification()
        if (sectionClassification == null) {
            ToastUtils.showShortToast(R.string.toast_perfect_video_choose_category)
            return
        }
        val releaseScope = tv_perfect_video_scope.getReleaseScope()
        if (releaseScope == null) {
            ToastUtils.showShortToast(R.string.new_notice_range_toast)
            return
        }

        val data = JSONObject()
        data.put("schoolId", mDataInitConfig.getSchoolID())
        data.put("teacherId", TeacherLoginData.teacherid)
        // The channel is always 1 for this screen.
        data.put("channelId", 1)
        data.put("columnId", sectionClassification)
        data.put("scopeType", releaseScope)
        data.put(
            "scopeValue",
            tv_perfect_video_scope.getReleaseScopeValue(releaseScope)
        )
        data.put("title", videoTitle)
        data.put("subtitle", et_video_title_sub.text.toString().trim())
        data.put("summary", et_video_introduction.text.toString().trim())
        data.put("videoUrl", progressView.getUrl())
        data.put("cover", videoCoverUrl)
        //转存视频和成绩单视频需要上传视频的uuid(contentUuid)给服务端
        var type = 1073
        when (mBean.display) {
            1 -> {
                type = 1074
                //转存视频，需要设置contentUuid
                data.put("contentUuid", mBean.uuid)
            }

            3 -> {
                type = 1075
                //成绩单视频，需要设置contentUuid
                data.put("contentUuid", mBean.uuid)
            }
        }
        // The controller's reply is delivered to onEventEnd.
        pushEvent(InstructionalVideoController(), type, data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results count only with RESULT_OK and non-null data, so a cancelled picker leaves the
        // form unchanged.
        if (RESULT_OK == resultCode && data != null) {
            when (requestCode) {
                REQUEST_CODE_RELEASE_SCOPE -> {
                    //发布范围
                    val scopeType =
                        data.getIntExtra("scopeType", 1)
                    // A missing scopeType falls back to 1. Sections depend on scope, so the
                    // section view is reset and sections are fetched again for the new scope.
                    val scopeValue =
                        data.getStringExtra("scopeValue")
                    //重新设置发布范围
                    tv_perfect_video_scope.setReleaseScope(scopeType, scopeValue)
                    //重新设置栏目
                    tv_perfect_video_section.resetInitStatus() //防止选择全校范围后栏目没有请求新的范围对应的栏目
                    //重新获取栏目
                    requestPublishScope(scopeType)
                }
                REQUEST_CODE_EDIT_COVER -> {
                    //封面
                    val imagePath = data.getStringExtra("path")
                    // Throws if the result has no path extra.
                    imageView.setImagePath(imagePath!!)
                    uploadImageToQiNiu(imagePath)//上传封面地址
                }
                REQUEST_CODE_RE_LOAD -> {
                    //重新上传
                    onReUpLoad(data)
                }

                SELELECT_IMG_QUREST_CODE -> {
                    val imgUrlPathList = data.getStringArrayListExtra("image_list_intent_key")

                    // Only the first picked image is used as the cover; a null or empty list is
                    // ignored.
                    if (imgUrlPathList!=null){
                        if (imgUrlPathList.size>0){
                            val path = imgUrlPathList[0]
                            imageView.setImagePath(path)
                            uploadImageToQiNiu(path)//上传封面地址
                        }
                    }


                }

            }
        }
    }

    /**
     * The text is always filled in, but the field stays read-only while the video is under review.
     */
    private fun initEditText(editText: EditText, text: String?) {
        editText.setText(text)
        editText.isEnabled = !isUnderReview
        editText.isFocusableInTouchMode = !isUnderReview
    }

    /**
     * Used after the video was transcoded or cut. The bean's path and duration are replaced, then
     * both the video and its new first-frame cover are uploaded again.
     */
    private fun onReUpLoad(data: Intent) {
        imageView.checkAuditFailure(false)//隐藏审核失败状态

        //视频发生转码或切割后，需要更改视频地址
        val bean = data.getParcelableExtra<PerfectVideoBean>("bean")
        mBean.replace(bean.path, bean.duration)
        uploadVideoToQiNiu(bean.path)
        imageView.loadFirstFrameByPath(bean.path)?.let {
            uploadImageToQiNiu(it)//上传生成的封面
        }
    }

    /**
     * 上传视频
     *
     * @param path
     */
    private fun uploadVideoToQiNiu(path: String?) {
        // The callback is attached only when the uploader is created; later calls reuse the
        // instance and only execute again.
        if (mUploadVideoToQiNiu == null) {
            mUploadVideoToQiNiu = UploadVideoToQiNiu(mDataInitConfig)
            mUploadVideoToQiNiu!!.setCallback(object : UploadVideoToQiNiu.Callback {
                override fun success(url: String) {
                    // The stored URL is UploadVideoToQiNiu.sUrl plus the key returned by the
                    // upload.
                    progressView.setUrl(UploadVideoToQiNiu.sUrl + url)
                }

                override fun failed(errCode: Int) {
                    progressView.setUploadFailed()
                }

                override fun progress(key: String?, percent: Double) {
                    // percent is treated as a fraction: 0.425 becomes 42 after truncation.
                    progressView.setProgress((percent * 100).toInt())
                }
            })
        }
        mUploadVideoToQiNiu?.execute(path)
    }

    /**
     * Every cover upload uses its own uploader and shows a modal wait dialog, which is hidden on
     * success or failure.
     */
    private fun uploadImageToQiNiu(path: String?) {
        //上传封面开始时间
        videoUploadStartTime= CalendarUtil.getCurrentTime()

        showWaitDialog(getString(R.string.perfect_video_uploading_cover), false)
        val imageUpload = UploadVideoToQiNiu(mDataInitConfig)
        imageUpload.setCallback(object : UploadVideoToQiNiu.Callback {
            override fun success(url: String) {
                hideDialog()
                // The cover URL is set only on success; after a failure the URL check in
                // onRightTitleClick still blocks publishing.
                imageView.setUrl(UploadVideoToQiNiu.sUrl + url)
            }

            override fun failed(errCode: Int) {
                hideDialog()
            }

            override fun progress(key: String?, percent: Double) {
            }
        })
        imageUpload.execute(path)
    }

    /**
     * Only errCode 0 is acted on; for any other code the activity stays open and nothing changes.
     */
    override fun onEventEnd(requestType: Int, errCode: Int, data: String?) {
        when (requestType) {
            RenvivoMessage.PERFECT_VIDEO_BASE_INFO -> {
                if (errCode == 0) {
                    val jsonObject = JSONObject(data)
                    // Each key is handled only if present. Its array is passed on as raw JSON
                    // text, so a reply without it leaves that view as it was.
                    if (jsonObject.has("columns")) {
                        //解析新栏目
                        val jsonArray = jsonObject.getJSONArray("columns")
                        val columns = jsonArray.toString()
                        tv_perfect_video_section.setSectionClassification(columns)
                    }
                    if (jsonObject.has("scope")) {
                        //发布范围
                        val jsonArray = jsonObject.getJSONArray("scope")
                        val scope = jsonArray.toString()
                        tv_perfect_video_scope.setReleaseScope(scope)
                    }
                }
            }

            RenvivoMessage.PERFECT_VIDEO_RECOMMIT -> {
                if (errCode == 0) {
                    // RESULT_OK is set before finishing so a caller waiting for a result sees
                    // success.
                    setResult(RESULT_OK)
                    finish()
                }
            }

            RenvivoMessage.PERFECT_VIDEO_CREATE -> {
                if (errCode == 0) {
                    // Create and update succeed the same way. The end time is stamped, contentUuid
                    // is read from the reply (getString throws if it is absent), statistics are
                    // reported and the activity finishes.
                    videoUploadREndTime=CalendarUtil.getCurrentTime()
                    val jsonObject=JSONObject(data)
                    val videoUUID=jsonObject.getString("contentUuid")
                    OperationalActivitiesStatisticsUtils().videoManagementStatisticsData(videoUploadStartTime,videoUploadREndTime,videoUUID)

                    finish()
                }
            }

            RenvivoMessage.PERFECT_VIDEO_UPDATE -> {
                if (errCode == 0) {
                    videoUploadREndTime=CalendarUtil.getCurrentTime()
                    val jsonObject=JSONObject(data)
                    val videoUUID=jsonObject.getString("contentUuid")
                    OperationalActivitiesStatisticsUtils().videoManagementStatisticsData(videoUploadStartTime,videoUploadREndTime,videoUUID)

                    finish()
                }
            }
        }
    }
}
