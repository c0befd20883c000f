/*
 * Routes the pull-to-refresh and load-more gestures of a SmartRefresh layout to the fragment's
 * searchSongThread, passing true for a refresh and false for a load-more. A tap on a list row
 * opens the song's more-options box in MainActivity, together with the uploader channel of that
 * song.
 */
package app.listeners;

import Fragments.CategorySongFragment;

import Model.ChannelBean;
import Model.MinMedia;

import Tools.MyLog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.karaokeonline.MainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class CategorySongListener implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * The fragment whose songs list the click handler reads and whose searchSongThread the paging
     * callbacks start.
     */
    public final CategorySongFragment fragment;

    public CategorySongListener(CategorySongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int pos) {

        MyLog.d("CategorySongFragment", "setOnItemClickListener == " + pos);
        // The tap position is checked against the list size, because the adapter and songs can
        // differ in length while a refresh is clearing the list; a stale position is ignored
        // rather than throwing. The ChannelBean is filled from the song's YouTube channel id,
        // title and icon.
        if (fragment.songs.size() > pos) {
            MinMedia minMedia = (MinMedia) fragment.songs.get(pos);
            ChannelBean channelBean = new ChannelBean();
            channelBean.setChannelId(minMedia.getYoutubeSong().getChannelId());
            channelBean.setChannelTitle(minMedia.getYoutubeSong().getChannelTitle());
            channelBean.setChannelIcon(minMedia.getYoutubeSong().getChannelIcon());
            MainActivity.mainActivity.switchSongMoreBoxFragment(minMedia, channelBean, 10);
        }
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        fragment.searchSongThread(false);
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        fragment.searchSongThread(true);
    }
}
