/*
 * Tracks whether Bluetooth is on and whether a classic (non-LE) device is connected, in two static
 * flags that others read through isOpen and isConnected. A static block seeds both flags when the
 * class loads. onReceive then updates them from adapter state broadcasts and ACL connect or
 * disconnect broadcasts. It logs the music and voice call volumes, schedules a BackgroundTask two
 * seconds later, and sends message 7 to the main fragment's handler once that fragment is added.
 * The connection check calls the adapter's non-public getConnectionState by reflection.
 */
package Tools;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;

import com.example.karaokeonline.MainActivity;

import java.lang.reflect.Method;

/*
 * 蓝牙监听广播
 *
 */
public class BluetoothMonitorReceiver extends BroadcastReceiver {
    /**
     * Changes after load only on STATE_ON and STATE_OFF; the turning states leave it as it is.
     */
    public static boolean opened = false;     //判断蓝牙是否打开了
    public static boolean connected = false;   //判断蓝牙设备是否连接了

    static {
        // A null adapter means the device has no Bluetooth, and opened then stays false.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            //判断蓝牙是否启用
            if (mBluetoothAdapter.isEnabled()) {
                opened = true;
                MyLog.d("BluetoothMonitorReceiver" , "蓝牙已经打开1");
            }
            else{
                MyLog.d("BluetoothMonitorReceiver" , "蓝牙未打开1");
            }
        } else{
            MyLog.d("BluetoothMonitorReceiver" , "设备不支持蓝牙1");
        }
        // Seeds connected at class load, before any broadcast arrives.
        connected = hasConnectedNonLeDevice();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // 小心空指针异常
        String action = intent.getAction();
        // Broadcasts without an action are dropped before any flag changes or handler message.
        if (action == null) {
            return;
        }

        switch ( action ) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // The default 0 matches none of the STATE_ constants, so a missing extra reaches
                // default and leaves opened unchanged.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);//蓝牙状态
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                    case BluetoothAdapter.STATE_ON:
                        opened = true;
                        MyLog.d("BluetoothMonitorReceiver" , "蓝牙已经打开 ");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        opened = false;
                        MyLog.d("BluetoothMonitorReceiver" , "蓝牙已经关闭 " );
                        break;
                    default:
                        break;
                }
                break;
            case BluetoothDevice.ACTION_ACL_CONNECTED:
                MyLog.d("BluetoothMonitorReceiver" , "蓝牙设备已连接" + " STREAM_MUSIC = " +
                        MainActivity.mainActivity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) +
                        ",STREAM_VOICE_CALL =" + MainActivity.mainActivity.audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
                // The Handler binds to this thread's looper and runs BackgroundTask 0 (re-reads the
                // volume) 2000 ms later.
                new Handler().postDelayed(new BackgroundTask(0) , 2000);
                // Any ACL link sets the flag directly, while a disconnect asks the adapter again,
                // because another device may still be connected.
                connected = true;
                break;

            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                MyLog.d("BluetoothMonitorReceiver" , "蓝牙设备已断开"  + " STREAM_MUSIC = " +
                        MainActivity.mainActivity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) +
                        ",STREAM_VOICE_CALL =" + MainActivity.mainActivity.audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) );
                // The same delayed BackgroundTask(0) is scheduled as on connect.
                new Handler().postDelayed(new BackgroundTask(0) , 2000);
                connected = hasConnectedNonLeDevice();
                break;

            default:
                break;
        }
        // Runs after every action, including ones that reached default; the checks skip a missing
        // activity or a fragment that is not added yet.
        if ( MainActivity.mainActivity != null && MainActivity.mainActivity.mainFragment != null && MainActivity.mainActivity.mainFragment.isAdded() ){
            MainActivity.mainActivity.mainFragment.myHandler.sendEmptyMessage(7);
        }

    }

    /**
     * Reflection reaches getConnectionState on BluetoothAdapter; any failure, such as a null
     * adapter or a missing method, is caught and gives false.
     */
    public static boolean hasConnectedNonLeDevice(){

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        try{
            Class<?> adapterClass = BluetoothAdapter.class;
            Method method = adapterClass.getDeclaredMethod("getConnectionState");
            method.setAccessible(true);
            int state = (int) method.invoke(mBluetoothAdapter);
            // Only STATE_CONNECTED counts; connecting, disconnecting or disconnected give false.
            if(state == BluetoothAdapter.STATE_CONNECTED){
                MyLog.d("BluetoothMonitorReceiver", "有已经连接的非LE蓝牙设备");
                return true;
            }else{
                MyLog.d("BluetoothMonitorReceiver", "没有已经连接的非LE蓝牙设备");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;

    }

    public static boolean isOpen(){
        return opened;
    }

    public static boolean isConnected(){
        return connected;
    }
}
