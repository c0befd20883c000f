/*
 * Connects the singer song list's gestures to SingerSongFragment. Refresh and load-more each start
 * a FragmentLoadTask on a new thread, and a row tap opens the song-more box for that MinMedia,
 * with the channel taken from ChannelSongFilter.
 */
package app.listeners;

import Fragments.SingerSongFragment;

import Model.ChannelSongFilter;
import Model.MinMedia;

import Tools.MyLog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.karaokeonline.MainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class SingerSongListListener implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    public final SingerSongFragment singerSongFragment;
    public SingerSongListListener(SingerSongFragment singerSongFragment) {
        this.singerSongFragment = singerSongFragment;
    }

    // 下拉刷新
    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // 开线程执行加载任务
        SingerSongFragment fragment = singerSongFragment;
        // Each gesture starts its own thread without checking for one already running, so a
        // refresh and a load-more can overlap. Only the third argument differs: true here.
        new Thread(new FragmentLoadTask(10, fragment, true)).start();
    }

    // 上拉加载
    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // 开线程执行加载任务
        SingerSongFragment fragment = singerSongFragment;
        // false marks this run as a load-more.
        new Thread(new FragmentLoadTask(10, fragment, false)).start();
    }

    // 点击item
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SingerSongFragment fragment = singerSongFragment;
        MyLog.d("SingerSongFragment", "setOnItemClickListener == " + position);
        // Taps at or past the end of songList are ignored. Each item must be a MinMedia, or the
        // cast throws.
        if (fragment.songList.size()>position) {
            MinMedia song = (MinMedia) fragment.songList.get(position);
            MainActivity activity = MainActivity.mainActivity;
            // The channel comes from ChannelSongFilter.getChannelBean(), not from the tapped song,
            // and 3 is passed as the last argument.
            activity.switchSongMoreBoxFragment(song, ChannelSongFilter.getChannelBean(), 3);
        }
    }
}
