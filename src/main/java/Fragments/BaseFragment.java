/*
 * Base for full-page fragments whose touch handler records the raw touch point and resets the
 * activity's idle timer, then steers the touch by player and popup state. While video is full
 * screen every touch is consumed and lifting the finger sends message 44 or 43; while a popup is
 * registered every touch is consumed and a release outside its rectangle sends message 37. Only
 * when neither holds does the touch pass on to normal handling.
 */
package Fragments;

import Tools.PlayerControl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.karaokeonline.MainActivity;

public class BaseFragment extends Fragment implements View.OnTouchListener {
    /**
     * Raw screen coordinates of the latest touch on any fragment using this handler; static, so
     * shared by all of them.
     */
    public static float getRawX = 0;
    public static float getRawY = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        getRawX = event.getRawX();
        getRawY = event.getRawY();
        MainActivity.resetLastTouchTime();
        // The touch is swallowed without further checks when the activity instance is not set,
        // since both branches below read it.
        if (MainActivity.mainActivity == null) return true;
        if (PlayerControl.curVideoWindowStatus == PlayerControl.VideoWindowStatus.VideoWindow_Full) { // 点击切换为小窗口
            if(event.getAction() == MotionEvent.ACTION_UP) {
                Message message = Message.obtain();
                // Status 6 picks message 44 and any other status picks 43; arg1 is 2 in both
                // cases.
                if(PlayerControl.curPlayingSong.getStatus() == 6) {
                    message.what = 44;
                }else{
                    message.what = 43;
                }
                message.arg1 = 2;
                MainActivity.mHandler.sendMessage(message);
            }
            return true;
        }else if(MainActivity.mainActivity.getCurPopupFragment() != null){
            // Down and move events are consumed so nothing under the popup reacts, and the
            // decision is made once, on release.
            if(event.getAction() != MotionEvent.ACTION_UP){
                return true;
            }
            Rect fragmentRect = MainActivity.mainActivity.getCurPopupFragmentRect();
            // getX and getY are relative to the touched view, so the view's screen offset is added
            // to compare against the popup rectangle in screen coordinates; a view at (0, 100)
            // touched at (30, 20) tests the point (30, 120).
            if(fragmentRect.contains((int)event.getX() + location[0], (int)event.getY() + location[1])) {
                return true;
            }else {
                if(MainActivity.mainActivity.getCurPopupFragment() instanceof SearchBoxFragment
                        || MainActivity.mainActivity.getCurPopupFragment() instanceof TestBoxFragment) {
                    // For the two text-entry popups the soft keyboard is hidden before message 37
                    // is sent.
                    InputMethodManager imm = (InputMethodManager) MainActivity.mainActivity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(MainActivity.mainActivity.keyboard_input_text.getWindowToken(), 0);
                }
                MainActivity.mHandler.sendEmptyMessage(37);

            }
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The root gets this handler; subclasses such as CategoryFragment also attach it to every
        // child view.
        view.setOnTouchListener(this);
    }

}
