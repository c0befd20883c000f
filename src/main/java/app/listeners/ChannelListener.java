/*
 * Connects the channel list's refresh, load-more and item-click events to ChannelFragment. Refresh
 * and load-more each start a new thread that runs FragmentLoadTask in mode 1 for the fragment. An
 * item click stores the position and then asks MainActivity to show that channel's songs.
 */
package app.listeners;

import Fragments.ChannelFragment;

import Model.MinMedia;

import Tools.MyLog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.karaokeonline.MainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class ChannelListener implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    public final ChannelFragment fragment;

    public ChannelListener(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Refresh passes true and load-more passes false as the last FragmentLoadTask argument;
        // otherwise the two tasks are identical.
        new Thread(new FragmentLoadTask(1, fragment, true)).start();
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        new Thread(new FragmentLoadTask(1, fragment, false)).start();
    }

    // 点击
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyLog.d("ChannelFragment", "setOnItemClickListener == " + position);
        // loadState is stored before switching fragments.
        fragment.loadState = position;

        MainActivity.mainActivity.switchChannelSongFragment(1, (MinMedia) fragment.channels.get(position));
    }
}
