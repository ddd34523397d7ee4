/*
 * Runs a screen that finds Bluetooth thermometers of one model chosen by the caller and connects
 * to one of them. At start it reads the model and page type from the launch intent and registers a
 * broadcast receiver. It lists bonded devices whose names match the model, then starts discovery.
 * The receiver adds matching devices as they are found and restarts discovery whenever it
 * finishes, until a handler message 30 seconds later stops it. Tapping a row passes a device-type
 * code and the MAC address to the shared BluetoothManageService. Its BleInterface callbacks then
 * update that row, the top status panel and the dialogs.
 */
package com.renvivo.app.ui.dev.bluetooth.activity

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager

import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.LocationUtils
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.BluetoothSpinImageView
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.bluetooth.BleInfoModel
import com.renvivo.app.databinding.ActivityTemperatureDeviceBindBinding
import com.renvivo.app.ui.dev.bluetooth.dialog.BluetoothTemperatureDialog
import com.renvivo.app.ui.dev.bluetooth.util.BleConstantConfig
import com.renvivo.app.ui.dev.bluetooth.util.BleInterface
import com.renvivo.app.ui.dev.bluetooth.util.BluetoothManageService
import com.renvivo.app.ui.dev.bluetooth.util.DevType
import com.renvivo.app.ui.dev.bluetooth.util.TemperatureHelpUtils
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.JsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

import java.lang.ref.WeakReference

import org.json.JSONException
import org.json.JSONObject

/**
 * Listens in three roles: View clicks for the retry, enable and unbind buttons, row taps from the
 * adapter, and connection callbacks from BluetoothManageService.
 */
