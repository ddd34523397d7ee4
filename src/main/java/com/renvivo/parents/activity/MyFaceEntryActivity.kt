/*
 * Runs the face-entry flow: onCreate asks the server whether a face is already registered, and
 * onEventEnd passes the returned status to pageInit, which picks one of four first-step panels. A
 * ticked agreement box leads to the guide panel, and btn_know asks for permissions and opens the
 * camera preview. FaceRecognition callbacks, together with the light-sensor flag
 * isSufficientLighting, enable the shoot button only when a face is seen in enough light. A taken
 * picture goes through FaceDetectThread to FaceSDK detection, then to UploadImage, and the
 * returned URL is posted to the server. The server's answer switches to the success panel or to an
 * error dialog.
 */
package com.renvivo.parents.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.hardware.Camera
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.controller.FaceCommonUploadImgController
import com.renvivo.parents.controller.FaceUserImgController
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.http.UploadImage
import com.renvivo.parents.permission.PermissionUtil
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils
import com.renvivo.parents.utils.JsonUtils
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.utils.facedetection.CameraHelp
import com.renvivo.parents.utils.facedetection.FaceRecognition
import com.renvivo.parents.utils.facedetection.FaceSDK
import com.renvivo.parents.view.RenvivoToast
import com.renvivo.parents.view.ConfirmDialog2
import com.renvivo.parents.view.FaceEntryTipsDialog
import com.renvivo.parents.view.title.TitleHelp
import com.umeng.analytics.MobclickAgent

import java.lang.ref.WeakReference

import org.json.JSONObject

/**
 * Acts as the listener for clicks, the light sensor, camera pictures and upload failures, so every
 * one of these callbacks lands on this one activity and shares its fields.
 */
