/*
 * Drives the song list and its refresh layout on a singer's songs page, on the given looper, with
 * one action per message what. The actions end a refresh or load more, redraw the selected row,
 * start the refresh animation and toggle the no-more-data state.
 */
package app.listeners;

import Fragments.SingerSongBTEFragmentOnePage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class SingerSongHandler2 extends Handler {
    public final SingerSongBTEFragmentOnePage fragment;
    public SingerSongHandler2(SingerSongBTEFragmentOnePage fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                if (fragment.songListAdapter != null) {
                    // Setting the adapter again and scrolling to position 0 shows the refreshed
                    // list from the top. The refresh is finished even when there is no adapter.
                    fragment.recyclerView.setAdapter(fragment.songListAdapter);
                    fragment.recyclerView.smoothScrollToPosition(0);
                }
                fragment.refreshLayout.finishRefresh();
                break;
            case 1:
                fragment.refreshLayout.finishLoadMore();
                break;
            case 2:
                // selectedIndex must fall inside songs. For example, index 5 with 5 songs is
                // skipped.
                if (fragment.songListAdapter != null && fragment.selectedIndex < fragment.songs.size()) {
                    fragment.songListAdapter.notifyItemChanged(fragment.selectedIndex);
                }
                break;
            case 3:
                // Plays the refresh animation without firing a refresh callback.
                fragment.refreshLayout.autoRefreshAnimationOnly();
                break;
            case 4:
                fragment.refreshLayout.setNoMoreData(false);
                break;
            case 5:
                fragment.refreshLayout.setNoMoreData(true);
                // Marks the end of data and closes the pending load more in one step.
                fragment.refreshLayout.finishLoadMoreWithNoMoreData();
                break;
        }
    }
}
