/*
 * Keeps a single GATT connection to a bluetooth device and turns its notifications into readings.
 * bluetoothConnect opens the link with the shared callback. Once connected, the callback starts
 * service discovery, and onServicesDiscovered switches on notifications for the current type's
 * characteristic, so each later notification reaches onData as hex. The device type must be set
 * before connecting, because the UUIDs, the parsing in onData, the bound check and the cache key
 * in remember all read it. state, gatt, macAddress, deviceId and activeDisconnect are shared
 * between the synchronized public methods and the callback thread.
 */
package com.renvivo.app.ui.dev.bluetooth.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.renvivo.app.app.RenvivoApplicationKt;
import com.renvivo.app.app.utils.MmkvUtilsKt;
import com.renvivo.app.data.db.AppDatabase;
import com.renvivo.app.data.db.bean.InspectBean;
import com.renvivo.app.ui.dev.bluetooth.upload.BleAutoUploadInspectController;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

/**
 * The one connection to a bluetooth thermometer or morning-inspection device: connects by MAC,
 * listens to the device type's notify characteristic and hands each reading on. A thermometer's
 * reading goes to the listener; an inspection device's reading (card, temperature, symptoms) is
 * stored and queued for upload.
 * State: 0 none, 2 connecting, 3 connected.
 */
@SuppressLint("MissingPermission")
public class BluetoothManageService {
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    /** Standard descriptor that switches a characteristic's notifications on. */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static BluetoothManageService instance;

    /**
     * Set to CONNECTING by bluetoothConnect, to CONNECTED and back to NONE by the callback, and to
     * NONE by stop.
     */
    private int state = STATE_NONE;
    private String macAddress = "";
    /** The server's id of the inspection device connected, by its MAC (checkDevices). */
    private String deviceId;
    /**
     * GM1 by default; any type not matched in the switches below is handled with the GM UUIDs and
     * parser.
     */
    private int bluetoothDeviceType = BleConstantConfig.BLUETOOTH_DEVICE_TYPE_GM1;
    private BleInterface listener;
    private BluetoothGatt gatt;
    /**
     * True only from stop until the next bluetoothConnect, telling a user disconnect apart from a
     * dropped link.
     */
    private boolean activeDisconnect;

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized BluetoothManageService getInstance() {
        if (instance == null) instance = new BluetoothManageService();
        return instance;
    }

    public int getState() {
        return state;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        // Null becomes the empty string, and bluetoothConnect only stores a checked non-null MAC,
        // so getMacAddress never returns null.
        this.macAddress = macAddress == null ? "" : macAddress;
    }

    public void setBluetoothDeviceType(int type) {
        bluetoothDeviceType = type;
    }

    public void setBleStatusListener(BleInterface listener) {
        this.listener = listener;
    }

    /** Connects the last used device again, of the given type. */
    public void bluetoothAutoConnect(String mac, int type) {
        setBluetoothDeviceType(type);
        bluetoothConnect(mac);
    }

    public synchronized void bluetoothConnect(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Fails at once, without touching the current connection or state, when there is no
        // adapter, it is off, or the MAC is null or malformed; the listener gets the MAC or an
        // empty string and an empty message.
        if (adapter == null || !adapter.isEnabled() || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            if (listener != null) listener.onBleConnectFail(mac == null ? "" : mac, "");
            return;
        }
        // Drops any earlier link first, so only one BluetoothGatt is held at a time.
        closeGatt();
        macAddress = mac;
        // Cleared so that a later disconnect counts as a failure or a drop, not as the user's
        // stop.
        activeDisconnect = false;
        state = STATE_CONNECTING;
        if (listener != null) listener.onBleStateConnecting();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        // autoConnect false asks for a direct connection, and the outcome arrives in
        // onConnectionStateChange of callback.
        gatt = device.connectGatt(RenvivoApplicationKt.getApp(), false, callback);
    }

    /** Disconnects on the user's wish. */
    public synchronized void stop() {
        // Set before closing so that a disconnect callback arriving afterwards is reported as the
        // user's own.
        activeDisconnect = true;
        closeGatt();
        state = STATE_NONE;
    }

