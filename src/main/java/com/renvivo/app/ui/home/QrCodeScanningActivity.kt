/*
 * Runs a QR scanner screen that reads codes either from live camera frames or from one gallery
 * image, and routes each decoded text by its JSON "fid" field. Both sources meet in
 * handleDecodeResult, which first turns camera analysis off. Most failure paths turn analysis back
 * on through mHandler after a 1000 ms delay, and each success path finishes the activity. Codes
 * with fid "10090" go through a bound-card lookup and then parseAttendance, which checks the
 * code's day and a hashed school id before sending the card request. mViewModel carries all
 * network work and is assigned at the end of initUI.
 */
package com.renvivo.app.ui.home

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.renvivo.app.R
import com.renvivo.app.app.common.GlideEngine
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.schoolId
import com.renvivo.app.app.ext.schoolName
import com.renvivo.app.app.ext.showLoadingDialog
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.Md5Utils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ImageUtils
import com.google.zxing.Result
import com.hina.analytics.IScreenAutoTracker
import com.hjq.bar.TitleBar
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.camera.scan.analyze.Analyzer
import com.king.zxing.BarcodeCameraScanActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.QRCodeAnalyzer
import com.king.zxing.util.CodeUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class QrCodeScanningActivity : BarcodeCameraScanActivity(), IScreenAutoTracker {
    private lateinit var mViewModel: ScanCodeViewModel
    /**
     * Message code that mHandler reads as a request to turn frame analysis back on; every delayed
     * resume in this class posts it.
     */
    val WHAT_ANALYZE_IMAGE = 1
    /**
     * Bound to the main looper, so the delayed resume always runs on the main thread, whichever
     * thread posts the message.
     */
    val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                WHAT_ANALYZE_IMAGE -> cameraScan.setAnalyzeImage(true)
            }
        }
    }

    /**
     * Screen identity for the analytics tracker, taken from the fully qualified class name.
     */
    override fun getPageUrl(): String {
        return this.javaClass.name
    }

    /**
     * Page properties for the analytics tracker, built from a fixed page label.
     */
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("扫一扫")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_qr_code_scanning
    }

    override fun getViewfinderViewId(): Int {
        return R.id.viewfinderView
    }

    /**
     * Sets up the status bar, the title and the tip text, wires the album button, and assigns
     * mViewModel last; the album listener reads mViewModel only when it is clicked, after this
     * method has returned.
     */
    override fun initUI() {
        super.initUI()
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)

        val bar = findViewById<TitleBar>(R.id.bar)
        val btnAlbum = findViewById<TextView>(R.id.tvAlbum)
        val tvTips = findViewById<TextView>(R.id.tvTips)
        with(bar) {
            init()
            title = getString(R.string.sweep_title)
        }
        // Picks the teacher tip string in the teacher app and the parent tip string otherwise.
        if (isTeacherApp) {
            tvTips.text = getString(R.string.sweep_content_teacher_tips)
        } else {
            tvTips.text = getString(R.string.sweep_content_parent_tips)
        }


        // Opens a gallery picker limited to one image; the chosen file is decoded here instead of
        // through the camera analyzer.
        btnAlbum.setOnClickListener { _->
            // 进入相册选图
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())// 只选图片
                .setSelectionMode(SelectModeConfig.SINGLE) // 单选
                .isDirectReturnSingle(true) //单选模式下直接返回，不需要点击确定按钮
                .setImageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .setPermissionDescriptionListener(RequestPermissionInterceptor(PermissionScene.STORAGE_MEDIA))  //处理自己的权限说明弹框文案
                .forResult(object : OnResultCallbackListener<LocalMedia> { //异步 forResult

                    override fun onResult(result: java.util.ArrayList<LocalMedia?>?) {
                        // Stays empty when the picker returns null, an empty list or a null first
                        // item; only the first entry is read because selection is single.
                        var imagePath: String = ""
                        result?.run {
                            if (this.isNotEmpty()) {
                                imagePath = get(0)?.realPath ?: ""
                            }
                        }

                        // Shown before decoding starts; the block passed as the fourth argument of
                        // launch dismisses it.
                        showLoadingDialog(this@QrCodeScanningActivity, null)
                        mViewModel.launch({
                            //解析二维码
                            val result = CodeUtils.parseQRCode(ImageUtils.getBitmap(imagePath))
                            // A gallery result enters the same handler as camera results, so it
                            // follows the same fid routing and pause/resume rules.
                            handleDecodeResult(result)
                        }, null
                            , null, {
                                //结束后关闭加载框
                                dismissLoadingDialog()
                            }, null)
                    }

                    override fun onCancel() {
                    }
                })
        }


        mViewModel = ViewModelProvider(this).get(ScanCodeViewModel::class.java)
    }

    /**
     * Adds touch zoom and a beep on each successful scan to the base camera settings.
     */
    override fun initCameraScan(cameraScan: CameraScan<Result>) {
        super.initCameraScan(cameraScan)
        // 对扫描参数进行配置
        cameraScan.setNeedTouchZoom(true) //打开触摸缩放
            .setPlayBeep(true) //播放扫描声音
    }

    override fun createAnalyzer(): Analyzer<Result> {
        // 声明一个配置
        val config = DecodeConfig()
        // Hints are limited to QR codes, and only a centred area at 0.8 of the preview is scanned,
        // with zero offsets on both axes.
        config.setHints(DecodeFormatManager.QR_CODE_HINTS)//只识别二维码
            .setFullAreaScan(false)//不进行全区域识别
            .setAreaRectRatio(0.8f)//识别区域比例
            .setAreaRectVerticalOffset(0)//识别区域垂直方向偏移量，为0表示居中
            .setAreaRectHorizontalOffset(0) //识别区域水平方向偏移量，为0表示居中
        // 初始化解析器
        val analyzer = QRCodeAnalyzer(config)
        return analyzer
    }

    /**
     * Called for each camera decode and passes the raw text on unchanged.
     */
    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        handleDecodeResult(result.result.getText())
    }



    /**
     * Parses the text as JSON and branches on fid: 20001 to 20003 jump to the route in "router"
     * and finish, 20004 sends the "code" value for desktop login, and 10090 checks for a bound
     * card. Any other fid shows a format toast and resumes analysis after 1000 ms.
     */
    fun handleDecodeResult(result: String?) {
        try {
            ALog.dToFile(TAG, "扫码结果="+result);
            // 停止分析
            cameraScan.setAnalyzeImage(false)

            // Text that is not a JSON object, including a null result, throws JSONException here
            // and goes to the catch branch; a missing fid, router or code key throws the same way
            // further down.
            val obj = JSONObject(result ?: "")
            val fid = obj.getString("fid")
            if (fid != null) {
                when (fid) {
                    "20001" -> {
                        val router = obj.getString("router")
                        JumpUtils.jump(this, router)
                        finish()
                        return
                    }

                    "20002" -> {
                        val router = obj.getString("router")
                        JumpUtils.jump(this, router)
                        finish()
                        return
                    }

                    "20003" -> {
                        val router = obj.getString("router")
                        JumpUtils.jump(this, router)
                        finish()
                        return
                    }
                    "20004" -> {// 扫码登录电脑端
                        val code = obj.getString("code")
                        // Analysis stays off while the request is pending; on success the screen
                        // finishes, and on error a resume is scheduled after 1000 ms.
                        mViewModel.desktopLogin(code, onSuccess = {
                            showToast(getString(R.string.desktop_scan_qrcode_login_success))
                            finish()
                        }, onError = {
                            // 1秒后恢复扫码分析
                            mHandler?.sendEmptyMessageDelayed(WHAT_ANALYZE_IMAGE,1000)
                        })
                        // Returns at once; the outcome arrives later through the callbacks.
                        return
                    }
                    "10090" -> {// 刷卡打卡
                        // The card lookup is asynchronous. A null or empty list shows a bind
                        // prompt, and either of its buttons resumes analysis after 1000 ms;
                        // otherwise the original text is parsed again in parseAttendance.
                        mViewModel.getAttendanceCard { cards ->
                            if (cards == null || cards.isEmpty()) {// 未绑定刷卡，弹框提示前往绑定
                                val dialog = DialogPopup(
                                    this@QrCodeScanningActivity,
                                    content = getString(R.string.tips_unbind_card),
                                    positiveText = getString(R.string.setup),
                                    negativeText = getString(R.string.dialog_cancel),
                                    onPositive = {
                                        JumpUtils.reactBindCard(this@QrCodeScanningActivity)
                                        // 通过handler让1秒后再分析下一张图片
                                        mHandler?.sendEmptyMessageDelayed(WHAT_ANALYZE_IMAGE,1000)
                                    },
                                    onNegative = {
                                        // 通过handler让1秒后再分析下一张图片
                                        mHandler?.sendEmptyMessageDelayed(WHAT_ANALYZE_IMAGE,1000)
                                    }
                                )
                                dialog.showPopupWindow()
                            } else {// 已经绑定刷卡，解析刷卡信息
                                parseAttendance(result ?: "")
                            }
                        }


                        return
                    }
                }
            }
            // Reached for any fid outside the handled values.
            showToast(R.string.qr_code_format_incorrect)
            ALog.eToFile(TAG,"二维码格式不正确")

            // 1秒后恢复扫码分析
            mHandler?.sendEmptyMessageDelayed(WHAT_ANALYZE_IMAGE,1000)
        } catch (e: JSONException) {
            // Same outcome for the user as an unknown fid: a toast, a log entry and a resume after
            // 1000 ms.
            e.printStackTrace()
            showToast(R.string.qr_code_format_incorrect)
            ALog.eToFile(TAG,"二维码格式不正确")
            cameraScan.setAnalyzeImage(false)
            // 1秒后恢复扫码分析
            mHandler?.sendEmptyMessageDelayed(WHAT_ANALYZE_IMAGE,1000)
        }
    }

    /// 解析班级打卡二维码
    private fun parseAttendance(json: String) {
        // Computes errorCode: -2 when the code's ts is not from today and 0 when it is. For a
        // same-day code whose sid differs from the local hash, it shows a dialog whose OK button
        // finishes the screen, leaves analysis off and returns before the branches below.
        val obj = JSONObject(json)
        var errorCode: Int = -1
        var sidNew: String = ""
        var mid: String = ""
        var ts: Long = 0
        val fid = obj.getString("fid")
        if (fid == "10090") {//刷卡打卡
            mid = obj.getString("mid")
            val sidStr = obj.getString("sid")
            ts =
                obj.getLong("ts")
            // The expected sid is built locally by appending a fixed suffix to schoolId, hashing
            // it with MD5 and comparing the result as a string with the code's sid.
            val sid: String = (schoolId) + ("vendor.example")
            sidNew = (Md5Utils.md5(sid))
            Log.d(TAG, "schoolId=" + schoolId + ", encryptSchoolId=" + sidNew)

            //需要判断二维码有没有过期
            if (!checkCodeTimeIsExpired(ts)) {
                // -2 selects the expired branch below; the sid is compared only for codes from
                // today.
                errorCode = -2//已过期
            } else {
                errorCode = 0
                if (sidStr != sidNew) {
                    val dialog = DialogPopup(
                        this@QrCodeScanningActivity,
                        title = getString(R.string.dialog_title),
                        content = getString(R.string.tips_swipe_card_failed_go, schoolName),
                        positiveText = getString(R.string.dialog_ok),
                        onPositive = { finish() },
                    )
                    dialog.showPopupWindow()
                   cameraScan.setAnalyzeImage(false)
                    return
                }
            }
        }

        // Each non-success branch sets analysis off again before posting the 1000 ms resume, so
        // the resume always starts from an off state.
        if (errorCode == -2) {// 二维码已过期
            showToast(R.string.swipe_card_expired)
            Log.e(TAG, "刷卡失败，二维码已过期")

            // 1秒后恢复扫码分析
            cameraScan.setAnalyzeImage(false)
            mHandler?.sendEmptyMessageDelayed(WHAT_ANALYZE_IMAGE,1000)
        } else if (errorCode != 0) {
            showToast(R.string.swipe_card_verify_failed)
            Log.e(TAG, "二维码验证不通过")

            // 1秒后恢复扫码分析
            cameraScan.setAnalyzeImage(false)
            mHandler?.sendEmptyMessageDelayed(WHAT_ANALYZE_IMAGE,1000)
        } else {//二维码验证通过
            // For a valid code, analysis stays off while mqttCard runs with mid and ts as text. On
            // success the screen finishes; on error the dialog is dismissed and analysis resumes
            // after 1000 ms.
            cameraScan.setAnalyzeImage(false)
            showLoadingDialog(this@QrCodeScanningActivity, getString(R.string.swipe_card_wait))
            mViewModel.mqttCard(
                mid,
                ts.toString(),
                onSuccess = {
                    Log.d(TAG, "打卡成功！")
                    showToast(R.string.swipe_card_success)
                    dismissLoadingDialog()
                    finish()
                },
                onError = {
                    Log.e(TAG, "打卡失败!!!")
                    showToast(R.string.swipe_card_failed)
                    dismissLoadingDialog()
                    // 1秒后恢复扫码分析
                    cameraScan.setAnalyzeImage(false)
                    mHandler?.sendEmptyMessageDelayed(WHAT_ANALYZE_IMAGE,1000)
                })
        }
    }

    /**
     * Returns true only when ts, read as epoch milliseconds, formats to the same yyyy-MM-dd string
     * as the current time in the device's default time zone. For example, a code made at 23:50 and
     * scanned at 00:05 falls on a different day and gives false, while a code twelve hours old
     * from the same day gives true.
     */
    private fun checkCodeTimeIsExpired(ts: Long): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val calendar: Calendar = Calendar.getInstance() // 创建日历实例
        calendar.setTimeInMillis(ts) // 设置二维码时间戳
        val scanTime = sdf.format(calendar.getTime()) // 用日期格式处理二维码时间戳
        val currentTime = sdf.format(Calendar.getInstance().time) // 获取系统当前时间
        Log.d(TAG, "校验打卡时间：scanTime=" + scanTime + ", currentTime=" + currentTime)
        return scanTime == currentTime
    }

    companion object {
        private const val TAG = "QrCodeScanningActivity"
    }
}
