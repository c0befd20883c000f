/*
 * Watches page changes of the song ViewPager2 and, when the last page is selected, starts a
 * FragmentLoadTask with code 13 on a new thread; the scroll callbacks only defer to the base
 * class.
 */
package app.listeners;

import Fragments.SongTitleFragmentOnePage;

import Tools.MyLog;

import androidx.viewpager2.widget.ViewPager2;

public final class SongTitlePageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final SongTitleFragmentOnePage page;

    public SongTitlePageChangeCallback(SongTitleFragmentOnePage songTitleFragmentOnePage) {
        this.page = songTitleFragmentOnePage;
    }

    @Override
    public void onPageSelected(int i) {
        super.onPageSelected(i);
        MyLog.i("SongTitleFragmentOnePage", "onPageSelected : " + i);
        MyLog.i("SongTitleFragmentOnePage", "youtubeListOnePageAdapter.getItemCount() : " + this.page.songListAdapter.getItemCount());
        // Only the last index triggers it, e.g. page 9 with 10 items; each time that page is
        // selected again, another thread is started.
        if (this.page.songListAdapter != null && i == this.page.songListAdapter.getItemCount() - 1) {
            MyLog.i("SongTitleFragmentOnePage", "onPageSelected 最后一页: " + i);
            new Thread(new FragmentLoadTask(13, this.page, false)).start();
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        super.onPageScrolled(i, f, i2);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        super.onPageScrollStateChanged(i);
    }
}
