/*
 * Captures a face photo for adding or editing a face entry. Once permissions are granted, a camera
 * preview runs continuous face detection, and an ambient light sensor updates
 * isSufficientLighting; together they set the shutter button state and which hint is shown. A shot
 * is checked again for a face on a background thread, and the resulting path is uploaded as an
 * image. The returned URL is then posted to the server with either the student and relation (add)
 * or the face id (edit). Server success shows a toast and closes the screen; an upload or server
 * failure shows a retry dialog.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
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
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.controller.NewFaceCommonUploadImgController
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.http.UploadImage
import com.renvivo.parents.permission.PermissionUtil
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.utils.facedetection.CameraHelp
import com.renvivo.parents.utils.facedetection.FaceRecognition
import com.renvivo.parents.utils.facedetection.FaceSDK
import com.renvivo.parents.view.RenvivoToast
import com.renvivo.parents.view.ConfirmDialog2
import com.renvivo.parents.view.title.TitleHelp
import com.umeng.analytics.MobclickAgent

import java.lang.ref.WeakReference

import org.json.JSONObject

/** 人脸录入-拍照界面 */
class FaceEntryCameraActivity : BaseActivity() ,View.OnClickListener,
        SensorEventListener, CameraHelp.OnTakingPicturesCallback, UploadImage.UploadCallbackForFailed {

    companion object{
        /**
         * Puts all four values in the intent, and onCreate reads the three strings with !!. When
         * isAddFace is true, relation must parse as an Int; when it is false, faceId must, because
         * uploadSuccessCallback calls toInt on the one it sends.
         */
        fun launch(activity: Context, isAddFace:Boolean, studentUuid:String, relation:String, faceId:String) {
            activity.startActivity(Intent(activity, FaceEntryCameraActivity::class.java).apply {
                putExtra("isAddFace",isAddFace)
                putExtra("studentUuid",studentUuid)
                putExtra("relation",relation)
                putExtra("faceId",faceId)
            })
        }
    }

    var cameraUtils:CameraHelp? = null
    private var faceDetectThread: FaceDetectThread? = null
    // 是新增/编辑
    private var isAddFace = false
    /**
     * Stays null until the permission callback runs initLightSensor. The safe calls in onResume
     * and onPause then do nothing, so no light readings arrive before that.
     */
    private var mSensroMgr: SensorManager? = null
    // 是否开启光线传感器读取
    private var isStartCheckLightSensor = true
    /**
     * Starts true, so face detection treats lighting as enough until the first light reading
     * arrives.
     */
    var isSufficientLighting = true// 光线是否充足
    var isHaveFace = true
    private var studentUuid = ""
    private var relation = ""
    private var faceId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideBottomUIMenu()
        setContentView(R.layout.activtiy_face_entry_camera)
        isAddFace = intent.getBooleanExtra("isAddFace",false)
        studentUuid = intent.getStringExtra("studentUuid")!!
        relation = intent.getStringExtra("relation")!!
        faceId = intent.getStringExtra("faceId")!!
        findViewById<ImageView>(R.id.ivCameraSwitch).setOnClickListener(this)
        // Camera, surface and sensor setup all wait until the permission callback reports the
        // permissions are held.
        requestAppPermission()
    }

    private fun initLightSensor() {
        mSensroMgr = getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    //进行权限申请
    private fun requestAppPermission() {
        // On success the views are shown, then the light sensor, surface and camera are set up in
        // that order; initSurface is where cameraUtils is created. If the user has refused for
        // good, a dialog pointing to the settings is shown, with the app name formatted into the
        // message.
        PermissionUtil.checkPermission(
                this as FragmentActivity, object : PermissionUtil.PermissionRequestSuccessCallBack{
            override fun onHasPermission() {
                findViewById<FrameLayout>(R.id.rlFaceEntryStep2).visibility=View.VISIBLE
                findViewById<SurfaceView>(R.id.surfaceView).visibility=View.VISIBLE
                initLightSensor()
                initSurface()
                initCamera()
            }
            override fun onUserHasAlreadyTurnedDownAndDontAsk() {
                val msg: String = String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission_im),RenvivoAppction.getApplication().getString(R.string.app_name))
                SetttingPermissionsDialogUtils.showGotoSettingDialog(this@FaceEntryCameraActivity, msg)
            }
        },android.Manifest.permission.RECORD_AUDIO ,android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Exceptions from the camera helper are printed and swallowed. If takingPictures throws, the
     * shutter button is not disabled.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Disabling the button after a shot blocks repeat taps. Only a later detection
            // callback with a face and enough light enables it again.
            R.id.btnStartShooting -> {
                try {
                    cameraUtils?.takingPictures()
                    findViewById<ImageButton>(R.id.btnStartShooting).isEnabled=false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.ivCameraSwitch -> try {
                if (cameraUtils != null && cameraUtils != null) {
                    // When cameraUtils is null, for example after onDestroy, the switch is
                    // skipped.
                    cameraUtils!!.switchCamera()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A non-empty path starts detection on a worker thread. A null or empty path only shows a
     * toast, and the shutter stays disabled until detection enables it again.
     */
    override fun takingPicturesCallBack(path: String?) {
        if (!TextUtils.isEmpty(path)) {
            faceDetectThread = FaceDetectThread(this, path!!)
            faceDetectThread?.start()
        } else {
            ToastUtils.showShortToast(getString(R.string.taking_pic_err))
        }
    }

    /**
     * Setting isStartCheckLightSensor lets onSensorChanged start updating isSufficientLighting.
     * The shutter listener is the same one already set in initSurface.
     */
    private fun initCamera() {
        findViewById<SurfaceView>(R.id.surfaceView).visibility=View.VISIBLE
        findViewById<ImageButton>(R.id.btnStartShooting).setOnClickListener(this)
        isStartCheckLightSensor = true
    }

    private fun initSurface() {
        findViewById<ImageButton>(R.id.btnStartShooting).setOnClickListener(this)
        // 摄像头处理
        cameraUtils = CameraHelp(findViewById(R.id.surfaceView), object : CameraHelp.CameraCreatedListener, FaceRecognition.OnFaceDetectionCallback {
            override fun onCreatedSucceed(camera: Camera?, holder: SurfaceHolder?, degree: Int) {
                // With a null camera no FaceRecognition starts, so the hints and shutter keep
                // their layout state.
                if(camera == null)return
                val recognition = FaceRecognition(cameraUtils)
                recognition.setFaceDetectionLienter(this)
                recognition.startRecognition()
            }

            override fun onCreatedErr(camera: Camera?, e: Exception?) {}

            override fun onSurfaceDestroyed(holder: SurfaceHolder?) {}

            // The view changes are wrapped in runOnUiThread, so they run on the main thread
            // whichever thread reports. With a face and enough light, the start hint shows and the
            // shutter is enabled. With a face in poor light, the light hint shows and the shutter
            // is disabled. With no face the shutter is always disabled, and the light hint still
            // wins over the no-face hint when light is poor.
            override fun FaceDetectionCallBack(isFace: Boolean) {
                if (isFace) {
                    runOnUiThread {
                        isHaveFace=true
                        if (isSufficientLighting) {
                            findViewById<TextView>(R.id.tv_start_shooting).visibility=View.VISIBLE
                            findViewById<TextView>(R.id.tv_insufficient_light).visibility=View.INVISIBLE
                            findViewById<TextView>(R.id.tv_no_face_detected).visibility=View.INVISIBLE
                            findViewById<ImageButton>(R.id.btnStartShooting).isEnabled=true
                        }else{
                            findViewById<TextView>(R.id.tv_insufficient_light).visibility=View.VISIBLE
                            findViewById<TextView>(R.id.tv_start_shooting).visibility=View.INVISIBLE
                            findViewById<TextView>(R.id.tv_no_face_detected).visibility=View.INVISIBLE
                            findViewById<ImageButton>(R.id.btnStartShooting).isEnabled=false
                        }
                    }
                } else {
                    runOnUiThread {
                        isHaveFace=false
                        findViewById<ImageButton>(R.id.btnStartShooting).isEnabled=false
                        if (isSufficientLighting) {
                            findViewById<TextView>(R.id.tv_no_face_detected).visibility=View.VISIBLE
                            findViewById<TextView>(R.id.tv_insufficient_light).visibility=View.INVISIBLE
                            findViewById<TextView>(R.id.tv_start_shooting).visibility=View.INVISIBLE
                        }else{
                            findViewById<TextView>(R.id.tv_no_face_detected).visibility=View.INVISIBLE
                            findViewById<TextView>(R.id.tv_insufficient_light).visibility=View.VISIBLE
                            findViewById<TextView>(R.id.tv_start_shooting).visibility=View.INVISIBLE
                        }
                    }
                }
            }
        })
        // The picture callback and surface adjustment are set before init() runs.
        cameraUtils?.run {
            setTakingPicturesLienter(this@FaceEntryCameraActivity)
            setAdjustmentSurfaceView(true)
            init()
        }
    }

    // 拍照成功上传图片
    fun uploadImgData(imgLocaPath: String?) {
        // A null or empty path, such as one from the detection thread, shows a failure toast and
        // stops. Nothing is uploaded and the wait dialog never opens.
        if (imgLocaPath.isNullOrEmpty()) {
            RenvivoToast.showFailure(getString(R.string.upload_img_err))
            return
        }

        findViewById<TextView>(R.id.tv_no_face_detected).visibility=View.INVISIBLE
        findViewById<TextView>(R.id.tv_insufficient_light).visibility=View.INVISIBLE
        findViewById<TextView>(R.id.tv_start_shooting).visibility=View.INVISIBLE
        showWaitDialog(getString(R.string.upload_img_tips), true)
        // UploadImage takes a list, so the single path is wrapped in a one-element list.
        val imgLocaPathList = ArrayList<Any>()
        imgLocaPathList.add(imgLocaPath)
        uploadQiNiu(imgLocaPathList)
    }

    private fun uploadQiNiu(imgLists: ArrayList<Any>) {
        // This activity is passed as the callback, so results come back through
        // uploadSuccessCallback or uploadFailed.
        UploadImage(RenvivoAppction.getDataInitConfig(), this).apply {
            setWatermarkMode(-1)
        }.executeRun(imgLists, true)
    }

    override fun uploadSuccessCallback(urlList: List<String>) {
        // Only the first URL is used, and an empty list sends nothing.
        if(urlList.isEmpty())return
        val url = urlList[0]
        // 上传网络接口
        JSONObject().run {
            // Add mode sends relation and edit mode sends faceId, each converted with toInt. A
            // non-numeric string throws NumberFormatException here; for example, relation "2" is
            // sent as 2.
            if(isAddFace){
                put("faceImg",url )
                put("studentUuid",studentUuid)
                put("relation",relation.toInt())
            }else{
                put("faceImg",url)
                put("faceId",faceId.toInt())
                put("studentUuid",studentUuid)
            }
            // The server's answer comes back in onEventEnd under UPLOAD_FACE_ENTRY_IMG_DATA.
            pushEvent(NewFaceCommonUploadImgController(), RenvivoMessage.UPLOAD_FACE_ENTRY_IMG_DATA,isAddFace,this)
        }
    }

    /**
     * Hides the wait dialog opened in uploadImgData, then takes the same failure path as a
     * rejected server response.
     */
    override fun uploadFailed() {
        hideDialog()
        isUploadImgSuccessful(false)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        // Registered on each resume and unregistered on pause, so light readings arrive only while
        // the screen is in the foreground.
        mSensroMgr?.registerListener(this, mSensroMgr?.getDefaultSensor(Sensor.TYPE_LIGHT),
                SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        mSensroMgr?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (!isStartCheckLightSensor) return
        if(event?.sensor!=null){
            if (event.sensor.type == Sensor.TYPE_LIGHT) {
                // values[0] of a light sensor is illuminance in lux. A reading of 9.5 sets the
                // flag false and 10 sets it true; the next face-detection callback then applies it
                // to the UI.
                isSufficientLighting = event.values[0]>=10
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute?) {
        super.initActivityAttribute(aa)
        aa?.titleContentText = getString(R.string.title_face_entry)
        aa?.isTitleLeftButton=true// 设置返回键
    }

    override fun onEventEnd(requestType: Int, resultCode: Int, data: String?) {
        super.onEventEnd(requestType, resultCode, data)
        // The dialog is hidden for every request type before the result is handled.
        hideDialog()
        when(requestType){
            RenvivoMessage.UPLOAD_FACE_ENTRY_IMG_DATA->{// 人脸录入-上传图片/编辑-上传图片
                // A result code of 0 counts as success and also clears the unread face count.
                // Every other code goes to the failure path.
                if(resultCode==0){ // 成功
                    isUploadImgSuccessful(true)
                    mDataInitConfig.getUnreadList()?.face = 0
                }else{ // 失败
                    isUploadImgSuccessful(false)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the camera, then nulls the reference so later safe calls on cameraUtils do
        // nothing.
        cameraUtils?.stopPreviewAndRelease()
        cameraUtils = null
    }

    /**
     * Success toasts and finishes. Failure resets the hints to no-face, disables the shutter and
     * shows a single-button dialog whose submit does nothing. Shooting becomes possible again once
     * detection reports a face in enough light.
     */
    private fun isUploadImgSuccessful(isSuccesful: Boolean) {
        if (isSuccesful) {
            ToastUtils.showLongToast(getString(R.string.face_upload_sucessful))
            finish()
        }else{
            findViewById<TextView>(R.id.tv_no_face_detected).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_insufficient_light).visibility=View.INVISIBLE
            findViewById<TextView>(R.id.tv_start_shooting).visibility=View.INVISIBLE
            findViewById<ImageButton>(R.id.btnStartShooting).isEnabled=false
            ConfirmDialog2(this).run {
                setTitle(getString(R.string.face_entry_err))
                setText(getString(R.string.face_entry_restart_err_tips))
                setSingleButton()
                setRigthBtnColor(Color.parseColor("#0D7AFF"))
                setRightBtnText(getString(R.string.face_entry_restart))
                setCallback(object : ConfirmDialog2.DialogSureCallback{
                    override fun submit() {

                    }
                })
                show()
            }
        }
    }


    /**
     * A nested class with no implicit outer reference; it holds the activity only through a
     * WeakReference. That lets single-image detection run off the main thread without keeping a
     * destroyed activity alive. The reference is read again inside the posted block, because the
     * activity may die between posting and running. A referent that is not a
     * FaceEntryCameraActivity gets nothing.
     */
    class FaceDetectThread(ctx: Activity, imgPath: String) : Thread() {
        var wrkA: WeakReference<Activity>? = WeakReference(ctx)
        var imgPath: String = ""
        override fun run() {
            val imgLocalPath = FaceSDK.detectionSingleBitmap(imgPath)
            if (wrkA != null) {
                val activity = wrkA!!.get()
                if (activity != null) {
                    activity.runOnUiThread {
                        val activity1 = (if (wrkA != null) wrkA!!.get() else null) as? FaceEntryCameraActivity
                        activity1?.uploadImgData(imgLocalPath)
                    }
                }
            }
        }

        /**
         * Kotlin runs property initializers and init blocks in declaration order. imgPath is first
         * set to "" and only then replaced by the constructor argument here.
         */
        init {
            this.imgPath = imgPath
        }
    }
}
