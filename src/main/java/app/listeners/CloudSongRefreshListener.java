/*
 * Routes pull-to-refresh and load-more events from a SmartRefresh layout to one of two loaders in
 * CloudSongFragment, chosen by type. The boolean argument is true for a refresh and false for a
 * load more.
 */
package app.listeners;

import Fragments.CloudSongFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class CloudSongRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Type 0 refreshes with startLoading and loads more with loadSongs. Type 1 does the reverse.
     * Any other type uses loadSongs for both.
     */
    public final int type;
    public final CloudSongFragment fragment;
    public CloudSongRefreshListener(CloudSongFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        switch (type) {
            case 0:
                fragment.startLoading(true);
                break;
            default:
                fragment.loadSongs(true);
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        switch (type) {
            case 1:
                fragment.startLoading(false);
                break;
            default:
                fragment.loadSongs(false);
                break;
        }
    }
}
