/*
 * Routes a ChannelSongFragment's pull-to-refresh, load-more and item taps. Both loading gestures
 * start a fresh thread running FragmentLoadTask with first argument 2 and differ only in the
 * refresh flag. A tap opens the more box for the tapped song.
 */
package app.listeners;

import Fragments.ChannelSongFragment;

import Model.MinMedia;

import Tools.MyLog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.karaokeonline.MainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 频道歌曲监听器（合并处理刷新、加载更多和项点击）
 */
public final class ChannelSongListener implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    public final ChannelSongFragment fragment;
    
    public ChannelSongListener(ChannelSongFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        new Thread(new FragmentLoadTask(2, fragment, true)).start();
    }
    
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        new Thread(new FragmentLoadTask(2, fragment, false)).start();
    }
    
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        MyLog.d("ChannelSongFragment", "setOnItemClickListener == " + position);
        // The position indexes fragment.songs directly and is also stored in fragment.mode before
        // the more box opens, so songs must hold a MinMedia at every position the adapter shows.
        MinMedia media = (MinMedia) fragment.songs.get(position);
        fragment.mode = position;
        MainActivity.mainActivity.switchSongMoreBoxFragment(media, null, 3);
    }
}
