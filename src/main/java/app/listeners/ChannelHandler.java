/*
 * Runs list and refresh-bar updates for a ChannelFragment on the Looper it is given, so work on
 * other threads can post a message code instead of touching views directly. Codes 0 and 1 end a
 * pull-to-refresh or a load-more, 2 redraws one row, 3 plays the refresh animation, and 4 and 5
 * clear or set the no-more-data state.
 */
package app.listeners;

import Fragments.ChannelFragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ChannelHandler extends Handler {

    public final ChannelFragment fragment;

    public ChannelHandler(ChannelFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;

        // Codes without a case return without touching the fragment.
        switch (what) {
            default: return;

            case 0:
                // The adapter is attached only when one exists, but finishRefresh runs either way,
                // so the refresh spinner stops even when there is no adapter yet.
                if (fragment.channelListAdapter != null) {
                    fragment.recyclerView.setAdapter(fragment.channelListAdapter);
                    fragment.recyclerView.smoothScrollToPosition(0);
                }
                fragment.refreshLayout.finishRefresh();
                break;

            case 1:
                fragment.refreshLayout.finishLoadMore();
                break;

            case 2:
                // loadState is used as a row position, and values past the end of channels are
                // skipped. Only that row is redrawn.
                if (fragment.channelListAdapter != null && fragment.loadState < fragment.channels.size()) {
                    fragment.channelListAdapter.notifyItemChanged(fragment.loadState);
                }
                break;

            case 3:
                fragment.refreshLayout.autoRefreshAnimationOnly();
                break;

            case 4:
                fragment.refreshLayout.setNoMoreData(false);
                break;

            case 5:
                fragment.refreshLayout.setNoMoreData(true);
                fragment.refreshLayout.finishLoadMoreWithNoMoreData();
                break;
        }
    }
}
