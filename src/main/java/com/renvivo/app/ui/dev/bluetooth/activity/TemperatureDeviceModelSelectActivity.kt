/*
 * Shows a model picker for a temperature device and, once a model is tapped, runs a chain of
 * checks before opening TemperatureDeviceBindActivity. In initView, pageType picks the device
 * family. That choice decides which model buttons show and sets devType, the key used to read the
 * cached device record. A tap requests the Bluetooth permission group, then coarse location, then
 * checks the adapter, then compares the cached device type with the chosen model. A failed step
 * ends in a dialog, a toast or a system prompt instead of a launch.
 */
package com.renvivo.app.ui.dev.bluetooth.activity

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.databinding.ActivityTemperatureDeviceModelSelectBinding
import com.renvivo.app.ui.dev.bluetooth.util.BleConstantConfig
import com.renvivo.app.ui.dev.bluetooth.util.BluetoothManageService
import com.renvivo.app.ui.dev.bluetooth.util.DevType
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibles
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.JsonUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

import org.json.JSONObject

/**
 * description:  选择体温设备类型
 */
class TemperatureDeviceModelSelectActivity :
    BaseActivity<BaseViewModel, ActivityTemperatureDeviceModelSelectBinding>(), View.OnClickListener {
    //数据采集--2级页面-体温--选择类型
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("选择类型")
    }

    /**
     * Read only in initView, so it must hold its value before initView runs; "0" selects
     * DevType.INSPECT and any other string selects DevType.THERMOMETER.
     */
    @JvmField
    var pageType: String = "0" //0：甲状腺收集仪3.0， 1:体温枪

    companion object {
        /**
         * onActivityResult closes this picker when a RESULT_OK reply carries this code.
         */
        const val REQUEST_CODE = 1002
    }

    /**
     * Kept in a field only so onDestroy can dismiss it if still showing; each Bluetooth denial
     * replaces it.
     */
    private var blePermissionDialog: DialogPopup? = null

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.title_model_select))
        titleBar?.setRightTitle(getString(R.string.temperature_use_help))
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = {
            navigation("app/temperatureGun/helpCenter")
        }))
        // Overwrites the field's initial value, so later cache lookups follow pageType rather than
        // the initializer.
        devType = if (pageType == "0") DevType.INSPECT else DevType.THERMOMETER
        if (devType == DevType.INSPECT) { //3.0只有铁大付的
            // In INSPECT mode only tvTiDa stays usable, so model 3 is the only choice; the other
            // branch makes tvTiDa visible and leaves the rest as the layout sets them.
            mBind.run { setGone(tvGm, tvBlk, tvAlk) }
        } else {
            mBind.run { setVisibles(tvTiDa) }
        }
        // All four buttons route to onClick, which turns each into a model index.
        setOnClick(this, mBind.tvGm, mBind.tvBlk, mBind.tvAlk, mBind.tvTiDa)
    }

    private var devType = DevType.INSPECT

    override fun onDestroy() {
        super.onDestroy()
        blePermissionDialog?.run {
            if (isShowing) {
                blePermissionDialog?.dismiss()
            }
        }
    }

    /**
     * tvGm, tvBlk, tvAlk and tvTiDa map to models 0, 1, 2 and 3; other views are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvGm -> { //国闽
                checkBluetoothPermission(0)
            }

            R.id.tvBlk -> { //必理可
                checkBluetoothPermission(1)
            }

            R.id.tvAlk -> { //安联可
                checkBluetoothPermission(2)
            }

            R.id.tvTiDa -> { //铁大付
                checkBluetoothPermission(3)
            }
        }
    }

    /**
     * First step of the chain: only a granted Bluetooth group moves on to the location check,
     * carrying the model index along.
     */
    private fun checkBluetoothPermission(temperatureModel: Int) {
        XXPermissions.with(this)
            .permission(Permission.Group.BLUETOOTH)
            .interceptor(RequestPermissionInterceptor(PermissionScene.BLUETOOTH))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    checkGPSPermission(temperatureModel)
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // The positive action opens the system permission page for the denied
                    // permissions; this activity does not resume the chain afterwards, so the user
                    // must tap a model again.
                    blePermissionDialog = DialogPopup(
                        this@TemperatureDeviceModelSelectActivity,
                        getString(R.string.ble_setting_tips),
                        getString(R.string.ble_qiyong_tips),
                        getString(R.string.ble_p_q),
                        getString(R.string.dialog_cancel),
                        onPositive = {
                            XXPermissions.startPermissionActivity(
                                this@TemperatureDeviceModelSelectActivity,
                                permissions
                            )
                        })
                    blePermissionDialog?.showPopupWindow()
                }
            })
    }


    /**
     * Second step: coarse location must be granted before scanning; a denial shows a dialog
     * offering system settings, with a no-op cancel action.
     */
    private fun checkGPSPermission(temperatureModel: Int) {
        XXPermissions.with(this)
            .permission(Permission.ACCESS_COARSE_LOCATION)
            .interceptor(RequestPermissionInterceptor(PermissionScene.LOCATION))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    scanDevice(temperatureModel)
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    DialogPopup(
                        this@TemperatureDeviceModelSelectActivity,
                        null,
                        getString(R.string.no_ble_location_permission),
                        getString(R.string.go_to_system_settings),
                        getString(R.string.dialog_cancel),
                        onPositive = {
                            XXPermissions.startPermissionActivity(
                                this@TemperatureDeviceModelSelectActivity,
                                permissions
                            )
                        }, onNegative = {
                        }).showPopupWindow()
                }
            })
    }

    /**
     * Final gate before binding: a missing adapter gives a toast, while a disabled one fires the
     * system enable request and returns, so the user taps again once Bluetooth is on.
     */
    private fun scanDevice(temperatureModel: Int) {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null) {
            showToast(R.string.device_ble_nosuport)
            return
        }
        if (!bluetoothAdapter.isEnabled) {
            startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            return
        }
        // Model 3 passes 0 as the last launch argument and every other model passes 2.
        if (getBleCacheInfo(temperatureModel)) {
            //扫描设备
            TemperatureDeviceBindActivity.launch(
                this,
                temperatureModel,
                if (temperatureModel == 3) 0 else 2
            )
        } else {
            showToast(R.string.ble_bind_existed)
        }
    }

    //获取蓝牙连接缓存信息
    private fun getBleCacheInfo(temperatureModel: Int): Boolean {
        // The cache is consulted only when the service state equals 3; any other state allows
        // binding at once. The record is read under the key for devType, not for the chosen model,
        // and a missing or empty record refuses binding.
        if (BluetoothManageService.getInstance().state == 3) {
            //已连接时，判断缓存的设备类型是否与所选型号一致
            val bleDeviceInfo = getMmkvString(
                BleConstantConfig.getDevCacheKey(
                    devType
                )
            )
            if (!TextUtils.isEmpty(bleDeviceInfo)) {
                val jsonObject = JSONObject(bleDeviceInfo!!)
                // A record without bluetDeviceType yields -1, which matches no model, so binding
                // is refused.
                val bluetDeviceType = JsonUtils.getInt(jsonObject, "bluetDeviceType", -1)
                return checkDeviceCache(temperatureModel, bluetDeviceType)
            } else {
                return false
            }
        } else
            return true
    }

    /***
     * 根据知道的型号判断是否允许连接
     */
    private fun checkDeviceCache(temperatureModel: Int, temperatureType: Int): Boolean {
        // Allowed pairs, model to cached type: 0 to 0, 1 or 5; 1 to 2; 2 to 3; 3 to 6. For
        // example, model 0 with cached type 5 returns true, while model 1 with cached type 3
        // returns false and scanDevice shows the ble_bind_existed toast.
        if (temperatureModel == 0 && (temperatureType == 0 || temperatureType == 1 || temperatureType == 5)) {
            //国闽
            return true
        } else if (temperatureModel == 2 && temperatureType == 3) {
            //安联可
            return true
        } else if (temperatureModel == 1 && temperatureType == 2) {
            return true
        } else if (temperatureModel == 3 && temperatureType == 6) {
            return true
        }
        return false
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK for REQUEST_CODE closes the picker; any other result leaves it open.
        if (REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            finish()
        }
    }
}
