/*
 * Shows one class's students in a list and lets the user take each student's temperature with a
 * Bluetooth thermometer and submit it. onCreate reads the class name and id, wires the adapter and
 * requests the student list. onEventEnd fills the list from the reply, and after a successful
 * submit it requests the list again. A row tap goes through firstCheckBlePermission and
 * autoConnectLastDevice, and readings from the BleInterface callbacks are routed by
 * showMeasureTemperatureDialog into whichever dialog fits. Callbacks arrive only between onResume
 * and onPause, and skipNextResumeConnect carries one flag from onActivityResult to the next
 * onResume.
 */
package com.renvivo.parents.activity

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.adpater.OnTemperatureEntryListener
import com.renvivo.parents.adpater.StudentListDetailAdapter
import com.renvivo.parents.controller.CommitTemperatureController
import com.renvivo.parents.controller.GetTeacherOrStudentHealthController
import com.renvivo.parents.data.MenuModel
import com.renvivo.parents.data.TeacherHealthListModel
import com.renvivo.parents.permission.PermissionUtil
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.utils.bleUtils.BleInterface
import com.renvivo.app.ui.dev.bluetooth.util.BluetoothManageService
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.utils.bleUtils.TemperatureHelpUtils
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil
import com.renvivo.parents.view.BleTestConfirmDialog
import com.renvivo.parents.view.ConfirmDialog2
import com.renvivo.parents.view.StudentBleTemperatureDisplayDialog
import com.renvivo.parents.view.TipsPopWindow
import com.renvivo.parents.view.TitleIconMenuPopWindow
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.activity_student_temperature_detail.*

import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves as the title bar click listener, the adapter's row listener and the Bluetooth status
 * listener, so all three kinds of event meet in this one object.
 */
