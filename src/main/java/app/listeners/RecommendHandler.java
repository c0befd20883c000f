/*
 * Handler on the given Looper that applies RecommendFragment UI updates by message code. Message 0
 * puts the ranking adapter on the grid and sets the grid's height to the summed height of its
 * rows. Message 1 rebuilds one indicator dot per ranking item, with the first one highlighted,
 * attaches bannerAdapter to the viewPager and steps the current page forward. Any other code does
 * nothing.
 */
package app.listeners;

import Fragments.RecommendFragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public final class RecommendHandler extends Handler {

    public final RecommendFragment fragment;

    public RecommendHandler(RecommendFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0 -> {
                // Skipped until the ranking adapter exists, so an early message 0 leaves the grid
                // untouched.
                if (fragment.rankingAdapter != null) {
                    fragment.listGrid.setAdapter(fragment.rankingAdapter);
                    // Rows are rounded up: 7 items in 3 columns give ceil(2.33) = 3 rows.
                    int countRow = (int) Math.ceil(
                            (double) fragment.rankingAdapter
                                    .getCount() / fragment.listGrid.getNumColumns());
                    int h = 0;
                    for (int i = 0; i < countRow; i++) {
                        // Measures one item view per row, taken from the first countRow items, on
                        // the assumption that each item's height equals its row's height.
                        View temp = fragment.rankingAdapter.getView(i, null,
                                fragment.listGrid);
                        // Zero specs are UNSPECIFIED, so each view reports its natural height.
                        temp.measure(0, 0);
                        h += temp.getMeasuredHeight();
                    }
                    ViewGroup.LayoutParams params = fragment.listGrid.getLayoutParams();
                    // Adds a fixed 60 pixels to the summed height; three rows of 200 give 660.
                    params.height = h + 60;
                    fragment.listGrid.setLayoutParams(params);
                }
            }
            case 1 -> {
                // Old dots and their list are cleared first, so a repeated message 1 does not
                // duplicate them.
                fragment.dotLayout.removeAllViews();
                fragment.bannerList.clear();
                for (int i = 0; i < fragment.rankingItems.size(); i++) {
                    ImageView dot = new ImageView(fragment.getActivity());
                    dot.setImageDrawable(ContextCompat.getDrawable(
                            MainActivity.mainActivity.getApplicationContext(),
                            R.drawable.dot_0));
                    dot.setEnabled(false);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Each dot gets a 10-pixel left margin.
                    linearParams.leftMargin = 10;
                    dot.setLayoutParams(linearParams);
                    fragment.dotLayout.addView(dot);
                    fragment.bannerList.add(dot);
                }
                // The first dot shows dot_1 and the rest keep dot_0.
                if (fragment.bannerList.size() >= 1) {
                    ((ImageView) fragment.bannerList.get(0))
                            .setImageDrawable(ContextCompat.getDrawable(
                                    MainActivity.mainActivity.getApplicationContext(),
                                    R.drawable.dot_1));
                }
                fragment.viewPager.setPageMargin(20);
                // Keeps up to three pages on each side of the current one alive, so
                // instantiateItem runs for several pages at a time.
                fragment.viewPager.setOffscreenPageLimit(3);
                fragment.viewPager.setAdapter(fragment.bannerAdapter);
                // Steps ten laps of the item count. Starting from 0 with 4 items, 40 single steps
                // land on page 40, and 40 % 4 = 0 matches the highlighted first dot while leaving
                // pages behind to swipe back to. With no items, there are no steps.
                long cnt = fragment.rankingItems.size() * 10L;
                for (int i = 0; i < cnt; i++) {
                    fragment.viewPager
                            .setCurrentItem(fragment.viewPager.getCurrentItem() + 1);
                }
            }
        }
    }
}
