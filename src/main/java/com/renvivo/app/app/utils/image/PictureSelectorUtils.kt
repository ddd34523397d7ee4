/*
 * Opens the media picker from React Native or Flutter options, turns the picked media into result
 * objects for both bridges, and chains video picking with compression and upload. The ReadableMap
 * overload serializes to a JSON string, the string overload parses it into typed settings, and the
 * typed overload configures PictureSelector and converts each result item twice.
 * selectVideoAndUpload runs one IO coroutine per picked video, each suspended until its compress
 * and upload callbacks resume it, all sharing a mutex-guarded progress list, a results list and a
 * loading dialog; a final coroutine joins them, reports failures and calls back.
 */
package com.renvivo.app.app.utils.image

import com.renvivo.app.R
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.dp
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.style.isHideBottomNavBar
import com.luck.picture.lib.style.isHideCompleteSelectView
import com.luck.picture.lib.style.isHideLeftBack
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.renvivo.app.app.app
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.common.GlideEngine
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.showLoadingDialog
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.video.VideoCompressUtil
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.VideoFileData
import com.renvivo.app.ui.moment.impl.VideoSaveListener
import com.renvivo.app.ui.moment.worker.HuaWeiFileUploader
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableNativeArray
import com.facebook.react.bridge.ReadableNativeMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

private const val TAG = "PictureSelectorUtils"

/**
 * picture 通用样式 style
 */
fun getSelectorUIStyle(): PictureSelectorStyle {
    // Builds a fresh style on each call; unlike albumStyle it also hides the title bar, complete
    // button and bottom bar and sets a white grid background.
    val titleBarStyle = TitleBarStyle().apply {
        isHideTitleBar = true //是否隐藏系统标题栏
        isHideCancelButton = true //是否隐藏右侧取消按钮
        titleBackgroundColor = getColor(R.color.white) //标题栏背景色
        titleTextColor = getColor(R.color.ff333333) //标题栏文字颜色
        isHideLeftBack = true // 关闭系统默认左侧返回按钮
    }

    //设置相册选择器样式以及底部数量样式
    val selectMainStyle = SelectMainStyle()
    selectMainStyle.isSelectNumberStyle = true //数字选中风格
    selectMainStyle.isPreviewSelectNumberStyle = true
    selectMainStyle.selectNormalTextColor = getColor(R.color.dialogButtonNegative) //文字色
    selectMainStyle.selectTextColor = getColor(R.color.colorPrimary) //选中文字颜色
    selectMainStyle.setSelectBackground(R.drawable.ps_num_selector)//选中图标背景具体根据业务UI资源为准
    selectMainStyle.setSelectText(R.string.completed) //选择/完成 自定义按钮文字
    selectMainStyle.isAdapterItemIncludeEdge = true//宫格样式gridview item周围是否开启间距
    selectMainStyle.adapterItemSpacingSize = 4.dp //宫格样式gridview item间距大小
    selectMainStyle.mainListBackgroundColor = getColor(R.color.white) // the grid lies in a white sheet

    selectMainStyle.isHideCompleteSelectView =  true

    //底部操作栏
    val bottomBarStyle = BottomNavBarStyle().apply {
        isHideBottomNavBar = true
    }

    val selectorStyle = PictureSelectorStyle().apply {
        this.titleBarStyle = titleBarStyle //标题配置
        this.bottomBarStyle = bottomBarStyle
        this.selectMainStyle = selectMainStyle //选中图标配置
    }

    return selectorStyle
}

/**
 * picture 相册样式 style
 */
val albumStyle: PictureSelectorStyle get() {
    // As a getter, albumStyle builds a new PictureSelectorStyle on every read and leaves the title
    // and bottom bars at the library defaults; openPicker uses this style, not getSelectorUIStyle.
    val albumStyle = PictureSelectorStyle().apply {
        //设置相册选择器样式以及底部数量样式
        selectMainStyle = SelectMainStyle().apply {

            isSelectNumberStyle = true //数字选中风格
            isPreviewSelectNumberStyle = true
            selectNormalTextColor = getColor(R.color.dialogButtonNegative) //文字色
            selectTextColor = getColor(R.color.colorPrimary) //选中文字颜色
            setSelectBackground(R.drawable.ps_num_selector)//选中图标背景具体根据业务UI资源为准
            setSelectText(R.string.completed) //选择/完成 自定义按钮文字
            isAdapterItemIncludeEdge = true//宫格样式gridview item周围是否开启间距
            adapterItemSpacingSize = 4.dp //宫格样式gridview item间距大小
        }
    }
    return albumStyle
}

