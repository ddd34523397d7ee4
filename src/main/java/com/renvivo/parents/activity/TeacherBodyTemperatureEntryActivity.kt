/*
 * Runs the temperature entry screen: a two-page ViewPager with student and teacher tabs, plus a
 * Bluetooth flow that reconnects the last saved thermometer and shows measurement dialogs. The BLE
 * flow starts from onResume, from the enable-Bluetooth result and from a
 * ShowTemperatureMeasureEvent on the EventBus. Each of these passes through
 * firstCheckBlePermission, which either asks the user to turn Bluetooth on or hands off to
 * autoConnectLastDevice. Readings arrive through the BleInterface callbacks only while the
 * activity is resumed, because onResume registers it as the status listener and onPause clears it.
 * showMeasureTemperatureDialog chooses a dialog by a numeric type, and a confirmed reading is sent
 * through pushEvent, whose outcome comes back in onEventEnd.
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

import androidx.viewpager.widget.ViewPager

import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.adpater.TemperatureEntryAdapter
import com.renvivo.parents.adpater.base.FragmentModel
import com.renvivo.parents.controller.CommitTemperatureController
import com.renvivo.parents.data.MenuModel
import com.renvivo.parents.event.UpdadeTeacherTemperatureEvent
import com.renvivo.parents.fragments.ShowTemperatureMeasureEvent
import com.renvivo.parents.permission.PermissionUtil
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.utils.bleUtils.BleInterface
import com.renvivo.app.ui.dev.bluetooth.util.BluetoothManageService
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.utils.bleUtils.TemperatureHelpUtils
import com.renvivo.parents.view.BleTestConfirmDialog
import com.renvivo.parents.view.ConfirmDialog2
import com.renvivo.parents.view.MultiTipsPopWindow
import com.renvivo.parents.view.StudentBleTemperatureDisplayDialog
import com.renvivo.parents.view.TitleIconMenuPopWindow
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.activity_teacher_body_temperature.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 体温录入入口,分学生和老师两个页面
 */
