/*
 * Lists nearby Bluetooth thermometers of one device family, chosen by the "deviceModel" extra, and
 * lets the user connect to one through the shared BluetoothManageService. On creation it registers
 * a broadcast receiver, fills the list from bonded devices whose names match the family, and
 * starts discovery with a 30-second timer. Each time discovery finishes it is restarted, until the
 * timer sets isStopScanble. A last-device record cached in MMKV is shown as connected when the
 * service reports state 3 and the record's type fits the family. Tapping a row sets the service's
 * device type and connects. BleInterface callbacks are posted to the UI thread, where they update
 * row status and switch the top panel.
 */
package com.renvivo.parents.activity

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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.adpater.BluetListInfoAdapter
import com.renvivo.parents.data.BleInfoModel
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.parents.utils.JsonUtils
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.utils.bleUtils.BleInterface
import com.renvivo.app.ui.dev.bluetooth.util.BluetoothManageService
import com.renvivo.parents.utils.bleUtils.TemperatureHelpUtils
import com.renvivo.parents.view.BleTestConfirmDialog
import com.renvivo.app.app.weight.BluetoothSpinImageView
import com.renvivo.parents.view.ConfirmDialog2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.umeng.analytics.MobclickAgent
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * Serves as the click listener for its own views, the item listener for the list adapter and the
 * status listener of BluetoothManageService; it is registered with the service in onCreate and
 * detached in onDestroy.
 */