class MyFaceEntryActivity : BaseActivity(), View.OnClickListener, SensorEventListener,
    CameraHelp.OnTakingPicturesCallback, UploadImage.UploadCallbackForFailed {

    /**
     * Created in initSurface and released and set to null in onDestroy. Every later use goes
     * through ?., so calls made after destroy do nothing.
     */
    private var cameraUtils: CameraHelp? = null
    /**
     * Keeps the last detection thread started, so onDestroy can clear its weak reference and its
     * result is then dropped.
     */
    private var faceDetectThread: FaceDetectThread? = null
    /**
     * Set by pageInit to true for status 0, 1 or 2 and false for anything else. It is one of the
     * three conditions onRightTitleClick checks before opening the album.
     */
    private var isEnterFace = false
    companion object {
        /**
         * Starts the activity with no extras; all the data it needs comes from its own server
         * request in onCreate.
         */
        fun launch(activity: Context) {
            activity.startActivity(Intent(activity, MyFaceEntryActivity::class.java))
        }
    }

    /**
     * setContentView must run before initSurface, because initSurface looks up the SurfaceView
     * from the layout. The sensor manager is fetched here so that onResume can register with it.
     * The panels keep their layout defaults until the registration request answers and pageInit
     * runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideBottomUIMenu()
        setContentView(R.layout.activtiy_my_face_entry_info)
        initLightSensor()
        initSurface()
        requestFaceData()

        findViewById<ImageView>(R.id.ivCameraSwitch).setOnClickListener(this)
    }

    /**
     * Looked up once in initLightSensor; listeners are registered in onResume and removed in
     * onPause.
     */
    private var mSensroMgr: SensorManager? = null

    private fun initLightSensor() {
        mSensroMgr = getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    /**
     * Maps the registration status to a panel: 0 shows rl_restart_entry3, 1 shows
     * rl_restart_entry2, 2 shows rl_restart_entry1 and 3 shows the first-time rl_first_skip panel.
     * The hide/show lines before the when run for any value, so an unknown status shows step 1
     * with none of the four panels switched. For example, status 1 gives isEnterFace = true and
     * shows rl_restart_entry2 with btnRestartEnter2.
     */
    private fun pageInit(registStuts: Int) {
        // Statuses 0 to 2 mean a photo already exists; in those cases the title's right text shows
        // the photo entry.
        isEnterFace = registStuts == 0 || registStuts == 1 || registStuts == 2
        findViewById<FrameLayout>(R.id.rlFaceEntryStep2).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rlFaceEntryStep3).visibility = View.GONE
        findViewById<LinearLayout>(R.id.rlFaceEntryGuide).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rlFaceEntryStep1).visibility = View.VISIBLE
        findViewById<Button>(R.id.btn_know).setOnClickListener(this)
        when (registStuts) {
            0 -> {
                // Status 0 also wires the ivDoubt help icon. Assigning paint.flags below replaces
                // every other paint flag with the underline flag, which is why anti-aliasing is
                // switched back on on its own line.
                titleHelp.viewHolder.setTitleRightImageVisibility(View.GONE)
                titleHelp.viewHolder.setTitleRightVisibility(View.VISIBLE)
                titleHelp.viewHolder.setTitleRightText(getString(R.string.face_my_photo))
                //获取画笔
                val paint = findViewById<Button>(R.id.btnRestartEnter3).paint
                //设置下划线的标识
                paint.flags = Paint.UNDERLINE_TEXT_FLAG
                //设置抗锯齿
                findViewById<Button>(R.id.btnRestartEnter3).paint.isAntiAlias = true
                findViewById<TextView>(R.id.tv_kinder_d_tips).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_first_skip).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_restart_entry1).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_restart_entry2).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_restart_entry3).visibility = View.VISIBLE
                findViewById<Button>(R.id.btnRestartEnter3).setOnClickListener(this)
                findViewById<TextView>(R.id.tv_protocol4).setOnClickListener(this)
                findViewById<ImageView>(R.id.ivDoubt).setOnClickListener(this)
            }
            1 -> {
                // Same as status 0 but for the second restart panel. The underline assignment
                // clears the other flags here too, so anti-aliasing is set again afterwards.
                titleHelp.viewHolder.setTitleRightImageVisibility(View.GONE)
                titleHelp.viewHolder.setTitleRightVisibility(View.VISIBLE)
                titleHelp.viewHolder.setTitleRightText(getString(R.string.face_my_photo))
                //获取画笔
                val paint = findViewById<Button>(R.id.btnRestartEnter2).paint
                //设置下划线的标识
                paint.flags = Paint.UNDERLINE_TEXT_FLAG
                //设置抗锯齿
                findViewById<Button>(R.id.btnRestartEnter2).paint.isAntiAlias = true
                findViewById<TextView>(R.id.tv_kinder_d_tips).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_first_skip).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_restart_entry1).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_restart_entry3).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_restart_entry2).visibility = View.VISIBLE
                findViewById<Button>(R.id.btnRestartEnter2).setOnClickListener(this)
                findViewById<TextView>(R.id.tv_protocol3).setOnClickListener(this)

            }
            2 -> {
                titleHelp.viewHolder.setTitleRightImageVisibility(View.GONE)
                titleHelp.viewHolder.setTitleRightVisibility(View.VISIBLE)
                titleHelp.viewHolder.setTitleRightText(getString(R.string.face_my_photo))
                findViewById<TextView>(R.id.tv_kinder_d_tips).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_first_skip).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_restart_entry2).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_restart_entry3).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_restart_entry1).visibility = View.VISIBLE
                findViewById<Button>(R.id.btnRestartEnter).setOnClickListener(this)
                findViewById<TextView>(R.id.tv_protocol2).setOnClickListener(this)

            }
            // First entry: the skip button's text becomes the entry text and the tip text depends
            // on RenvivoAppction.isParentApp. Only this panel shows tv_kinder_d_tips.
            3 -> {
                titleHelp.viewHolder.setTitleRightVisibility(View.VISIBLE)
                findViewById<Button>(R.id.btnSkipFaceEnter).text =
                    getString(R.string.btn_face_entry_txt)
                findViewById<TextView>(R.id.tv_protocol).setOnClickListener(this)
                findViewById<Button>(R.id.btnSkipFaceEnter).setOnClickListener(this)
                if (RenvivoAppction.isParentApp) {
                    findViewById<TextView>(R.id.tv_face_tips2).text =
                        getString(R.string.face_enter_tips4)
                } else {
                    findViewById<TextView>(R.id.tv_face_tips2).text =
                        getString(R.string.face_entry_tips3)

                }
                findViewById<TextView>(R.id.tv_kinder_d_tips).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_restart_entry1).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_restart_entry2).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_restart_entry3).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_first_skip).visibility = View.VISIBLE
            }
        }

    }

    /**
     * Asks for the four listed permissions. Once they are granted, it hides step 1 and the guide,
     * shows step 2 and arms the camera through initCamera. The else branch issues the same request
     * with the same callbacks. Any exception is only printed, which leaves the user on the guide
     * panel.
     */
    private fun startPhotos() {
        if (RenvivoAppction.isParentApp) {
            try {
                PermissionUtil.checkPermission(
                        this@MyFaceEntryActivity,
                        object : PermissionUtil.PermissionRequestSuccessCallBack {
                            // Called once all permissions are granted. The camera surface was set
                            // up in onCreate, so here it only has to become visible.
                            override fun onHasPermission() {
                                findViewById<RelativeLayout>(R.id.rlFaceEntryStep1).visibility =
                                        View.GONE
                                findViewById<LinearLayout>(R.id.rlFaceEntryGuide).visibility =
                                        View.GONE
                                findViewById<FrameLayout>(R.id.rlFaceEntryStep2).visibility =
                                        View.VISIBLE
                                initCamera()
                            }

                            // Reached when a permission was refused with "don't ask again". The
                            // dialog text is the permission string formatted with the app name.
                            override fun onUserHasAlreadyTurnedDownAndDontAsk() {
                                SetttingPermissionsDialogUtils.showGotoSettingDialog(
                                        this@MyFaceEntryActivity,
                                        String.format(
                                                RenvivoAppction.getApplication()
                                                        .getString(R.string.no_camera_or_storage_permission_im),
                                                RenvivoAppction.getApplication()
                                                        .getString(R.string.app_name)
                                        )
                                )
                            }
                        },
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                PermissionUtil.checkPermission(
                        this@MyFaceEntryActivity,
                        object : PermissionUtil.PermissionRequestSuccessCallBack {
                            override fun onHasPermission() {
                                findViewById<RelativeLayout>(R.id.rlFaceEntryStep1).visibility =
                                        View.GONE
                                findViewById<LinearLayout>(R.id.rlFaceEntryGuide).visibility =
                                        View.GONE
                                findViewById<FrameLayout>(R.id.rlFaceEntryStep2).visibility =
                                        View.VISIBLE
                                initCamera()
                            }

                            override fun onUserHasAlreadyTurnedDownAndDontAsk() {
                                SetttingPermissionsDialogUtils.showGotoSettingDialog(
                                        this@MyFaceEntryActivity,
                                        String.format(
                                                RenvivoAppction.getApplication()
                                                        .getString(R.string.no_camera_or_storage_permission_im),
                                                RenvivoAppction.getApplication()
                                                        .getString(R.string.app_name)
                                        )
                                )
                            }
                        },
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Handles every click target registered in pageInit, initCamera and isUploadImgSuccessful,
     * plus the camera switch registered in onCreate. A null view or an unknown id falls through
     * the when and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Each of the four entry buttons checks its own agreement box: btnSkipFaceEnter checks
            // cb_button, btnRestartEnter checks cb_button2, btnRestartEnter2 checks cb_button3 and
            // btnRestartEnter3 checks cb_button4. An unchecked box shows a toast and keeps step 1
            // on screen.
            R.id.btnSkipFaceEnter -> {
                if (!findViewById<CheckBox>(R.id.cb_button).isChecked) {
                    Toast.makeText(this, getString(R.string.face_tip), Toast.LENGTH_SHORT).show()
                    return
                }
                // Clearing the right text also stops the photo entry from showing while the guide
                // is on screen.
                titleHelp.viewHolder.setTitleRightText("")
                titleHelp.viewHolder.setTitleCenterText(R.string.face_guide_title)
                findViewById<RelativeLayout>(R.id.rlFaceEntryStep1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.rlFaceEntryGuide).visibility = View.VISIBLE
            }
            R.id.btnRestartEnter -> {
                if (!findViewById<CheckBox>(R.id.cb_button2).isChecked) {
                    Toast.makeText(this, getString(R.string.face_tip), Toast.LENGTH_SHORT).show()
                    return
                }
                titleHelp.viewHolder.setTitleRightText("")
                titleHelp.viewHolder.setTitleCenterText(R.string.face_guide_title)
                findViewById<RelativeLayout>(R.id.rlFaceEntryStep1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.rlFaceEntryGuide).visibility = View.VISIBLE
            }
            R.id.btnRestartEnter2 -> {
                if (!findViewById<CheckBox>(R.id.cb_button3).isChecked) {
                    Toast.makeText(this, getString(R.string.face_tip), Toast.LENGTH_SHORT).show()
                    return
                }
                titleHelp.viewHolder.setTitleRightText("")
                titleHelp.viewHolder.setTitleCenterText(R.string.face_guide_title)
                findViewById<RelativeLayout>(R.id.rlFaceEntryStep1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.rlFaceEntryGuide).visibility = View.VISIBLE
            }
            R.id.btnRestartEnter3 -> {
                if (!findViewById<CheckBox>(R.id.cb_button4).isChecked) {
                    Toast.makeText(this, getString(R.string.face_tip), Toast.LENGTH_SHORT).show()
                    return
                }
                titleHelp.viewHolder.setTitleRightText("")
                titleHelp.viewHolder.setTitleCenterText(R.string.face_guide_title)
                findViewById<RelativeLayout>(R.id.rlFaceEntryStep1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.rlFaceEntryGuide).visibility = View.VISIBLE
            }
            R.id.btn_know -> {
                //已了解跳转到录入人脸页面
                titleHelp.viewHolder.setTitleCenterText(R.string.title_face_entry)
                // Permissions are checked only at this point, so the camera preview never becomes
                // visible before the user has seen the guide.
                startPhotos()
            }
            R.id.btnStartShooting -> {
                try {
                    // The button is disabled right after the capture call to block a second shot;
                    // only a face callback with enough light turns it back on. If takingPictures
                    // throws, the disable line is skipped and the button stays enabled.
                    cameraUtils?.takingPictures()
                    findViewById<ImageButton>(R.id.btnStartShooting).isEnabled = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            //刷新人脸数据
            R.id.btnSuccessful -> {
                // Resets the camera hints to the no-face state and asks for the registration
                // status again; its answer runs pageInit, which hides steps 2 and 3 and shows step
                // 1. Light checks stop until initCamera re-arms them, so isSufficientLighting
                // keeps its last value until then.
                findViewById<SurfaceView>(R.id.surfaceView).visibility = View.GONE
                findViewById<TextView>(R.id.tv_no_face_detected).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_insufficient_light).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_start_shooting).visibility = View.INVISIBLE
                findViewById<ImageButton>(R.id.btnStartShooting).isEnabled = false
                requestFaceData()
                isStartCheckLightSensor = false
            }
            //人脸录入协议
            R.id.tv_protocol -> {
                WebViewActivity.launch(
                        this@MyFaceEntryActivity,
                        "https://www.kinder-portal.example/veriface-agreement.html"
                )
            }
            // The restart panels' agreement links open the same page as the first-time link.
            R.id.tv_protocol2, R.id.tv_protocol3, R.id.tv_protocol4 -> {
                WebViewActivity.launch(
                        this@MyFaceEntryActivity,
                        "https://www.kinder-portal.example/veriface-agreement.html"
                )
            }
            //切换摄像头
            R.id.ivCameraSwitch -> {
                // Does nothing before initSurface or after onDestroy has cleared cameraUtils; a
                // failed switch is only printed.
                cameraUtils?.let {
                    try {
                        it.switchCamera()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
            //点击疑问
            R.id.ivDoubt -> {
                FaceEntryTipsDialog(this).show()
            }
        }
    }

    /**
     * Holds the activity only through a WeakReference, so a running detection does not keep a
     * destroyed activity alive. onDestroy also sets wrkA to null, which drops the result.
     */
    class FaceDetectThread(ctx: Activity, var imgPath: String) : Thread() {

        var wrkA: WeakReference<Activity>? = WeakReference(ctx)

        override fun run() {
            // Detection runs on this background thread. A null or empty result is reported by
            // uploadImgData as an upload failure.
            val detectedPath = FaceSDK.detectionSingleBitmap(imgPath)
            wrkA?.get()?.runOnUiThread {
                // The reference is read again inside the posted block, because the activity can be
                // destroyed between posting and running; a finishing activity gets no upload.
                val act = wrkA?.get() as? MyFaceEntryActivity
                if (act != null && !act.isFinishing) act.uploadImgData(detectedPath)
            }
        }
    }

    /**
     * A null or empty path only shows a toast. The shoot button, disabled at capture time, stays
     * off until the next face callback with enough light.
     */
    override fun takingPicturesCallBack(path: String?) {
        if (!TextUtils.isEmpty(path)) {
            faceDetectThread = FaceDetectThread(this@MyFaceEntryActivity, path!!)
            faceDetectThread?.start()
        } else {
            ToastUtils.showShortToast(getString(R.string.taking_pic_err))
        }
    }

    /**
     * Written only by onSensorChanged and read by the face-detection callback. It starts true, so
     * with no sensor reading a detected face enables shooting.
     */
    private var isSufficientLighting = true
    private var isHaveFace = true
    /**
     * Runs after permissions are granted. It makes the preview visible, wires the shoot button and
     * turns light checking back on after btnSuccessful turned it off.
     */
    private fun initCamera() {
        findViewById<SurfaceView>(R.id.surfaceView).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.btnStartShooting).setOnClickListener(this)
        isStartCheckLightSensor = true
    }

    /**
     * 初始化surface
     */
    private fun initSurface() {
        // One anonymous object serves as both the camera-created listener and the face-detection
        // listener, so it can pass itself to FaceRecognition.
        cameraUtils = CameraHelp(
                findViewById<SurfaceView>(R.id.surfaceView),
                object : CameraHelp.CameraCreatedListener,
                        FaceRecognition.OnFaceDetectionCallback {
                    override fun onCreatedSucceed(camera: Camera?, holder: SurfaceHolder?, degree: Int) {
                        // A null camera starts no recognition, so the shoot button is never
                        // enabled.
                        if (camera == null) {
                            return
                        }
                        // cameraUtils is already assigned at this point, because the field is set
                        // before init() is called below.
                        val faceRecognition = FaceRecognition(cameraUtils)
                        faceRecognition.setFaceDetectionLienter(this)
                        faceRecognition.startRecognition()
                    }

                    override fun onCreatedErr(camera: Camera?, e: java.lang.Exception?) {

                    }

                    override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
                    }

                    // Posts its UI changes through runOnUiThread. The shoot button is enabled in
                    // only one case, a face in enough light. A face in poor light shows the light
                    // warning. No face in good light shows the no-face hint, and no face in poor
                    // light shows the light warning.
                    override fun FaceDetectionCallBack(isFace: Boolean) {
                        if (isFace) {
                            this@MyFaceEntryActivity.runOnUiThread {
                                isHaveFace = true
                                if (isSufficientLighting) {
                                    findViewById<TextView>(R.id.tv_start_shooting).visibility =
                                            View.VISIBLE
                                    findViewById<TextView>(R.id.tv_insufficient_light).visibility =
                                            View.INVISIBLE
                                    findViewById<TextView>(R.id.tv_no_face_detected).visibility =
                                            View.INVISIBLE
                                    findViewById<ImageButton>(R.id.btnStartShooting).isEnabled =
                                            true
                                } else {
                                    findViewById<TextView>(R.id.tv_insufficient_light).visibility =
                                            View.VISIBLE
                                    findViewById<TextView>(R.id.tv_start_shooting).visibility =
                                            View.INVISIBLE
                                    findViewById<TextView>(R.id.tv_no_face_detected).visibility =
                                            View.INVISIBLE
                                    findViewById<ImageButton>(R.id.btnStartShooting).isEnabled =
                                            false
                                }

                            }
                        } else {
                            // Without a face the button is always disabled; the light flag only
                            // decides which hint appears.
                            this@MyFaceEntryActivity.runOnUiThread {
                                isHaveFace = false
                                findViewById<ImageButton>(R.id.btnStartShooting).isEnabled = false
                                if (isSufficientLighting) {
                                    findViewById<TextView>(R.id.tv_no_face_detected).visibility =
                                            View.VISIBLE
                                    findViewById<TextView>(R.id.tv_insufficient_light).visibility =
                                            View.INVISIBLE
                                    findViewById<TextView>(R.id.tv_start_shooting).visibility =
                                            View.INVISIBLE

                                } else {
                                    findViewById<TextView>(R.id.tv_no_face_detected).visibility =
                                            View.INVISIBLE
                                    findViewById<TextView>(R.id.tv_insufficient_light).visibility =
                                            View.VISIBLE
                                    findViewById<TextView>(R.id.tv_start_shooting).visibility =
                                            View.INVISIBLE
                                }

                            }
                        }
                    }
                }
        )
        // Picture results come back to takingPicturesCallBack on this activity.
        cameraUtils?.setTakingPicturesLienter(this)
        //是否调节surfaceView 宽高比例
        cameraUtils?.setAdjustmentSurfaceView(true)
        // init runs last, after the creation listener, the picture listener and the surface-ratio
        // setting are all in place.
        cameraUtils?.init()
    }

    /**
     * Opens the album only when all three hold: step 1 is visible, the status was 0 to 2, and the
     * server returned an img. For example, a status-3 response leaves isEnterFace false, so the
     * click does nothing.
     */
    override fun onRightTitleClick(v: View?) {
        if (findViewById<RelativeLayout>(R.id.rlFaceEntryStep1).visibility == View.VISIBLE && isEnterFace && imgAvatar.isNotEmpty()) {
            FaceAlbumActivity.launch(this@MyFaceEntryActivity, imgAvatar)
        }
    }

    /**
     * The answer arrives in onEventEnd under GET_FACE_ENTRY_IS_REGIST.
     */
    private fun requestFaceData() {
        pushEvent(FaceUserImgController(), RenvivoMessage.GET_FACE_ENTRY_IS_REGIST)
    }

    /**
     * Filled from the "img" field of the registration response and passed to FaceAlbumActivity.
     */
    private var imgAvatar = ""
    /**
     * Public so that FaceDetectThread can call it on the UI thread. It hides the camera hints,
     * shows a wait dialog and wraps the single path in a list for the uploader.
     */
    fun uploadImgData(imgLocaPath: String?) {
        if (imgLocaPath.isNullOrEmpty()) {
            RenvivoToast.showFailure(getString(R.string.upload_img_err))
            return
        }
        findViewById<TextView>(R.id.tv_no_face_detected).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_insufficient_light).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_start_shooting).visibility = View.INVISIBLE
        showWaitDialog(getString(R.string.upload_img_tips), true)
        val imgLists: ArrayList<Any> = ArrayList()
        imgLists.add(imgLocaPath)
        uploadQiNiu(imgLists)
    }

    /**
     * The activity is passed as the uploader's callback, so results arrive in
     * uploadSuccessCallback or uploadFailed.
     */
    private fun uploadQiNiu(imgLists: ArrayList<Any>) {
        val uploadImage = UploadImage(
                RenvivoAppction.getDataInitConfig(),
                this@MyFaceEntryActivity
        )
        uploadImage.setWatermarkMode(-1)
        uploadImage.executeRun(imgLists, true)
    }


    /**
     * Only the first URL is used, and it is sent as {"img": url}. The wait dialog stays open until
     * onEventEnd hides it for the UPLOAD_FACE_ENTRY_IMG_DATA answer.
     */
    override fun uploadSuccessCallback(urlList: List<String>) {
        if (urlList.isEmpty()){
            return
        }
        val imgUrl = urlList[0]
        val edu = JSONObject()
        edu.put("img", imgUrl)
        pushEvent(FaceCommonUploadImgController(), RenvivoMessage.UPLOAD_FACE_ENTRY_IMG_DATA, edu)
    }

    /**
     * Closes the wait dialog and shows the same failure state as a rejected server upload.
     */
    override fun uploadFailed() {
        hideDialog()
        isUploadImgSuccessful(false)
    }

    /**
     * The light listener exists only while the activity is resumed, so no sensor events arrive
     * while it is paused. If getDefaultSensor finds no light sensor, no light events come and
     * isSufficientLighting keeps its current value.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        val lightSensor = mSensroMgr?.getDefaultSensor(Sensor.TYPE_LIGHT)
        mSensroMgr?.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        mSensroMgr?.unregisterListener(this)

    }

    /**
     * Set to true by initCamera and its initial value, and set to false by btnSuccessful. While
     * false, sensor events are ignored.
     */
    private var isStartCheckLightSensor = true

    /**
     * For light events, values[0] at or above 40 counts as enough light. For example, a reading of
     * 35 sets the flag to false and 40 sets it to true. The next face callback reads the flag.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        if (!isStartCheckLightSensor) {
            return
        }
        if (event == null || event.sensor == null) {
            return
        }
        if (event.sensor.type == Sensor.TYPE_LIGHT) {
            if (event.values[0] >= 40) {//判断光线是否充足
                isSufficientLighting = true
            } else {
                isSufficientLighting = false
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * Sets the default title and back button; pageInit and onClick change the title text later.
     */
    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute?) {
        super.initActivityAttribute(aa)
        aa?.titleContentText = getString(R.string.title_face_entry)
        aa?.isTitleLeftButton = true
    }

    /**
     * Hides the dialog for every request type, including registration checks that showed none.
     */
    override fun onEventEnd(requestType: Int, resultCode: Int, data: String?) {
        super.onEventEnd(requestType, resultCode, data)
        hideDialog()
        when (requestType) {
            RenvivoMessage.GET_FACE_ENTRY_IS_REGIST -> {
                // A non-zero result code runs no pageInit, so none of the status panels is chosen.
                if (resultCode == 0) {
                    try {
                        // A blank body, "{}" or "[]" counts as not registered and gets status 3. A
                        // parse error is only printed, and pageInit is not called.
                        if (!TextUtils.isEmpty(data) && data?.trim() != "{}" && data?.trim() != "[]") {
                            val jsonObject = JSONObject(data)
                            imgAvatar = JsonUtils.getString(jsonObject, "img", "")
                            // A missing status defaults to 3. An empty img forces status 3
                            // whatever the status field says.
                            val status = JsonUtils.getInt(jsonObject, "status", 3)
                            if (!TextUtils.isEmpty(imgAvatar)) {
                                pageInit(status)
                            } else {
                                pageInit(3)
                            }
                        } else {
                            pageInit(3)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Decides between the success panel and the retry dialog.
            RenvivoMessage.UPLOAD_FACE_ENTRY_IMG_DATA -> {
                if (resultCode == 0) {
                    isUploadImgSuccessful(true)
                    // Clears the unread face count held in the shared config object.
                    mDataInitConfig.unreadList?.face = 0
                } else {
                    isUploadImgSuccessful(false)
                }
            }
        }
    }

    /**
     * Releases the camera and clears the thread's activity reference, so a detection still running
     * finds nothing to upload to.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraUtils?.stopPreviewAndRelease()
        cameraUtils = null
        faceDetectThread?.wrkA = null
    }

    /**
     * On success it shows step 3 and wires btnSuccessful to start over. On failure it puts back
     * the no-face hint, disables shooting until the next good face callback, and shows a
     * one-button dialog whose submit does nothing, so the user stays on the camera step.
     */
    private fun isUploadImgSuccessful(isSuccesful: Boolean) {
        if (isSuccesful) {
            titleHelp.viewHolder.setTitleRightVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.rlFaceEntryStep1).visibility = View.GONE
            findViewById<FrameLayout>(R.id.rlFaceEntryStep2).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rlFaceEntryStep3).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnSuccessful).setOnClickListener(this)
        } else {
            titleHelp.viewHolder.setTitleRightVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_no_face_detected).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_insufficient_light).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_start_shooting).visibility = View.INVISIBLE
            findViewById<ImageButton>(R.id.btnStartShooting).isEnabled = false
            val dialog = ConfirmDialog2(this@MyFaceEntryActivity)
            dialog.setTitle(getString(R.string.face_entry_err))
            dialog.setText(getString(R.string.face_entry_restart_err_tips))
            dialog.setSingleButton()
            dialog.setRigthBtnColor(Color.parseColor("#0D7AFF"))
            dialog.setRightBtnText(getString(R.string.face_entry_restart))
            dialog.setCallback(object : ConfirmDialog2.DialogSureCallback {
                override fun submit() {
                }
            })
            dialog.show()
        }
    }

}
