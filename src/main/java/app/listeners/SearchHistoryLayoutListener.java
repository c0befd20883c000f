/*
 * A one-shot global layout listener for the search history popup. After the layout is laid out, it
 * reads the layout's screen position into fragment.loc and unregisters itself. It then registers
 * the search history fragment as the current popup, using a Rect built from that position and the
 * searchhistory width and height dimensions.
 */
package app.listeners;

import Fragments.SearchHistoryFragment;

import Tools.MyLog;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public final class SearchHistoryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SearchHistoryFragment fragment;
    public final RelativeLayout layout;

    public SearchHistoryLayoutListener(SearchHistoryFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public final void onGlobalLayout() {
        // The position is read here because the layout has been laid out by the time this callback
        // runs.
        layout.getLocationOnScreen(fragment.loc);
        MyLog.d("RelativeLayout Position", "x: " + fragment.loc[0] + ", y: " + fragment.loc[1]);
        // Unregistering makes this run once; otherwise every later layout pass would register the
        // popup again.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // getDimension returns pixels as a float, truncated by the cast. For example, loc (100,
        // 200) with a width of 300 and a height of 400 gives Rect(100, 200, 400, 600).
        fragment.my.setCurPopupFragment(MainActivity.mainActivity.searchHistoryFragment,
                new Rect(
                        fragment.loc[0],
                        fragment.loc[1],
                        (int)(fragment.loc[0] + fragment.getResources().getDimension(R.dimen.searchhistory_width)),
                        (int)(fragment.loc[1] +fragment.getResources().getDimension(R.dimen.searchhistory_height))));
    }
}
