package com.example.karaokeonline;
import Fragments.MainFragment;
import Fragments.SongMoreBoxFragment;
import Model.ChannelBean;
import Model.GlobalData;
import Model.MinMedia;
import Model.YoutubeSong;
import MyView.NetworkHelper;

import Tools.APPServerUtils;
import Tools.BluetoothMonitorReceiver;
import Tools.CommonTools;
import Tools.IntervalControlUtils;
import Tools.LanguageUtils;
import Tools.MyLog;
import Tools.PlayerControl;
import Tools.SharedPreferencesUtils;
import Tools.VolumeChangeReceiver;
import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import app.karaoke.ui.SurfaceCallback;
import app.karaoke.ui.UiHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {

    // 声明静态变量
    public static int lastTouchTime = CommonTools.getCurrentBootLengthTimeS();

    public static boolean isFirstOnResume = true;
    public static final HashMap<String, String> qualitySizeMap = new HashMap<String, String>();

    /**
     * An unmapped quality returns the quality string itself, so callers always get a non-null
     * value for a non-null key.
     */
    public static String getSizeOfQuality(String quality) {
        return qualitySizeMap.getOrDefault(quality, quality);
    }


    public Fragment currentPopupFragment = null;
    public SeekBar volumeSeekBar;
    public AudioManager audioManager;

    /**
     * Returns nothing; it attaches a SurfaceCallback tagged with id, so surface events of this
     * view reach that callback.
     */
    public static void getSurfaceHolder(SurfaceView surfaceView, int id) {
        MyLog.d("MainActivity", "getSurfaceHolder view == " + surfaceView);
        MyLog.d("MainActivity", "getSurfaceHolder id == " + id);
        final SurfaceHolder.Callback callback = new SurfaceCallback(id);
        surfaceView.getHolder().addCallback(callback);
    }

    public static boolean isIsSeekRunning() {
        return isSeeking;
    }

    public static void setIsSeekRunning(boolean isSeekRunning) {
        MainActivity.isSeeking = isSeekRunning;
    }

    public static void resetLastTouchTime() {
        lastTouchTime = CommonTools.getCurrentBootLengthTimeS();//开机到目前的时间，不受系统时间影响
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NetworkHelper.logWithIndex("keyCode == ", keyCode, "MainActivity");
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        MyLog.d("MainActivity","鼠标右键返回屏蔽");
                        // The back key is handled on ACTION_DOWN and consumed, so the default back
                        // handling never finishes the activity. When isExitProgramClick allows
                        // exit, the whole process is ended with System.exit, not just this
                        // activity; otherwise only a hint is shown.
                        if (IntervalControlUtils.isExitProgramClick()) {
                            finish();
                            System.exit(0);
                        } else {
                            // 防止两次点的时间太近了
                            Toast.makeText(this, LanguageUtils.getStr(LanguageUtils.string.ExitProgram), Toast.LENGTH_SHORT).show();
                        }
                        return true;
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean needToCheckPermission = false;
        // Any single denial sets the flag. An empty grantResults, as when the request is
        // interrupted, counts as all granted. The flag only chooses the log message.
        if (1001 == requestCode) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                    needToCheckPermission = true;
                    break;
                }
            }
        }

        MyLog.d("MainActivity", needToCheckPermission ? "有权限未通过的处理" : "权限全部通过的处理");


        //添加拍照权限处理
        if (requestCode == 101 && grantResults.length == 2 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

            MyLog.d("MainActivity", "扫码SDK版本判断 5");
            MyLog.d("MainActivity", "扫码SDK版本判断 3");
            // The scan result comes back with request code 102, and only QR and DataMatrix codes
            // are decoded.
            ScanUtil.startScan(this, 102, new HmsScanAnalyzerOptions.Creator()
                    .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE)
                    .create());
        }
    }


    public static boolean isSeeking;

    public MainFragment mainFragment;
    public VolumeChangeReceiver volumeChangeReceiver = null;

    public BluetoothMonitorReceiver bluetoothMonitorReceiver = null;


    @Override
    public void onResume() {
        super.onResume();
        MyLog.d("MainActivity", "mainactivity...... 7");
        GlobalData.setMainActivity(true);



        // audioManager and the volume bars are set up only on the first resume of the process;
        // later resumes keep the values set then.
        if (isFirstOnResume) {

            MyLog.d("MainActivity", "MainActivity Lifetime onResume 第一次启动");
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            // 在应用启动时初始化音量参数
            PlayerControl.InitAudioVoiceParam();

            // 设置音量控制条的初始值
            if (mainControlBar_voice_sb != null) {
                mainControlBar_voice_sb.setProgress(PlayerControl.streamMusicCur);
                mainControlBar_voice_sb.setMax(PlayerControl.streamMusicMax);
            }
            if (otherControlBar_voice_sb != null) {
                otherControlBar_voice_sb.setProgress(PlayerControl.streamMusicCur);
                otherControlBar_voice_sb.setMax(PlayerControl.streamMusicMax);
            }
            if (otherControlBar_voice_sb2 != null) {
                otherControlBar_voice_sb2.setProgress(PlayerControl.streamMusicCur);
                otherControlBar_voice_sb2.setMax(PlayerControl.streamMusicMax);
            }
            volumeSeekBar.setProgress(PlayerControl.streamMusicCur);
            volumeSeekBar.setMax(PlayerControl.streamMusicMax);

            // 更新MainFragment中的音量显示
            if (mainFragment != null) {
                mainFragment.updateVolumeStatus();
            }

            isFirstOnResume = false;



        } else {
            MyLog.d("MainActivity", "MainActivity Lifetime onResume 不是第一次启动");
        }

        //音量变化广播动态注册
        volumeChangeReceiver = new VolumeChangeReceiver();
        IntentFilter mfilter = new IntentFilter();
        mfilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        this.registerReceiver(volumeChangeReceiver, mfilter);


        //蓝牙状态变化广播状态
        bluetoothMonitorReceiver = new BluetoothMonitorReceiver();
        IntentFilter btDisconnectFilter = new IntentFilter();
        btDisconnectFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//蓝牙状态变化
        btDisconnectFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);//蓝牙断开
        btDisconnectFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);//蓝牙连接
        this.registerReceiver(bluetoothMonitorReceiver, btDisconnectFilter);



        //歌曲模式为2且已绑定电视时，查询电视绑定状态
        if (SharedPreferencesUtils.getSongModeSP() == 2 && CommonTools.bindTVInfo.isBind()) {
            APPServerUtils.getTVBindStatus();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MyLog.d("MainActivity", "mainactivity...... 6");

        // isFirstOnResume is still true here because onStart runs before onResume clears it, so
        // permissions are requested only on the first start. Being static, it stays false for any
        // later MainActivity in the same process.
        if (isFirstOnResume) {
            MyLog.d("MainActivity", "MainActivity Lifetime onStart 第一次启动");

            List<String> permissionList = new ArrayList<>();
            // 安卓12以上蓝牙需要以下多个权限
            if (Build.VERSION.SDK_INT >= 31) {
                permissionList.add(Manifest.permission.BLUETOOTH_SCAN);
                permissionList.add(Manifest.permission.BLUETOOTH_ADVERTISE);
                permissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
            } else {
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (permissionList.size() > 0) {
                // Request code 1001 is matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), 1001);
            }

        } else {
            MyLog.d("MainActivity", "MainActivity Lifetime onStart 不是第一次启动");
        }
    }

    public LinearLayout mainControlBarLayout; //主界面的控制条
    public SeekBar mainControlBar_voice_sb; //主控制条的音量
    public LinearLayout otherControlBarLayout; //其他界面的控制条
    public SeekBar otherControlBar_voice_sb; //其他控制条的音量
    public RelativeLayout otherControlBarLayout2; //其他界面的控制条
    public SeekBar otherControlBar_voice_sb2; //其他控制条的音量

    public int controlBarOffset = 0; //隐藏控制条时使用的上边距偏移
    public float widthScale = 0f;
    public float heightScale = 0f;


    /**
     * Mode 0 hides all bars, 1 shows the other bars, 2 shows the main bar; any other value returns
     * before visibility is touched. Hidden bars are not set GONE but shrunk to 1x1 and moved to
     * controlBarOffset - 1, so visibility stays free for choosing between the two other bars at
     * the end.
     */
    public void setControlBarPsositionSize(int isShowInt) {
        // 0 全部隐藏，1 显示其他控制条，2 显示主控制条
        NetworkHelper.logWithIndex("setControlBarPsositionSize status =", isShowInt, "MainActivity");
        int leftMargin;
        int topMargin;
        int width;
        int height;
        RelativeLayout.LayoutParams params;
        switch (isShowInt) {
            case 0:
                // 不显示，不占用空间
                width = 1;
                height = 1;
                leftMargin = 0;
                topMargin = controlBarOffset - 1;

                //其他控制条
                if (otherControlBarLayout != null) {
                    params = (RelativeLayout.LayoutParams) otherControlBarLayout.getLayoutParams();
                    params.width = width;
                    params.height = height;
                    params.setMargins(leftMargin, topMargin, 0, 0);
                    otherControlBarLayout.setLayoutParams(params);
                } else {
                    NetworkHelper.logWithIndex("otherControlBarLayout == null ", isShowInt, "MainActivity");
                }

                //其他控制条2
                if (otherControlBarLayout2 != null) {
                    params = (RelativeLayout.LayoutParams) otherControlBarLayout2.getLayoutParams();
                    params.width = width;
                    params.height = height;
                    params.setMargins(leftMargin, topMargin, 0, 0);
                    otherControlBarLayout2.setLayoutParams(params);
                } else {
                    NetworkHelper.logWithIndex("otherControlBarLayout2 == null ", isShowInt, "MainActivity");
                }

                //主控制条
                if (mainControlBarLayout != null) {
                    params = (RelativeLayout.LayoutParams) mainControlBarLayout.getLayoutParams();//需要用你所在的布局的LayoutParams
                    params.width = width;
                    params.height = height;
                    params.setMargins(leftMargin, topMargin, 0, 0);
                    mainControlBarLayout.setLayoutParams(params);
                } else {
                    NetworkHelper.logWithIndex("mainControlBarLayout == null ", isShowInt, "MainActivity");
                }

                break;

            case 1:
                // 显示其他控制条
                leftMargin = (int) (1314 * widthScale);
                topMargin = (int) (0 * heightScale);
                width = (int) (606 * widthScale);
                height = (int) (70 * heightScale);
                // Both other bars must exist; otherwise this returns before the main bar is hidden
                // and before visibility is set.
                if (otherControlBarLayout == null) {
                    MyLog.d("MainActivity", "otherControlBarLayout == null " + isShowInt);
                    return;
                }
                if (otherControlBarLayout2 == null) {
                    MyLog.d("MainActivity", "otherControlBarLayout2 == null " + isShowInt);
                    return;
                }
                //其他控制条
                params = (RelativeLayout.LayoutParams) otherControlBarLayout.getLayoutParams();
                params.width = width;
                params.height = height;
                params.setMargins(leftMargin, topMargin, 0, 0);
                otherControlBarLayout.setLayoutParams(params);
                NetworkHelper.logBuilder(new StringBuilder().append("leftMargin = ")
                                .append(params.leftMargin)
                                .append(", topMargin = ")
                                .append(params.topMargin)
                                .append(", width = ")
                                .append(params.width)
                                .append(", height = "),
                        params.height, "MainActivity");

                //其他控制条2
                params = (RelativeLayout.LayoutParams) otherControlBarLayout2.getLayoutParams();
                params.width = width;
                params.height = height;
                params.setMargins(leftMargin, topMargin, 0, 0);
                otherControlBarLayout2.setLayoutParams(params);

                //主控制条
                if (mainControlBarLayout != null) {
                    topMargin = controlBarOffset - 1;
                    params = (RelativeLayout.LayoutParams) mainControlBarLayout.getLayoutParams();
                    params.width = 1;
                    params.height = 1;
                    params.setMargins(0, topMargin, 0, 0);
                    mainControlBarLayout.setLayoutParams(params);
                } else {
                    NetworkHelper.logWithIndex("mainControlBarLayout == null ", isShowInt, "MainActivity");
                }


                break;

            case 2:
                // 显示主控制条
                leftMargin = (int) (462 * widthScale);
                topMargin = (int) (165 * heightScale);
                width = (int) (971 * widthScale);
                height = (int) (90 * heightScale);
                if (CommonTools.mainMVRect != null) {
                    // MV显示时，控制条长度需要与MV区域匹配，因此根据MV区域进行重置

                    leftMargin = CommonTools.mainMVRect.left + 12;
                    topMargin = CommonTools.mainMVRect.top + 12;
                    width = CommonTools.mainMVRect.right - leftMargin - 12;
                }
                //主控制条
                if (mainControlBarLayout == null) {
                    MyLog.d("MainActivity", NetworkHelper.joinWithInt("mainControlBarLayout == null ", isShowInt));
                    return;
                }
                params = (RelativeLayout.LayoutParams) mainControlBarLayout.getLayoutParams();//需要用你所在的布局的LayoutParams
                params.width = width;
                params.height = height;
                params.setMargins(leftMargin, topMargin, 0, 0);
                mainControlBarLayout.setLayoutParams(params);
                NetworkHelper.logBuilder(new StringBuilder().append("leftMargin = ")
                                .append(params.leftMargin)
                                .append(", topMargin = ")
                                .append(params.topMargin)
                                .append(", width = ")
                                .append(params.width)
                                .append(", height = "),
                        params.height, "MainActivity");

                //其他控制条
                if (otherControlBarLayout != null) {
                    topMargin = controlBarOffset - 1;
                    params = (RelativeLayout.LayoutParams) otherControlBarLayout.getLayoutParams();
                    params.width = 1;
                    params.height = 1;
                    params.setMargins(0, topMargin, 0, 0);
                    otherControlBarLayout.setLayoutParams(params);
                } else {
                    NetworkHelper.logWithIndex("otherControlBarLayout == null ", isShowInt, "MainActivity");
                }

                //其他控制条2
                if (otherControlBarLayout2 != null) {
                    topMargin = controlBarOffset - 1;
                    params = (RelativeLayout.LayoutParams) otherControlBarLayout2.getLayoutParams();
                    params.width = 1;
                    params.height = 1;
                    params.setMargins(0, topMargin, 0, 0);
                    otherControlBarLayout2.setLayoutParams(params);
                } else {
                    NetworkHelper.logWithIndex("otherControlBarLayout2 == null ", isShowInt, "MainActivity");
                }

                break;

            default:
                return;
        }


        // Both other bars always get the same geometry; only visibility picks one. Song mode 2
        // shows otherControlBarLayout2, any other mode shows otherControlBarLayout.
        if (SharedPreferencesUtils.getSongModeSP() == 2) {
            otherControlBarLayout.setVisibility(View.INVISIBLE);
            otherControlBarLayout2.setVisibility(View.VISIBLE);
        } else {
            otherControlBarLayout.setVisibility(View.VISIBLE);
            otherControlBarLayout2.setVisibility(View.INVISIBLE);
        }

    }


    public SongMoreBoxFragment songMoreBoxFragment;

    /**
     * 切换到SongMoreBoxFragment
     *
     * @param minMedia     MinMedia
     * @param channelBean  ChannelBean
     * @param fromFragment 来源Fragment的ID
     */
    public void switchSongMoreBoxFragment(MinMedia minMedia, ChannelBean channelBean, int fromFragment) {
        MyLog.d("MainActivity", "switchSongMoreBoxFragment");
        // While a SongMoreBoxFragment is the current popup the call is ignored, even if the
        // arguments differ. channelBean must be non-null because it is logged with toString, and
        // songMoreBoxFragment must already be assigned.
        if (currentPopupFragment instanceof SongMoreBoxFragment) {
            // 如果已是当前显示的Fragment则不进行切换
            return;
        }

        MyLog.d("MainActivity", "switchSongMoreBoxFragment channelBean:" + channelBean.toString());

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The previous popup is hidden before this one is shown, so only one popup is current at a
        // time.
        hidePopupFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("minMedia", minMedia);
        bundle.putSerializable("channelBean", channelBean);
        songMoreBoxFragment.setArguments(bundle);
        // The fragment instance is reused; it is added to the container only once and later just
        // shown.
        if (!songMoreBoxFragment.isAdded()) {
            // 如果还未被添加，则需要添加到FragmentTransaction中
            fragmentTransaction.add(R.id.FullScreenBoxFragment, songMoreBoxFragment);
        }
        fragmentTransaction.show(songMoreBoxFragment).commit();
        currentPopupFragment = songMoreBoxFragment;
        // commit only schedules the transaction, so when called on the main thread the source ID
        // is set before the fragment is shown.
        songMoreBoxFragment.setFromFragmentID(fromFragment);
    }

    /**
     * Same as the MinMedia overload but stores the song under "youtubeSong", so the fragment must
     * check which key its arguments contain.
     */
    public void switchSongMoreBoxFragment(YoutubeSong youtubeSong, ChannelBean channelBean, int fromFragment) {
        MyLog.d("MainActivity", "switchSongMoreBoxFragment");
        if (currentPopupFragment instanceof SongMoreBoxFragment) {
            // 如果已是当前显示的Fragment则不进行切换
            return;
        }
        MyLog.d("MainActivity", "222 switchSongMoreBoxFragment channelBean:" + channelBean.toString());

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hidePopupFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("youtubeSong", youtubeSong);
        bundle.putSerializable("channelBean", channelBean);
        songMoreBoxFragment.setArguments(bundle);
        if (!songMoreBoxFragment.isAdded()) {
            // 如果还未被添加，则需要添加到FragmentTransaction中
            fragmentTransaction.add(R.id.FullScreenBoxFragment, songMoreBoxFragment);
        }
        fragmentTransaction.show(songMoreBoxFragment).commit();
        currentPopupFragment = songMoreBoxFragment;
        songMoreBoxFragment.setFromFragmentID(fromFragment);
    }

    public final MainHandler mainHandler;

    public final UiHandler delayedHandler;

    /**
     * Handlers are bound to the main looper at construction, before onCreate, so the final fields
     * are usable from any lifecycle callback.
     */
    public MainActivity() {
        new UiHandler(this, Looper.getMainLooper(), 2);
        mainHandler = new MainHandler(this, Looper.getMainLooper());
        delayedHandler = new UiHandler(this, Looper.getMainLooper(), 3);
        new UiHandler(this, Looper.getMainLooper(), 4);
    }

}
