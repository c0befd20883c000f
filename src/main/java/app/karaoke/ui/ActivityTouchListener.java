/*
 * Handles touches by kind. Kind 0 clears the search box and opens the search fragment when the
 * finger lifts, kind 1 widens the touch area of the full-screen progress bar, and any other kind
 * hands the event to a DragStartHelper owner.
 */
package app.karaoke.ui;

import Tools.MyLog;
import Tools.PlayerControl;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.DragStartHelper;

import com.example.karaokeonline.MainActivity;

public final class ActivityTouchListener implements View.OnTouchListener {
  
  public final int   kind;
  public final Object owner;
  
  public ActivityTouchListener(Object _owner,int _kind) {
    this.kind  = _kind;
    this.owner = _owner;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    
    switch(kind) {
      
      //弹出软键盘
      case 0:
      {
        MainActivity activity = (MainActivity)owner;
        
        if(event.getAction() == MotionEvent.ACTION_UP) {
          MyLog.d("MainActivity","弹出软键盘前清空上一次输入的内容");
          MainActivity.resetLastTouchTime();
          activity.keyboard_input_text.setText("");
          activity.switchSearchBoxFragment();
        }

        // Returns false so the view still processes the touch itself.
        return false;
      }
      
      //全屏随播条
      case 1:{
        
        MainActivity activity = (MainActivity)owner;
        
        
        if(PlayerControl.curPlayingSong.getYoutubeSong() != null && PlayerControl.curPlayingSong.getYoutubeSong().getPlatformType() == 0) {
          Rect rect = new Rect();
          activity.mvFullProgressSeekBar.getHitRect(rect);
          //只处理随播条上下100像素范围内的触摸
          if (event.getY() >= (rect.top-100) && event.getY() <= (rect.bottom + 100)) {
            float y = rect.height() / (float) 2 + rect.top;
            float x = event.getX() - rect.left;
            if (x < 0) {
              x = 0;
            } else if (x > rect.width()) {
              x = rect.width();
            }
          MotionEvent event1 = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
          return activity.mvFullProgressSeekBar.onTouchEvent(event1);
          }
        }
        
          // Touches outside the band, or made when the song is not platform type 0, are not
          // consumed.
          return false;
      }
      
      default:{
        
        DragStartHelper dragStartHelper = (DragStartHelper)owner;
        return dragStartHelper.onTouch(view, event);
        
        
      }
      
    }
  }

}