class TemperatureDeviceBindActivity : BaseActivity<BaseViewModel, ActivityTemperatureDeviceBindBinding>(),
    View.OnClickListener, OnItemClickListener, BleInterface {

    /**
     * 设备型号，见 MODEL_*
     */
    private var deviceModel = 0


    /**
     * Set from the "pageType" extra in initView. It picks the cache key for the saved device, and
     * only INSPECT shows the "go check data" dialog after a connection.
     */
    private var devType =DevType.INSPECT

    /**
     * Stays null until a scan starts. scanDevices relies on startScanBleDeviceList having set it
     * and checked it for null, because it dereferences it with !!.
     */
    private var bltAdapter: BluetoothAdapter? = null

    // 是否主动停止了扫描
    private var isStopScanble = false

    // 是否去系统设置开启定位权限
    private var openLocationing = false

    // 是否去开启蓝牙
    private var openBluetooth = false

    /**
     * Request code for the system enable-Bluetooth screen. onActivityResult restarts the scan
     * whenever this code comes back, whatever the result code is.
     */
    private val REQUEST_ENABLE_BLUET = 10000

    /**
     * Single backing list for the adapter. Every discovery path appends to it only if contains()
     * says the item is new, then hands the same list to setList. Only startScanBleDeviceList
     * clears it.
     */
    private var bleDeviceList : ArrayList<BleInfoModel> = ArrayList()
    /**
     * Created lazily on first use, which is the setList call inside startScanBleDeviceList or the
     * adapter assignment in initView().
     */
    private val bluetListInfoAdapter: BaseAdapter<BleInfoModel> by lazy { getBlueAdapter() }

    /**
     * Kept so a second failure dialog is not stacked on a visible one, and so onDestroy can
     * dismiss it.
     */
    private var bleNotBindDialog: DialogPopup? = null
    /**
     * Holds the success dialog shown on connect in INSPECT mode. A new one is not built while it
     * is showing, and onDestroy dismisses it.
     */
    private var bleConnectedDialog: DialogPopup? = null
    /**
     * The tvUnbind handler returns early while this dialog is showing, so repeated taps open only
     * one confirmation.
     */
    private var unbindDialog: DialogPopup? = null
    /**
     * Reused while it is visible, so a stream of readings updates one dialog instead of opening
     * many.
     */
    private var  bleTestDialog: BluetoothTemperatureDialog? = null

    // 蓝牙连接管理服务
    private var bleInstance: BluetoothManageService? = null

    /**
     * Delivers END_SCAN_TIMER 30 s after each scanDevices call. It is cleared and set to null in
     * onDestroy so no scan-end message runs after teardown.
     */
    private var timerHandler: TimerHandler? = null

    // 是否允许列表点击事件  默认都是true允许点击连接
    private var isAllowClick = true

    // 扫描，等待蓝牙连接回调时，设置具体哪个列表进度转圈
    private var lastConnectPos = -1

    @Throws(JSONException::class)
    override fun getPageCustomProperties(): JSONObject {
        // Returns whatever HinaDataUtils.getProperties builds for this page's label. The
        // JSONException declared above can only come from that call.
        return HinaDataUtils.getProperties("绑定设备")
    }

    /**
     * Order matters here. timerHandler must exist before startScanBleDeviceList, because
     * scanDevices posts to it. The receiver is registered before discovery starts so no FOUND
     * broadcast is missed. The cached row is added after the scan's clear(), otherwise it would be
     * wiped at once.
     */
    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.title_bind_device))
        titleBar?.setRightTitle(getString(R.string.temperature_use_help))
        // The right-hand title text opens the help route, not a second back action.
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener {
            navigation("app/temperatureGun/helpCenter")
        })
        deviceModel = intent.getIntExtra("deviceModel", 0)
        // Only a pageType of 0 gives INSPECT. Any other value, for example 1, gives THERMOMETER.
        devType = if(intent.getIntExtra("pageType", 0) == 0) DevType.INSPECT else DevType.THERMOMETER

        timerHandler = TimerHandler(this)
        initView()
        // When the shared service reports state 2 on entry, it is stopped before scanning begins.
        if (BluetoothManageService.getInstance().state == 2) {
            BluetoothManageService.getInstance().stop()
        }
        setBluetReceiver()
        startScanBleDeviceList()
        // 读取缓存的已连接设备
        getBleCacheInfo()
        // Assigned after the first scan starts. onItemClick connects through this field and
        // onDestroy detaches the listener from it.
        bleInstance = BluetoothManageService.getInstance()
        bleInstance?.setBleStatusListener(this)
    }

    /**
     * 如果之前体温枪有连接上了蓝牙，并且是连接状态，使用本地缓存的蓝牙信息，查询列表显示
     */
    private fun getBleCacheInfo() {
        // The key depends on devType, so inspection and thermometer pages keep separate cached
        // devices. The tvUnbind handler writes an empty string here, and the isEmpty check treats
        // that as nothing cached.
        var bleString : String? = getMmkvString(BleConstantConfig.getDevCacheKey(devType))
        ALog.dToFile("BluetoothChatService", "getBleCacheInfo getMmkvString: " + bleString)
        if(!TextUtils.isEmpty(bleString)) {
            // A stored string that is not a JSON object makes this constructor throw
            // JSONException, and nothing in this method catches it.
            val infoJson = JSONObject(bleString)
            var macAddress = JsonUtils.getString(infoJson, "macAddress", "")
            var name = JsonUtils.getString(infoJson, "name", "")
            // 蓝牙设备类型
            var bluetDeviceType = JsonUtils.getInt(infoJson, "bluetDeviceType", -1)

            var type = JsonUtils.getInt(infoJson, "type", -1)
            // A cached device is shown only when the service state equals 3 and the stored type
            // code belongs to the current model. For example, a model of MODEL_ALK with a cached
            // code of 3 passes, while the same model with code 2 does not.
            if(BluetoothManageService.getInstance().state == 3  && checkDeviceCache(bluetDeviceType)) {
                // Uses status 2, which the adapter draws with the checked icon, so the row appears
                // already connected.
                val bleInfo = BleInfoModel(name, macAddress, type, 2)
                if (!bleDeviceList.contains(bleInfo)) {
                    bleDeviceList.add(bleInfo)
                }
                bluetListInfoAdapter.setList(bleDeviceList)
                // 让提示状态展示
                setBleBindSucessViewVisible()
            }
        }
    }

    /**
     * 判断缓存的数据满不满足，蓝牙体温枪用
     */
    private fun checkDeviceCache(bluetDeviceType : Int) : Boolean {
        // Accepts the same type codes that onItemClick sets for each model: GM gives 0, 1 or 5,
        // ALK gives 3, BEK gives 2 and TIDA gives 6. Any other model/code pair, including a
        // missing code of -1, returns false.
        if (deviceModel == MODEL_GM && (bluetDeviceType == 0 || bluetDeviceType == 1 || bluetDeviceType == 5)) {
            return true
        } else if (deviceModel == MODEL_ALK && bluetDeviceType == 3) {
            return true
        } else if (deviceModel == MODEL_BEK && bluetDeviceType == 2) {
            return true
        } else if(deviceModel == MODEL_TIDA && bluetDeviceType == 6) {
            return true
        }
        return false
    }


    /**
     * Starts in the scanning layout with the no-device layout hidden. endFoundDevice and the
     * tvReScan click switch between the two.
     */
    private fun initView() {
        mBind.noDevice.tvReScan.setOnClickListener(this)
        mBind.noDevice.llBleNoDevice.visibility = View.GONE
        mBind.scan.llBleScaing.visibility = View.VISIBLE
        mBind.scan.recyclerView.layoutManager = LinearLayoutManager(this)
        mBind.scan.recyclerView.isNestedScrollingEnabled = false
        mBind.scan.recyclerView.addItemDecoration(DividerItemDecoration(this, false).setMarginLeft(getDp(16)).setMarginRight(getDp(16)).setColor(Color.parseColor("#EAEAEA")))

        mBind.scan.recyclerView.adapter = bluetListInfoAdapter
        bluetListInfoAdapter.setOnItemClickListener(this)

        mBind.error.btnCheckBleAuth.setOnClickListener(this)
        mBind.error.tvUnbind.setOnClickListener(this)

    }

    /**
     * 设置蓝牙没有授权的界面展示
     */
    private fun setBleNoAuthViewVisible() {
        // Each of the four status views below hides the spinner and scan tips, shows the top
        // container and makes exactly one of the four inner containers visible.
        // resetBleScaningView reverses this.
        mBind.bluetSpinImg.visibility = View.GONE
        mBind.error.llBleTopContainer.visibility = View.VISIBLE
        mBind.scan.tvScanTips.visibility = View.GONE
        mBind.scan.tvScanStatusTips.visibility = View.GONE

        mBind.error.llErrorContainer1.visibility = View.GONE
        mBind.error.llBindSuccess.visibility = View.GONE
        mBind.error.llBindErrorContainer3.visibility = View.GONE
        mBind.error.llBindErrorContainer2.visibility = View.VISIBLE

        mBind.error.tvErrTips.text = getString(R.string.title_ble_pairing_err)
    }

    /**
     * 体温枪相关蓝牙异常：断开或连接失败时展示
     */
    private fun setBleErrorViewVisible() {
        mBind.bluetSpinImg.visibility = View.GONE
        mBind.error.llBleTopContainer.visibility = View.VISIBLE
        mBind.scan.tvScanTips.visibility = View.GONE
        mBind.scan.tvScanStatusTips.visibility = View.GONE

        mBind.error.llBindSuccess.visibility = View.GONE
        mBind.error.llBindErrorContainer3.visibility = View.GONE
        mBind.error.llBindErrorContainer2.visibility = View.GONE
        mBind.error.llErrorContainer1.visibility = View.VISIBLE

        mBind.error.tvErrTips.text = getString(R.string.title_ble_pairing_err)
    }

    /**
     * 蓝牙设备没有绑定权限时的界面展示
     */
    private fun setBleNotBindViewVisible() {
        mBind.bluetSpinImg.visibility = View.GONE
        mBind.error.llBleTopContainer.visibility = View.VISIBLE
        mBind.scan.tvScanTips.visibility = View.GONE
        mBind.scan.tvScanStatusTips.visibility = View.GONE

        mBind.error.llBindSuccess.visibility = View.GONE
        mBind.error.llBindErrorContainer3.visibility = View.VISIBLE
        mBind.error.llBindErrorContainer2.visibility = View.GONE
        mBind.error.llErrorContainer1.visibility = View.GONE
        mBind.error.tvErrTips.text = getString(R.string.title_ble_pairing_err)
    }

    /**
     * 蓝牙设备绑定成功的界面展示
     */
    private fun setBleBindSucessViewVisible() {
        // Reached from a cached connected device and from onBleStateConnected. It is the only
        // status view that sets the success text in place of the pairing-error text.
        mBind.bluetSpinImg.visibility = View.GONE
        mBind.error.llBleTopContainer.visibility = View.VISIBLE
        mBind.scan.tvScanTips.visibility = View.GONE
        mBind.scan.tvScanStatusTips.visibility = View.GONE

        mBind.error.llBindErrorContainer3.visibility = View.GONE
        mBind.error.llBindErrorContainer2.visibility = View.GONE
        mBind.error.llErrorContainer1.visibility = View.GONE
        mBind.error.llBindSuccess.visibility = View.VISIBLE
        mBind.error.tvErrTips.text = getString(R.string.ble_bind_sucess)
    }


    /**
     * 重置为扫描中的界面展示
     */
    private fun resetBleScaningView() {
        mBind.bluetSpinImg.visibility = View.VISIBLE
        mBind.error.llBleTopContainer.visibility = View.GONE
        mBind.scan.tvScanTips.visibility = View.VISIBLE
        mBind.scan.tvScanStatusTips.visibility = View.VISIBLE
        mBind.error.llBindErrorContainer3.visibility = View.GONE
        mBind.error.llBindErrorContainer2.visibility = View.GONE
        mBind.error.llErrorContainer1.visibility = View.GONE
        mBind.error.llBindSuccess.visibility = View.GONE
        // Starts the animation only when it is stopped, so calling this while it already spins
        // does not restart it.
        if (mBind.bluetSpinImg.state == BluetoothSpinImageView.STATE_STOP) {
            mBind.bluetSpinImg.playRotationAnim()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Taps are ignored from here until a connect or fail callback sets isAllowClick back to
        // true, so only one connection attempt is pending at a time.
        if (isAllowClick) {
            // Remembered so the later callback can update the status of this same row.
            lastConnectPos = position
            val item = adapter.getItem(position) as BleInfoModel
            // Picks the service's device-type code from the model. For GM, the exact name "BF4030"
            // gives 0, a bleTye of 3 together with the name "bf4030-iphone" gives 5, and every
            // other GM name gives 1. A deviceModel outside the four constants sets no code at all.
            if (deviceModel == MODEL_GM) {
                if ("BF4030" == item.name) {
                    BluetoothManageService.getInstance().setBluetoothDeviceType(0)
                } else if (item.bleTye == 3 && "bf4030-iphone" == item.name) {
                    BluetoothManageService.getInstance().setBluetoothDeviceType(5)
                } else {
                    BluetoothManageService.getInstance().setBluetoothDeviceType(1)
                }
            } else if (deviceModel == MODEL_ALK) {
                BluetoothManageService.getInstance().setBluetoothDeviceType(3)
            } else if (deviceModel == MODEL_BEK) {
                BluetoothManageService.getInstance().setBluetoothDeviceType(2)
            } else if(deviceModel == MODEL_TIDA) {
                BluetoothManageService.getInstance().setBluetoothDeviceType(6)
            }
            // Status 1 makes the adapter show the row's progress bar until a callback sets status
            // 2 or 3.
            item.bleStatus = 1
            adapter.notifyItemChanged(position)
            isAllowClick = false
            // 获取这个蓝牙的蓝牙地址，再发起连接
            bleInstance?.bluetoothConnect(item.macAddress)
        }
    }


    private fun startScanBleDeviceList() {
        // Clears both "came back from settings" flags first, so onStart does not start another
        // scan after this one.
        openLocationing = false
        openBluetooth = false
        // A fresh scan drops every earlier row, including one added from the cache.
        bleDeviceList.clear()
        bluetListInfoAdapter.setList(bleDeviceList)

        bltAdapter = BluetoothAdapter.getDefaultAdapter()
        // With no adapter the device cannot do Bluetooth at all, so the screen closes instead of
        // showing any scan view.
        if (bltAdapter == null) {
            showToast(R.string.device_ble_nosuport)
            finish()
            return
        }
        //没有打开蓝牙的话进行 业务上的引导
        if (bltAdapter?.isEnabled != true) {
            setBleNoAuthViewVisible()
            return
        }

        resetBleScaningView()
        // 位置服务未开启时先申请定位权限
        if (!LocationUtils.isGpsEnabled()) {
            // Location permission is requested only when GPS is reported off. When it is on,
            // scanning starts with no permission step. A denial offers the settings page and sets
            // openLocationing, so onStart rescans when the user returns.
            XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .interceptor(RequestPermissionInterceptor(PermissionScene.LOCATION))
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        scanDevices()
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        var title = getString(R.string.no_ble_location_permission)
                        var ok = getString(R.string.go_to_system_settings)
                        var cancel = getString(R.string.dialog_cancel)
                        DialogPopup(this@TemperatureDeviceBindActivity, null, title, ok, cancel, {
                            openLocationing = true
                            XXPermissions.startPermissionActivity(this@TemperatureDeviceBindActivity, permissions)
                        }, {}).showPopupWindow()
                    }
                })
        } else {
            scanDevices()
        }
    }

    private fun scanDevices() {
        // 先把已经配对过的设备展示出来，再开始扫描
        val pairedDevices: Set<BluetoothDevice> = bltAdapter!!.getBondedDevices()
        // Name rules for each model, the same ones the FOUND handler uses: GM matches a "bf4030"
        // or "BF4030" prefix, BEK and ALK each need one exact name, and TIDA matches an "E-Smoke"
        // prefix. Devices with no name are skipped.
        if (pairedDevices.size > 0) {
            if (deviceModel == MODEL_GM) {
                for (device in pairedDevices) {
                    if (!TextUtils.isEmpty(device.name)) {

                        if (device.name.startsWith("bf4030") || device.name.startsWith("BF4030")) {
                            val bleInfo = BleInfoModel(device.name, device.address, device.type)
                            if (!bleDeviceList.contains(bleInfo)) {
                                bleDeviceList.add(bleInfo)
                            }
                        }
                    }
                }
            } else if (deviceModel == MODEL_BEK) {
                for (device in pairedDevices) {
                    if (!TextUtils.isEmpty(device.name)) {
                        if (device.name == "JXB_TTM_E1CB") {
                            val bleInfo = BleInfoModel(device.name, device.address, device.type)
                            if (!bleDeviceList.contains(bleInfo)) {
                                bleDeviceList.add(bleInfo)
                            }
                        }
                    }
                }

            } else if (deviceModel == MODEL_ALK) {
                for (device in pairedDevices) {
                    if (!TextUtils.isEmpty(device.name)) {
                        if (device.name == "AET-WD") {
                            val bleInfo = BleInfoModel(device.name, device.address, device.type)
                            if (!bleDeviceList.contains(bleInfo)) {
                                bleDeviceList.add(bleInfo)
                            }
                        }
                    }
                }
            } else if(deviceModel == MODEL_TIDA) {
                for (device in pairedDevices) {
                    if (!TextUtils.isEmpty(device.name)) {

                        if (device.name.startsWith("E-Smoke") ) {
                            val bleInfo = BleInfoModel(device.name, device.address, device.type)
                            if (!bleDeviceList.contains(bleInfo)) {
                                bleDeviceList.add(bleInfo)
                            }
                        }
                    }
                }
            }
        }
        bluetListInfoAdapter.setList(bleDeviceList)
        mBind.scan.tvScanTips.text = getString(R.string.bluet_scaning)

        // Any discovery already running is cancelled so startDiscovery begins a new round.
        if (bltAdapter?.isDiscovering == true) {
            bltAdapter?.cancelDiscovery()
        }
        bltAdapter?.startDiscovery()
        // Clears the stop flag, so each DISCOVERY_FINISHED broadcast starts another round until
        // END_SCAN_TIMER sets it again.
        isStopScanble = false
        // Ends the whole scan 30,000 ms (30 s) later, however many discovery rounds have run by
        // then.
        timerHandler?.sendEmptyMessageDelayed(END_SCAN_TIMER, 30000)
        if (mBind.bluetSpinImg.state == BluetoothSpinImageView.STATE_STOP) {
            mBind.bluetSpinImg.playRotationAnim()
        }
    }

    /**
     * Called from the receiver between discovery rounds. Unlike startScanBleDeviceList it keeps
     * bleDeviceList, so devices found in earlier rounds stay listed.
     */
    private fun reStartScanBleDeviceList() {
        bltAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bltAdapter == null) {
            showToast(R.string.device_ble_nosuport)
            finish()
            return
        }
        //没有打开蓝牙的话进行 业务上的引导
        if (!bltAdapter!!.isEnabled) {
            // The prompt is shown, but there is no return here, so startDiscovery is still called
            // while the adapter is off.
            setBleNoAuthViewVisible()
        }
        bltAdapter?.startDiscovery()
    }

    /**
     * Runs from TimerHandler after it sets isStopScanble, so any later DISCOVERY_FINISHED does not
     * start a new round.
     */
    private fun endFoundDevice() {
        bluetListInfoAdapter.setList(bleDeviceList)
        mBind.bluetSpinImg.stopRotationAnim()
        mBind.scan.tvScanTips.text = getString(R.string.scan_over)
        // With nothing found, the list is swapped for the no-device layout. Its tvReScan button
        // swaps it back and scans again.
        if (bleDeviceList.size == 0) {
            mBind.scan.llBleScaing.visibility = View.GONE
            mBind.noDevice.llBleNoDevice.visibility = View.VISIBLE
        }
    }


    private fun setBluetReceiver() {
        val filter = IntentFilter()
        // These literals are the values of BluetoothDevice.ACTION_FOUND, ACTION_ACL_DISCONNECTED
        // and ACTION_ACL_CONNECTED. Both ACL actions are only logged in onReceive.
        filter.addAction("android.bluetooth.device.action.FOUND")
        filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED") //监听蓝牙连接断开的广播
        filter.addAction("android.bluetooth.device.action.ACL_CONNECTED") //监听蓝牙连接的广播
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED) //监听蓝牙搜索结束的广播
        // Registered once from initView and unregistered in onDestroy, so the two calls stay
        // paired for the activity's lifetime.
        registerReceiver(mReceiver, filter)
    }

    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Found devices go through the same name filter for each model as the bonded ones in
            // scanDevices. The list is pushed to the adapter only when a name matches, even if the
            // device was already present.
            if ("android.bluetooth.device.action.FOUND" == action) {
                val device = intent
                        .getParcelableExtra<BluetoothDevice?>(BluetoothDevice.EXTRA_DEVICE)
                // 如果已经配对成功的蓝牙设备，就不进行添加
                if (device != null && device.bondState != BluetoothDevice.BOND_BONDED) {
                    if (deviceModel == MODEL_GM && !TextUtils.isEmpty(device.name)) {
                        if (device.name.startsWith("bf4030") || device.name.startsWith("BF4030")) {
                            val bleInfo = BleInfoModel(device.name, device.address, device.type)
                            if (!bleDeviceList.contains(bleInfo)) {
                                bleDeviceList.add(bleInfo)
                            }
                            bluetListInfoAdapter.setList(bleDeviceList)
                        }
                    } else if (deviceModel == MODEL_BEK && !TextUtils.isEmpty(device.name)) {
                        if (device.name == "JXB_TTM_E1CB") {
                            val bleInfo = BleInfoModel(device.name, device.address, device.type)
                            if (!bleDeviceList.contains(bleInfo)) {
                                bleDeviceList.add(bleInfo)
                            }
                            bluetListInfoAdapter.setList(bleDeviceList)
                        }
                    } else if (deviceModel == MODEL_ALK && !TextUtils.isEmpty(device.name)) {
                        // ALK
                        if (device.name == "AET-WD") {
                            val bleInfo = BleInfoModel(device.name, device.address, device.type)
                            if (!bleDeviceList.contains(bleInfo)) {
                                bleDeviceList.add(bleInfo)
                            }
                            bluetListInfoAdapter.setList(bleDeviceList)
                        }
                    } else if(deviceModel == MODEL_TIDA && !TextUtils.isEmpty(device.name)) {
                        if (device.name.startsWith("E-Smoke") ) {
                            val bleInfo = BleInfoModel(device.name, device.address, device.type)
                            if (!bleDeviceList.contains(bleInfo)) {
                                bleDeviceList.add(bleInfo)
                            }
                            bluetListInfoAdapter.setList(bleDeviceList)
                        }
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
                // 未主动停止扫描时循环搜索
                Log.d("TemperatureDeviceBind", "蓝牙查找结束了....")
                // isStopScanble is false while the 30 s window is open and true once TimerHandler
                // has ended it.
                if (!isStopScanble) {
                    reStartScanBleDeviceList()
                }
            } else if ("android.bluetooth.device.action.ACL_CONNECTED" == action) {
                Log.d("BluetoothManageService", "onReceive 蓝牙已连接！！！！！")
            } else if ("android.bluetooth.device.action.ACL_DISCONNECTED" == action) {
                Log.d("BluetoothManageService", "onReceive 蓝牙断开！！！！！")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Set when the user was sent to system settings for location or Bluetooth, so coming back
        // to the screen rescans. startScanBleDeviceList clears both flags at once.
        if (openLocationing || openBluetooth) {
            startScanBleDeviceList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the not-bound and connected dialogs are dismissed here.
        if (bleNotBindDialog != null && bleNotBindDialog!!.isShowing) bleNotBindDialog?.dismiss()
        if (bleConnectedDialog != null && bleConnectedDialog!!.isShowing) bleConnectedDialog?.dismiss()
        mBind.bluetSpinImg.stopRotationAnim()
        unregisterReceiver(mReceiver)
        // Detaches this activity so the shared service no longer calls back into a destroyed
        // screen.
        bleInstance?.setBleStatusListener(null)
        isStopScanble = false
        if (bltAdapter?.isDiscovering == true) {
            Log.d("TemperatureDeviceBind", "cancelDiscovery被调用")
            bltAdapter?.cancelDiscovery()
        }
        // Drops the pending END_SCAN_TIMER message. TimerHandler's weak reference also lets the
        // activity be collected if a message is still queued.
        timerHandler?.removeCallbacksAndMessages(null)
        timerHandler = null
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnCheckBleAuth -> {
                if (bltAdapter == null) {
                    showToast(R.string.device_no_suport_ble)
                    return
                }
                // 如果处于未打开状态的话，申请开启
                if (bltAdapter?.isEnabled != true) {
                    // Set before the permission request so onStart rescans on return, whether the
                    // user went through the enable screen or the permission settings.
                    openBluetooth = true
                    XXPermissions.with(this) // 申请权限
                        .permission(Permission.Group.BLUETOOTH) // 设置权限请求拦截器（局部设置）
                        .interceptor(RequestPermissionInterceptor(PermissionScene.BLUETOOTH))
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                // When the permission is granted, the enable screen's result comes
                                // back in onActivityResult with REQUEST_ENABLE_BLUET.
                                startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUET)
                            }

                            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                                DialogPopup(this@TemperatureDeviceBindActivity, getString(R.string.ble_setting_tips),
                                        getString(R.string.ble_qiyong_tips),
                                        getString(R.string.ble_p_q),
                                        getString(R.string.dialog_cancel), {
                                            XXPermissions.startPermissionActivity(this@TemperatureDeviceBindActivity, permissions)
                                        }).showPopupWindow()
                            }
                        })
                }
            }
            R.id.tvReScan -> {
                mBind.noDevice.llBleNoDevice.visibility = View.GONE
                mBind.scan.llBleScaing.visibility = View.VISIBLE
                startScanBleDeviceList()
            }
            // Confirming clears the cached device for this devType and the service's MAC address,
            // stops the service and closes the screen. Cancelling changes nothing.
            R.id.tvUnbind -> {
                if (unbindDialog != null && unbindDialog!!.isShowing) return
                val unbindTips = getString(R.string.dialog_unbind_tips)
                val textCancel = getString(R.string.dialog_cancel)
                val textOk = getString(R.string.dialog_ok)
                unbindDialog = DialogPopup(this, null, unbindTips, textOk, textCancel, {
                    // 点击确认 退出连接,返回界面
                    putMmkvString(BleConstantConfig.getDevCacheKey(devType), "")
                    showToast(R.string.unbind_sucessful)
                    bleInstance?.setMacAddress("")
                    bleInstance?.stop()
                    finish()
                })
                unbindDialog?.showPopupWindow()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ENABLE_BLUET) {
            startScanBleDeviceList()
        }
    }

    /**
     * 体温枪蓝牙相关回调
     */
    override fun onBleStateConnected(bleAddress: String) {
        // The service's callbacks may arrive off the main thread, so every UI change in these
        // callbacks is posted with runOnUiThread.
        runOnUiThread {
            Log.d("BluetoothManageService", "连接成功:" + bleAddress)
            // A connection that did not start from a tap here leaves lastConnectPos at -1, so no
            // row is touched, but the success view still shows.
            if (lastConnectPos != -1) {
                (bluetListInfoAdapter.data[lastConnectPos] as BleInfoModel).bleStatus = 2
                bluetListInfoAdapter.notifyItemChanged(lastConnectPos)
            }
            lastConnectPos = -1
            isAllowClick = true
            setBleBindSucessViewVisible()
            // 巡检时弹出dialog
            if (devType == DevType.INSPECT) {
                if (bleConnectedDialog != null && bleConnectedDialog!!.isShowing) {
                } else {
                    val title =  getString(R.string.handheld_bluetooth_device_connected_successfully)
                    val cancel = getString(R.string.dialog_cancel)
                    val ok = getString(R.string.go_check_the_data)
                    bleConnectedDialog = DialogPopup(this, null, title, ok, cancel, {
                        // 指定跳转到温度数据列表页
                        navigation("app/temperatureGun/dataList")
                        // 回调RESULT_OK
                        setResult(Activity.RESULT_OK)
                        finish()
                    })
                    bleConnectedDialog?.showPopupWindow()
                }
            }
        }
    }

    override fun onBleStateConnecting() {
        runOnUiThread { }
    }

    override fun onBleStateRead(bleDate: String) {
        // Empty readings are dropped. A non-empty reading that is not a number makes toFloat throw
        // NumberFormatException inside the UI-thread block.
        if (TextUtils.isEmpty(bleDate)) {
            return
        }
        runOnUiThread {
            if (bleTestDialog != null && bleTestDialog!!.isShowing) {
                bleTestDialog?.setTestTemperature(bleDate, TemperatureHelpUtils.isTemperatureNormal(bleDate.toFloat()))
            } else {//创建提示dialog
                bleTestDialog = BluetoothTemperatureDialog(this, bleDate, TemperatureHelpUtils.isTemperatureNormal(bleDate.toFloat()))
                bleTestDialog?.showPopupWindow()
            }
        }
    }

    override fun onBleDisconnected(macAddress: String, isActiveDisConnected: Boolean) {
        runOnUiThread {
            Log.d("BluetoothManageService", "蓝牙连接中断！是否用户主动:" + isActiveDisConnected)
            setBleErrorViewVisible()
            // Every row whose MAC matches gets status 3 (the error icon), then the whole list is
            // redrawn because more than one row may have changed.
            for (item in bluetListInfoAdapter.data) {
                if (item.macAddress == macAddress) {
                    item.bleStatus = 3
                }
            }
            bluetListInfoAdapter.notifyDataSetChanged()
        }
    }

    override fun onBleConnectFail(bleMacAddress: String, error: String) {
        runOnUiThread {
            Log.d("BluetoothManageService", "蓝牙连接错误:" + bleMacAddress)

            // The row that was tapped gets the error icon, and taps are allowed again so the user
            // can retry.
            if (lastConnectPos != -1) {
                (bluetListInfoAdapter.data[lastConnectPos] as BleInfoModel).bleStatus = 3
                bluetListInfoAdapter.notifyItemChanged(lastConnectPos)
            }
            lastConnectPos = -1
            isAllowClick = true
            // A non-empty error text is shown in a dialog, unless one is already showing. An empty
            // text instead picks the error view or the enable-Bluetooth view, depending on whether
            // the adapter is still on.
            if (error.isNotEmpty()) {
                if(bleNotBindDialog != null && bleNotBindDialog?.isShowing == true) return@runOnUiThread
                bleNotBindDialog = DialogPopup(this, null, error, getString(R.string.dialog_i_know))
                bleNotBindDialog?.showPopupWindow()
            } else {
                if(bltAdapter == null) return@runOnUiThread
                if (bltAdapter!!.isEnabled) {
                    setBleErrorViewVisible()
                } else {
                    setBleNoAuthViewVisible()
                }
            }
        }
    }


    /**
     * 蓝牙设备列表适配器
     */
    private fun getBlueAdapter(): BaseAdapter<BleInfoModel> {
        val adapter = object : BaseAdapter<BleInfoModel>(R.layout.adapter_bluetinfo_list) {
            // Maps bleStatus to the row's trailing widget: 0 shows nothing, 1 shows the progress
            // bar, 2 shows the checked icon and 3 shows the error icon. Any other value leaves the
            // recycled views as they were.
            override fun convert(holder: CustomViewHolder, item: BleInfoModel, index: Int) {
                holder.setText(R.id.tvBluetInfo, item.name)
                val ivBleStatus = holder.getView(R.id.ivBleStatus) as ImageView
                val pbBleLoading = holder.getView(R.id.pbBleLoading) as ProgressBar
                if (item.bleStatus == 0) {
                    pbBleLoading.visibility = View.GONE
                    ivBleStatus.visibility = View.GONE
                } else if (item.bleStatus == 1) {
                    pbBleLoading.visibility = View.VISIBLE
                    ivBleStatus.visibility = View.GONE
                } else if (item.bleStatus == 2) {
                    pbBleLoading.visibility = View.GONE
                    ivBleStatus.visibility = View.VISIBLE
                    ivBleStatus.setImageResource(R.drawable.icon_item_checked)
                } else  if (item.bleStatus == 3) {
                    pbBleLoading.visibility = View.GONE
                    ivBleStatus.visibility = View.VISIBLE
                    ivBleStatus.setImageResource(R.drawable.icon_ble_error)
                }
            }
        }
        return adapter
    }



    companion object {

        //设备扫描完成的标识
        const val END_SCAN_TIMER = 100

        /**
         * 设备类型：体温枪 宏款
         */
        const val MODEL_GM = 0

        /**
         * 设备类型：体温枪 bek款
         */
        const val MODEL_BEK = 1

        /**
         * 设备类型：体温枪 艾乐康款
         */
        const val MODEL_ALK = 2

        /**
         * 设备类型：体温枪 TIDA款
         */
        const val MODEL_TIDA = 3

        /**
         * The deviceModel passed in should be one of the MODEL_* constants, since any other value
         * matches no name filter or type code. Results return under request code 1002.
         */
        fun launch(activity: Activity, deviceModel: Int, pageType : Int = 0) {
            var intent = Intent(activity, TemperatureDeviceBindActivity::class.java)
            intent.putExtra("deviceModel", deviceModel)
            intent.putExtra("pageType", pageType)
            activity.startActivityForResult(intent, 1002)
        }

        /**
         * 处理搜索超时定时器
         */
        class TimerHandler(activity: TemperatureDeviceBindActivity) : Handler() {
            /**
             * A weak reference, so a queued message does not keep a finished activity alive. If
             * the activity has been collected, the safe calls skip the UI updates.
             */
            val reference: WeakReference<TemperatureDeviceBindActivity> = WeakReference(activity)

            override fun handleMessage(msg: Message) {
                var activity = reference.get()
                if (msg.what == END_SCAN_TIMER) {
                    // 主动关闭扫描
                    activity?.isStopScanble = true
                    activity?.endFoundDevice()
                    // Discovery is cancelled through the adapter from getDefaultAdapter, not
                    // through the activity, so it stops even if the activity reference is gone.
                    if (BluetoothAdapter.getDefaultAdapter()!!.isDiscovering()) {
                        Log.d("TemperatureDeviceBind", "TimerHandler cancelDiscovery被调用")
                        BluetoothAdapter.getDefaultAdapter()?.cancelDiscovery()
                    }
                }
            }

        }
    }
}
