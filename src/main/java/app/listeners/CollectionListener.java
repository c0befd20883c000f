/*
 * Routes list-item clicks, load-more and pull-to-refresh on a collection screen to the
 * CollectionFragment it holds, choosing behaviour by the fixed type given at construction. Each
 * callback switches on type with its own cases: clicks handle 2, 4 and 7, load-more handles 1, 3
 * and 6, refresh handles 0, 5 and 8, and any other value takes that callback's default branch. The
 * listener keeps no state of its own; it reads and writes the fragment's lists, selected channel
 * and refresh layouts directly.
 */
package app.listeners;

import Fragments.CollectionFragment;

import Model.ChannelBean;
import Model.GlobalData;
import Model.YoutubeSong;

import Tools.MyLog;
import Tools.NetworkRequestUtils;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.karaokeonline.MainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class CollectionListener implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    public final CollectionFragment fragment;

    /**
     * Picks the branch in every callback, and a value outside a callback's cases takes its
     * default. For example, type 2 opens the song more box on click, runs searchSongThread(false)
     * on load-more and runs fetchCollection(true) on refresh.
     */
    public final int type;

    public CollectionListener(CollectionFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter paramAdapter, View paramView, int paramInt) {
        YoutubeSong youtubeSong;
        ChannelBean channelBean;
        switch (type) {
            case 2:
                MyLog.d("CollectionFragment", "setOnItemClickListener == " + paramInt);
                // A position at or beyond the list size is ignored rather than indexed. The
                // channel bean is built from the song's own channel fields, so the more box gets
                // the channel without a separate lookup.
                if (fragment.songFullItems.size() > paramInt) {
                    youtubeSong = (YoutubeSong) fragment.songFullItems.get(paramInt);
                    channelBean = new ChannelBean();
                    channelBean.setChannelId(youtubeSong.getChannelId());
                    channelBean.setChannelTitle(youtubeSong.getChannelTitle());
                    channelBean.setChannelIcon(youtubeSong.getChannelIcon());
                    MainActivity.mainActivity.switchSongMoreBoxFragment(youtubeSong, channelBean, 4);
                }
                return;
            case 4:
                if (fragment.channelItems.size() > paramInt) {
                    // Toggle by channel ID: a click on the already selected channel clears the
                    // selection, and any other channel becomes the selection and is uploaded.
                    // Either way the message, the adapter redraw and a fresh song search follow.
                    if (fragment.selectedChannel != null && fragment.selectedChannel.getChannelId().equals(((ChannelBean) fragment.channelItems.get(paramInt)).getChannelId()))
                    {
                        fragment.selectedChannel = null;
                    } else {
                        fragment.selectedChannel = (ChannelBean) fragment.channelItems.get(paramInt);
                        NetworkRequestUtils.uploadChannelInfo(fragment.selectedChannel, 1);
                    }
                    MainActivity.mHandler.sendEmptyMessage(50);
                    fragment.channelAdapter.notifyDataSetChanged();
                    fragment.searchSongThread(true);
                }
                return;
            case 7:
                if (fragment.singerItems.size() > paramInt) {
                    // Unlike type 4 this always selects, so a second click never deselects. It
                    // restarts the song search and refetches songs from page one before uploading
                    // the channel.
                    fragment.selectedChannel = (ChannelBean) fragment.singerItems.get(paramInt);
                    MainActivity.mHandler.sendEmptyMessage(50);
                    fragment.channelTypeText.setSelected(false);
                    fragment.updateTabVisibility();
                    fragment.searchSongThread(true);
                    fragment.fetchSongs(true);
                    NetworkRequestUtils.uploadChannelInfo(fragment.selectedChannel, 1);
                }
                return;
            default:
                MyLog.d("CollectionFragment", "setOnItemClickListener == " + paramInt);
                if (fragment.youtubeItems.size() > paramInt) {
                    youtubeSong = (YoutubeSong) fragment.youtubeItems.get(paramInt);
                    channelBean = new ChannelBean();
                    channelBean.setChannelId(youtubeSong.getChannelId());
                    channelBean.setChannelTitle(youtubeSong.getChannelTitle());
                    channelBean.setChannelIcon(youtubeSong.getChannelIcon());
                    MainActivity.mainActivity.switchSongMoreBoxFragment(youtubeSong, channelBean, 4);
                }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout paramRefreshLayout) {
        switch (type) {
            case 1:
                fragment.fetchCollection(false);
                return;
            case 3:
                // When not logged in nothing is requested, so the load-more state is ended here
                // directly.
                if (GlobalData.collectionIsLogin) {
                    fragment.fetchSongs(false);
                } else {
                    fragment.channelRefresh.finishLoadMore();
                }
                return;
            case 6:
                if (GlobalData.collectionIsLogin) {
                    fragment.fetchChannels(false);
                } else {
                    fragment.singerFullRefresh.finishLoadMore();
                }
                return;
            default:
                fragment.searchSongThread(false);
        }
    }

    @Override
    public void onRefresh(RefreshLayout paramRefreshLayout) {
        switch (type) {
            case 0:
                // Logged out, no fetch runs, so the refresh state is finished here instead.
                if (GlobalData.collectionIsLogin) {
                    fragment.fetchSongs(true);
                } else {
                    fragment.channelRefresh.finishRefresh();
                }
                return;
            case 5:
                if (GlobalData.collectionIsLogin) {
                    fragment.fetchChannels(true);
                } else {
                    fragment.singerFullRefresh.finishRefresh();
                }
                return;
            case 8:
                // Type 8 reruns the song search from the first page rather than refetching the
                // collection.
                fragment.searchSongThread(true);
                return;
            default:
                fragment.fetchCollection(true);
        }
    }
}
