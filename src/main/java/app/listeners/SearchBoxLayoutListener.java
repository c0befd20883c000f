/*
 * Turns the laid-out search box into popup bounds for the activity: the RelativeLayout's screen
 * coordinates become the top-left corner, and the searchbox width and height dimensions give its
 * size.
 */
package app.listeners;

import Fragments.SearchBoxFragment;

import Tools.MyLog;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

/**
 * One-shot layout listener. It writes the search box's screen position into location and
 * registers the popup bounds from it.
 */
public final class SearchBoxLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    public final SearchBoxFragment fragment;
    public final RelativeLayout layout;

    @Override
    public final void onGlobalLayout() {
        SearchBoxFragment innerfragment = this.fragment;
        this.layout.getLocationOnScreen(innerfragment.location);
        MyLog.d("RelativeLayout Position", "x: " + innerfragment.location[0] + ", y: " + innerfragment.location[1]);
        // Removed before setCurPopupFragment so the callback cannot run again on later layout
        // passes.
        this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Right is location[0] + searchbox_width and bottom is location[1] + searchbox_height;
        // e.g. (50, 80) with 600×400 px yields Rect(50, 80, 650, 480).
        innerfragment.activity.setCurPopupFragment(MainActivity.mainActivity.searchBoxFragment, new Rect(innerfragment.location[0], (int) innerfragment.location[1], (int) (innerfragment.location[0] + innerfragment.getResources().getDimension(R.dimen.searchbox_width)), (int) ((float) innerfragment.location[1] + innerfragment.getResources().getDimension(R.dimen.searchbox_height))));
    }

    public SearchBoxLayoutListener(SearchBoxFragment fragment, RelativeLayout layout) {
        super();
        this.fragment = fragment;
        this.layout = layout;
    }
}