class StudentTemperatureEntryDetailActivity : BaseActivity(), View.OnClickListener,
    OnTemperatureEntryListener, BleInterface {


    private var studentListDetailAdapter: StudentListDetailAdapter? = null
    private var deviceMenuDialog: TitleIconMenuPopWindow? = null
    private var className = ""
    /**
     * Both are filled from the launch extras in onCreate. classID is the only parameter of the
     * list request.
     */
    private var classID = ""
    /**
     * Set in onCreate, before the first onResume can reach autoConnectLastDevice, which
     * dereferences it with !!.
     */
    private var bleInstance: BluetoothManageService? = null
    /**
     * Shared by onBleDisconnected and onBleConnectFail, so at most one of their dialogs is kept
     * showing at a time.
     */
    var bleDisconnectedDialog: ConfirmDialog2? = null
    private var bleTestDialog: BleTestConfirmDialog? = null
    private var blePermissionDialog: ConfirmDialog2? = null
    /**
     * Created by the student branches of showMeasureTemperatureDialog. Readings update it only
     * while it is showing.
     */
    var measureTemperatureDialog: StudentBleTemperatureDisplayDialog? = null
    val TAG = "TemperatureEntryDetail"

    // Remembers that the temperature guide has been shown
    private var tipsPopWindowListener: TipsPopWindow.PopWindowSelectListener =
        object : TipsPopWindow.PopWindowSelectListener {
            override fun onGuideClickListener() {
                mDataInitConfig.sharedPreferences.edit().putBoolean("temperature_guide_key", true).apply()
            }
        }

    companion object{
        /**
         * Puts both extras that onCreate reads with !!, so starting the activity without them
         * throws in onCreate.
         */
        fun launch(activity: Activity,className:String,classID:String){
            val intent  = Intent(activity,StudentTemperatureEntryDetailActivity::class.java)
            intent.putExtra("className",className)
            intent.putExtra("classID",classID)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_temperature_detail)
        className = intent.getStringExtra("className")!!
        classID = intent.getStringExtra("classID")!!
        tvTitle.text = className
        leftBack.setOnClickListener(this)
        ivDevice.setOnClickListener(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.isNestedScrollingEnabled = false
        studentListDetailAdapter = StudentListDetailAdapter(R.layout.adapter_student_detail_list)
        recyclerView.adapter = studentListDetailAdapter
        studentListDetailAdapter?.setOnTemperatureEntryListener(this)
        // The reply arrives in onEventEnd, which fills the adapter set up just above.
        requestService()
        bleInstance = BluetoothManageService.getInstance();
    }



    /**
     * Sends the class id without a progress dialog, and the reply comes back in onEventEnd under
     * APPV2_OPENUSERHEALTH_STUDENTLIST. It is sent again after each successful temperature submit,
     * so the list is reloaded.
     */
    private fun requestService(){
        val maps  = HashMap<String,Any>()
        maps.put("classId",classID)
        pushEventNoDialog(GetTeacherOrStudentHealthController(),maps,RenvivoMessage.APPV2_OPENUSERHEALTH_STUDENTLIST)
    }

    /**
     * onActivityResult matches on this code to know the reply came from the enable-Bluetooth
     * request.
     */
    private val REQUEST_ENABLE_BLUET_CODE = 10000
    private var skipNextResumeConnect = false

    //初始化蓝牙
    private fun firstCheckBlePermission(avatar:String = "",name:String = "",userId:String = "",isShowWaitDialog:Boolean = false) {
        val mAdapter = BluetoothAdapter.getDefaultAdapter()
        if (mAdapter == null) {
            ToastUtils.showLongToast(R.string.device_ble_nosuport)
        } else {
            //没有开启
            if (!mAdapter.isEnabled) {
                // onResume reaches this on every resume while Bluetooth is off, so an open prompt
                // is kept rather than stacked.
                if (blePermissionDialog?.isShowing == true) return
                blePermissionDialog = ConfirmDialog2(this)
                blePermissionDialog?.setCancelable(true)
                blePermissionDialog?.setRightBtnText(getString(R.string.ble_p_q))
                blePermissionDialog?.setTitle(getString(R.string.ble_setting_tips))
                blePermissionDialog?.setRigthBtnColor(Color.parseColor("#0D7AFF"))
                blePermissionDialog?.setText(getString(R.string.ble_qiyong_tips))
                blePermissionDialog?.setCallback(object : ConfirmDialog2.DialogCallback {
                    override fun submit() {
                        val recognizeIntent: Intent =
                            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                        // The student fields passed into this method are not carried through this
                        // request. The reply is handled in onActivityResult.
                        startActivityForResult(recognizeIntent, REQUEST_ENABLE_BLUET_CODE)
                    }

                    override fun cancel() {}
                })
                blePermissionDialog?.show()
            }else{
                autoConnectLastDevice(avatar,name,userId,isShowWaitDialog)
            }
        }
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are passed to super only.
        if(requestCode == REQUEST_ENABLE_BLUET_CODE){
            if(resultCode == Activity.RESULT_OK){
                ToastUtils.showShortToast(R.string.open_ble_sucessful)
                // Called with defaults after Bluetooth is enabled, so it only reconnects. No
                // student dialog opens until a row is tapped again. The onResume that follows does
                // not connect again.
                skipNextResumeConnect = true
                autoConnectLastDevice()
            }else{
                ToastUtils.showShortToast(R.string.open_ble_err)
            }
        }
    }


    /**
     * Reads the last device record stored under "ble_last_device". A row tap while the state is 3
     * opens the student's measurement dialog (type 0). With no stored record it opens the
     * bind-offer dialog (type 2). Otherwise it starts a connection whose result comes to
     * onBleStateConnected or onBleConnectFail. Called with defaults, userId is empty, so neither
     * dialog type opens.
     */
    private fun autoConnectLastDevice(avatar:String = "",name:String = "",userId:String = "",isShowWaitDialog:Boolean = false) {
        //发起一次蓝牙连接
        val deviceModelString = getMmkvString("ble_last_device")
        if (!TextUtils.isEmpty(deviceModelString)) {
            // getString and getInt throw JSONException when a key is missing, so the stored record
            // must carry both macAddress and bluetDeviceType.
            val deviceJSONObject = JSONObject(deviceModelString)
            val macAddress = deviceJSONObject.getString("macAddress")
            //设备型号
            val bluetDeviceType = deviceJSONObject.getInt("bluetDeviceType")
            //如果处于连接中，直接去完成测温
            if (bleInstance!!.state != 3) {
                if(isShowWaitDialog){
                    // The localized connecting text is shown while waiting.
                    var showContent = getString(R.string.ble_connecting)
                    showWaitDialog(showContent,true)
                }
                // The student's fields are not kept across the connection, so once connected only
                // a toast appears, and the row must be tapped again to open the measurement
                // dialog.
                bleInstance!!
                    .bluetoothAutoConnect(macAddress, bluetDeviceType)
            }else{
                showMeasureTemperatureDialog(0,"",avatar,name,userId)
            }
        }else{
            showMeasureTemperatureDialog(2,"",avatar,name,userId)
        }
    }




    /**
     * hideDialog is posted to the UI thread for every request type and result, so a wait dialog
     * closes on failure too. Non-zero result codes are otherwise ignored.
     */
    override fun onEventEnd(requestType: Int, resultCode: Int, data: String?) {
        runOnUiThread(Runnable {
            hideDialog()
        })
        if(requestType == RenvivoMessage.APPV2_OPENUSERHEALTH_STUDENTLIST && resultCode == 0){
            val teacherList: MutableList<TeacherHealthListModel> = java.util.ArrayList()
            // Each array element becomes one TeacherHealthListModel through jsonParse, and array
            // order is kept. An empty array hides the list and shows ivEmpty instead.
            val dataArray = JSONArray(data)
            val len = dataArray.length()
            for (i in 0 until len) {
                val teacherJSONObject = dataArray.getJSONObject(i)
                val model = TeacherHealthListModel()
                model.jsonParse(teacherJSONObject)
                teacherList.add(model)
            }
            if(teacherList.size > 0){
                recyclerView.visibility = View.VISIBLE
                ivEmpty.visibility = View.GONE
            }else{
                recyclerView.visibility = View.GONE
                ivEmpty.visibility = View.VISIBLE
            }
            // The adapter receives the list even when it is empty, so rows from an earlier reply
            // do not stay on screen.
            studentListDetailAdapter?.setList(teacherList)
        }else if(requestType == RenvivoMessage.APPV2_OPENUSERHEALTH_ADDBLUETOOTH && resultCode == 0){
            ToastUtils.showLongToast(R.string.addbluetooth_sucessful)
            requestService()
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this);
        // Paired with onPause, which clears the listener, so Bluetooth callbacks reach this screen
        // only while it is in the foreground.
        bleInstance?.setBleStatusListener(this);
        //检查蓝牙的开关
        if (skipNextResumeConnect) {
            // Cleared here so that only one resume is skipped. Any later resume checks Bluetooth
            // again.
            skipNextResumeConnect = false
        } else {
            // Runs with default arguments, so on each return to this screen it only retries the
            // last device and never opens a student dialog.
            firstCheckBlePermission()
        }
        // The guide is skipped when localLanguageIsLo is true. It is checked 500 ms after resume
        // and shown until the user clicks it, because only that click stores
        // temperature_guide_key.
        if(!MultiLanguageUtil.localLanguageIsLo()){
            try{
                recyclerView.postDelayed(Runnable {
                    val isShown = mDataInitConfig.sharedPreferences.getBoolean("temperature_guide_key",false)
                    if(!isShown){
                        showGuidePopwindow(this,R.drawable.icon_temp_gui,tipsPopWindowListener)
                    }
                },500)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this);
        // Callbacks that arrive while paused are dropped, not queued.
        bleInstance?.setBleStatusListener(null);
    }

    /**
     * The menu is rebuilt on every open unless it is already showing. Ids 0 and 1 given here are
     * the ones matched in the click handler.
     */
    private fun showDeviceMenuDialog(view: View?) {
        if (deviceMenuDialog?.isShowing == true) return
        deviceMenuDialog = TitleIconMenuPopWindow(this)
        deviceMenuDialog?.addMenu(
            MenuModel(
                0,
                getString(R.string.device_bind),
                R.drawable.icon_device_bind
            )
        )
        deviceMenuDialog?.addMenu(
            MenuModel(
                1,
                getString(R.string.temperature_use_help),
                R.drawable.icon_device_usehelp
            )
        )
        deviceMenuDialog?.setMenuClickListener(object : TitleIconMenuPopWindow.MenuClickListener {
            override fun onClick(model: MenuModel?, view: View?, position: Int) {
                when (model!!.id) {
                    0 -> {
                        //绑定设备
                        lunchToBindPage()
                    }
                    1 -> {
                        TemperatureEntryHelpActivity.launch(this@StudentTemperatureEntryDetailActivity)
                    }
                }
            }

        })
        // A popup cannot attach to a window that is going away, so it is not shown once the
        // activity is finishing or destroyed.
        if(!isDestroyed && !isFinishing){
            deviceMenuDialog?.showPopupWindow(view, 10, -20)
        }
    }

     /**
      * Opens the device model selection only after both location permissions are granted. If the
      * user has refused and asked not to be asked again, it shows a dialog leading to settings,
      * with the app name formatted into the message. The menu and the skip-bind buttons of the
      * Bluetooth dialogs all use this path.
      */
     fun lunchToBindPage(){
        PermissionUtil.checkPermission(this,
            object : PermissionUtil.PermissionRequestSuccessCallBack {
                override fun onHasPermission() {
                    TemperatureDeviceModelSelectActivity.launch(this@StudentTemperatureEntryDetailActivity)
                }

                override fun onUserHasAlreadyTurnedDownAndDontAsk() {
                    val ss = String.format(
                        RenvivoAppction.getApplication()
                            .getString(R.string.no_ble_location_permission),
                        RenvivoAppction.getApplication().getString(R.string.app_name)
                    )
                    SetttingPermissionsDialogUtils.showGotoSettingDialog(
                        this@StudentTemperatureEntryDetailActivity,
                        ss
                    )
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * The callback may come from a non-UI thread, so UI work is posted. hideDialog closes the
     * connecting dialog opened by autoConnectLastDevice.
     */
    override fun onBleStateConnected(bleAddress: String) {
        runOnUiThread(Runnable {
            hideDialog()
            ToastUtils.showLongToast(R.string.ble_connect_sucessful)
        })
    }

    override fun onBleStateConnecting() {
        Log.d(TAG,"蓝牙自动连接开始.......请等待")
    }

    /**
     * Each reading is passed as type 1 with empty student fields, so it can only update an open
     * dialog or fall through to the test dialog.
     */
    override fun onBleStateRead(bleDate: String) {
        Log.d(TAG,"蓝牙自动连接开始...读取数据:${bleDate}")
        runOnUiThread(Runnable {
            showMeasureTemperatureDialog(1,bleDate,"","","")
        })
    }

    /**
     * Picks a dialog by dialogType. Type 0 with a student opens the measurement dialog, type 1
     * feeds a reading into that dialog while it shows, and type 2 with a student offers binding.
     * Anything else falls through to the test dialog. Example: reading "36.5" with the type 0
     * dialog open updates it with isTemperatureNormal(36.5f), and with no such dialog it goes to
     * bleTestDialog. bleDate must parse as a float, because toFloat throws NumberFormatException
     * otherwise.
     */
    private fun showMeasureTemperatureDialog(dialogType:Int, bleDate: String,avatar:String,name:String,userId:String) {
        if(dialogType == 0 && !TextUtils.isEmpty(userId)){
            // A second tap while the dialog is open does not replace it, so a half-finished
            // measurement is kept.
            if (measureTemperatureDialog?.isShowing == true) return
            measureTemperatureDialog = StudentBleTemperatureDisplayDialog(this)
            measureTemperatureDialog?.setInitUserInfo(0,avatar,name,userId)
            measureTemperatureDialog?.setSingleBtn()
            measureTemperatureDialog?.setOnDialogEnterClickListener(object : StudentBleTemperatureDisplayDialog.OnDialogEnterClickListener{
                override fun enterClick(userId: String, temperatureValue: String) {
                    // Submit the measured temperature for the student
                    val commitJSONObject = JSONObject()
                    // The payload carries userRole fixed at 2, the userId handed back by the
                    // dialog and the temperature text. Success is handled in onEventEnd.
                    commitJSONObject.put("userRole", 2)
                    commitJSONObject.put("userId", userId)
                    commitJSONObject.put("temperature", temperatureValue)
                    pushEvent(CommitTemperatureController(), RenvivoMessage.APPV2_OPENUSERHEALTH_ADDBLUETOOTH, commitJSONObject.toString())
                }
            })
            measureTemperatureDialog?.show()
            return
        }else if(dialogType == 1 && measureTemperatureDialog?.isShowing == true){
            measureTemperatureDialog?.setTemperatureInfo(
                bleDate,
                TemperatureHelpUtils.isTemperatureNormal(bleDate.toFloat())
            )
            return
        }else if(dialogType == 2 && !TextUtils.isEmpty(userId)){
            // Here the enter button leads to the bind page instead of submitting a temperature.
            measureTemperatureDialog = StudentBleTemperatureDisplayDialog(this)
            measureTemperatureDialog?.setSkipBindInfo(2,avatar,name,userId)
            measureTemperatureDialog?.setRightTextBtn(RenvivoAppction.getApplication().getString(R.string.skip_bind))
            measureTemperatureDialog?.setOnDialogEnterClickListener(object : StudentBleTemperatureDisplayDialog.OnDialogEnterClickListener{
                override fun enterClick(userId: String, temperatureValue: String) {
                    lunchToBindPage()
                }
            })
            measureTemperatureDialog?.show()
            return
        }
        // This is reached when a branch's condition failed, such as type 0 or 2 with an empty
        // userId, or type 1 with no student dialog showing. An empty bleDate stops here, so calls
        // made with defaults show nothing.
        if (TextUtils.isEmpty(bleDate)) return
        // Readings that come one after another update the open test dialog instead of opening new
        // ones.
        if (bleTestDialog?.isShowing == true) {
            bleTestDialog?.setTestTemperature(
                bleDate,
                TemperatureHelpUtils.isTemperatureNormal(bleDate.toFloat())
            )
            return
        }
        bleTestDialog = BleTestConfirmDialog(this)
        bleTestDialog?.setTestTemperature(
            bleDate,
            TemperatureHelpUtils.isTemperatureNormal(bleDate.toFloat())
        )
        bleTestDialog?.setCancelable(true)
        bleTestDialog?.show()
    }

    /**
     * Closes the wait dialog and any measurement dialog, then shows one dialog whose right button
     * leads to the bind page. isActiveDisConnected is only logged.
     */
    override fun onBleDisconnected(macAddress: String, isActiveDisConnected: Boolean) {
        runOnUiThread(Runnable {
            Log.d(TAG,"蓝牙连接被断开,isActiveDisConnected:${isActiveDisConnected}")
            hideDialog()
            if (measureTemperatureDialog?.isShowing == true) {
                measureTemperatureDialog?.dismiss()
            }

            // return@Runnable leaves only the posted lambda, not the callback.
            if (bleDisconnectedDialog?.isShowing == true) return@Runnable

            bleDisconnectedDialog = ConfirmDialog2(this)
            bleDisconnectedDialog?.setTextSize(14)
            bleDisconnectedDialog?.setRightBtnText(RenvivoAppction.getApplication().getString(R.string.skip_bind))
            bleDisconnectedDialog?.setCallback(object : ConfirmDialog2.DialogSureCallback{
                override fun submit() {
                    lunchToBindPage()
                }
            })
            bleDisconnectedDialog?.setTitle(RenvivoAppction.getApplication().getString(R.string.ble_abort_tips))
            bleDisconnectedDialog?.setText(RenvivoAppction.getApplication().getString(R.string.ble_no_auth_content))
            bleDisconnectedDialog?.show()
        })
    }

    /**
     * Handled like a disconnect, but with the auto-connect failure title. It shares
     * bleDisconnectedDialog, so a disconnect dialog already showing blocks this one.
     */
    override fun onBleConnectFail(bleMacAddress: String) {
        runOnUiThread(Runnable {
            hideDialog()
            Log.d(TAG,"蓝牙连接失败,失败的地址${bleMacAddress}")
            if (measureTemperatureDialog?.isShowing == true) {
                measureTemperatureDialog?.dismiss()
            }
            if (bleDisconnectedDialog?.isShowing == true) return@Runnable
            bleDisconnectedDialog = ConfirmDialog2(this)
            bleDisconnectedDialog?.setTitle(RenvivoAppction.getApplication().getString(R.string.ble_auto_connect_err))
            bleDisconnectedDialog?.setTextSize(14)
            bleDisconnectedDialog?.setCallback(object : ConfirmDialog2.DialogSureCallback{
                override fun submit() {
                    lunchToBindPage()
                }
            })
            bleDisconnectedDialog?.setRightBtnText(RenvivoAppction.getApplication().getString(R.string.skip_bind))
            bleDisconnectedDialog?.setText(RenvivoAppction.getApplication().getString(R.string.ble_no_auth_content))
            bleDisconnectedDialog?.show()
        })
    }


    override fun onClick(v: View?) {
        when(v?.id){
            R.id.leftBack -> {
                finish()
            }
            R.id.ivDevice -> {
                showDeviceMenuDialog(v)
            }

        }
    }

    /**
     * Passes the row's student fields and asks for the connecting dialog, so a connected device
     * opens the measurement dialog for this student.
     */
    override fun onTemperatureEntryClick(pos: Int, item: TeacherHealthListModel) {
        firstCheckBlePermission( item.avatarUrl,item.name,item.userId,true)
    }

}
