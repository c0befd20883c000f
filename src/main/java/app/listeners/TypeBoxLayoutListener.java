/*
 * Waits for the first layout pass of a RelativeLayout and reads its screen position into
 * fragment.location. It then registers MainActivity's singerTypeBoxFragment as the current popup,
 * with a screen rectangle anchored at that corner and sized from dimension resources.
 */
package app.listeners;

import Fragments.SingerTypeBoxFragment;

import Tools.MyLog;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public final class TypeBoxLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SingerTypeBoxFragment fragment;
    public final RelativeLayout layout;

    public TypeBoxLayoutListener(SingerTypeBoxFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        layout.getLocationOnScreen(fragment.location);
        MyLog.d("RelativeLayout Position", "x: " + fragment.location[0] + ", y: " + fragment.location[1]);
        // Removing itself inside the callback limits this to one run; otherwise every later layout
        // pass would register the popup again.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        int left = fragment.location[0];
        int top = fragment.location[1];
        // getDimension returns pixels as a float, and the cast truncates it: left 100 with a width
        // of 250.7 gives right 350.
        int right = (int) (left + fragment.getResources().getDimension(R.dimen.topsingertypebox_width));
        int bottom = (int) (fragment.location[1] + fragment.getResources().getDimension(R.dimen.topsingertypebox_height));

        Rect globalRect = new Rect(left, top, right, bottom);
        fragment.activity.setCurPopupFragment(MainActivity.mainActivity.singerTypeBoxFragment, globalRect);
    }
}
