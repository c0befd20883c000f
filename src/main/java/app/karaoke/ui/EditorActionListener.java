/*
 * Runs a search with the input box text when the keyboard's search action fires and consumes that
 * action. Every other action is logged and returned unconsumed.
 */
package app.karaoke.ui;

import Tools.MyLog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.example.karaokeonline.MainActivity;

public final class EditorActionListener implements TextView.OnEditorActionListener {
  
  public final MainActivity activity;
  
  public EditorActionListener(MainActivity _activity) {
    this.activity = _activity;
  }
  
  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    
    if(actionId == EditorInfo.IME_ACTION_SEARCH) {
        
      // 传入的String的内容就是键盘输入框里面的内容，即你要查询的关键字
      
      MainActivity.resetLastTouchTime();

      MyLog.d("MainActivity","点击键盘搜索 == "+view.getText().toString());
      activity.submitSearch(view.getText().toString());
      // Returning true stops the editor from applying its default handling for the search action.
      return true;
      
    } else {
      MyLog.d("MainActivity","点击键盘其它按键");
    }
    return false;
  }

}