class TemperatureDeviceBindActivity : BaseActivity(), View.OnClickListener, OnItemClickListener,
    BleInterface {


    /**
     * Default adapter, or null when the phone has no Bluetooth; it is refreshed by both scan
     * functions and read by the enable button and the failure callback.
     */
    private var bltAdapter: BluetoothAdapter? = null
    /**
     * One of the MODEL_ constants; it selects the name filter for scanning, the accepted cache
     * types and the device type passed to the service on tap.
     */
    private var deviceModel = MODEL_GM
    private var bluetListInfoAdapter: BluetListInfoAdapter? = null
    /**
     * Backing list handed to the adapter with setList; every insert first checks contains, so
     * duplicates are dropped only as far as BleInfoModel's equality decides.
     */
    private var bleDeviceList: ArrayList<BleInfoModel> = ArrayList()
    /**
     * False while the scan window is open, so each DISCOVERY_FINISHED broadcast restarts
     * discovery; the END_SCAN_TIMER message sets it to true, which ends the restart loop.
     */
    private var isStopScanble: Boolean = false      //是否关闭查找
    private var timerHandler: TimerHandler? = null
    private var bleInstance: BluetoothManageService? = null
    /**
     * Cleared when a connect starts and set again only by the connected and connect-fail
     * callbacks, so only one connect attempt runs at a time.
     */
    private var isAllowClick = true
    /**
     * Adapter position of the row being connected, or -1 when no attempt is pending; the callbacks
     * use it to update that row.
     */
    private var lastConnectPos = -1
    private var unbindDialog: ConfirmDialog2? = null
    private var bleTestDialog: BleTestConfirmDialog? = null

    /**
     * Request code for the enable-Bluetooth intent, matched again in onActivityResult.
     */
    private val REQUEST_ENABLE_BLUET = 10000

    companion object {
        const val MODEL_GM = 0
        const val MODEL_BEK = 1
        const val MODEL_ALK = 2
        /**
         * Message code that the 30-second delayed message from startScanBleDeviceList carries.
         */
        const val END_SCAN_TIMER = 100

        /**
         * The extra written here is read back in onCreate; an intent without it falls back to
         * MODEL_GM.
         */
        fun launch(activity: Activity, deviceModel: Int) {
            val intent = Intent(activity, TemperatureDeviceBindActivity::class.java)
            intent.putExtra("deviceModel", deviceModel)
            activity.startActivity(intent)
        }

        /**
         * Holds the activity only through a WeakReference, so the pending 30-second message does
         * not keep a finished activity alive; the no-argument Handler binds to the looper of the
         * thread that creates it, which is the main thread in onCreate.
         */
        class TimerHandler(activity: TemperatureDeviceBindActivity) : Handler() {
            val reference: WeakReference<TemperatureDeviceBindActivity> =
                WeakReference<TemperatureDeviceBindActivity>(activity)

            override fun handleMessage(msg: Message?) {
                val activity = reference.get()
                if (msg != null) {
                    when (msg.what) {
                        END_SCAN_TIMER -> {
                            // If the activity has already been collected, these safe calls do
                            // nothing, but the discovery below is still cancelled.
                            activity?.isStopScanble = true
                            activity?.endFoundDevice()
                            val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
                            if (defaultAdapter!!.isDiscovering) {
                                Log.d("TemperatureDeviceBind", "TimerHandler cancelDiscovery被调用")
                                BluetoothAdapter.getDefaultAdapter()?.cancelDiscovery()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Order matters here: timerHandler must exist before the scan posts its timeout, initView must
     * create the adapter before any setList call, and the receiver must be registered before
     * discovery starts. The cache is read after the scan because startScanBleDeviceList clears the
     * list, which would drop a cached entry added earlier.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_temperature_device_bind)
        findViewById<ImageView>(R.id.leftBack).setOnClickListener(this)
        findViewById<TextView>(R.id.ivDeviceHelp).setOnClickListener(this)
        deviceModel = intent.getIntExtra("deviceModel", MODEL_GM)
        timerHandler = TimerHandler(this)
        initView()
        setBluetReceiver()
        startScanBleDeviceList()
        getBleCacheInfo()

        bleInstance = BluetoothManageService.getInstance()
        bleInstance?.setBleStatusListener(this)

    }

    //获取缓存信息
    private fun getBleCacheInfo() {
        // The cached value is a JSON object with macAddress, name, bluetDeviceType and type keys.
        // An empty string, such as the one unbinding writes, counts as no cache. The entry is
        // added with status 2 and the success panel shown only when both the service state and the
        // family check pass.
        var chaceDeviceInfo = getMmkvString("ble_last_device")
        if (!TextUtils.isEmpty(chaceDeviceInfo)) {
            val deviceJson = JSONObject(chaceDeviceInfo)
            val macAddress = JsonUtils.getString(deviceJson, "macAddress", "")
            val name = JsonUtils.getString(deviceJson, "name", "")
            val bltType = JsonUtils.getInt(deviceJson, "bluetDeviceType", -1)
            val type = JsonUtils.getInt(deviceJson, "type", -1)
            val bleInstance = BluetoothManageService.getInstance()
            if (bleInstance.state == 3 && checkDeviceCache(bltType)) {
                var bleInfoModel = BleInfoModel(name, macAddress, type, 2)
                if (!bleDeviceList.contains(bleInfoModel)) {
                    bleDeviceList.add(bleInfoModel)
                }
                bluetListInfoAdapter?.setList(bleDeviceList)
                setBleBindSucessViewVisible()
            }
        }
    }

    //校验蓝牙缓存类型
    private fun checkDeviceCache(bltType: Int): Boolean {
        // These are the same type codes that onItemClick gives the service. For example, a cached
        // bluetDeviceType of 5 passes under MODEL_GM but fails under MODEL_BEK, which accepts only
        // 2.
        if (deviceModel == MODEL_GM && ((bltType == 0) || (bltType == 1) || (bltType == 5))) {
            return true
        } else if (deviceModel == MODEL_ALK && bltType == 3) {
            return true
        } else if (deviceModel == MODEL_BEK && bltType == 2) {
            return true
        }
        return false
    }


    /**
     * Starts with the scanning layout visible and the no-device layout hidden. The adapter is
     * created here, so any earlier call to bluetListInfoAdapter?.setList would have done nothing.
     */
    private fun initView() {
        findViewById<TextView>(R.id.tvReScan).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llBleNoDevice).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llBleScaing).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        bluetListInfoAdapter = BluetListInfoAdapter(R.layout.adapter_bluetinfo_list)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = bluetListInfoAdapter
        bluetListInfoAdapter?.setOnItemClickListener(this)
        findViewById<TextView>(R.id.btnCheckBleAuth).setOnClickListener(this)
        findViewById<TextView>(R.id.tvUnbind).setOnClickListener(this)
    }


    // 设置蓝牙权限不足页面
    private fun setBleNoAuthViewVisible() {
        // Shown when Bluetooth is disabled or a connect fails while it is off. It reveals
        // llBindErrorContainer2, whose button leads to the enable request; the four panel
        // functions toggle the same views so that one state shows at a time.
        findViewById<BluetoothSpinImageView>(R.id.bluetSpinImg).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llBleTopContainer).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvScanTips).visibility = View.GONE
        findViewById<TextView>(R.id.tvScanStatusTips).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llErrorContainer1).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llBindSuccess).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llBindErrorContainer2).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvErrTips).text =
            RenvivoAppction.getApplication().getString(R.string.title_ble_pairing_err)
    }

    // 设置蓝牙错误页面
    private fun setBleErrorViewVisible() {
        // Shown after a connect failure or disconnect while Bluetooth is on; it uses
        // llErrorContainer1 but the same error text as the no-auth panel.
        findViewById<BluetoothSpinImageView>(R.id.bluetSpinImg).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llBleTopContainer).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvScanTips).visibility = View.GONE
        findViewById<TextView>(R.id.tvScanStatusTips).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llBindSuccess).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llBindErrorContainer2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llErrorContainer1).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvErrTips).text =
            RenvivoAppction.getApplication().getString(R.string.title_ble_pairing_err)
    }

    //蓝牙绑定成功状态展示
    private fun setBleBindSucessViewVisible() {
        // Shown after a successful connect or when a matching cached device is restored; tvErrTips
        // carries the success text here.
        findViewById<BluetoothSpinImageView>(R.id.bluetSpinImg).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llBleTopContainer).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvScanTips).visibility = View.GONE
        findViewById<TextView>(R.id.tvScanStatusTips).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llBindErrorContainer2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llErrorContainer1).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llBindSuccess).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvErrTips).text =
            RenvivoAppction.getApplication().getString(R.string.ble_bind_sucess)
    }

    //重置扫描页面
    private fun resetBleScaningView() {
        // Returns to the spinning scan state and hides all three result panels.
        findViewById<BluetoothSpinImageView>(R.id.bluetSpinImg).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llBleTopContainer).visibility = View.GONE
        findViewById<TextView>(R.id.tvScanTips).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvScanStatusTips).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llBindErrorContainer2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llErrorContainer1).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llBindSuccess).visibility = View.GONE
    }


    /**
     * Taps are ignored while a connect is pending. The type is chosen from the family and the row.
     * Under MODEL_GM, a name of exactly "BF4030" gives 0, "bf4030-iphone" with bleTye 3 gives 5,
     * and any other name gives 1. MODEL_ALK always gives 3 and MODEL_BEK always gives 2.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (isAllowClick) {
            lastConnectPos = position
            val clickData = adapter.getItem(position) as BleInfoModel
            if (deviceModel == MODEL_GM) {
                if ("BF4030" == clickData.name) {
                    BluetoothManageService.getInstance().setBluetoothDeviceType(0)
                } else {
                    if ((clickData.bleTye == 3) && ("bf4030-iphone" == clickData.name)) {
                        BluetoothManageService.getInstance().setBluetoothDeviceType(5)
                    } else {
                        BluetoothManageService.getInstance().setBluetoothDeviceType(1)
                    }
                }
            } else if (deviceModel == MODEL_ALK) {
                BluetoothManageService.getInstance().setBluetoothDeviceType(3)
            } else if (deviceModel == MODEL_BEK) {
                BluetoothManageService.getInstance().setBluetoothDeviceType(2)
            }
            // The row shows status 1 and taps are locked before bluetoothConnect is called. The
            // result arrives later through onBleStateConnected or onBleConnectFail, which use
            // lastConnectPos to find the row.
            clickData.bleStatus = 1
            adapter.notifyItemChanged(position)
            isAllowClick = false
            bleInstance?.bluetoothConnect(clickData.macAddress)
        }
    }


    // 开始搜索可用蓝牙设备
    private fun startScanBleDeviceList() {
        // Clearing first makes each rescan start from an empty list. Bonded devices are added here
        // because the ACTION_FOUND handler skips bonded devices, so they would not appear
        // otherwise.
        bleDeviceList.clear()
        bluetListInfoAdapter?.setList(bleDeviceList)
        bltAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bltAdapter == null) {
            ToastUtils.showLongToast(R.string.device_ble_nosuport)
            finish()
            return
        }
        // A disabled adapter only switches to the no-auth panel; the scan still goes ahead.
        if (!bltAdapter!!.isEnabled) {
            setBleNoAuthViewVisible()
        }
        // Name rules per family: MODEL_GM takes any name starting with "bf4030" or "BF4030", while
        // MODEL_ALK and MODEL_BEK need an exact match. Devices with an empty name are skipped.
        val boundedDevice = bltAdapter!!.bondedDevices as Set<BluetoothDevice>
        if (boundedDevice.size > 0) {
            when (deviceModel) {
                MODEL_GM -> {
                    for (device in boundedDevice) {
                        if (!TextUtils.isEmpty(device.name) && (device.name.startsWith("bf4030") || device.name.startsWith(
                                "BF4030"
                            ))
                        ) {
                            var bleInfoModel =
                                BleInfoModel(device.name, device.address, device.type)
                            if (!bleDeviceList.contains(bleInfoModel)) {
                                bleDeviceList.add(bleInfoModel)
                            }
                        }
                    }
                }
                MODEL_ALK -> {
                    for (device in boundedDevice) {
                        if (!TextUtils.isEmpty(device.name) && device.name == "AET-WD") {
                            var bleInfoModel =
                                BleInfoModel(device.name, device.address, device.type)
                            if (!bleDeviceList.contains(bleInfoModel)) {
                                bleDeviceList.add(bleInfoModel)
                            }
                        }
                    }
                }
                MODEL_BEK -> {
                    for (device in boundedDevice) {
                        if (!TextUtils.isEmpty(device.name) && device.name == "JXB_TTM_E1CB") {
                            var bleInfoModel =
                                BleInfoModel(device.name, device.address, device.type)
                            if (!bleDeviceList.contains(bleInfoModel)) {
                                bleDeviceList.add(bleInfoModel)
                            }
                        }
                    }
                }
            }
        }
        bluetListInfoAdapter?.setList(bleDeviceList)

        findViewById<TextView>(R.id.tvScanTips).text =
            RenvivoAppction.getApplication().getString(R.string.bluet_scaning)
        // isStopScanble is reset so that DISCOVERY_FINISHED restarts discovery, until the delayed
        // END_SCAN_TIMER message arrives 30 000 ms later and ends the window.
        bltAdapter?.startDiscovery()
        isStopScanble = false
        timerHandler?.sendEmptyMessageDelayed(END_SCAN_TIMER, 30 * 1000L)
        findViewById<BluetoothSpinImageView>(R.id.bluetSpinImg).playRotationAnim()
    }

    //重新蓝牙查找流程
    private fun reStartScanBleDeviceList() {
        // Used only by the discovery-finished branch. Unlike startScanBleDeviceList, it keeps the
        // list, does not touch isStopScanble and does not re-arm the timer, so it continues the
        // same 30-second window.
        bltAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bltAdapter == null) {
            ToastUtils.showLongToast(R.string.device_ble_nosuport)
            finish()
            return
        }
        if (!bltAdapter!!.isEnabled) {
            setBleNoAuthViewVisible()
        }
        bltAdapter?.startDiscovery()
    }


    // 蓝牙查找完毕
    private fun endFoundDevice() {
        // Called by the timer when the window ends. It stops the spinner and swaps the scanning
        // layout for the no-device layout only when nothing was found; found devices stay listed.
        bluetListInfoAdapter?.setList(bleDeviceList)
        findViewById<BluetoothSpinImageView>(R.id.bluetSpinImg).stopRotationAnim()
        findViewById<TextView>(R.id.tvScanTips).text =
            RenvivoAppction.getApplication().getString(R.string.scan_over)
        if (bleDeviceList.size == 0) {
            findViewById<LinearLayout>(R.id.llBleScaing).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llBleNoDevice).visibility = View.VISIBLE
        }
    }


    // 注册蓝牙广播
    private fun setBluetReceiver() {
        // Only ACTION_FOUND and ACTION_DISCOVERY_FINISHED change state; the two ACL actions are
        // logged only.
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        registerReceiver(mReceiver, filter)
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. A receiver registered this way runs
     * onReceive on the main thread, so it changes bleDeviceList on the same thread as the rest of
     * the activity.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (BluetoothDevice.ACTION_FOUND == action) {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)!!
                // Bonded devices were already added from bondedDevices, so only unbonded ones are
                // taken here; the name rules match those in startScanBleDeviceList.
                if (device.bondState != BluetoothDevice.BOND_BONDED) {
                    if (deviceModel == MODEL_GM) {
                        if (!TextUtils.isEmpty(device.name)) {
                            if (device.name.startsWith("bf4030") || device.name.startsWith("BF4030")) {
                                var bleInfoModel =
                                    BleInfoModel(device.name, device.address, device.type)
                                if (!bleDeviceList.contains(bleInfoModel)) {
                                    bleDeviceList.add(bleInfoModel)
                                }
                                // Resets the adapter after each add so that the device appears
                                // during the scan, not only when it ends.
                                bluetListInfoAdapter?.setList(bleDeviceList)
                            }
                        }
                    } else if (deviceModel == MODEL_BEK) {
                        if (!TextUtils.isEmpty(device.name)) {
                            if (device.name == "JXB_TTM_E1CB") {
                                var bleInfoModel =
                                    BleInfoModel(device.name, device.address, device.type)
                                if (!bleDeviceList.contains(bleInfoModel)) {
                                    bleDeviceList.add(bleInfoModel)
                                }
                                bluetListInfoAdapter?.setList(bleDeviceList)
                            }
                        }
                    } else if (deviceModel == MODEL_ALK) {
                        if (!TextUtils.isEmpty(device.name)) {
                            if (device.name == "AET-WD") {
                                var bleInfoModel =
                                    BleInfoModel(device.name, device.address, device.type)
                                if (!bleDeviceList.contains(bleInfoModel)) {
                                    bleDeviceList.add(bleInfoModel)
                                }
                                bluetListInfoAdapter?.setList(bleDeviceList)
                            }
                        }
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {  //蓝牙可用设备查找结束
                Log.d("TemperatureDeviceBind", "蓝牙查找结束了....")
                // Once the timer has set isStopScanble, a finished discovery is left stopped;
                // before that, it is restarted at once.
                if (!isStopScanble) {
                    reStartScanBleDeviceList()
                }
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED == action) {    //已连接
                Log.d("BluetoothManageService", "onReceive 蓝牙已连接！！！！！")
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED == action) {     //蓝牙已断开
                Log.d("BluetoothManageService", "onReceive 蓝牙断开！！！！！")
            }
        }
    }


    /**
     * Reports the page session to Umeng analytics; onPause closes it.
     */
    public override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    public override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * Teardown unregisters the receiver and detaches the service listener, so the service makes no
     * more callbacks into this activity. It then cancels any running discovery and drops the
     * pending END_SCAN_TIMER message so it cannot run after destruction.
     */
    public override fun onDestroy() {
        super.onDestroy()
        findViewById<BluetoothSpinImageView>(R.id.bluetSpinImg).stopRotationAnim()
        unregisterReceiver(mReceiver)
        bleInstance?.setBleStatusListener(null)
        isStopScanble = false
        if (bltAdapter?.isDiscovering == true) {
            Log.d("TemperatureDeviceBind", "cancelDiscovery被调用")
            bltAdapter?.cancelDiscovery()
        }
        timerHandler?.removeCallbacksAndMessages(null)
        timerHandler = null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.leftBack -> finish()
            R.id.ivDeviceHelp -> {
                TemperatureEntryHelpActivity.launch(this)
            }
            // Restores the scanning layout, which endFoundDevice may have hidden, and runs a full
            // scan again, including the list reset and a new timer.
            R.id.tvReScan -> {  //重新扫描
                findViewById<LinearLayout>(R.id.llBleNoDevice).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llBleScaing).visibility = View.VISIBLE
                startScanBleDeviceList()
            }
            // Requests enabling only when the adapter exists and is off. The result just shows a
            // toast in onActivityResult; scanning is not restarted here.
            R.id.btnCheckBleAuth -> {
                if (bltAdapter == null) {
                    ToastUtils.showLongToast(R.string.device_no_suport_ble)
                } else {
                    if (!bltAdapter!!.isEnabled) {
                        val enabler = Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
                        startActivityForResult(enabler, REQUEST_ENABLE_BLUET)
                    }
                }
            }
            // If the dialog is already showing, a second tap is ignored. Confirming writes an
            // empty string to "ble_last_device", which getBleCacheInfo treats as no cache, then
            // stops the service and closes the screen.
            R.id.tvUnbind -> { //解绑设备
                if (unbindDialog != null) {
                    if (unbindDialog!!.isShowing) {
                        return
                    }
                }
                unbindDialog = ConfirmDialog2(this)
                unbindDialog?.setText(RenvivoAppction.getApplication().getString(R.string.dialog_unbind_tips))
                unbindDialog?.setCancelable(true)
                unbindDialog?.setRightBtnText(R.string.addinfo_confirm)
                unbindDialog?.setRigthBtnColor(Color.parseColor("#FF333333"))
                unbindDialog?.setCallback(object : ConfirmDialog2.DialogSureCallback {
                    override fun submit() {
                        putMmkvString("ble_last_device", "")
                        ToastUtils.showLongToast(R.string.unbind_sucessful)
                        bleInstance?.stop()
                        finish()
                    }
                })
                unbindDialog?.show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ENABLE_BLUET) {
            if (resultCode == RESULT_OK) {
                ToastUtils.showShortToast(R.string.open_ble_sucessful)
            } else {
                ToastUtils.showShortToast(R.string.open_ble_err)
            }
        }
    }


    /**
     * Service callbacks may come from another thread, so the work is posted to the UI thread. The
     * pending row is marked 2, taps are unlocked and the success panel is shown.
     */
    override fun onBleStateConnected(bleAddress: String) {
        runOnUiThread {
            Log.d("BluetoothManageService", "连接成功:" + bleAddress)
            if (lastConnectPos != -1) {
                val clickData = bluetListInfoAdapter?.data?.get(lastConnectPos)
                if (clickData != null) {
                    clickData.bleStatus = 2
                    bluetListInfoAdapter?.notifyItemChanged(lastConnectPos)
                }
            }
            lastConnectPos = -1
            isAllowClick = true
            setBleBindSucessViewVisible()
        }
    }

    override fun onBleStateConnecting() {
        runOnUiThread {}
    }

    /**
     * Empty readings are dropped before touching the UI. A dialog that is still showing is updated
     * in place; otherwise a new one is created, so repeated readings do not stack dialogs.
     */
    override fun onBleStateRead(bleDate: String) {
        if (TextUtils.isEmpty(bleDate)) {
            return
        }
        runOnUiThread {
            if (bleTestDialog != null && bleTestDialog!!.isShowing) {
                bleTestDialog?.setTestTemperature(bleDate, TemperatureHelpUtils.isTemperatureNormal(bleDate.toFloat()))
            } else {
                bleTestDialog = BleTestConfirmDialog(this@TemperatureDeviceBindActivity)
                bleTestDialog?.setTestTemperature(bleDate, TemperatureHelpUtils.isTemperatureNormal(bleDate.toFloat()))
                bleTestDialog?.setCancelable(true)
                bleTestDialog?.show()
            }
        }
    }

    /**
     * Every row with the given MAC is marked 3 and the error panel is shown. isAllowClick and
     * lastConnectPos are left unchanged here, unlike the connect callbacks.
     */
    override fun onBleDisconnected(macAddress: String, isActiveDisConnected: Boolean) {
        runOnUiThread {
            Log.d("BluetoothManageService", "蓝牙连接中断！是否用户主动:" + isActiveDisConnected)
            setBleErrorViewVisible()
            val dataList = bluetListInfoAdapter?.data
            if (dataList != null) {
                for (model in dataList) {
                    if (model.macAddress == macAddress) {
                        model.bleStatus = 3
                    }
                }
                bluetListInfoAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Marks the pending row 3 and unlocks taps. The panel depends on the adapter: enabled gives
     * the error panel and disabled gives the no-auth panel. When bltAdapter is null, the panel
     * does not change.
     */
    override fun onBleConnectFail(bleMacAddress: String) {
        runOnUiThread {
            Log.d("BluetoothManageService", "蓝牙连接错误:" + bleMacAddress)
            if (lastConnectPos != -1) {
                val clickData = bluetListInfoAdapter?.data?.get(lastConnectPos)
                if (clickData != null) {
                    clickData.bleStatus = 3
                    bluetListInfoAdapter?.notifyItemChanged(lastConnectPos)
                }
            }
            lastConnectPos = -1
            isAllowClick = true
            if (bltAdapter != null) {
                if (bltAdapter!!.isEnabled) {
                    setBleErrorViewVisible()
                } else {
                    setBleNoAuthViewVisible()
                }
            }
        }
    }


}
