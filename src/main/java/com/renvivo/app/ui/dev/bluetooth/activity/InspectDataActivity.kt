/*
 * Shows locally stored inspection records with uploaded and not-uploaded counters, a filter
 * between those two groups, and a Bluetooth status header, and tries to reconnect the last used
 * device. On start, and whenever the header shows no connection, firstCheckBlePermission reads the
 * cached device from MMKV and runs a chain: network and started-state checks, a 5-second throttle,
 * Bluetooth permission, coarse location permission, then an auto-connect unless the service state
 * is 3. Bluetooth events from eventViewModel either show an error dialog or refresh the header
 * and, if flagged, the list. queryState is shared by the tab highlight, the query and the click
 * handler. Network reconnection stops the service and restarts the chain.
 */
package com.renvivo.app.ui.dev.bluetooth.activity

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.ifNullOrEmpty
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.db.bean.InspectBean
import com.renvivo.app.databinding.ActivityInspectDataBinding
import com.renvivo.app.databinding.ViewHeadInspectListDataBinding
import com.renvivo.app.ui.dev.bluetooth.util.BleConstantConfig
import com.renvivo.app.ui.dev.bluetooth.util.BluetoothManageService
import com.renvivo.app.ui.dev.bluetooth.util.DevType
import com.renvivo.app.ui.dev.bluetooth.vm.InspectViewModel
import com.renvivo.base.ext.util.setOnClickNoInterval
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.shape.layout.ShapeLinearLayout
import org.json.JSONObject

/**
 * 体温列表
 */
