/*
 * After the song-mode layout is first laid out, stores its screen position in the fragment's
 * location array and registers a popup Rect with the main activity, sized by the songmode width
 * and height dimensions.
 */
package app.listeners;

import Fragments.SongModeFragment;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public final class SongModeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    public final SongModeFragment fragment;
    public final RelativeLayout layout;

    @Override
    public final void onGlobalLayout() {
        SongModeFragment innerfragment = this.fragment;
        this.layout.getLocationOnScreen(innerfragment.location);
        // One-shot: without removal, each later layout pass would re-register the popup bounds.
        this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // E.g. position (20, 40) with dimensions of 200 and 100 px gives Rect(20, 40, 220, 140).
        innerfragment.mainActivity.setCurPopupFragment(MainActivity.mainActivity.songModeFragment, new Rect(innerfragment.location[0], (int) innerfragment.location[1], (int) (innerfragment.location[0] + innerfragment.getResources().getDimension(R.dimen.songmode_width)), (int) ((float) innerfragment.location[1] + innerfragment.getResources().getDimension(R.dimen.songmode_height))));
    }

    public SongModeLayoutListener(SongModeFragment fragment, RelativeLayout layout) {
        super();
        this.fragment = fragment;
        this.layout = layout;
    }
}
