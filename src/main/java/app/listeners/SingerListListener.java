/*
 * Routes the singer list's gestures. Pull-to-refresh and load-more both call
 * SingerFragment.startSearch, with true for a refresh and false for a load-more, and a row tap
 * opens that singer's songs in MainActivity.
 */
package app.listeners;

import Fragments.SingerFragment;

import Model.ChannelBean;

import Tools.MyLog;
import Tools.NetworkRequestUtils;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.karaokeonline.MainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public final class SingerListListener implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    public final SingerFragment singerFragment;
    public SingerListListener(SingerFragment singerFragment) {
        this.singerFragment = singerFragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        singerFragment.startSearch(true);
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        singerFragment.startSearch(false);
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SingerFragment fragment = singerFragment;
        MyLog.d("SingerFragment", "SingerListAdpter.setOnItemClickListener position = " + position);
        ArrayList channels = fragment.channelList;
        if (channels.size() >= position) {
            ChannelBean channelBean = (ChannelBean) (channels.get(position));
            MainActivity mainActivity = MainActivity.mainActivity;
            // Opens the singer's song page with the code 3, then reports the channel with 1 only
            // when isSearchRT is false, so entries flagged that way are not uploaded.
            mainActivity.switchSingerSongFragment(channelBean, 3);
            if (!channelBean.isSearchRT()) {
                NetworkRequestUtils.uploadChannelInfo(channelBean, 1);
            }
        }
    }
}