class TeacherBodyTemperatureEntryActivity : BaseActivity(), View.OnClickListener, ViewPager.OnPageChangeListener, BleInterface {
    internal val TAG = "TeacherBodyTemperature"
    private lateinit var adapter: TemperatureEntryAdapter
    /**
     * The dialog fields are kept so that a repeated show request can find a dialog already showing
     * and return, instead of stacking a second one.
     */
    private var deviceMenuDialog: TitleIconMenuPopWindow? = null
    private var blePermissionDialog: ConfirmDialog2? = null
    private var bleTestDialog: BleTestConfirmDialog? = null
    /**
     * Shared by several paths: types 0 and 2 create it, type 1 readings update it, and the
     * disconnect and connect-failure callbacks dismiss it.
     */
    internal var measureTemperatureDialog: StudentBleTemperatureDisplayDialog? = null
    internal var bleDisconnectedDialog: ConfirmDialog2? = null
    /**
     * Set in onCreate. onResume and onPause use safe calls on it, while autoConnectLastDevice
     * dereferences it with !!.
     */
    private var bleInstance: BluetoothManageService? = null
    /**
     * Request code that onActivityResult matches; results for any other request code are ignored
     * there.
     */
    private val REQUEST_ENABLE_BLUET = 10000
    /**
     * Set to true only after Bluetooth is enabled successfully in onActivityResult, and reset to
     * false by the next onResume.
     */
    private var skipNextResumeConnect = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher_body_temperature)
        // Pages 0 and 1 of the adapter correspond to the student and teacher tabs, as
        // onPageSelected and onClick map them.
        adapter = TemperatureEntryAdapter(
            supportFragmentManager, FragmentModel.asList(0, 1)
        )

        viewpager.adapter = adapter
        viewpager.offscreenPageLimit = 1
        viewpager.currentItem = 0
        viewpager.addOnPageChangeListener(this)
        leftBack.setOnClickListener(this)
        ivDevice.setOnClickListener(this)
        tabStudent.setOnClickListener(this)
        tabTeacher.setOnClickListener(this)
        // The listener is added only after currentItem is set to 0, so onPageSelected is not
        // called for the first page and the tabs are selected by hand here.
        tabStudent.isSelected = true
        tabTeacher.isSelected = false
        bleInstance = BluetoothManageService.getInstance()
        // Registration is needed for onShowTemperaTureMeasureEvent to receive events and is undone
        // in onDestroy.
        EventBus.getDefault().register(this)
    }

    /**
     * Checks only that an adapter exists and is enabled. The defaults mean no student, so the type
     * 0 and type 2 dialogs that can follow are skipped, because their userId is empty.
     */
    private fun firstCheckBlePermission(avatar: String = "", name: String = "", userId: String = "", isShowWaitDialog: Boolean = false) {
        val btAdapter = BluetoothAdapter.getDefaultAdapter()
        // A null default adapter means the device has no Bluetooth support; the flow stops after
        // the toast.
        if (btAdapter == null) {
            ToastUtils.showLongToast(R.string.device_ble_nosuport)
            return
        }
        if (!btAdapter.isEnabled) {
            // Prevents a second enable prompt when onResume runs again while one is still open.
            if (blePermissionDialog != null && blePermissionDialog!!.isShowing) return
            blePermissionDialog = ConfirmDialog2(this)
            blePermissionDialog?.setCancelable(true)
            blePermissionDialog?.setRightBtnText(getString(R.string.ble_p_q))
            blePermissionDialog?.setTitle(getString(R.string.ble_setting_tips))
            blePermissionDialog?.setRigthBtnColor(Color.parseColor("#0D7AFF"))
            blePermissionDialog?.setText(getString(R.string.ble_qiyong_tips))
            blePermissionDialog?.setCallback(object : ConfirmDialog2.DialogCallback {
                override fun submit() {
                    // The result comes back in onActivityResult. The student arguments are not
                    // carried along, so the reconnect after enabling runs without a student.
                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BLUET)
                }

                // Cancelling does nothing; Bluetooth stays off, so the next
                // firstCheckBlePermission call shows the prompt again.
                override fun cancel() {
                }
            })
            blePermissionDialog?.show()
            return
        } else {
            autoConnectLastDevice(avatar, name, userId, isShowWaitDialog)
        }
    }


    /**
     * Reads the JSON stored under "ble_last_device", which needs macAddress and bluetDeviceType;
     * if either key is missing, getString or getInt throws JSONException. There are three
     * outcomes: no saved device leads to type 2, a saved but unconnected device starts an auto
     * connect, and an already connected device leads to type 0.
     */
    private fun autoConnectLastDevice(avatar: String = "", name: String = "", userId: String = "", isShowWaitDialog: Boolean = false) {
        val lastDeviceString = getMmkvString("ble_last_device")
        if (!TextUtils.isEmpty(lastDeviceString)) {
            var jsonObject = JSONObject(lastDeviceString)
            var macAddress = jsonObject.getString("macAddress")
            var bluetDeviceType = jsonObject.getInt("bluetDeviceType")
            // 3: 已连接
            if (bleInstance!!.state != 3) {
                // The wait dialog is shown only on the event path; the connected, failed and
                // disconnected callbacks close it through hideDialog.
                if (isShowWaitDialog)
                    showWaitDialog("\u84dd\u7259\u81ea\u52a8\u8fde\u63a5\u4e2d....", true)
                // When the connection succeeds, onBleStateConnected only hides the dialog and
                // shows a toast. The entry dialog therefore appears only on a later request, once
                // the state reads as connected.
                bleInstance!!.bluetoothAutoConnect(macAddress, bluetDeviceType)
            } else {
                showMeasureTemperatureDialog(0, "", avatar, name, userId)
            }
        } else {
            showMeasureTemperatureDialog(2, "", avatar, name, userId)
        }
    }


    /**
     * 需要显示蓝牙数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowTemperaTureMeasureEvent(event: ShowTemperatureMeasureEvent) {
        firstCheckBlePermission(event.avatar, event.name, event.userId, true)
    }

    /**
     * 体温测量显示
     */
    private fun showMeasureTemperatureDialog(dialogType: Int, bleDate: String, avatar: String, name: String, userId: String) {
        if (dialogType == 0 && !TextUtils.isEmpty(userId)) {
            // An entry dialog that is already open for a student is kept rather than replaced.
            if (measureTemperatureDialog != null && measureTemperatureDialog!!.isShowing) {
                return
            }
            measureTemperatureDialog = StudentBleTemperatureDisplayDialog(this)
            measureTemperatureDialog!!.setInitUserInfo(0, avatar, name, userId)
            measureTemperatureDialog!!.setSingleBtn()
            measureTemperatureDialog!!.setOnDialogEnterClickListener(object : StudentBleTemperatureDisplayDialog.OnDialogEnterClickListener {
                override fun enterClick(userId: String?, temperatue: String?) {
                    var json = JSONObject().apply {
                        // The request type passed to pushEvent is the one onEventEnd checks to
                        // report success.
                        put("userRole", 1)
                        put("userId", userId)
                        put("temperature", temperatue)
                    }
                    pushEvent(CommitTemperatureController(), RenvivoMessage.APPV2_OPENUSERHEALTH_ADDBLUETOOTH, json.toString())
                }
            })
            measureTemperatureDialog!!.show()
        } else if (dialogType == 1 && measureTemperatureDialog != null && measureTemperatureDialog!!.isShowing) {
            // isTemperatureNormal takes a Float, so bleDate must parse as a number; otherwise
            // toFloat throws NumberFormatException.
            measureTemperatureDialog?.setTemperatureInfo(bleDate, TemperatureHelpUtils.isTemperatureNormal(bleDate.toFloat()))
        } else if (dialogType == 2 && !TextUtils.isEmpty(userId)) {
            measureTemperatureDialog = StudentBleTemperatureDisplayDialog(this)
            // This is the bind prompt: the values passed to its enter callback are ignored, and
            // the button leads to lunchToBindPage.
            measureTemperatureDialog!!.setSkipBindInfo(2, avatar, name, userId)
            measureTemperatureDialog!!.setRightTextBtn(RenvivoAppction.getApplication().getString(R.string.skip_bind))
            measureTemperatureDialog!!.setOnDialogEnterClickListener(object : StudentBleTemperatureDisplayDialog.OnDialogEnterClickListener {
                override fun enterClick(userId: String?, temperatue: String?) {
                    lunchToBindPage();
                }
            })
            measureTemperatureDialog!!.show()
        } else {
            // Reached by type 1 readings with no open entry dialog, or by type 0 or 2 without a
            // user; only a non-empty reading opens the test dialog.
            if (TextUtils.isEmpty(bleDate)) return
            // An open test dialog is reused and only its value is updated.
            if (bleTestDialog != null && bleTestDialog!!.isShowing) {
                bleTestDialog?.setTestTemperature(bleDate, TemperatureHelpUtils.isTemperatureNormal(bleDate.toFloat()))
                return
            }
            bleTestDialog = BleTestConfirmDialog(this)
            bleTestDialog?.setTestTemperature(bleDate, TemperatureHelpUtils.isTemperatureNormal(bleDate.toFloat()))
            bleTestDialog?.setCancelable(true)
            bleTestDialog?.show()
        }
    }

    /**
     * 开启蓝牙
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ENABLE_BLUET) {
            if (resultCode == Activity.RESULT_OK) {
                ToastUtils.showShortToast(R.string.open_ble_sucessful)
                // Called without a student, so this only reconnects and never opens an entry
                // dialog. The onResume that follows does not connect again.
                skipNextResumeConnect = true
                autoConnectLastDevice()
            } else {
                // The flag stays false, so the onResume that follows calls firstCheckBlePermission
                // again and checks the adapter once more.
                ToastUtils.showShortToast(R.string.open_ble_err)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Keeps the tab highlight in step with swipes; any position other than 0, which here can only
     * be 1, selects the teacher tab.
     */
    override fun onPageSelected(position: Int) {
        if (position == 0) {
            tabStudent.isSelected = true
            tabTeacher.isSelected = false
        } else {
            tabStudent.isSelected = false
            tabTeacher.isSelected = true
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        // The activity receives BLE callbacks only between this call and the matching clear in
        // onPause.
        bleInstance?.setBleStatusListener(this)
        if (skipNextResumeConnect) {
            skipNextResumeConnect = false
        } else {
            // Runs with no student and no wait dialog. It either prompts to enable Bluetooth or
            // reconnects silently, since the type 0 and type 2 dialogs are skipped for an empty
            // userId.
            firstCheckBlePermission()
        }
        // The guide shows on every resume until onGuideClickListener stores "temperature_guide" as
        // true; closing it any other way leaves the flag unset.
        if (!mDataInitConfig.sharedPreferences.getBoolean("temperature_guide", false)) {
            // Five guide images, t1 to t5, are passed after a delay of 500 ms posted on the view
            // pager.
            viewpager.postDelayed(Runnable {
                val bitmaps = ArrayList<Int>()
                bitmaps.add(R.drawable.icon_guide_t1)
                bitmaps.add(R.drawable.icon_guide_t2)
                bitmaps.add(R.drawable.icon_guide_t3)
                bitmaps.add(R.drawable.icon_guide_t4)
                bitmaps.add(R.drawable.icon_guide_t5)
                showMutiGuidePopwindow(this, object : MultiTipsPopWindow.MutiPopWindowSelectListener {
                    override fun onGuideClickListener() {
                        mDataInitConfig.sharedPreferences.edit().putBoolean("temperature_guide", true).apply()
                    }
                }, bitmaps)
            }, 500)

        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        // Clears the listener set in onResume, so readings are not delivered while the activity is
        // paused.
        bleInstance?.setBleStatusListener(null)
    }

    /**
     * The menu dispatches on model.id: 0 opens the bind flow and 1 opens the help screen. The
     * clicked ivDevice view is passed in as the anchor.
     */
    private fun showDeviceMenuDialog(view: View?) {
        if (deviceMenuDialog != null && deviceMenuDialog!!.isShowing) {
            return
        }
        deviceMenuDialog = TitleIconMenuPopWindow(this)
        deviceMenuDialog?.addMenu(MenuModel(0, getString(R.string.device_bind), R.drawable.icon_device_bind))
        deviceMenuDialog?.addMenu(MenuModel(1, getString(R.string.temperature_use_help), R.drawable.icon_device_usehelp))
        deviceMenuDialog?.setMenuClickListener(object : TitleIconMenuPopWindow.MenuClickListener {
            override fun onClick(model: MenuModel, pView: View, position: Int) {
                when (model.id) {
                    0 -> {
                        lunchToBindPage()
                    }
                    1 -> {
                        TemperatureEntryHelpActivity.launch(this@TeacherBodyTemperatureEntryActivity)
                    }
                }

            }
        })
        // A popup cannot attach its window to a finishing or destroyed activity, so showing is
        // skipped then.
        if (!isDestroyed&&!isFinishing){
            deviceMenuDialog?.showPopupWindow(view, 10, -20)
        }
    }

    /**
     * 跳转到绑定蓝牙设备页面
     */
    internal fun lunchToBindPage() {
        // Coarse and fine location are requested before device selection opens, because Android
        // requires location permission for Bluetooth LE scanning on many versions.
        PermissionUtil.checkPermission(this,
            object : PermissionUtil.PermissionRequestSuccessCallBack {
                override fun onHasPermission() {
                    TemperatureDeviceModelSelectActivity.launch(this@TeacherBodyTemperatureEntryActivity)
                }

                override fun onUserHasAlreadyTurnedDownAndDontAsk() {
                    // The message is formatted with the app name substituted into the
                    // no-permission string.
                    SetttingPermissionsDialogUtils.showGotoSettingDialog(
                        this@TeacherBodyTemperatureEntryActivity, String.format(
                            RenvivoAppction.getApplication().getString(R.string.no_ble_location_permission),
                            RenvivoAppction.getApplication().getString(R.string.app_name)
                        )
                    )
                }
            },
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * The tab branches only change currentItem; onPageSelected then updates the tab highlight.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.leftBack -> {
                finish()
            }
            R.id.ivDevice -> {
                showDeviceMenuDialog(v)
            }
            R.id.tabStudent -> {
                viewpager.currentItem = 0
            }
            R.id.tabTeacher -> {
                viewpager.currentItem = 1
            }
        }
    }

    /**
     * Only hideDialog is wrapped in runOnUiThread; the toast and the post run on whichever thread
     * calls this. A resultCode of 0 counts as success, and any other code shows nothing here.
     */
    override fun onEventEnd(requestType: Int, resultCode: Int, data: String?) {
        runOnUiThread {
            hideDialog()
        }
        if (requestType == RenvivoMessage.APPV2_OPENUSERHEALTH_ADDBLUETOOTH) {
            if (resultCode == 0) {
                ToastUtils.showLongToast(R.string.addbluetooth_sucessful)
                // Subscribers to UpdadeTeacherTemperatureEvent reload their data after a
                // successful upload.
                EventBus.getDefault().post(UpdadeTeacherTemperatureEvent())//刷新数据
            }
        }
    }

    //蓝牙设备连接成功
    override fun onBleStateConnected(bleAddress: String) {
        // Closes the wait dialog opened by autoConnectLastDevice.
        runOnUiThread {
            hideDialog()
            ToastUtils.showLongToast(R.string.ble_connect_sucessful)
        }

    }

    //连接中
    override fun onBleStateConnecting() {
        // Only logs; no UI changes happen while connecting.
        Log.d(TAG, "\u84dd\u7259\u81ea\u52a8\u8fde\u63a5\u5f00\u59cb.......\u8bf7\u7b49\u5f85")
    }

    //读取信息
    override fun onBleStateRead(bleDate: String) {
        Log.d(TAG, "\u84dd\u7259\u81ea\u52a8\u8fde\u63a5\u5f00\u59cb...\u8bfb\u53d6\u6570\u636e:$bleDate")
        // Every reading goes through type 1. It updates the entry dialog if one is open; otherwise
        // it opens or updates the test dialog.
        runOnUiThread {
            showMeasureTemperatureDialog(1, bleDate, "", "", "")
        }
    }

    //连接中断,清除当前页面的视图
    override fun onBleDisconnected(macAddress: String, isActiveDisConnected: Boolean) {
        Log.d(TAG, "\u84dd\u7259\u8fde\u63a5\u88ab\u65ad\u5f00,isActiveDisConnected:" + isActiveDisConnected)
        runOnUiThread {
            // The wait dialog and any open entry dialog are closed so that no student entry stays
            // open without a connection.
            hideDialog()
            if (measureTemperatureDialog != null && measureTemperatureDialog!!.isShowing) {
                measureTemperatureDialog?.dismiss()
            }
            if (bleDisconnectedDialog != null && bleDisconnectedDialog!!.isShowing) {
                return@runOnUiThread
            }
            // bleDisconnectedDialog is shared with onBleConnectFail, so only one of the two
            // notices shows at a time; its submit leads to the bind page.
            bleDisconnectedDialog = ConfirmDialog2(this).apply {
                setTitle(RenvivoAppction.getApplication().getString(R.string.ble_abort_tips))
                setTextSize(14)
                setCallback(object : ConfirmDialog2.DialogSureCallback {
                    override fun submit() {
                        lunchToBindPage()
                    }
                })
                setRightBtnText(RenvivoAppction.getApplication().getString(R.string.skip_bind))
                setText(RenvivoAppction.getApplication().getString(R.string.ble_no_auth_content))
                show()
            }
        }
    }

    //设备连接失败
    override fun onBleConnectFail(bleMacAddress: String) {
        // Handled like a disconnect, but with the auto-connect error as the title.
        runOnUiThread {
            hideDialog()
            Log.d(TAG, "\u84dd\u7259\u8fde\u63a5\u5931\u8d25,\u5931\u8d25\u7684\u5730\u5740${bleMacAddress}")
            if (measureTemperatureDialog != null && measureTemperatureDialog!!.isShowing) {
                measureTemperatureDialog?.dismiss()
            }
            if (bleDisconnectedDialog != null && bleDisconnectedDialog!!.isShowing) {
                return@runOnUiThread
            }
            bleDisconnectedDialog = ConfirmDialog2(this).apply {
                setTitle(RenvivoAppction.getApplication().getString(R.string.ble_auto_connect_err))
                setTextSize(14)
                setCallback(object : ConfirmDialog2.DialogSureCallback {
                    override fun submit() {
                        lunchToBindPage()
                    }
                })
                setRightBtnText(RenvivoAppction.getApplication().getString(R.string.skip_bind))
                setText(RenvivoAppction.getApplication().getString(R.string.ble_no_auth_content))
                show()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Unregisters from the EventBus and stops the shared service, which is fetched again through
     * getInstance rather than the bleInstance field.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        BluetoothManageService.getInstance().stop()
    }

    companion object {
        /**
         * Starts the screen with no extras, because it reads no intent input.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, TeacherBodyTemperatureEntryActivity::class.java))
        }
    }
}
