/*
 * Base for popup fragments whose touch handler only resets the activity's idle timer and returns
 * false, so touches inside a popup still reach click listeners instead of being intercepted as in
 * BaseFragment.
 */
package Fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.karaokeonline.MainActivity;

/*
** 	悬浮窗口BaseFragment
*/
public class BasePopupFragment extends Fragment implements View.OnTouchListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MainActivity.resetLastTouchTime();
        return false;
    }

}
