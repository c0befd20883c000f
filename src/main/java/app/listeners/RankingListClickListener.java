/*
 * Sends user input on the ranking screen to its RankingListFragment: taps on a ranking type, taps
 * on a song, pull-to-refresh and load-more. Choosing a type stores its id in
 * GlobalData.curRankingId, asks the handler to redraw the type tabs with message 5, and restarts
 * the song search. Refresh also restarts the search, while load-more continues it by passing false
 * to searchSongThread. One class serves two adapters, and kind decides what onItemClick means.
 */
package app.listeners;

import Fragments.RankingListFragment;

import Model.ChannelBean;
import Model.GlobalData;
import Model.MinMedia;
import Model.RankingType;

import MyView.RecyclerViewTypeAdapter;

import Tools.MyLog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.karaokeonline.MainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public final class RankingListClickListener implements RecyclerViewTypeAdapter.onRecyclerItemClickerListener, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * 1 makes onItemClick act as a ranking-type tap; any other value makes it a song tap.
     */
    public final int kind;
    public final RankingListFragment fragment;

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        switch (kind) {
            case 1:
                int defaultIndex = RankingListFragment.DEFAULT_INDEX;
                ArrayList typeList = fragment.typeList;
                // The size check stops an out-of-range position from throwing; the handler message
                // and the search still run, using whatever ranking id was already current.
                if (typeList.size() > position) {
                    MyLog.d("RankingListFragment", "rankingAdapter.setItemListener == " + ((RankingType) typeList.get(position)).toString());
                    GlobalData.curRankingId = ((RankingType) typeList.get(position)).getId();
                }
                fragment.handler.sendEmptyMessage(5);
                fragment.searchSongThread(true);
                fragment.singerAdapter.notifyDataSetChanged();
                break;

            default:
                int defaultPosition = RankingListFragment.DEFAULT_INDEX;
                fragment.getClass();
                MyLog.d("RankingListFragment", "setOnItemClickListener == " + position);
                ArrayList songList = fragment.songList;
                // A song tap copies the channel id, title and icon of its YouTube song into a new
                // ChannelBean and passes song and channel to
                // MainActivity.switchSongMoreBoxFragment with mode 1. Any exception here is caught
                // and ignored, so the tap does nothing.
                try {
                    if (songList.size() > position) {
                        MinMedia song = (MinMedia) songList.get(position);
                        ChannelBean singer = new ChannelBean();
                        singer.setChannelId(song.getYoutubeSong().getChannelId());
                        singer.setChannelTitle(song.getYoutubeSong().getChannelTitle());
                        singer.setChannelIcon(song.getYoutubeSong().getChannelIcon());
                        MainActivity.mainActivity.switchSongMoreBoxFragment(song, singer, 1);
                    }
                } catch (Exception unused) {
                }
                break;
        }
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        int defaultIndex = RankingListFragment.DEFAULT_INDEX;
        fragment.searchSongThread(false);
    }

    /**
     * Same type selection as kind 1 in onItemClick, without the singerAdapter refresh, for the
     * RecyclerViewTypeAdapter's own click callback.
     */
    @Override
    public final void onRecyclerItemClick(View view, Object obj, int position) {
        int defaultIndex = RankingListFragment.DEFAULT_INDEX;
        RankingListFragment rankingListFragment = fragment;
        ArrayList typeList = rankingListFragment.typeList;
        if (typeList.size() > position) {
            MyLog.d("RankingListFragment", "rankingAdapter.setItemListener == " + ((RankingType) typeList.get(position)).toString());
            GlobalData.curRankingId = ((RankingType) typeList.get(position)).getId();
        }
        rankingListFragment.handler.sendEmptyMessage(5);
        rankingListFragment.searchSongThread(true);
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        int defaultIndex = RankingListFragment.DEFAULT_INDEX;
        fragment.searchSongThread(true);
    }

    public RankingListClickListener(RankingListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
