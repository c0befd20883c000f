/*
 * Records whether Wi-Fi is connected from network-state broadcasts. It then notifies the main
 * fragment's handler with message 6 when the fragment is attached, and MainActivity's static
 * handler with message 15 when the main activity exists.
 */
package com.example.karaokeonline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetworkBroadcastReceiver extends BroadcastReceiver {
    public static boolean connected=false;
    public static boolean isIsConnected(){return connected;}
    @Override
    public void onReceive(Context context, Intent arg1) {
        String action = arg1.getAction();
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = arg1.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // A broadcast without network info counts as disconnected.
            connected = info != null && info.isConnected();
            if (MainActivity.mainActivity != null && MainActivity.mainActivity.mainFragment != null && MainActivity.mainActivity.mainFragment.isAdded()) {
                MainActivity.mainActivity.mainFragment.myHandler.sendEmptyMessage(6);
            }
           if (MainActivity.mainActivity!=null){
               // This is sent even when the fragment message above was skipped, as long as
               // MainActivity.mainActivity is set.
               MainActivity.mHandler.sendEmptyMessage(15);
           }
        }
    }
}
