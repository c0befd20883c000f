/*
 * A one-shot global layout listener for the song more box popup. Once the layout is laid out, it
 * stores the layout's screen position in fragment.location and removes itself. It then registers
 * the song more box fragment as the current popup, with a Rect sized by the songmorebox
 * dimensions.
 */
package app.listeners;

import Fragments.SongMoreBoxFragment;

import Tools.MyLog;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public final class SongMoreBoxLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SongMoreBoxFragment fragment;
    public final RelativeLayout layout;

    public SongMoreBoxLayoutListener(SongMoreBoxFragment songMoreBoxFragment, RelativeLayout layout) {
        this.fragment = songMoreBoxFragment;
        this.layout = layout;
    }

    @Override
    public final void onGlobalLayout() {
        layout.getLocationOnScreen(fragment.location);
        MyLog.d("RelativeLayout Position", "x: " + fragment.location[0] + ", y: " + fragment.location[1]);
        // Removing the listener before setCurPopupFragment keeps it to a single run, even if that
        // call causes another layout pass.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The right edge is x plus the width and the bottom edge is y plus the height, both
        // truncated to whole pixels. For example, location (50, 80) with a width of 200 and a
        // height of 120 gives Rect(50, 80, 250, 200).
        fragment.mainActivity.setCurPopupFragment(MainActivity.mainActivity.songMoreBoxFragment,
                new Rect(
                        fragment.location[0],
                        fragment.location[1],
                        (int)(fragment.location[0] + fragment.getResources().getDimension(R.dimen.songmorebox_width)),
                        (int)(fragment.location[1] + fragment.getResources().getDimension(R.dimen.songmorebox_height))));
    }
}
