/*
 * Once the song-language layout has been laid out, records its on-screen position in the
 * fragment's location array and registers a popup Rect with the main activity. Right and bottom
 * are the position plus the languagebox width and height dimensions, so the bounds are valid only
 * after layout.
 */
package app.listeners;

import Fragments.SongLanguageFragment;

import Tools.MyLog;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public final class LanguagePopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    public final SongLanguageFragment fragment;
    public final RelativeLayout layout;

    @Override
    public final void onGlobalLayout() {
        SongLanguageFragment innerfragment = this.fragment;
        this.layout.getLocationOnScreen(innerfragment.location);
        MyLog.d("RelativeLayout Position", "x: " + innerfragment.location[0] + ", y: " + innerfragment.location[1]);
        // Removed before the popup is registered so the callback runs once; without it every later
        // layout pass would log and re-register the bounds.
        this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        innerfragment.mainActivity.setCurPopupFragment(MainActivity.mainActivity.songLanguageFragment , new Rect(innerfragment.location[0], (int) innerfragment.location[1], (int) (innerfragment.location[0] + innerfragment.getResources().getDimension(R.dimen.languagebox_width)), (int) ((float) innerfragment.location[1] + innerfragment.getResources().getDimension(R.dimen.languagebox_height))));
    }

    public LanguagePopupLayoutListener(SongLanguageFragment fragment, RelativeLayout layout) {
        super();
        this.fragment = fragment;
        this.layout = layout;
    }
}
