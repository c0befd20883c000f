/*
 * Tracks Bluetooth on/off state and whether a classic device is connected, in static flags. The
 * flags are first set when the class loads and are then updated by adapter-state and ACL
 * broadcasts. A disconnect re-queries the adapter rather than clearing the flag, because other
 * devices may still be connected.
 */
package com.example.karaokeonline;

import Tools.MyLog;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Method;

public class BluetoothReceiver extends BroadcastReceiver {
    public static boolean isOpen = false;
    public static boolean isConnected = false;

    static {
        // Runs once at class load, so the flags have values before any broadcast arrives; a device
        // with no adapter counts as closed.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                MyLog.d("BluetoothReceiver", "蓝牙已经打开1");
                isOpen = true;
            } else {
                MyLog.d("BluetoothReceiver", "蓝牙未打开1");
                isOpen = false;
            }
        } else {
            MyLog.d("BluetoothReceiver", "设备不支持蓝牙1");
            isOpen = false;
        }
        isConnected = hasConnectedNonLeDevice();
    }

    /**
     * Calls the hidden BluetoothAdapter.getConnectionState by reflection. A result of 2 is
     * BluetoothAdapter.STATE_CONNECTED. Any failure, such as a missing method, denied access or a
     * null adapter making invoke throw, is logged and gives false.
     */
    public static boolean hasConnectedNonLeDevice() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            Method method = BluetoothAdapter.class.getDeclaredMethod("getConnectionState");
            method.setAccessible(true);
            int state = (Integer) method.invoke(bluetoothAdapter);
            if (state == 2) {
                MyLog.d("BluetoothReceiver", "有已经连接的非LE蓝牙设备");
                return true;
            }
            MyLog.d("BluetoothReceiver", "没有已经连接的非LE蓝牙设备");
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isConnected() {
        return isConnected;
    }

    public static boolean isOpen() {
        return isOpen;
    }

    @Override
    public void
    onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // The default 0 matches neither STATE_ON nor STATE_OFF, so a missing extra and the
            // transitional states leave isOpen unchanged.
            int blueToothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            if (blueToothState == BluetoothAdapter.STATE_ON) {
                // 蓝牙已经打开
                MyLog.d("BluetoothReceiver", "蓝牙已打开");
                isOpen = true;
            } else if (blueToothState == BluetoothAdapter.STATE_OFF) {
                // 蓝牙已经关闭
                MyLog.d("BluetoothReceiver", "蓝牙已关闭");
                isOpen = false;
            }
        }
        // This is a separate if rather than an else, so every intent is also checked against the
        // device actions.
        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, Integer.MIN_VALUE);
        } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            // 设备已连接
            MyLog.d("BluetoothReceiver", "设备已连接");
            // Any ACL connection sets the flag directly, without querying the adapter.
            isConnected = true;
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            // 设备已断开
            MyLog.d("BluetoothReceiver", "设备已断开");
            // After a disconnect the adapter is asked again, so the flag stays true if another
            // classic device is still connected.
            isConnected = hasConnectedNonLeDevice();
        }
    }
}
