/*
 * Watches page changes in a SingerSongBTEFragmentOnePage's ViewPager2. Whenever the last page of
 * its pagerAdapter is selected, it starts a background SingerSongLoadTask with false and 1. The
 * scroll callbacks only defer to the base class.
 */
package app.listeners;

import Fragments.SingerSongBTEFragmentOnePage;

import MyView.BteSingerSongListOnePageAdapter;

import Tools.MyLog;

import androidx.viewpager2.widget.ViewPager2;

/**
 * ViewPager2页面变化监听器
 */
public final class SingerPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final SingerSongBTEFragmentOnePage page;
    
    public SingerPageChangeListener(SingerSongBTEFragmentOnePage page) {
        this.page = page;
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
    
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        MyLog.i("SingerSongBTEFragmentOnePage", "onPageSelected : " + position);
        
        // 判断是否拉到最后一页，进行下面页的加载
        BteSingerSongListOnePageAdapter adapter = page.pagerAdapter;
        // With 5 pages, only position 4 matches; a null adapter skips loading, and selecting the
        // last page again starts another thread.
        if (adapter != null && position == adapter.getItemCount() - 1) {
            MyLog.i("SingerSongBTEFragmentOnePage", "onPageSelected 最后一页: " + position);
            new Thread(new SingerSongLoadTask(page, false, 1)).start();
        }
    }
}
