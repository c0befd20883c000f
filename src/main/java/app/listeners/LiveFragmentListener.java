/*
 * Connects LiveFragment's refresh layout and list to the fragment. Pull-to-refresh calls
 * startSearchThread(true), load-more calls startSearchThread(false), and tapping an item opens the
 * song's more box. A single instance serves all three listener interfaces.
 */
package app.listeners;

import Fragments.LiveFragment;

import Model.ChannelBean;
import Model.YoutubeSong;

import Tools.MyLog;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.karaokeonline.MainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class LiveFragmentListener implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    public final LiveFragment fragment;

    public LiveFragmentListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        int DEFAULT_TAG = LiveFragment.defaultValue;
        fragment.startSearchThread(true);
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        int DEFAULT_TAG = LiveFragment.defaultValue;
        MyLog.d("LiveFragment", "setOnItemClickListener == " + position);
        // The position is checked against keywordItems, not the displayed items list that
        // LiveHandler refills from keywordItems, and the entry is cast to YoutubeSong. The channel
        // id, title and icon are copied into a new ChannelBean and passed to the main activity
        // with code 9.
        if (fragment.keywordItems.size() > position) {
            YoutubeSong youtubeSong = (YoutubeSong) fragment.keywordItems.get(position);
            ChannelBean channelBean = new ChannelBean();
            channelBean.setChannelId(youtubeSong.getChannelId());
            channelBean.setChannelTitle(youtubeSong.getChannelTitle());
            channelBean.setChannelIcon(youtubeSong.getChannelIcon());
            MainActivity.mainActivity.switchSongMoreBoxFragment(youtubeSong, channelBean, 9);
        }
    }

    @Override
    public final void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        int DEFAULT_TAG = LiveFragment.defaultValue;
        fragment.startSearchThread(false);
    }
}
