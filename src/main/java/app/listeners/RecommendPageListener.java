/*
 * Keeps the banner's page dots in step with the selected ViewPager page, mapping the page position
 * onto the number of ranking items so that positions past the end wrap around.
 */
package app.listeners;

import Fragments.RecommendFragment;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public final class RecommendPageListener implements ViewPager.OnPageChangeListener {
    public final RecommendFragment recommendFragment;
    public RecommendPageListener(RecommendFragment recommendFragment) {
        this.recommendFragment = recommendFragment;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        RecommendFragment fragment = recommendFragment;
        // Nothing changes until the dot at currentPosition exists, so page selections that arrive
        // before the dots are built are dropped.
        if (fragment.dotLayout.getChildAt(fragment.currentPosition) != null) {
            fragment.dotLayout.getChildAt(fragment.currentPosition).setEnabled(false);
            // Page positions wrap: with 4 ranking items, page 6 lights dot 2. rankingItems must
            // not be empty, since a size of 0 makes the modulo throw.
            fragment.dotLayout.getChildAt(position % fragment.rankingItems.size()).setEnabled(true);
            ((ImageView) (fragment.bannerList.get(fragment.currentPosition))).setImageDrawable(
                    ContextCompat.getDrawable(MainActivity.mainActivity.getApplicationContext(), R.drawable.dot_0));
            ((ImageView) (fragment.bannerList.get(position % fragment.rankingItems.size()))).setImageDrawable(
                    ContextCompat.getDrawable(MainActivity.mainActivity.getApplicationContext(), R.drawable.dot_1));
            // Stores the wrapped index, so the next selection resets the dot that is actually lit.
            fragment.currentPosition = position % fragment.rankingItems.size();
        }

    }
}
