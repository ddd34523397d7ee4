package com.renvivo.app.ui.dev

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.renvivo.app.R
import com.renvivo.app.data.db.AppDatabase
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.dev.bluetooth.activity.InspectDataActivity
import com.renvivo.app.ui.dev.bluetooth.activity.TemperatureDeviceBindActivity
import com.renvivo.app.ui.dev.bluetooth.upload.BleAutoUploadInspectController
import com.renvivo.app.ui.dev.bluetooth.util.BluetoothManageService
import com.renvivo.app.ui.im.findText
import com.renvivo.app.ui.im.tap
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ApiServer

/** The school's inspection thermometer: bound by its MAC on the server and kept as the last device, its reading of a child's card is stored, uploaded and listed on the data page; a handheld thermometer's reading shows in a dialog. */
@RunWith(RobolectricTestRunner::class)
class TemperatureDeviceBindActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
        ApiLogin.login("13800000001")
    }

    @After
    fun stop() {
        BleAutoUploadInspectController.stop()
        BluetoothManageService.getInstance().stop()
        ApiLogin.stop(server)
    }

    @Test
    fun aHandheldThermometersReadingShowsInItsDialog() {
        val (page, gatt) = connected("AA:BB:CC:DD:EE:02", "BF4030", TemperatureDeviceBindActivity.MODEL_GM, 1)
        // a reading of 36.5 degrees (ff 016d 00)
        val reading = BluetoothGattCharacteristic(UUID.randomUUID(), 0, 0).apply { setValue(byteArrayOf(0xff.toByte(), 0x01, 0x6d, 0)) }
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, reading)
        ApiLogin.idleUntil { windowText("36.5") }
        assertTrue(windowText("36.5"))
        // OK closes the dialog; the page goes
        ApiLogin.inWindows<android.view.View>(R.id.btnOk).tap()
        page.pause().stop().destroy()
        ApiLogin.idleUntil { !windowText("36.5") }
        assertFalse(windowText("36.5"))
    }

    @Test
    fun aReadingOfTheBoundDeviceIsUploaded() {
        val (opened, gatt) = connected("AA:BB:CC:DD:EE:01", "E-Smoke 01", TemperatureDeviceBindActivity.MODEL_TIDA, 0)
        val page = opened.get()
        // Bound: the server knows the device by its MAC, and the page says it is connected.
        ApiLogin.idleUntil { windowText(page.getString(R.string.handheld_bluetooth_device_connected_successfully)) }
        assertTrue(windowText(page.getString(R.string.handheld_bluetooth_device_connected_successfully)))
        // the page's state says so, with Unbind alone under it
        assertEquals(listOf(page.getString(R.string.ble_bind_sucess), true, false),
            listOf(page.mBind.error.tvErrTips.text.toString(), page.mBind.error.tvUnbind.isShown, page.mBind.error.btnCheckBleAuth.isShown))

        // The device sends a reading: state 00, 36.5 degrees (016d), card 0000005001 (00001389).
        val reading = BluetoothGattCharacteristic(UUID.randomUUID(), 0, 0).apply { setValue(byteArrayOf(0xaa.toByte(), 0x55, 0, 0x01, 0x6d, 0, 0, 0x13, 0x89.toByte())) }
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, reading)
        ApiLogin.idleUntil { AppDatabase.getInstance().InspectDao().getInspectsByState(1).isNotEmpty() }
        val uploaded = AppDatabase.getInstance().InspectDao().getInspectsByState(1).single()
        assertEquals("Wang Xiaoming", uploaded.name)
        assertEquals("TG0001", uploaded.deviceId)
        // the data page's uploaded tab lists the reading under the child's name
        val data = Robolectric.buildActivity(InspectDataActivity::class.java).setup().get()
        ApiLogin.idleUntil { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); data.findViewById<android.view.View>(R.id.layoutUploaded) != null }
        data.findViewById<android.view.View>(R.id.layoutUploaded).tap()
        ApiLogin.idleUntil { // the list lays its rows out on a frame
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            data.window.decorView.findText("Wang Xiaoming") != null }
        assertTrue(data.window.decorView.findText("Wang Xiaoming") != null)

        // The bound device is kept: the page opened again shows it connected.
        val again = Robolectric.buildActivity(TemperatureDeviceBindActivity::class.java, page.intent).setup().get()
        assertEquals(android.view.View.VISIBLE, again.mBind.error.llBindSuccess.visibility)
        assertTrue(again.window.decorView.findText("E-Smoke 01") != null)
    }

    /** The bind page for a model, as its entry opens it, with one paired thermometer: its row tapped and its connection made. */
    private fun connected(mac: String, name: String, model: Int, pageType: Int): Pair<org.robolectric.android.controller.ActivityController<TemperatureDeviceBindActivity>, BluetoothGatt> {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setName(name)
        shadowOf(adapter).setBondedDevices(setOf(device))
        val intent = Intent(ApplicationProvider.getApplicationContext(), TemperatureDeviceBindActivity::class.java)
            .putExtra("deviceModel", model).putExtra("pageType", pageType)
        val page = Robolectric.buildActivity(TemperatureDeviceBindActivity::class.java, intent).setup()
        var row: android.view.View = page.get().window.decorView.findText(name)!!
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as android.view.View
        row.tap()
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        return page to shadowOf(device).bluetoothGatts.single()
    }

    private fun windowText(text: String) =
        org.robolectric.util.ReflectionHelpers.getField<List<android.view.View>>(android.view.WindowManagerGlobal.getInstance(), "mViews")
            .any { it.findText(text) != null }
}
