/*
 * Lets the user pick one of three thermometer models, each row mapped to a model code 0, 1 or 2
 * that is passed to TemperatureDeviceBindActivity. A tap first goes through PermissionUtil for
 * coarse and fine location; once granted, getBleCacheInfo decides whether binding may go on by
 * comparing the chosen model with the device type cached from the last Bluetooth connection when
 * BluetoothManageService reports a live link. A refusal with don't-ask-again leads to a dialog
 * pointing to system settings. The header also offers back and a help page.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.permission.PermissionUtil
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.parents.utils.JsonUtils
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.app.ui.dev.bluetooth.util.BluetoothManageService
import com.umeng.analytics.MobclickAgent

import org.json.JSONObject

/**
 * 测温设备型号选择
 * */
class TemperatureDeviceModelSelectActivity : BaseActivity(), View.OnClickListener {


    companion object {
        fun launch(activity: Activity) {
            val intent = Intent(activity, TemperatureDeviceModelSelectActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_temperature_device_model_select)
        findViewById<ImageView>(R.id.leftBack).setOnClickListener(this) //返回
        findViewById<TextView>(R.id.ivDeviceHelp).setOnClickListener(this) //使用帮助

        // All three rows share this activity as listener; onClick maps rlGm to model 0, rlBlk to 1
        // and rlAlk to 2.
        findViewById<RelativeLayout>(R.id.rlGm).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlBlk).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlAlk).setOnClickListener(this)

    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.leftBack -> {
                finish()
            }

            R.id.ivDeviceHelp -> { //使用帮助
                TemperatureEntryHelpActivity.launch(this)
            }

            R.id.rlGm -> {
                // The cast is needed because PermissionUtil takes a FragmentActivity; the bind
                // screen is opened from onHasPermission, so it is reached only through that
                // callback.
                PermissionUtil.checkPermission(
                    this as FragmentActivity,
                    object : PermissionUtil.PermissionRequestSuccessCallBack {
                        override fun onHasPermission() {
                            // false, meaning a live connection with no cache or with a device type
                            // that does not fit model 0, shows ble_bind_existed instead of opening
                            // the bind screen.
                            if (getBleCacheInfo(0)) {
                                TemperatureDeviceBindActivity.launch(
                                    this@TemperatureDeviceModelSelectActivity,
                                    0
                                )
                            } else {
                                ToastUtils.showShortToast(R.string.ble_bind_existed)
                            }
                        }

                        override fun onUserHasAlreadyTurnedDownAndDontAsk() {
                            // The message template receives the app name as its format argument;
                            // both strings are read through the application object.
                            val message = String.format(
                                RenvivoAppction.getApplication()
                                    .getString(R.string.no_ble_location_permission),
                                RenvivoAppction.getApplication().getString(R.string.app_name)
                            )
                            SetttingPermissionsDialogUtils.showGotoSettingDialog(
                                this@TemperatureDeviceModelSelectActivity,
                                message
                            )
                        }
                    },
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"
                )
            }

            R.id.rlBlk -> {
                // Same flow as the rlGm branch, with model code 1.
                PermissionUtil.checkPermission(
                    this as FragmentActivity,
                    object : PermissionUtil.PermissionRequestSuccessCallBack {
                        override fun onHasPermission() {
                            if (getBleCacheInfo(1)) {
                                TemperatureDeviceBindActivity.launch(
                                    this@TemperatureDeviceModelSelectActivity,
                                    1
                                )
                            } else {
                                ToastUtils.showShortToast(R.string.ble_bind_existed)
                            }
                        }

                        override fun onUserHasAlreadyTurnedDownAndDontAsk() {
                            val message = String.format(
                                RenvivoAppction.getApplication()
                                    .getString(R.string.no_ble_location_permission),
                                RenvivoAppction.getApplication().getString(R.string.app_name)
                            )
                            SetttingPermissionsDialogUtils.showGotoSettingDialog(
                                this@TemperatureDeviceModelSelectActivity,
                                message
                            )
                        }
                    },
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"
                )
            }

            R.id.rlAlk -> {
                // Same flow as the rlGm branch, with model code 2.
                PermissionUtil.checkPermission(
                    this as FragmentActivity,
                    object : PermissionUtil.PermissionRequestSuccessCallBack {
                        override fun onHasPermission() {
                            if (getBleCacheInfo(2)) {
                                TemperatureDeviceBindActivity.launch(
                                    this@TemperatureDeviceModelSelectActivity,
                                    2
                                )
                            } else {
                                ToastUtils.showShortToast(R.string.ble_bind_existed)
                            }
                        }

                        override fun onUserHasAlreadyTurnedDownAndDontAsk() {
                            val message = String.format(
                                RenvivoAppction.getApplication()
                                    .getString(R.string.no_ble_location_permission),
                                RenvivoAppction.getApplication().getString(R.string.app_name)
                            )
                            SetttingPermissionsDialogUtils.showGotoSettingDialog(
                                this@TemperatureDeviceModelSelectActivity,
                                message
                            )
                        }
                    },
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"
                )
            }
        }
    }

    /**
     * 获取连接的蓝牙缓存信息
     * */
    private fun getBleCacheInfo(deviceModel: Int): Boolean {
        // Returns true, allowing a new bind, whenever there is no live connection; with a live
        // connection the answer depends on the cached last device. Example: connected, cached type
        // 5, model 0 gives true; connected, cached type 3, model 1 gives false.
        val connectedState = BluetoothManageService.getInstance().state
        //是否已经有蓝牙连接 (3 为已连接)
        return if (connectedState != 3) {
            //未建立蓝牙连接
            true
        } else {
            // An empty or absent cache while connected yields false, so binding is refused.
            val bleCacheInfo = getMmkvString("ble_last_device")
            if (!TextUtils.isEmpty(bleCacheInfo)) {
                //缓存信息
                val jsonObject = JSONObject(bleCacheInfo)
                // A missing type key falls back to -1, which matches no model in checkDeviceCache
                // and so gives false.
                val bluetDeviceType = JsonUtils.getInt(jsonObject, "bluetDeviceType", -1)
                //要连接的设备型号和上一次连接的设备类型是否一致
                checkDeviceCache(deviceModel, bluetDeviceType)
            } else {
                false
            }
        }
    }


    /**
     * Maps each model code to the device types it accepts: model 0 takes types 0, 1 or 5, model 1
     * only type 2, model 2 only type 3; any other pairing, including unknown model codes, returns
     * false.
     */
    private fun checkDeviceCache(deviceModel: Int, bluetDeviceType: Int): Boolean {
        return when {
            deviceModel == 0 && (bluetDeviceType == 0 || bluetDeviceType == 1
                    || bluetDeviceType == 5) -> true
            deviceModel == 2 && bluetDeviceType == 3 -> true
            deviceModel == 1 && bluetDeviceType == 2 -> true
            else -> false
        }
    }
}
