/*
 * Applies integer message codes to ChannelSongFragment's list and refresh layout on the looper it
 * was built with, so code elsewhere can request view changes just by sending a code.
 */
package app.listeners;

import Fragments.ChannelSongFragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ChannelSongHandler extends Handler {
    public final ChannelSongFragment fragment;

    public ChannelSongHandler(ChannelSongFragment channelSongFragment, Looper looper) {
        super(looper);
        this.fragment = channelSongFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                // Code 0 ends a refresh: the adapter is set again and the list scrolled to the
                // first row only if an adapter exists, while finishRefresh runs either way.
                if (this.fragment.SongAdapter != null) {
                    this.fragment.myRecyclerView.setAdapter(this.fragment.SongAdapter);
                    this.fragment.myRecyclerView.smoothScrollToPosition(0);
                }
                this.fragment.refreshLayout.finishRefresh();
                return;
            case 1:
                this.fragment.refreshLayout.finishLoadMore();
                return;
            case 2:
                // mode is checked against songs, so an index past the end is never sent
                // to the adapter.
                if (this.fragment.SongAdapter != null && this.fragment.mode < this.fragment.songs.size()) {
                    this.fragment.SongAdapter.notifyItemChanged(this.fragment.mode);
                    return;
                }
                return;
            // Code 3 plays only the refresh animation on the layout.
            case 3:
                this.fragment.refreshLayout.autoRefreshAnimationOnly();
                return;
            case 4:
                this.fragment.refreshLayout.setNoMoreData(false);
                return;
            // Code 5 marks the end of data and closes the load-more footer in its no-more-data
            // state; code 4 clears that mark again.
            case 5:
                this.fragment.refreshLayout.setNoMoreData(true);
                this.fragment.refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            default:
                return;
        }
    }
}
