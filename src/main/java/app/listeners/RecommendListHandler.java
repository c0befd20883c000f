package app.listeners;

import Fragments.RecommendListFragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Applies UI updates to the fragment on the given Looper, by message code. Codes 0, 1, 3, 6 and 7
 * act on whichever song refresh layout is visible, checking the plain one first, and do nothing if
 * neither is.
 */
public final class RecommendListHandler extends Handler {

    public final RecommendListFragment fragment;

    public RecommendListHandler(RecommendListFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        RecommendListFragment fragment = this.fragment;

        switch (msg.what) {
            // Refresh done: setting the adapter again and scrolling to 0 shows the reloaded list
            // from the top. With a null adapter only the refresh animation is stopped.
            case 0:
                if (fragment.songRefreshLayout.getVisibility() == View.VISIBLE) {
                    if (fragment.songAdapter != null) {
                        fragment.songRecyclerView.setAdapter(fragment.songAdapter);

                        fragment.songRecyclerView.smoothScrollToPosition(0);
                    }

                    fragment.songRefreshLayout.finishRefresh();
                } else if (fragment.fullSongRefreshLayout.getVisibility() == View.VISIBLE) {
                    if (fragment.fullSongAdapter != null) {
                        fragment.fullSongRecyclerView.setAdapter(fragment.fullSongAdapter);

                        fragment.fullSongRecyclerView.smoothScrollToPosition(0);
                    }

                    fragment.fullSongRefreshLayout.finishRefresh();
                }

                break;
            // Load-more done.
            case 1:
                if (fragment.songRefreshLayout.getVisibility() == View.VISIBLE) {
                    fragment.songRefreshLayout.finishLoadMore();
                } else if (fragment.fullSongRefreshLayout.getVisibility() == View.VISIBLE) {
                    fragment.fullSongRefreshLayout.finishLoadMore();
                }

                break;
            // Only the plain song list is notified; the full list is refilled through code 9.
            case 2:
                if (fragment.songAdapter != null) {
                    fragment.songAdapter.notifyDataSetChanged();
                }
                break;
            // Plays the refresh animation only, without calling the refresh listener.
            case 3:
                if (fragment.songRefreshLayout.getVisibility() == View.VISIBLE) {
                    fragment.songRefreshLayout.autoRefreshAnimationOnly();
                } else if (fragment.fullSongRefreshLayout.getVisibility() == View.VISIBLE) {
                    fragment.fullSongRefreshLayout.autoRefreshAnimationOnly();
                }
                break;
            // Codes 4 and 5 repeat code 0 for the channel and full-channel lists, without any
            // visibility check.
            case 4:
                if (fragment.channelAdapter != null) {
                    fragment.channelRecyclerView.setAdapter(fragment.channelAdapter);

                    fragment.channelRecyclerView.smoothScrollToPosition(0);
                }
                fragment.channelRefreshLayout.finishRefresh();
                break;
            case 5:
                if (fragment.fullChannelAdapter != null) {
                    fragment.fullChannelRecyclerView.setAdapter(fragment.fullChannelAdapter);

                    fragment.fullChannelRecyclerView.smoothScrollToPosition(0);
                }
                fragment.fullChannelRefreshLayout.finishRefresh();

                break;
            // Code 6 allows load-more again; code 7 marks the end of data and ends the current
            // load-more.
            case 6:
                if (fragment.songRefreshLayout.getVisibility() == View.VISIBLE) {
                    fragment.songRefreshLayout.setNoMoreData(false);
                } else if (fragment.fullSongRefreshLayout.getVisibility() == View.VISIBLE) {
                    fragment.fullSongRefreshLayout.setNoMoreData(false);
                }
                break;
            case 7:
                if (fragment.songRefreshLayout.getVisibility() == View.VISIBLE) {
                    fragment.songRefreshLayout.setNoMoreData(true);
                    fragment.songRefreshLayout.finishLoadMoreWithNoMoreData();
                } else if (fragment.fullSongRefreshLayout.getVisibility() == View.VISIBLE) {
                    fragment.fullSongRefreshLayout.setNoMoreData(true);
                    fragment.fullSongRefreshLayout.finishLoadMoreWithNoMoreData();
                }

                break;
            case 8:
                // Syncs the three mode buttons with the static songListMode. 0 clears all, 1
                // selects the YouTube button, 2 the BTE button, 3 the new button. Mode 1 returns
                // early so the deselect below can't undo it; unknown modes leave every button as
                // it is.
                switch (RecommendListFragment.songListMode) {
                    case 0:
                        fragment.newSongButton.setSelected(false);
                        fragment.bteSongButton.setSelected(false);
                        break;
                    case 1:
                        fragment.newSongButton.setSelected(false);
                        fragment.bteSongButton.setSelected(false);
                        fragment.youtubeSongButton.setSelected(true);
                        return;
                    case 2:
                        fragment.newSongButton.setSelected(false);
                        fragment.bteSongButton.setSelected(true);
                        break;
                    case 3:
                        fragment.newSongButton.setSelected(true);
                        fragment.bteSongButton.setSelected(false);
                        break;
                    default:
                        return;
                }
                fragment.youtubeSongButton.setSelected(false);

                break;
            case 9:
                // Clearing first makes fullSongList a copy of extraList's contents rather than a
                // growing union.
                fragment.fullSongList.clear();

                fragment.fullSongList.addAll(fragment.extraList);

                if (fragment.fullSongAdapter != null) {
                    fragment.fullSongAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
