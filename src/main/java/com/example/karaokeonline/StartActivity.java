/*
 * Launch screen that goes full screen, shows the start layout and registers the Wi-Fi and battery
 * receivers on the application context. It then starts StartupTask on the shared thread pool. If
 * the permission request with code 1 is granted, the startup task runs again; if it is denied or
 * cancelled, the activity finishes.
 */
package com.example.karaokeonline;

import Tools.CommonTools;
import Tools.UdpMessageHandler;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.karaoke.ui.StartupTask;

public class StartActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate so that other code can reach the running start screen.
     */
    public static StartActivity startActivity;
    /**
     * Created when the class loads and bound to the main looper, so its messages are handled on
     * the UI thread.
     */
    public static Handler mHandler = new UdpMessageHandler(Looper.getMainLooper(),2);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // setSystemUiVisibility replaces the whole flag set, so only the navigation-hiding flag
        // stays in effect here; the window flag set next supplies full screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);
        startActivity = this;
        ImageView gifImg = findViewById(R.id.logo_gif_img);
        TextView remindText = findViewById(R.id.remind_text);
        // Wi-Fi state and battery broadcasts reach only receivers registered in code. Both are
        // registered on the application context, so they stay registered for the whole process.
        getApplicationContext().registerReceiver(new NetworkBroadcastReceiver(), new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        getApplicationContext().registerReceiver(new BatteryReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // StartupTask runs on the shared pool, off the UI thread, so onCreate returns without
        // waiting for it.
        CommonTools.fixedThreadPool.execute(new StartupTask(this, 0));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1:
                //如果请求被取消，结果数组是空的
                if (grantResults.length > 0&& grantResults[0] ==  PackageManager.PERMISSION_GRANTED) {
                    // After the permission is granted, the same startup task is submitted again.
                    CommonTools.fixedThreadPool.execute(new StartupTask(this, 0));
                } else {
                    // A denied or cancelled request closes the start screen.
                    finish();
                }
        }
    }
}