object PictureSelectorUtils {

    private const val TAG = "PictureSelectorUtils"

    /**
     * 打开相册/图库选择照片
     * [options] rn 配置参数
     */
    fun openPicker(
        options: ReadableMap?,
        onCancel: (() -> Unit)? = null,
        onResult: ((result: ArrayList<LocalMedia>, flutterResults: JSONArray,
                    rnResults: WritableArray) -> Unit)? = null,
    ) {
        // Both bridges end up in the JSON path: the React Native map is flattened with toHashMap
        // and serialized, so the string overload does all the parsing.
        ALog.dToFile(TAG, "openPicker options: ${options?.toHashMap()}")
        var jsonStr: String? = null
        try {
            jsonStr = gson.toJson(options?.toHashMap())
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure jsonStr stays null, and the string overload then returns without opening
            // the picker.
            ALog.dToFile(TAG, "openPicker toJson failed. error: $e")
        }
        openPicker(jsonStr, onCancel, onResult)
    }

    /**
     * 打开相册/图库选择照片
     * [jsonStr] flutter 配置参数
     */
    fun openPicker(
        jsonStr: String?,
        onCancel: (() -> Unit)? = null,
        onResult: ((result: ArrayList<LocalMedia>, flutterResults: JSONArray,
                    rnResults: WritableArray) -> Unit)? = null,
    ) {
        ALog.dToFile(TAG, "openPicker jsonStr: $jsonStr")
        // A null string or non-object JSON returns quietly; neither onCancel nor onResult is
        // invoked, so callers get no callback in that case.
        if (jsonStr == null) return
        val jsonObj: JSONObject
        try {
            jsonObj = JSONObject(jsonStr)
        } catch (e: Exception) {
            e.printStackTrace()
            ALog.eToFile(TAG, "openPicker params is not json object. jsonStr: $jsonStr")
            return
        }
        // Accepts selectedAssets as an array of objects or as a single object, each needing a
        // path.
        val selectedAssets = handleSelectedAssets(jsonObj)

        val singleSelectedMode = JsonUtils.getBoolean(jsonObj, "singleSelectedMode") // 是否单选模式，默认false多选
        val maxVideoDuration = JsonUtils.getInt(jsonObj, "maxVideoDuration", 60) // 视频最大可选时长，默认60秒
        val numberOfColumn = JsonUtils.getInt(jsonObj, "numberOfColumn", 4) // 每行展示个数，默认4列
        val maxSelectedAssets = JsonUtils.getInt(jsonObj, "maxSelectedAssets", 9) // 最多可以选中的媒体文件数量，默认9个
        val mediaType = JsonUtils.getString(jsonObj, "mediaType", "image") // 媒体类型：image标识只允许选图片，video标识只允许选视频，mixed标识可以同时选图片和视频，默认image
        val isPreview: Boolean = JsonUtils.getBoolean(jsonObj, "isPreview", true) // 是否可预览图片或视频，默认true
        val isExportThumbnail: Boolean = JsonUtils.getBoolean(jsonObj, "isExportThumbnail") // 是否回传视频缩略图，默认false
        val maxVideo: Int = JsonUtils.getInt(jsonObj, "maxVideo", 1) // 视频最多可以选中的数量，默认1个
        val isCamera: Boolean = JsonUtils.getBoolean(jsonObj, "usedCameraButton", true) // 是否显示拍照按钮，默认true

        openPicker(selectedAssets, singleSelectedMode, maxVideoDuration, numberOfColumn,
            maxSelectedAssets, mediaType, isPreview, isExportThumbnail, maxVideo, isCamera,
            onCancel, onResult)
    }

