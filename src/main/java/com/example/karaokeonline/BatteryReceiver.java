/*
 * Keeps the battery level and charging state from ACTION_BATTERY_CHANGED broadcasts in static
 * fields, read through static getters. After each update it posts message 5 to the main fragment's
 * handler, but only if the fragment is attached.
 */
package com.example.karaokeonline;

import Tools.MyLog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryReceiver extends BroadcastReceiver {
    /**
     * Charging or full both count as charging; the value stays false until the first broadcast
     * arrives.
     */
    public static boolean isCharging=false;
    public static int getBatteryLevel(){
        return batteryLevel;
    }
    public static boolean isIsCharging(){
        return  isCharging;
    }
    /**
     * Computed in float as level divided by scale times 100, then truncated; for example, level 45
     * on scale 50 gives 90. It is 0 before any broadcast.
     */
    public static int batteryLevel; // Battery Level

    @Override
    public void onReceive(Context context, Intent intent) {
        // Get battery level, from 0-100 in percent
         batteryLevel = (int) ((float) intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1) * 100);

        // Get charging status: charging or full counts as charging
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
         isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        MyLog.d("Battery", "Battery Level: " + batteryLevel + "%");
        MyLog.d("Battery", "Charging: " + isCharging);

        if (MainActivity.mainActivity != null && MainActivity.mainActivity.mainFragment != null && MainActivity.mainActivity.mainFragment.isAdded()) {
            // The null and isAdded checks keep the message from reaching a fragment that does not
            // exist or is detached.
            MainActivity.mainActivity.mainFragment.myHandler.sendEmptyMessage(5);
        }
    }

}
