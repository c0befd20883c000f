/*
 * Routes the song-title list's refresh, load-more and item-click events to SongTitleFragment.
 * Refresh and load-more both call searchSongThread, with true and false respectively. A click
 * builds a ChannelBean from the clicked song's channel fields and asks MainActivity to open the
 * song-more box with that song, the channel and mode 2.
 */
package app.listeners;

import Fragments.SongTitleFragment;

import Model.ChannelBean;
import Model.MinMedia;

import Tools.MyLog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.karaokeonline.MainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public final class SongTitleListener implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    public final SongTitleFragment fragment;

    public SongTitleListener(SongTitleFragment fragment) {
        this.fragment = fragment;
    }

    // 更新
    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        fragment.searchSongThread(true);
    }

    // 加载更多
    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        fragment.searchSongThread(false);
    }

    // 点击
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyLog.d("SongTitleFragment", "setOnItemClickListener == " + position);
        ArrayList songList = fragment.songs;
        // Clicks at or past the end of the list are ignored. For example, with 5 songs a click at
        // position 5 does nothing.
        if (songList.size() > position) {
            MinMedia minMedia = (MinMedia) songList.get(position);
            // Only the channel id, title and icon are copied from the song; other ChannelBean
            // fields such as follower and video counts are not set here.
            ChannelBean channel = new ChannelBean();
            channel.setChannelId(minMedia.getYoutubeSong().getChannelId());
            channel.setChannelTitle(minMedia.getYoutubeSong().getChannelTitle());
            channel.setChannelIcon(minMedia.getYoutubeSong().getChannelIcon());
            MainActivity.mainActivity.switchSongMoreBoxFragment(minMedia, channel, 2);
        }
    }
}
