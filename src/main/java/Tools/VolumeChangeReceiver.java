/*
 * Reacts to volume-change broadcasts by reading the current music stream volume and passing it to
 * PlayerControl.SetTVVideoVolume, so that the TV video volume follows the system volume. The sync
 * is skipped when the song mode preference is 2 or the value already equals
 * PlayerControl.streamMusicCur. A missing AudioManager is treated as volume 0.
 */
package Tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public class VolumeChangeReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // 音量变化时执行的操作
        if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION"))
        {
            // 音量已更改
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            int currentVolume;
            if (audioManager != null)
            {

                // 获取当前媒体音量
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            }else
            {
                currentVolume = 0 ;
            }
            MyLog.d("VolumeChangeReceiver", "Current volume: " + currentVolume);

            // Comparing with streamMusicCur skips broadcasts whose volume PlayerControl already
            // holds.
            if (SharedPreferencesUtils.getSongModeSP() != 2 && currentVolume != PlayerControl.streamMusicCur)
            {
                // 同步电视视频音量
                MyLog.d("VolumeChangeReceiver", "currentVolume != PlayerControl.streamMusicCur");

                PlayerControl.SetTVVideoVolume(0, currentVolume, false);


            }
        }
    }
}
