/*
 * Waits for the number box layout to be laid out, then reads its position on screen into the
 * fragment's shared screenLocation array. It hands the activity a rectangle covering the box so
 * the activity's numberBoxFragment is registered as the current popup. The listener removes itself
 * on its first call, so this runs once.
 */
package app.listeners;

import Fragments.NumberBoxFragment;

import Tools.MyLog;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public final class NumberBoxLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NumberBoxFragment fragment;
    public final RelativeLayout layout;

    public NumberBoxLayoutListener(NumberBoxFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public final void onGlobalLayout() {
        int[] location = fragment.screenLocation;
        RelativeLayout relativeLayout  = this.layout;
        relativeLayout.getLocationOnScreen(location);
        MyLog.d("RelativeLayout Position", "x: " + fragment.screenLocation[0] + ", y: " + fragment.screenLocation[1]);
        relativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        MainActivity act = fragment.activity;
        // Right and bottom add the numberbox width and height dimensions, in pixels, to left and
        // top and truncate to int; for example, a box at (100, 40) sized 300 by 200 px gives the
        // rectangle (100, 40, 400, 240).
        act.setCurPopupFragment(MainActivity.mainActivity.numberBoxFragment,
                new Rect(
                        fragment.screenLocation[0],
                        fragment.screenLocation[1],
                        (int) (fragment.screenLocation[0] + fragment.getResources().getDimension(R.dimen.numberbox_width)),
                        (int) (fragment.screenLocation[1] + fragment.getResources().getDimension(R.dimen.numberbox_height)))
        );
    }
}
