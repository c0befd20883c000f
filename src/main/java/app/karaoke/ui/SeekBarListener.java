/*
 * Applies volume and position changes from several seek bars, chosen by kind. Kinds 0, 1, 2 and 4
 * set the volume live while dragging when song mode is not 2; in mode 2 they send only the final
 * value, as control 10, when the drag ends. Kind 3 sets the volume in any mode but skips its first
 * callback and repeated values. Any kind above 4 is the progress bar, which seeks only when the
 * drag ends.
 */
package app.karaoke.ui;

import Tools.APPServerUtils;
import Tools.ExoPlayerHelper;
import Tools.MyLog;
import Tools.PlayerControl;
import Tools.SharedPreferencesUtils;

import android.widget.SeekBar;

import com.example.karaokeonline.MainActivity;

/**拖动条改变监听器*/
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
  
  /**
   * Kinds outside 0 to 4 do nothing while dragging and seek on release.
   */
  public final int kind;
  
  public SeekBarListener(int _kind) {
    this.kind = _kind;
  }
  
  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    
    switch(kind) {
      
      case 0:
      {
        MyLog.d("MainActivity", "mainControlBar_voice_sb  progress = " + progress);
        if (SharedPreferencesUtils.getSongModeSP() != 2) {
          PlayerControl.SetTVVideoVolume(0, progress,true);
          
        }
      }
      break;
      
      case 1:{
        
        MyLog.d("MainActivity", "ctrlbar_voice_sb  progress = " + progress);
        if (SharedPreferencesUtils.getSongModeSP() != 2) {
          PlayerControl.SetTVVideoVolume(0, progress,true);
          
        }          
      }
      break;
      
      case 2:
      {
        MyLog.d("MainActivity", "ctrlbar_voice_sb  progress = " + progress);
        if (SharedPreferencesUtils.getSongModeSP() != 2) {
          PlayerControl.SetTVVideoVolume(0, progress,true);
          
        }          
      }
      break;
      //声音大小拖动条
      case 3:
      {
        MainActivity.resetLastTouchTime();     
        
        MyLog.d("yx test voice ", "SetTVVideoVolume test 444 seekBarPreProgress = "+MainActivity.seekBarPreProgress + ", progress = "+progress);
        // The first callback only marks the bar initialized; after that, a value equal to
        // seekBarPreProgress is dropped. E.g. with a stored value of 5, progress 5 does nothing,
        // while progress 6 sets the volume and stores 6.
        if (MainActivity.seekBarInitialized) {
        if(MainActivity.seekBarPreProgress != progress){
          PlayerControl.SetTVVideoVolume(0, progress,true);         
          MainActivity.seekBarPreProgress = progress;
        }
        }else {
          MainActivity.seekBarInitialized = true;    
          
        }
      }
      break;
      
      case 4:
      {
        MyLog.d("MainActivity", "mvFull_voice_sb  progress = " + progress);
        if (SharedPreferencesUtils.getSongModeSP() != 2) {
          PlayerControl.SetTVVideoVolume(0, progress,true);
        }          
      }
      break;
    }
    
  }
  
  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    
  }
  
  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    
    final MainActivity activity = MainActivity.mainActivity;
    
    switch(kind) {
      case 0:
      {
        if (SharedPreferencesUtils.getSongModeSP() == 2) {
         
          APPServerUtils.setTVPlayControl(10, seekBar.getProgress());
        }
      }
      break;
      case 1:
      {
        if (SharedPreferencesUtils.getSongModeSP() == 2) {
          
          APPServerUtils.setTVPlayControl(10, seekBar.getProgress());
        }
      }
      break;
      case 2:
        {
        if (SharedPreferencesUtils.getSongModeSP() == 2) {
          
          APPServerUtils.setTVPlayControl(10, seekBar.getProgress());
        }
      }
      break;
      case 3:
      {
      }
      break;
      case 4:
      {
        if (SharedPreferencesUtils.getSongModeSP() == 2) {
          
          APPServerUtils.setTVPlayControl(10, seekBar.getProgress());
        }
      }
      break;   
      //随播条
      default:
      {
        // isSeeking stays true for the whole seek and is cleared only after the hide timer
        // restarts.
        MainActivity.isSeeking = true;
        int progress = seekBar.getProgress();
        MyLog.d("MainActivity", "progress == " + progress);
        MyLog.d("MainActivity", "seek开始");
        // Progress is in seconds. The YouTube player takes it as is, while ExoPlayer takes
        // milliseconds, so 90 becomes 90000.
        if(PlayerControl.curPlayingSong.getYoutubeSong().getPlatformType() == 0) {
          // With no YouTube player yet the seek is skipped, but the hide timer still restarts.
          if (activity.youTubePlayer != null)
          activity.youTubePlayer.seekTo(progress);
        } else {
          ExoPlayerHelper.SetVideoSeekTime(progress * 1000);
        }
        MyLog.d("MainActivity", "seek结束");
        
        activity.restartHideTimer();

        MainActivity.isSeeking = false;
      }
    }
    
  }

}
