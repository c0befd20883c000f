/*
 * Watches page changes in the one-page singer ViewPager2. When the user lands on the last page of
 * the pager adapter, it starts FragmentLoadTask with code 7 and reload false on a new thread. The
 * scroll callbacks only defer to the base class.
 */
package app.listeners;

import Fragments.SingerBTEFragmentOnePage;

import MyView.BteSingerListOnePageAdapter;

import Tools.MyLog;

import androidx.viewpager2.widget.ViewPager2;

public final class SingerBtePageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final SingerBTEFragmentOnePage fragment;

    @Override
    public final void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        int pageSize = SingerBTEFragmentOnePage.ITEM_SIZE_PAGE;
        MyLog.i("SingerBTEFragmentOnePage", "onPageSelected : " + position);
        BteSingerListOnePageAdapter bteSingerListOnePageAdapter = fragment.pageAdapter;
        // Nothing happens without an adapter or on any page but the last; with 5 pages only
        // position 4 triggers loading, and each new selection of it starts another thread.
        if (bteSingerListOnePageAdapter == null || position != bteSingerListOnePageAdapter.getItemCount() - 1) {
            return;
        }
        MyLog.i("SingerBTEFragmentOnePage", "onPageSelected 最后一页: " + position);
        new Thread(new FragmentLoadTask(7, fragment, false)).start();
    }

    public SingerBtePageChangeListener(SingerBTEFragmentOnePage singerBTEFragmentOnePage) {
        this.fragment = singerBTEFragmentOnePage;
    }
}
