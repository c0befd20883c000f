/*
 * Page-change callback for SingerFragmentOnePage that starts a FragmentLoadTask with code 9 on a
 * new thread whenever the last page is selected. Its other two overrides only call super.
 */
package app.listeners;

import Fragments.SingerFragmentOnePage;

import Tools.MyLog;

import androidx.viewpager2.widget.ViewPager2;

public final class SingerPageChangeListener2 extends ViewPager2.OnPageChangeCallback {

    public final SingerFragmentOnePage page;

    public SingerPageChangeListener2(SingerFragmentOnePage page) {
        this.page = page;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        MyLog.i("SingerFragmentOnePage", "onPageSelected : " + position);
        // With no adapter yet, selections do nothing.
        if (page.pageAdapter != null) {
            // The last page is itemCount - 1; for 5 pages that is position 4. Each time that page
            // is selected, a new thread starts.
            if (position == page.pageAdapter.getItemCount() - 1) {
                MyLog.i("SingerFragmentOnePage", "onPageSelected 最后一页: " + position);
                // The load runs on its own thread rather than on the thread that delivered the
                // selection.
                new Thread(new FragmentLoadTask(9, page, false))
                        .start();
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }
}
