/*
 * Hides parts of the full-screen player UI when a message arrives on the given looper. The kind,
 * fixed at construction, picks which views to hide, and message fields are ignored except arg1 for
 * kind 3. Kind 0 hides the playback controls, kind 1 only logs, kind 2 hides the add-song notice,
 * kind 3 the overlay and any other kind the mode layout.
 */
package app.karaoke.ui;

import Tools.MyLog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.example.karaokeonline.MainActivity;

public final class UiHandler extends Handler {
  
  public final int   kind;
  public final MainActivity activity;
  
  public UiHandler(MainActivity _activity,Looper looper,int _kind) {
    super(looper);
    this.kind     = _kind;
    this.activity = _activity;
  }
  
  @Override
  public void handleMessage(Message msg) {
    
    switch(kind) {
      
      case 0:{
        
        
        MyLog.d("MainActivity","当前视频全屏超过5s，需要隐藏播控");
        
        // Each visibility check only avoids a redundant set; the result is the same either way.
        if(activity.bottomControlLayout.getVisibility() == View.VISIBLE)
           activity.bottomControlLayout.setVisibility(View.INVISIBLE);
        
        if(activity.mvFullProgressSeekBarLayout.getVisibility() == View.VISIBLE){
          
          activity.mvFullProgressSeekBarLayout.setVisibility(View.INVISIBLE);
        }
        
        // The quality button and the speed text are hidden unconditionally, unlike the views
        // around them.
        activity.mvFullQualityButton.setVisibility(View.INVISIBLE);
        activity.speedText.setVisibility(View.INVISIBLE);
        if(activity.mvFullProgressBackwardBtn.getVisibility() == View.VISIBLE) {activity.mvFullProgressBackwardBtn.setVisibility(View.INVISIBLE);}
        if(activity.mvFullProgressForwardBtn.getVisibility() == View.VISIBLE)  {activity.mvFullProgressForwardBtn.setVisibility(View.INVISIBLE);}
        
      }
      break;
      
      case 1:{
        
        MyLog.d("MainActivity","当前视频全屏超过5s，需要隐藏已选");
        
      }
      break;
      
      case 2: {
        
        
        MyLog.d("MainActivity","当前视频全屏超过5s，需要隐藏点歌成功提示");
        if (activity.mvFullAddSongLayout.getVisibility() == View.VISIBLE) {
          activity.mvFullAddSongLayout.setVisibility(View.INVISIBLE);
        }
      }
      break;
      
      case 3:{
        
        
        MyLog.d("MainActivity","当前视频全屏超过15s，需要隐藏");
        
        // An arg1 of 1 also clears isAddInfoShowing; any other value hides the overlay without
        // touching the flag.
        if(msg.arg1 == 1){
          MainActivity.isAddInfoShowing = false;
        }
        
        if(activity.overlayLayout.getVisibility() == View.VISIBLE)
           activity.overlayLayout.setVisibility(View.INVISIBLE);
      }
      break;
      
      default:{
        
        
        MyLog.d("MainActivity","当前视频全屏超过30s，需要隐藏");
        if(activity.modeLayout.getVisibility() == View.VISIBLE)
           activity.modeLayout.setVisibility(View.INVISIBLE);
        
      }
    }
    
  }

}