class InspectDataActivity : BaseActivity<InspectViewModel, ActivityInspectDataBinding>(),
    View.OnClickListener, NetworkUtils.OnNetworkStatusChangedListener {

    companion object {
        /**
         * The caller's onActivityResult sees this code, and finish() always reports RESULT_OK.
         */
        const val requestCode = 10001

        fun launch(activity: Activity) {
            val intent = Intent(activity, InspectDataActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Inflated in initView; updateData and setBleConnect read it, so they throw if they run before
     * initView has set it.
     */
    private lateinit var headView: ViewHeadInspectListDataBinding

    /**
     * 0 until a tab is tapped, then 1 for the uploaded tab and 2 for the not-uploaded tab; neither
     * tab is highlighted while it is 0, and the value goes unchanged to queryInspect.
     */
    private var queryState = 0
    private val mAdapter by lazy { getAdapter() }
    private var bluetoothTipsCount = 0
    private var locationTipsCount = 0
    private var bleNotBindDialog: DialogPopup? = null
    private var blePermissionDialog: DialogPopup? = null

    private val REQUEST_ENABLE_BLUET = 10000
    private val MAX_PROMPT_COUNT = 1

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("数据列表")
    }
    /**
     *
     * 页面的View 等相关操作就在这里面
     *
     * @param savedInstanceState Bundle?
     */
    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.title = getString(R.string.title_inspect_data)

        mBind.recycler.adapter = mAdapter
        headView = ViewHeadInspectListDataBinding.inflate(layoutInflater)
        mAdapter.addHeaderView(headView.root)
        mAdapter.setEmptyView(R.layout.layout_empty)
        // Lets the header stay visible above the empty view when the list has no rows.
        mAdapter.headerWithEmptyEnable = true
        setOnClickNoInterval(this, headView.layoutUploaded, headView.layoutUnUploaded)
        // 空布局高度 = 列表高度 - 头部高度
        mBind.recycler.postDelayed({
            // The 50 ms delay gives the list and header time to be measured; a 1200 px list under
            // a 300 px header gives a 900 px empty view.
            mAdapter.emptyLayout?.layoutParams?.height = mBind.recycler.measuredHeight - headView.root.measuredHeight
            val height2 = mAdapter.emptyLayout?.layoutParams?.height
            Log.i(
                "BluetoothChatService",
                "emptyLayout height: $height2 recycler height: ${mBind.recycler.measuredHeight} " +
                        " head height: ${headView.root.measuredHeight}"
            )
            // Submits the current data again so the adapter redraws with the new empty-view
            // height.
            mAdapter.setList(mAdapter.data)
        }, 50)


        // Gives onConnected callbacks while the activity lives; it is unregistered in onDestroy.
        NetworkUtils.registerNetworkStatusChangedListener(this)

    }



    // 监听蓝牙连接状态
    override fun createObserver() {
        // Observed with this activity as lifecycle owner. A non-empty error shows a dialog, and
        // any other event updates the header and reloads only when updateData is set.
        eventViewModel.blueStateEvent.observe(this) { event ->
            Log.i("BluetoothChatService", "onFlowerTaskEvent connectState: ${event.connectState}")
            if (event.error.isNotEmpty()) {
                // Keeps repeated error events from stacking several dialogs.
                if (bleNotBindDialog?.isShowing == true)
                    return@observe
                bleNotBindDialog = DialogPopup(
                    this,
                    null,
                    event.error,
                    getString(R.string.dialog_device_not_bind_positive_text),
                )
                (bleNotBindDialog as DialogPopup).showPopupWindow()
            } else {
                // If the state is not 3, this also starts the throttled reconnect check.
                setBleConnect(event.connectState, event.addressMac)
                if (event.updateData)
                    updateData()
            }
        }
    }

    /**
     * True only between onStart and onStop, so delayed reconnect retries that fire after onStop
     * stop at the isActivated check.
     */
    private var isActivated = false
    /**
     * Time of the last check that passed the throttle; starting at 0 lets the first check run at
     * once.
     */
    private var lastTime = 0L

    override fun onStart() {
        super.onStart()
        isActivated = true
        // updateData calls setBleConnect, which can call firstCheckBlePermission again; that
        // second call falls inside the 5-second window and is rescheduled.
        firstCheckBlePermission()
        updateData()
    }


    override fun onStop() {
        super.onStop()
        isActivated = false
    }

    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any stored popup so it does not outlive the activity window.
        if (blePermissionDialog?.isShowing == true) {
            blePermissionDialog?.dismiss()
        }
        if (bleNotBindDialog?.isShowing == true) {
            bleNotBindDialog?.dismiss()
        }
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
    }

    private fun getAdapter(): BaseAdapter<InspectBean> {
        return object : BaseAdapter<InspectBean>(R.layout.item_inspect_data) {
            override fun convert(holder: CustomViewHolder, item: InspectBean, index: Int) {
                val symptomDescribe = item.getSymptomDescribe()
                Log.i("BaseAdapter", "convert symptomDescribe: $symptomDescribe")
                // cardNo loses its colons; state 2 shows the invalid-card tag; createTime is in
                // seconds, so 60 becomes 60000 ms; state 1 gets the success colour. tvSymptom
                // shows only when the description contains the "nothing" text, and each symptom
                // tag shows when its own text appears.
                holder.setText(R.id.tvName, item.name.ifNullOrEmpty { getString(R.string.no_name) })
                    .setText(R.id.tvNum, item.cardNo?.replace(":", ""))
                    .setVisible(R.id.tvInvalidCard, item.state == 2)
                    .setText(R.id.tvTemp, "${item.temperature}℃")
                    .setText(R.id.tvSymptom, item.getSymptomDescribe())
                    .setText(R.id.tvTime, TimeUtils.millis2String(item.createTime * 1000))
                    .setText(
                        R.id.tvState,
                        if (item.state == 1) getString(R.string.uploaded) else getString(R.string.not_uploaded)
                    )
                    .setTextColor(
                        R.id.tvState,
                        ColorUtils.getColor(
                            if (item.state == 1) R.color.uploadSuccessTextColor else R.color.ff999999
                        )
                    )
                    .setVisibleOrGone(R.id.tvSymptom, symptomDescribe.contains(getString(R.string.nothing)))
                    .setVisibleOrGone(R.id.tvCough, symptomDescribe.contains(getString(R.string.symptom_cough)))
                    .setVisibleOrGone(R.id.tvRedEye, symptomDescribe.contains(getString(R.string.symptom_red_eye)))
                    .setVisibleOrGone(R.id.tvNail, symptomDescribe.contains(getString(R.string.symptom_nail)))
                    .setVisibleOrGone(R.id.tvNose, symptomDescribe.contains(getString(R.string.symptom_runny_nose)))

            }
        }
    }

    /**
     * Highlights the active tab, repaints the Bluetooth header from the service singleton, then
     * loads the list for queryState. runOnUiThread keeps the view updates on the main thread,
     * whatever thread queryInspect calls back on.
     */
    private fun updateData() {
        headView.layoutUploaded.setLayoutState(queryState == 1)
        headView.layoutUnUploaded.setLayoutState(queryState == 2)
        setBleConnect(
            BluetoothManageService.getInstance().state,
            BluetoothManageService.getInstance().macAddress
        )
        mViewModel.queryInspect(queryState) { list, upSize, unSize ->
            runOnUiThread {
                headView.tvUpload.text = upSize.toString()
                headView.tvNotUpload.text = unSize.toString()
                mAdapter.setList(list)
            }
        }
    }

    private fun ShapeLinearLayout.setLayoutState(select: Boolean) {
        // Colours are ARGB: a selected tab gets a 0x1A-alpha green fill and a solid green stroke,
        // and an unselected tab gets a faint grey fill and a fully transparent stroke.
        shapeDrawableBuilder
            .setSolidColor(Color.parseColor(if (select) "#1A94D966" else "#1A999999"))
            .setStrokeColor(Color.parseColor(if (select) "#94D966" else "#00000000"))
            .intoBackground()
    }

    /**
     * 读取上次连接的设备，检查权限后自动重连
     */
    private fun firstCheckBlePermission() {
        // The cached value is JSON holding macAddress and bluetDeviceType for the inspect device
        // type.
        val cacheKey = BleConstantConfig.getDevCacheKey(DevType.INSPECT)
        val infoStr = getMmkvString(cacheKey)
        var lastMacAddress = ""
        var lastBluetDeviceType = -1
        if (!TextUtils.isEmpty(infoStr)) {
            try {
                val json = JSONObject(infoStr);
                lastMacAddress = json.getString("macAddress")
                try {
                    // The MAC reaches the service before the type is read, so if bluetDeviceType
                    // is missing the MAC stays set while the type stays -1 and no reconnect
                    // happens.
                    BluetoothManageService.getInstance()
                        .setMacAddress(lastMacAddress)
                    lastBluetDeviceType = json.getInt("bluetDeviceType")
                } catch (e: Exception) {
                    e.printStackTrace()

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (!lastMacAddress.isNullOrEmpty() && lastBluetDeviceType != -1) {
            // Returns without a retry; onConnected restarts the check when the network returns.
            if (!NetworkUtils.isConnected()) return
            if (!isActivated) {
                Log.i("BluetoothChatService", "isActivated state: $isActivated")
                return
            }
            // If the last check was 2000 ms ago, the call is rescheduled 3000 ms later and then
            // rereads the cache and rechecks every condition.
            if ((System.currentTimeMillis() - lastTime) < 5 * 1000) {
                mBind.recycler.postDelayed({
                    firstCheckBlePermission()
                }, 5 * 1000 - (System.currentTimeMillis() - lastTime))
                return
            }
            // Set before the adapter check, so a device without Bluetooth also starts the 5-second
            // window.
            lastTime = System.currentTimeMillis()
            val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
            // getDefaultAdapter returns null on hardware without Bluetooth.
            if (defaultAdapter == null) {
                showToast(R.string.device_ble_nosuport)
                return
            }
            checkBluetoothPermission(lastMacAddress, lastBluetDeviceType)
        }
    }

    /**
     * onGranted goes on to location without checking allGranted, so a partial grant also
     * continues. A denial offers a dialog whose confirm button opens the system settings for the
     * denied permissions.
     */
    private fun checkBluetoothPermission(lastMacAddress: String, lastBluetDeviceType: Int) {
        XXPermissions.with(this)
            // 申请蓝牙权限
            .permission(Permission.Group.BLUETOOTH)

            // 蓝牙权限申请说明拦截
            .interceptor(RequestPermissionInterceptor(PermissionScene.BLUETOOTH))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    checkGPSPermission(lastMacAddress, lastBluetDeviceType)
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {

                    // Kept in a field so onDestroy can dismiss it; each denial replaces the
                    // reference with a new dialog.
                    blePermissionDialog = DialogPopup(
                        this@InspectDataActivity,
                        getString(R.string.ble_setting_tips),
                        getString(R.string.ble_qiyong_tips),
                        getString(R.string.ble_p_q),
                        getString(R.string.dialog_cancel),
                        {
                            XXPermissions.startPermissionActivity(this@InspectDataActivity, permissions)
                        }
                    )
                    blePermissionDialog?.showPopupWindow()
                }

            })
    }

    private fun checkGPSPermission(lastMacAddress: String, lastBluetDeviceType: Int) {
        XXPermissions.with(this)
            .permission(Permission.ACCESS_COARSE_LOCATION)

            .interceptor(RequestPermissionInterceptor(PermissionScene.LOCATION))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    // State 3 is the connected state, as in setBleConnect, so an existing
                    // connection is not restarted.
                    if (BluetoothManageService.getInstance().state != 3) {
                        autoConnectLastDevice(lastMacAddress, lastBluetDeviceType)
                    }
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    DialogPopup(
                        this@InspectDataActivity,
                        null,
                        getString(R.string.no_ble_location_permission),
                        getString(R.string.go_to_system_settings),
                        getString(R.string.dialog_cancel),
                        {
                            XXPermissions.startPermissionActivity(this@InspectDataActivity, permissions)
                        },
                        {}
                    ).showPopupWindow()
                }
            })
    }

    private fun autoConnectLastDevice(lastMacAddress: String, bluetDeviceType: Int) {
        BluetoothManageService.getInstance()
            .bluetoothAutoConnect(lastMacAddress,bluetDeviceType)
    }


    /**
     * Tapping the active tab does nothing; switching tabs saves the new state and reloads the list
     * and header.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutUploaded -> {
                if (queryState == 1) return
                queryState = 1
                updateData()
            }

            R.id.layoutUnUploaded -> {
                if (queryState == 2) return
                queryState = 2
                updateData()
            }
        }
    }

    private fun setBleConnect(connectState: Int, bleMacAddress: String?) {
        // The MAC is shown without colons only when connected: "AA:BB:CC" becomes "AABBCC";
        // otherwise "--".
        headView.tvMac.text = if (connectState == 3
            && !StringUtils.isEmpty(bleMacAddress)
        )
            bleMacAddress?.replace(":", "")
        else "--"
        // State 3 means connected and 2 means connecting; any other state reads as disconnected
        // when a MAC is known and unbound when none is.
        headView.tvState.text = when {
            connectState == 3 -> getString(R.string.connected)
            connectState == 2 -> getString(R.string.connecting)
            !bleMacAddress.isNullOrEmpty() -> getString(R.string.disconnected)
            else -> getString(R.string.attendance_unbound)
        }
        headView.tvState.setTextColor(
            ColorUtils.getColor(
                when {
                    // Connected uses the primary colour, connecting or no MAC uses grey, and a
                    // known but unconnected device uses red.
                    connectState == 3 -> R.color.colorPrimary
                    connectState == 2 ||
                            bleMacAddress.isNullOrEmpty() -> R.color.ff999999
                    else -> R.color.FF6767
                }
            )
        )
        // Because updateData and the event observer both call this, every refresh without a
        // connection goes through the throttled reconnect chain.
        if(connectState != 3){
            firstCheckBlePermission()
        }
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        // When the network returns without a connection, the service is stopped before the
        // reconnect check starts again.
        if (BluetoothManageService.getInstance().state != 3) {
            BluetoothManageService.getInstance().stop()
            firstCheckBlePermission()
        }
    }

    /**
     * Losing the network changes nothing here; the Bluetooth state is left as it is.
     */
    override fun onDisconnected() {

    }


}