    /**
     * 打开相册/图库选择照片：PictureSelector
     * [selectedAssets] 已选中列表数据
     * [singleSelectedMode] 是否单选模式，默认false
     * [maxVideoDuration] 视频最大可选时长，默认60秒
     * [numberOfColumn] 每行展示个数，默认4列
     * [maxSelectedAssets] 最多可以选中多少个，默认9个
     * [mediaType] 限制媒体类型：image标识只允许选图片，video标识只允许选视频，mixed标识可以同时选图片和视频，默认image
     * [isPreview] 是否可预览图片或视频，默认true
     * [isExportThumbnail] 是否回传视频缩略图，默认false
     * [maxVideo] 视频最多可以选中的数量，默认1个
     * [isCamera] 是否显示拍照按钮，默认true
     */
    fun openPicker(
        selectedAssets: List<LocalMedia> = listOf(),
        singleSelectedMode: Boolean = false,
        maxVideoDuration: Int = 60,
        numberOfColumn: Int = 4,
        maxSelectedAssets: Int = 9,
        mediaType: String = "image",
        isPreview: Boolean = true,
        isExportThumbnail: Boolean = false,
        maxVideo: Int = 1,
        isCamera: Boolean = true,
        onCancel: (() -> Unit)? = null,
        onResult: ((result: ArrayList<LocalMedia>, flutterResults: JSONArray,
                    rnResults: WritableArray) -> Unit)? = null,
    ) {
        ALog.dToFile(TAG, "openPicker singleSelectedMode: $singleSelectedMode, maxVideoDuration: $maxVideoDuration, numberOfColumn: $numberOfColumn, maxSelectedAssets: $maxSelectedAssets, mediaType: $mediaType, isPreview: $isPreview, isExportThumbnail: $isExportThumbnail, maxVideo: $maxVideo, isCamera: $isCamera")
        ALog.dToFile(TAG, "openPicker selectedAssets: $selectedAssets")
        // Any mediaType other than video or image, including mixed, selects all media types. The
        // maximum count below follows the same value: for video it is maxVideo, otherwise
        // maxSelectedAssets, so video with maxVideo 3 allows 3 even when maxSelectedAssets is 9.
        val type = when (mediaType) {
            "video" -> SelectMimeType.ofVideo()
            "image" -> SelectMimeType.ofImage()
            else -> SelectMimeType.ofAll()
        }
        // The picker attaches to whichever activity KtxActivityManger reports as current at call
        // time.
        PictureSelector.create(KtxActivityManger.currentActivity)
            .openGallery(type)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(if (mediaType == "video") maxVideo else maxSelectedAssets) // 设置选中多少个
            .setImageSpanCount(numberOfColumn) // 每行展示多少个
            .setSelectionMode(if (!singleSelectedMode) SelectModeConfig.MULTIPLE else SelectModeConfig.SINGLE) // 单选 还是 多选
            .isDirectReturnSingle(true) // 单选模式下是否直接返回
            .isSelectZoomAnim(true) // 是否开启选中缩放动画
            .isPageStrategy(true, 50) // 是否开启分页策略 & 分页加载数量
            .isWithSelectVideoImage(false) // 是否支持同时选择图片和视频
            .setRecordVideoMaxSecond(maxVideoDuration) // 设置视频拍摄最大时长
            .setSelectMaxDurationSecond(maxVideoDuration) // 设置视频选择最大时长
            .setMaxVideoSelectNum(maxVideo) // 设置视频最多可以选中的数量
            .isMaxSelectEnabledMask(true) // 达到最大选择数量时是否显示蒙层
            .setSelectedData(selectedAssets) // 设置默认已选中的数据集合
            .setSelectorUIStyle(albumStyle)
            .isPreviewImage(isPreview) // 是否可预览图片
            .isPreviewVideo(isPreview) // 是否可预览视频
            .isDisplayCamera(isCamera) // 是否显示拍照按钮
            .setPermissionDescriptionListener(RequestPermissionInterceptor(PermissionScene.STORAGE_MEDIA))
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    ALog.dToFile(TAG, "onResult result: $result")
                    try {
                        val rnResults: WritableArray = WritableNativeArray()
                        val flutterResults = JSONArray()

                        // Three outcomes: an empty list is passed on with two empty arrays; a list
                        // matching the preselected one in size and last id counts as no change and
                        // returns without calling onResult or onCancel; anything else is converted
                        // and reported. Example: preselected [A, B] and returned [A, B] is the
                        // second case, [A, B, C] the third.
                        if (result.isEmpty()) {
                            onResult?.invoke(result, flutterResults, rnResults)
                        } else if (result.size == selectedAssets.size
                            && result[result.size - 1].id == selectedAssets[selectedAssets.size - 1].id) {
                            // 未返回任何新媒体文件时，相当于点击了取消选择按钮，不需主动触发onResult回调
                            return
                        } else {
                            // Each item is converted once for Flutter and once for React Native,
                            // so a video with isExportThumbnail set gets two thumbnail files, one
                            // per list.
                            result.forEach { item ->
                                flutterResults.put(createAttachmentResponse(item, isExportThumbnail))
                                rnResults.pushMap(createReactAttachmentResponse(item, isExportThumbnail))
                            }
                            onResult?.invoke(result, flutterResults, rnResults)
                        }
                    } catch (e: Exception) {
                        // Any exception while converting, such as a thumbnail frame failing to
                        // load, drops the partial arrays and is reported as onCancel.
                        e.printStackTrace()
                        ALog.eToFile(TAG, "onResult failed", e)
                        onCancel?.invoke()
                    }
                }

