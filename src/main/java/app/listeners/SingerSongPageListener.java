/*
 * Connects the song page's pull-to-refresh, load-more, list taps and pager taps to
 * SingerSongBTEFragmentOnePage. Refresh and load-more each start a new thread running
 * SingerSongLoadTask in mode 0. Tapping a song toggles it as the filter's selected song and starts
 * a refreshing mode 1 task, which is the YouTube paging branch. Pager taps open the more box for
 * the matching filtered YouTube item.
 */
package app.listeners;

import Fragments.SingerSongBTEFragmentOnePage;

import Model.BTESingerSongFilter;
import Model.BTESongTitelBean;
import Model.ChannelBean;
import Model.MinMedia;

import MyView.SongListOnePageAdapter;

import Tools.MyLog;
import Tools.SearchHistoryDatabaseHelper;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.karaokeonline.MainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import MyView.NetworkHelper;

public final class SingerSongPageListener implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener, SongListOnePageAdapter.CallBack {

    public final SingerSongBTEFragmentOnePage page;

    public SingerSongPageListener(SingerSongBTEFragmentOnePage page) {
        this.page = page;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        SingerSongBTEFragmentOnePage fragment = this.page;
        new Thread(new SingerSongLoadTask(fragment, true, 0)).start();
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        SingerSongBTEFragmentOnePage fragment = this.page;
        new Thread(new SingerSongLoadTask(fragment, false, 0)).start();
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SingerSongBTEFragmentOnePage fragment = this.page;
        MyLog.d("SingerSongBTEFragmentOnePage", "setOnItemClickListener == " + position);
        // Taps at positions past the end of songs are ignored.
        if (fragment.songs.size() > position){
            BTESongTitelBean bTEChannelBean = (BTESongTitelBean) fragment.songs.get(position);
            // selectedIndex holds a song number, not a list position. Tapping the song that is
            // already selected sets it to -1 and removes the song from the filter. Any other song
            // becomes selected, and its song_name_vnm value is saved to search history.
            if (fragment.selectedIndex == bTEChannelBean.getSong_no()) {
                fragment.selectedIndex = -1;
                BTESingerSongFilter.setBteSongTitelBean(null);
            } else {
                fragment.selectedIndex = bTEChannelBean.getSong_no();
                BTESingerSongFilter.setBteSongTitelBean(bTEChannelBean);

                SearchHistoryDatabaseHelper.addSearchHistory(bTEChannelBean.getSong_name_vnm());

            }
            // In both cases the YouTube results reload from page 1 with the new filter, the song
            // list is redrawn and MainActivity gets message 50.
            new Thread(new SingerSongLoadTask(fragment, true, 1)).start();
            fragment.songListAdapter.notifyDataSetChanged();
            MainActivity.mHandler.sendEmptyMessage(50);
        }

    }

    @Override
    public final void OnClick(int page, int index) {
        SingerSongBTEFragmentOnePage fragment = this.page;
        MyLog.d("SingerSongBTEFragmentOnePage", "page == " + page + ",index == " + index);
        // Each pager page counts as 9 items, so page 2, index 4 maps to filterItems position 22.
        int postion = page*9 + index;
        NetworkHelper.logWithIndex("youtubeListPagerAdapter.setCallBack == ", postion, "SingerSongBTEFragmentOnePage");
        // Taps are ignored while isRefreshable is set, and positions past the end of filterItems
        // are ignored.
        if (fragment.isRefreshable) {
            return;
        }
        if (fragment.filterItems.size()>postion) {
            MinMedia info = (MinMedia) fragment.filterItems.get(postion);
            ChannelBean channelBean = new ChannelBean();
            channelBean.setChannelId(info.getYoutubeSong().getChannelId());
            channelBean.setChannelTitle(info.getYoutubeSong().getChannelTitle());
            channelBean.setChannelIcon(info.getYoutubeSong().getChannelIcon());
            MainActivity.mainActivity.switchSongMoreBoxFragment(info, channelBean, 5);
        }
    }
}