    private void closeGatt() {
        if (gatt != null) {
            // disconnect ends the link and close frees the client; nulling gatt makes a second
            // call do nothing.
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    /** An inspection device counts as connected once the server names it bound to a school; else it is let go with the server's message. */
    private void checkBound() {
        // The MAC is captured so both answers report the device that was checked, even if a new
        // connection changes macAddress meanwhile.
        String mac = macAddress;
        // While this is null, onData drops every inspection reading, so none is stored before the
        // server names the device.
        deviceId = null;
        RenvivoApplicationKt.getAppViewModel().checkDevices(mac, result -> {
            deviceId = result.getDeviceID();
            remember(mac);
            if (listener != null) listener.onBleStateConnected(mac);
            return Unit.INSTANCE;
        }, e -> {
            // A device the server refuses is disconnected as if by the user, then reported as a
            // failed connect with the server's message.
            stop();
            if (listener != null) listener.onBleConnectFail(mac, e.getErrorMsg());
            return Unit.INSTANCE;
        });
    }

    /**
     * Keeps the connected device as the last one of its kind (an inspection device or a thermometer): the bind
     * page shows it, the data list and the campus page connect it again.
     */
    private void remember(String mac) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        JSONObject json = new JSONObject();
        try {
            // type is the platform's transport type of the device (classic, LE, dual or unknown),
            // while bluetDeviceType is this service's own device kind.
            json.put("macAddress", mac).put("name", device.getName()).put("type", device.getType()).put("bluetDeviceType", bluetoothDeviceType);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Only TIDA devices are cached under the inspection key; every other kind shares the
        // thermometer key, so a new thermometer replaces the old entry.
        MmkvUtilsKt.putMmkvString(BleConstantConfig.Companion.getDevCacheKey(bluetoothDeviceType == BleConstantConfig.BLUETOOTH_DEVICE_TYPE_TIDA
                ? DevType.INSPECT : DevType.THERMOMETER), json.toString());
    }

    private UUID serviceUuid() {
        // This switch, noticeUuid and onData must stay in step, since all three pick by the same
        // type values.
        switch (bluetoothDeviceType) {
            case BleConstantConfig.BLUETOOTH_DEVICE_TYPE_TIDA:
                return UUID.fromString(BleConstantConfig.TIDA_SERVICE_BLE_UUID);
            case BleConstantConfig.BLUETOOTH_DEVICE_TYPE_BEK:
                return UUID.fromString(BleConstantConfig.BEK_SERVICE_BLE_UUID);
            case BleConstantConfig.BLUETOOTH_DEVICE_TYPE_ALK:
                return UUID.fromString(BleConstantConfig.AET_SERVICE_BLE_UUID);
            default:
                return UUID.fromString(BleConstantConfig.GM_SERVICE_BLE_UUID);
        }
    }

    private UUID noticeUuid() {
        switch (bluetoothDeviceType) {
            case BleConstantConfig.BLUETOOTH_DEVICE_TYPE_TIDA:
                return UUID.fromString(BleConstantConfig.TIDA_CHARACTERISTIC_NOTICE_UUID);
            case BleConstantConfig.BLUETOOTH_DEVICE_TYPE_BEK:
                return UUID.fromString(BleConstantConfig.BEK_CHARACTERISTIC_NOTICE_UUID);
            case BleConstantConfig.BLUETOOTH_DEVICE_TYPE_ALK:
                return UUID.fromString(BleConstantConfig.AET_CHARACTERISTIC_NOTICE_UUID);
            default:
                return UUID.fromString(BleConstantConfig.GM_CHARACTERISTIC_NOTICE_UUID);
        }
    }

    /** A reading of the device type, as the device sends it in hex. */
    void onData(String hex) {
        switch (bluetoothDeviceType) {
            case BleConstantConfig.BLUETOOTH_DEVICE_TYPE_TIDA:
                // Readings arriving before checkBound has a device id are discarded, not queued.
                if (deviceId == null) break;
                // One notification yields card number, temperature and state from the same hex
                // frame, stored with the device's MAC and server id.
                InspectBean bean = new InspectBean(DataUtils.tidaHexStrToCardNumber(hex),
                        DataUtils.tidaHexStrToTemperature(hex), DataUtils.tidaHexStrToState(hex), macAddress, deviceId);
                AppDatabase.Companion.getInstance().InspectDao().insert(bean);
                BleAutoUploadInspectController.INSTANCE.start();
                break;
            case BleConstantConfig.BLUETOOTH_DEVICE_TYPE_BEK:
                read(DataUtils.bekHexStrToTemperature(hex));
                break;
            case BleConstantConfig.BLUETOOTH_DEVICE_TYPE_ALK:
                read(DataUtils.alkHexStrToTemperature(hex));
                break;
            default:
                read(DataUtils.gmHexStrToTemperature(hex));
        }
    }

    private void read(String temperature) {
        // Frames that are no reading parse to a negative value.
        if (listener != null && !temperature.startsWith("-")) listener.onBleStateRead(temperature);
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                state = STATE_CONNECTED;
                // Discovery runs alongside the connected report; readings only start after
                // onServicesDiscovered enables notifications.
                g.discoverServices();
                if (bluetoothDeviceType == BleConstantConfig.BLUETOOTH_DEVICE_TYPE_TIDA) {
                    // Inspection devices are reported connected only after the server check
                    // succeeds.
                    checkBound();
                } else {
                    remember(macAddress);
                    if (listener != null) listener.onBleStateConnected(macAddress);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Read before state is reset, to tell a dropped link from a connect attempt that
                // never succeeded.
                boolean wasConnected = state == STATE_CONNECTED;
                state = STATE_NONE;
                if (listener == null) return;
                // For example, a connect that drops while still CONNECTING, without stop, is
                // reported as onBleConnectFail(mac, ""). A link lost after CONNECTED, or a close
                // through stop, goes to onBleDisconnected with the activeDisconnect flag.
                if (wasConnected || activeDisconnect) {
                    listener.onBleDisconnected(macAddress, activeDisconnect);
                } else {
                    listener.onBleConnectFail(macAddress, "");
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(serviceUuid());
            BluetoothGattCharacteristic notice = service == null ? null : service.getCharacteristic(noticeUuid());
            // Without the type's service or notice characteristic, the link stays up but no
            // reading ever arrives.
            if (notice == null) return;
            // Enabling locally routes notifications to this callback, and writing the
            // CLIENT_CONFIG descriptor makes the device send them; both steps are needed.
            g.setCharacteristicNotification(notice, true);
            BluetoothGattDescriptor descriptor = notice.getDescriptor(CLIENT_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                g.writeDescriptor(descriptor);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Each notification's bytes become a hex string, the form every parser in onData
            // takes.
            onData(DataUtils.bytesToHexString(characteristic.getValue()));
        }
    };
}