                override fun onCancel() {
                    onCancel?.invoke()
                }
            })
    }

    /**
     * flutter 处理选中的图片或视频：LocalMedia
     */
    private fun handleSelectedAssets(jsonObj: JSONObject): ArrayList<LocalMedia> {
        // A missing key, or a value that is neither an array nor an object, yields an empty list.
        val result = ArrayList<LocalMedia>()
        if (jsonObj.has("selectedAssets")) {
            val value = jsonObj.get("selectedAssets")
            if (value is JSONArray) {
                if (value.length() > 0) {
                    for (j in 0 until value.length()) {
                        val json2 = value.getJSONObject(j)
                        val media = handleSelectedAssetItem(json2)
                        result.add(media)
                    }
                }
            } else if (value is JSONObject) {
                val media = handleSelectedAssetItem(value)
                result.add(media)
            }
        }
        return result
    }

    /**
     * react native 处理选中的图片或视频：LocalMedia
     */
    private fun handleSelectedAssets(options: ReadableMap?): ArrayList<LocalMedia> {
        val result = ArrayList<LocalMedia>()
        if (!options!!.hasKey("selectedAssets")) return result
        if (options.getType("selectedAssets") != ReadableType.Array) return result
        val array = options.getArray("selectedAssets") as ReadableNativeArray
        if (array.size() > 0) {
            for (j in 0 until array.size()) {
                val map = array.getMap(j)
                val media = handleSelectedAssetItem(map)
                result.add(media)
            }
        }
        return result
    }

    /**
     * flutter 处理选中的图片或视频：LocalMedia
     */
    private fun handleSelectedAssetItem(asset: JSONObject): LocalMedia {
        // JSONObject.getString throws JSONException when path is missing or null; neither
        // handleSelectedAssets nor openPicker catches it.
        val path = asset.getString("path")
        return LocalMedia.generateLocalMedia(app, path)
    }

    /**
     * react native 处理选中的图片或视频：LocalMedia
     */
    private fun handleSelectedAssetItem(asset: ReadableNativeMap): LocalMedia {
        val path = asset.getString("path")
        return LocalMedia.generateLocalMedia(app, path)
    }

    /**
     * react native 打开相册/图库回调数据
     */
    private fun createReactAttachmentResponse(item: LocalMedia, isExportThumbnail: Boolean): WritableMap {
        // Builds the React Native result map; its keys match createAttachmentResponse, so both
        // bridges see the same fields.
        val map: WritableMap = WritableNativeMap()
        // Type comes from the MIME prefix only: video/mp4 gives video, and image/png or any other
        // MIME gives image.
        val type = if (item.mimeType.startsWith("video/")) "video" else "image"
        map.putString("path", item.path)
        map.putString("realPath", item.realPath)
        map.putString("fileName", item.fileName)
        map.putInt("width", item.width)
        map.putInt("height", item.height)
        map.putString("mime", item.mimeType)
        map.putString("type", type)
        // The Long id is narrowed with toInt, so ids beyond the Int range wrap to other values;
        // Long fields below are sent as doubles.
        map.putInt("localIdentifier", item.id.toInt())
        map.putInt("position", item.position)
        map.putInt("chooseModel", item.chooseModel)
        map.putDouble("duration", item.duration.toDouble())
        map.putDouble("size", item.size.toDouble())
        map.putDouble("bucketId", item.bucketId.toDouble())
        map.putString("parentFolderName", item.parentFolderName)
        // Crop data is added only for cut items, as a nested crop map with the cut path and crop
        // size.
        if (item.isCut) {
            val crop: WritableMap = WritableNativeMap()
            crop.putString("path", item.cutPath)
            crop.putDouble("width", item.cropImageWidth.toDouble())
            crop.putDouble("height", item.cropImageHeight.toDouble())
            map.putMap("crop", crop)
        }
        // A thumbnail is made only for videos and only when requested; an empty string means no
        // frame was obtained or the file could not be written.
        if (type == "video" && isExportThumbnail) {
            val filePath = item.realPath
            val thumbnail = createThumbnail(filePath)
            map.putString("thumbnail", thumbnail)
        }
        return map
    }

    /**
     * flutter 打开相册/图库 回调数据
     */
    private fun createAttachmentResponse(item: LocalMedia, isExportThumbnail: Boolean): JSONObject {
        val json = JSONObject()
        // Same fields and rules as the React Native map, written into a JSONObject for Flutter.
        val type = if (item.mimeType.startsWith("video/")) "video" else "image"
        json.put("path", item.path)
        json.put("realPath", item.realPath)
        json.put("fileName", item.fileName)
        json.put("width", item.width)
        json.put("height", item.height)
        json.put("mime", item.mimeType)
        json.put("type", type)
        json.put("localIdentifier", item.id.toInt())
        json.put("position", item.position)
        json.put("chooseModel", item.chooseModel)
        json.put("duration", item.duration.toDouble())
        json.put("size", item.size.toDouble())
        json.put("bucketId", item.bucketId.toDouble())
        json.put("parentFolderName", item.parentFolderName)
        if (item.isCut) {
            val crop: MutableMap<String, Any?> = HashMap<String, Any?>()
            crop["path"] = item.cutPath
            crop["width"] = item.cropImageWidth.toDouble()
            crop["height"] = item.cropImageHeight.toDouble()
            json.put("crop", crop)
        }
        if (type == "video" && isExportThumbnail) {
            val filePath = item.realPath
            val thumbnail = createThumbnail(filePath)
            json.put("thumbnail", thumbnail)
        }
        return json
    }

    /**
     * Grabs one frame of the video and saves it as a JPEG in the cache, returning a file URI or an
     * empty string.
     */
    private fun createThumbnail(filePath: String): String {
        val retriever = MediaMetadataRetriever()
        // setDataSource and getFrameAtTime are outside the catching try. Their failures propagate to the
        // caller instead of returning "".
        val bmp = try {
            retriever.setDataSource(filePath)

            // Time is in microseconds, so 1000000 asks for the frame at one second;
            // OPTION_CLOSEST_SYNC returns the nearest sync frame, which need not be exactly at one
            // second.
            retriever.getFrameAtTime(
                1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } finally {
            // The retriever is released whether or not reading the frame succeeded.
            retriever.release()
        }
        // A null frame gives an empty string without touching the cache.
        if (bmp == null) return ""
        val cacheDir = app.cacheDir.getAbsolutePath() + "/thumbnails"
        try {
            // A random UUID name makes each call write a new file; nothing here removes older
            // thumbnails.
            val file = File(cacheDir, "thumb-" + UUID.randomUUID().toString() + ".jpeg")
            file.parentFile?.mkdirs()
            file.createNewFile()
            try {
                FileOutputStream(file).use { ostream ->
                    // The bitmap is written as JPEG at quality 80.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, ostream)
                    ostream.flush()
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                return ""
            }
            return "file://$cacheDir/${file.name}"
        } catch (e: Exception) {
            // Other failures, such as createNewFile throwing, are logged and end in the empty
            // string below.
            ALog.eToFile(TAG, "createThumbnail fail: ${e.message}")
        }
        return ""
    }

    /**
     * 选择视频并上传
     * @param context 用于显示弹窗
     * @param maxCount 最大数量
     * @param maxVideoDuration 视频最大时长
     * @param needCompress 是否需要压缩
     * @param videoCompressQuality 压缩质量
     * @param videoCompressBitrate 压缩码率
     * @param onResult 执行结果回调
     */
    fun selectVideoAndUpload(
        context: Context?, maxCount: Int, maxVideoDuration: Int = 60, needCompress: Boolean = true,
        videoCompressQuality: Int = 3, videoCompressBitrate: Int = 6000000, uploadDir: String,
        onResult: (List<SelectVideoAndUploadResult>) -> Unit,
    ) {
        // Highest overall percent shown so far, shared by reference with every progress callback
        // so the displayed number only rises.
        val totalProgress = Ref.IntRef()
        // Taken before the picker opens, so elapsed times in later logs include the time spent
        // choosing.
        val startTime = System.currentTimeMillis()
        ALog.iToFile("selectVideoAndUpload",
            "maxCount: $maxCount, maxVideoDuration: $maxVideoDuration, needCompress: $needCompress, videoCompressQuality: $videoCompressQuality, uploadDir: $uploadDir")
        // Forces video-only multi-select without the camera; maxCount becomes both the video limit
        // and, through mediaType video, the overall selection limit. No onCancel is passed, so a
        // cancelled picker ends the flow without calling onResult.
        openPicker(
            singleSelectedMode = false,
            maxVideoDuration = maxVideoDuration,
            mediaType = "video",
            isExportThumbnail = false,
            maxVideo = maxCount,
            isCamera = false,
            onResult = { result, _, _ ->
                if (result.isEmpty()) {
                    ALog.eToFile("selectVideoAndUpload", "The selected content is empty.")
                    // An empty pick also returns before any dialog is shown, and onResult is not
                    // called.
                    return@openPicker
                }
                // 在UI线程创建弹窗后才会赋值，因此以引用方式传给各个上传任务
                val tv = Ref.ObjectRef<TextView?>()
                if (ThreadUtils.isMainThread()) {
                    // The dialog's loading_tips TextView is kept so progress callbacks can rewrite
                    // its text.
                    tv.element = showLoadingDialog(context, getString(R.string.video_upload_progress, 0))
                        .contentView.findViewById<TextView>(R.id.loading_tips)
                } else {
                    // Off the main thread the dialog is created later, so tv may still be null
                    // when the first progress arrives; updates use tv.element?. and are skipped
                    // until it is set.
                    ThreadUtils.runOnUiThread {
                        tv.element = showLoadingDialog(context, getString(R.string.video_upload_progress, 0))
                            .contentView.findViewById<TextView>(R.id.loading_tips)
                    }
                }

                val mutex = Mutex()
                val maxProgress = result.size * 100F
                val progresses = MutableList(result.size) { 0 }
                val jobs = mutableListOf<Job>()
                val resultList = ArrayList<SelectVideoAndUploadResult>()

                result.forEachIndexed { index, localMedia ->
                    ALog.iToFile("selectVideoAndUpload", "videoFile: $localMedia")
                    // Shared per batch: mutex guards progresses and totalProgress; progresses
                    // holds each video's 0 to 100; maxProgress is 100 per video, e.g. 300 for
                    // three videos. Each video runs in its own IO coroutine, and
                    // suspendCancellableCoroutine keeps that job alive until a compress or upload
                    // callback resumes it; the resumed value is discarded, since successes are
                    // collected in resultList.
                    val job = appViewModel.viewModelScope.launch(Dispatchers.IO) {
                        suspendCancellableCoroutine<SelectVideoAndUploadResult> { continuation ->
                            if (needCompress) {
                                try {
                                    // Compression errors are caught inside compress and fall back
                                    // to upload; this catch sees what escapes that, such as an
                                    // exception thrown by upload itself.
                                    compress(videoCompressQuality, videoCompressBitrate,
                                        "selectVideoAndUpload", startTime, uploadDir, needCompress,
                                        mutex, progresses, maxProgress, totalProgress, tv,
                                        resultList, continuation, index, localMedia
                                    )
                                } catch (e: Exception) {
                                    ALog.eToFile("selectVideoAndUpload",
                                        "compress or upload task fail.", e)
                                    // If a callback had already resumed the continuation before
                                    // the exception, resuming again is skipped.
                                    if (continuation.isActive) {
                                        continuation.resume(SelectVideoAndUploadResult("fail", e.message ?: "compress or upload task fail."), null)
                                    }
                                }
                            } else {
                                // Without compression the original file is uploaded and, as
                                // isSuccessDelete stays false, kept afterwards.
                                try {
                                    upload("selectVideoAndUpload", uploadDir, needCompress, 
                                        mutex, progresses, maxProgress, totalProgress, tv, startTime,
                                        resultList, continuation, index, localMedia.realPath,
                                        localMedia.fileName, localMedia.size, localMedia.duration
                                    )
                                } catch (e: Exception) {
                                    ALog.eToFile("selectVideoAndUpload",
                                        "compress or upload task fail.", e)
                                    if (continuation.isActive) {
                                        continuation.resume(SelectVideoAndUploadResult("fail", e.message ?: "compress or upload task fail."), null)
                                    }
                                }
                            }
                        }
                    }
                    jobs.add(job)
                }

                appViewModel.viewModelScope.launch(Dispatchers.IO) {
                    // Each job finishes only when its continuation is resumed, so this waits for a
                    // final callback from every video.
                    jobs.joinAll()
                    // Only successful uploads enter resultList, so this counts every other
                    // outcome. Example: 3 picked and 2 uploaded gives 1, and the popup reports 1
                    // failed video.
                    val errorSize = result.size - resultList.size
                    ALog.iToFile("selectVideoAndUpload",
                        "resultList: $resultList, errorSize: $errorSize")

                    // Dismissing the dialog and showing the failure popup must happen on the UI
                    // thread, so they are posted there when this coroutine is not on it.
                    if (ThreadUtils.isMainThread()) {
                        dismissLoadingDialog()
                        if (errorSize > 0) {
                            DialogPopup(context, content = "${errorSize}个视频上传失败",
                                positiveText = "知道了", onPositive = {}
                            ).showPopupWindow()
                        }
                    } else {
                        ThreadUtils.runOnUiThread {
                            dismissLoadingDialog()
                            if (errorSize > 0) {
                                DialogPopup(context, content = "${errorSize}个视频上传失败",
                                    positiveText = "知道了", onPositive = {}
                                ).showPopupWindow()
                            }
                        }
                    }
                    // onResult is called from this IO coroutine, not the UI thread, and receives
                    // only the successful results.
                    onResult(resultList)
                }
            }
        )
    }

    /**
     * Uploads one file and ends the video's task through its continuation: success adds to
     * resultList before resuming, while failure and cancel resume with a fail result only.
     */
    private fun upload(
        methodName: String, uploadDir: String, needCompress: Boolean, mutex: Mutex,
        progresses: MutableList<Int>, maxProgress: Float, totalProgress: Ref.IntRef,
        tv: Ref.ObjectRef<TextView?>, startTime: Long, resultList: ArrayList<SelectVideoAndUploadResult>,
        continuation: CancellableContinuation<SelectVideoAndUploadResult>,
        index: Int, filePath: String, fileName: String, fileSize: Long, duration: Long,
        isSuccessDelete: Boolean = false
    ) {
        ALog.iToFile(methodName, "filePath: $filePath, fileName: $fileName, fileSize: $fileSize, duration: $duration, isSuccessDelete: $isSuccessDelete")
        // Both path fields are set to the file being uploaded, compressed or not.
        val file = PublishFile().apply {
            this.dirType = uploadDir
            this.filePath = filePath
            this.compressFilePath = filePath
        }
        // A missing file resumes the continuation with a failure result. That video then never enters
        // resultList.
        if (!FileUtils.isFileExists(filePath)) {
            continuation.resume(SelectVideoAndUploadResult("fail", "file is not exists"), null)
            return
        }

        val uploader = HuaWeiFileUploader().apply {
            setUploadProgressListener(object : HuaWeiFileUploader.UploadProgressListener {
                override fun onUploadProgress(objectKey: String, percent: Int) {
                    // 压缩完成后，上传占比 40 比例的进度
                    val progress = if (needCompress) ((percent * 0.4).toInt() + 60) else percent
                    // Each callback launches its own coroutine, so updates may apply out of order;
                    // the lock and the rising-only check keep the shown number from going back.
                    appViewModel.viewModelScope.launch(Dispatchers.IO) {
                        mutex.withLock {
                            progresses[index] = progress
                            // Overall percent across videos. Example: two videos at 80 and 60 with
                            // maxProgress 200 give 140 / 200 * 100 = 70.
                            val newTotalProgress = (progresses.sum() / maxProgress * 100).toInt()
                            // Leaving the launch exits withLock, which releases the mutex, and
                            // skips any text that would not be higher.
                            if (newTotalProgress <= totalProgress.element) return@launch
                            totalProgress.element = newTotalProgress
                            if (ThreadUtils.isMainThread()) {
                                tv.element?.text = getString(R.string.video_upload_progress, newTotalProgress)
                            } else {
                                ThreadUtils.runOnUiThread {
                                    tv.element?.text = getString(R.string.video_upload_progress, newTotalProgress)
                                }
                            }
                        }
                    }
                }
            })
            setUploadResultListener(object : HuaWeiFileUploader.UploadResultListener {
                override fun onUploadFileSuccess() {
                    // Elapsed runs from the batch start, not from this file's upload, so parallel
                    // videos log overlapping times.
                    val elapsed = System.currentTimeMillis() - startTime
                    ALog.iToFile(methodName, "onUploadFileSuccess  用时: ${elapsed}ms, fileUrl: ${file.url}, fileName: $fileName, fileSize: $fileSize, duration: $duration")
                    val result = SelectVideoAndUploadResult("success",
                        fileName = fileName, fileUrl = file.url, fileSize = fileSize, duration = duration)
                    // Added before resuming, so the joiner sees it once this job ends; this is the
                    // only place resultList grows.
                    resultList.add(result)
                    continuation.resume(result, null)
                    // isSuccessDelete is true only when compression produced a different file, so
                    // only that copy is deleted, after the upload succeeded; the user's original
                    // stays.
                    if (isSuccessDelete) {
                        val isDelete = FileUtils.delete(filePath)
                        ALog.iToFile(methodName, "onUploadFileSuccess delete file result: $isDelete")
                    }
                }

                override fun onUploadFileFailed(error: String) {
                    ALog.eToFile(methodName, "onUploadFileFailed error: $error")
                    val result = SelectVideoAndUploadResult("fail", error)
                    // The error text becomes the result message, and the video is then counted in
                    // errorSize.
                    continuation.resume(result, null)
                }

                override fun onUploadCancel() {
                    ALog.eToFile(methodName, "onUploadCancel")
                    val result = SelectVideoAndUploadResult("fail", "onUploadCancel")
                    continuation.resume(result, null)
                }
            })
        }
        appViewModel.launch {
            uploader.startUpload(file)
        }
    }

    /**
     * Compresses one video to a per-index destination and continues to upload in every listener
     * outcome and on a thrown exception: the compressed file on success, the original on failure,
     * cancel or error.
     */
    private fun compress(
        videoCompressQuality: Int, videoCompressBitrate: Int, methodName: String, startTime: Long,
        uploadDir: String, needCompress: Boolean, mutex: Mutex, progresses: MutableList<Int>,
        maxProgress: Float, totalProgress: Ref.IntRef, tv: Ref.ObjectRef<TextView?>,
        resultList: ArrayList<SelectVideoAndUploadResult>,
        continuation: CancellableContinuation<SelectVideoAndUploadResult>,
        index: Int, mediaFile: LocalMedia
    ) {
        try {
            VideoCompressUtil.compress(
                mediaFile.realPath, VideoCompressUtil.videoDestPath(index), videoCompressQuality,
                videoCompressBitrate, object : VideoSaveListener {
                    override fun onSaveVideoSuccess(data: VideoFileData) {
                        val duration = System.currentTimeMillis() - startTime
                        ALog.iToFile(methodName, "onSaveVideoSuccess 用时: ${duration}ms, data: $data")
                        // Size and duration come from the compressed output; the last argument
                        // marks the compressed copy for deletion only if its path differs from the
                        // original.
                        upload(methodName, uploadDir, needCompress, mutex, progresses, maxProgress,
                            totalProgress, tv, startTime, resultList, continuation, index, data.compressFilePath,
                            mediaFile.fileName, data.fileSize, data.duration, mediaFile.realPath != data.compressFilePath
                        )
                    }

                    override fun onSaveVideoFailed(code: Int) {
                        ALog.eToFile(methodName, "onSaveVideoFailed code: $code")
                        // Falls back to the original file with its picker-reported size and
                        // duration; isSuccessDelete keeps its default of false.
                        upload(methodName, uploadDir, needCompress, mutex, progresses, maxProgress,
                            totalProgress, tv, startTime, resultList, continuation, index, mediaFile.realPath,
                            mediaFile.fileName, mediaFile.size, mediaFile.duration
                        )
                    }

                    override fun onSaveVideoCanceled() {
                        ALog.eToFile(methodName, "onSaveVideoCanceled")
                        upload(methodName, uploadDir, needCompress, mutex, progresses, maxProgress,
                            totalProgress, tv, startTime, resultList, continuation, index, mediaFile.realPath,
                            mediaFile.fileName, mediaFile.size, mediaFile.duration
                        )
                    }

                    override fun onProgressUpdate(percentage: Float) {
                        appViewModel.viewModelScope.launch(Dispatchers.IO) {
                            mutex.withLock {
                                // Example: percentage 0.5 gives (0.5 * 60).toInt() = 30, which
                                // upload progress later replaces with values from 60 upward.
                                progresses[index] = (percentage * 60).toInt() // 压缩占 60 比例的进度
                                val totalProgress2 = (progresses.sum() / maxProgress * 100).toInt()
                                // Same rising-only rule as the upload progress callback.
                                if (totalProgress2 <= totalProgress.element) return@launch
                                totalProgress.element = totalProgress2
                                if (ThreadUtils.isMainThread()) {
                                    tv.element?.text = getString(R.string.video_upload_progress, totalProgress2)
                                } else {
                                    ThreadUtils.runOnUiThread {
                                        tv.element?.text = getString(R.string.video_upload_progress, totalProgress2)
                                    }
                                }
                            }
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            ALog.eToFile(methodName,"compress fail", e)
            // A compressor that throws before it starts still leads to uploading the original
            // file.
            upload(methodName, uploadDir, needCompress, mutex, progresses, maxProgress,
                totalProgress, tv, startTime, resultList, continuation, index, mediaFile.realPath,
                mediaFile.fileName, mediaFile.size, mediaFile.duration
            )
        }
    }
}
