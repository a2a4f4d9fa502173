// Stand-in for FastBle's BleManager (com.clj.fastble): no radio here. A test puts stand-in devices in range with
// addStandInDevice (a name, the device's GATT with its services, and how it answers writes); scan reports them,
// connect succeeds for them (anything else fails), and each write is answered on the characteristic the app
// listens to (notify, else indicate). Callbacks arrive on the main thread; Bluetooth is on when the adapter is.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<BleDevice, Peer> peers = new LinkedHashMap<>();
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback scanCallback;
    private final List<BleDevice> found = new ArrayList<>();
    private final Runnable scanTimeout = this::finishScan;

    /** How a stand-in device answers a write: the packets it sends back (none is fine). */
    public interface Responder {
        List<byte[]> answer(String serviceUuid, String characteristicUuid, byte[] data);
    }

    private static class Peer {
        BluetoothGatt gatt;
        Responder responder;
        BleGattCallback gattCallback;
        BleNotifyCallback notify;
        BleIndicateCallback indicate;
        boolean connected;
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** Puts a device in range (test side); its GATT lists the services the app looks through. */
    public BleDevice addStandInDevice(String name, BluetoothGatt gatt, Responder responder) {
        BleDevice device = new BleDevice(name, String.format("02:00:00:00:%02X:%02X", peers.size() / 256, peers.size() % 256));
        Peer peer = new Peer();
        peer.gatt = gatt;
        peer.responder = responder;
        peers.put(device, peer);
        return device;
    }

    /** Takes every stand-in device out of range (test side). */
    public void removeStandInDevices() {
        peers.clear();
    }

    /**
     * Keeps nothing here; the library stores the application context and its Bluetooth adapter.
     */
    public void init(Application application) { }

    public BleManager enableLog(boolean enable) { return this; }

    /**
     * Ignored here, so a failed connect is never retried, unlike in the library.
     */
    public BleManager setReConnectCount(int count, long intervalMillis) { return this; }

    /**
     * Ignored; no operation here ever times out.
     */
    public BleManager setOperateTimeout(int millis) { return this; }

    public void initScanRule(BleScanRuleConfig config) { scanRule = config; }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public BleScanState getScanSate() { return scanState; }

    /**
     * Unlike the library, this does not check isBlueEnable first, so a scan starts even with
     * Bluetooth off, where the library reports onScanStarted(false).
     */
    public void scan(BleScanCallback callback) {
        if (scanState == BleScanState.STATE_SCANNING) {
            callback.onScanStarted(false);
            return;
        }
        scanState = BleScanState.STATE_SCANNING;
        scanCallback = callback;
        found.clear();
        callback.onScanStarted(true);
        for (BleDevice device : new ArrayList<>(peers.keySet())) {
            main.post(() -> {
                if (scanCallback != callback) return;
                found.add(device);
                callback.onLeScan(device);
                callback.onScanning(device);
            });
        }
        main.postDelayed(scanTimeout, scanRule.getScanTimeOut());
    }

    public void cancelScan() {
        main.removeCallbacks(scanTimeout);
        finishScan();
    }

    private void finishScan() {
        if (scanState != BleScanState.STATE_SCANNING) return;
        scanState = BleScanState.STATE_IDLE;
        BleScanCallback callback = scanCallback;
        scanCallback = null;
        callback.onScanFinished(new ArrayList<>(found));
    }

    /**
     * Returns no BluetoothGatt and skips the library's Bluetooth-enabled check.
     */
    public void connect(BleDevice device, BleGattCallback callback) {
        callback.onStartConnect();
        Peer peer = peers.get(device);
        main.post(() -> {
            if (peer == null) {
                callback.onConnectFail(device, new BleException(100, "device out of range"));
                return;
            }
            peer.gattCallback = callback;
            peer.connected = true;
            callback.onConnectSuccess(device, peer.gatt, BluetoothGatt.GATT_SUCCESS);
        });
    }

    public void notify(BleDevice device, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        Peer peer = peers.get(device);
        if (peer == null || !peer.connected) {
            callback.onNotifyFailure(new BleException(101, "not connected"));
            return;
        }
        peer.notify = callback;
        main.post(callback::onNotifySuccess);
    }

    public void indicate(BleDevice device, String serviceUuid, String indicateUuid, BleIndicateCallback callback) {
        Peer peer = peers.get(device);
        if (peer == null || !peer.connected) {
            callback.onIndicateFailure(new BleException(101, "not connected"));
            return;
        }
        peer.indicate = callback;
        main.post(callback::onIndicateSuccess);
    }

    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        Peer peer = peers.get(device);
        if (peer == null || !peer.connected) {
            callback.onWriteFailure(new BleException(101, "not connected"));
            return;
        }
        // Reported at once, as one packet holding all the data; the library reports after the GATT
        // write and by default splits data longer than 20 bytes into packets reported one by one.
        callback.onWriteSuccess(1, 1, data);
        List<byte[]> answers = peer.responder.answer(serviceUuid, writeUuid, data);
        if (answers == null) return;
        for (byte[] answer : answers) {
            main.post(() -> {
                if (peer.notify != null) peer.notify.onCharacteristicChanged(answer);
                else if (peer.indicate != null) peer.indicate.onCharacteristicChanged(answer);
            });
        }
    }

    /**
     * Does nothing here, unlike the library, which drops the write callback.
     */
    public void removeWriteCallback(BleDevice device, String writeUuid) { }

    public void removeNotifyCallback(BleDevice device, String notifyUuid) {
        Peer peer = peers.get(device);
        if (peer != null) peer.notify = null;
    }

    public void removeIndicateCallback(BleDevice device, String indicateUuid) {
        Peer peer = peers.get(device);
        if (peer != null) peer.indicate = null;
    }

    public void removeConnectGattCallback(BleDevice device) {
        Peer peer = peers.get(device);
        if (peer != null) peer.gattCallback = null;
    }

    public void disconnect(BleDevice device) {
        Peer peer = peers.get(device);
        if (peer == null || !peer.connected) return;
        peer.connected = false;
        peer.notify = null;
        peer.indicate = null;
        BleGattCallback callback = peer.gattCallback;
        peer.gattCallback = null;
        if (callback != null) main.post(() -> callback.onDisConnected(true, device, peer.gatt, 0));
    }

    public void disconnectAllDevice() {
        for (BleDevice device : new ArrayList<>(peers.keySet())) disconnect(device);
    }
}
