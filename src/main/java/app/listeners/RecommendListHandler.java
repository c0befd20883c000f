/*
 * Runs on the given Looper and applies UI updates for RecommendListFragment that the network
 * callbacks request by message code. Most song-list codes act on whichever of the two song refresh
 * layouts, refreshLayout or type_refreshLayout_song, is currently visible, checking refreshLayout
 * first; if neither is visible they do nothing. Codes 4 and 5 act on the two category grids
 * without a visibility check, and unknown codes are ignored.
 */
package app.listeners;

import Fragments.RecommendListFragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

public final class RecommendListHandler extends Handler {

    public final RecommendListFragment fragment;

    public RecommendListHandler(RecommendListFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);


        switch (msg.what) {
            // End of a refresh: reattach the adapter and scroll to the top so the reloaded list is
            // shown from its first item, then stop the refresh indicator.
            case 0:
                if (fragment.refreshLayout.getVisibility() == View.VISIBLE) {
                    if (fragment.gv_songlist_adapter != null) {
                        fragment.gv_songlist.setAdapter(fragment.gv_songlist_adapter);

                        fragment.gv_songlist.smoothScrollToPosition(0);
                    }

                    fragment.refreshLayout.finishRefresh();
                } else if (fragment.type_refreshLayout_song.getVisibility() == View.VISIBLE) {
                    if (fragment.gv_songlist_full_adapter != null) {
                        fragment.gv_songlist_full.setAdapter(fragment.gv_songlist_full_adapter);

                        fragment.gv_songlist_full.smoothScrollToPosition(0);
                    }

                    fragment.type_refreshLayout_song.finishRefresh();
                }

                break;
            // End of a load-more: only the indicator is stopped, and the adapter is left attached.
            case 1:
                if (fragment.refreshLayout.getVisibility() == View.VISIBLE) {
                    fragment.refreshLayout.finishLoadMore();
                } else if (fragment.type_refreshLayout_song.getVisibility() == View.VISIBLE) {
                    fragment.type_refreshLayout_song.finishLoadMore();
                }

                break;
            case 2:
                if (fragment.gv_songlist_adapter != null) {
                    fragment.gv_songlist_adapter.notifyDataSetChanged();
                }
                break;
            // Shows the refresh animation without triggering the refresh listener.
            case 3:
                if (fragment.refreshLayout.getVisibility() == View.VISIBLE) {
                    fragment.refreshLayout.autoRefreshAnimationOnly();
                } else if (fragment.type_refreshLayout_song.getVisibility() == View.VISIBLE) {
                    fragment.type_refreshLayout_song.autoRefreshAnimationOnly();
                }
                break;
            // Codes 4 and 5 reset the category grids; their refresh layouts are finished even when
            // the adapter is still null.
            case 4:
                if (fragment.gv_categories_adapter != null) {
                    fragment.gv_categories.setAdapter(fragment.gv_categories_adapter);

                    fragment.gv_categories.smoothScrollToPosition(0);
                }
                fragment.type_refreshLayout.finishRefresh();
                break;
            case 5:
                if (fragment.gv_categories_full_adapter != null) {
                    fragment.gv_categories_full.setAdapter(fragment.gv_categories_full_adapter);

                    fragment.gv_categories_full.smoothScrollToPosition(0);
                }
                fragment.type_refreshLayout_full.finishRefresh();

                break;
            // Sent when a page held 60 or more items, so load-more stays enabled.
            case 6:
                if (fragment.refreshLayout.getVisibility() == View.VISIBLE) {
                    fragment.refreshLayout.setNoMoreData(false);
                } else if (fragment.type_refreshLayout_song.getVisibility() == View.VISIBLE) {
                    fragment.type_refreshLayout_song.setNoMoreData(false);
                }
                break;
            // Sent for a short page: load-more is marked finished with no more data.
            case 7:
                if (fragment.refreshLayout.getVisibility() == View.VISIBLE) {
                    fragment.refreshLayout.setNoMoreData(true);
                    fragment.refreshLayout.finishLoadMoreWithNoMoreData();
                } else if (fragment.type_refreshLayout_song.getVisibility() == View.VISIBLE) {
                    fragment.type_refreshLayout_song.setNoMoreData(true);
                    fragment.type_refreshLayout_song.finishLoadMoreWithNoMoreData();
                }

                break;
            // Mirrors the static songListMode in the three source buttons. Modes 0, 2 and 3 set
            // newsong and btesong and then fall through to clear youtubesong. Mode 1 selects
            // youtubesong and returns early so it stays selected, and any other mode changes
            // nothing.
            case 8:
                switch (RecommendListFragment.songListMode) {
                    case 0:
                        fragment.newsong_btn.setSelected(false);
                        fragment.btesong_btn.setSelected(false);
                        break;
                    case 1:
                        fragment.newsong_btn.setSelected(false);
                        fragment.btesong_btn.setSelected(false);
                        fragment.youtubesong_btn.setSelected(true);
                        return;
                    case 2:
                        fragment.newsong_btn.setSelected(false);
                        fragment.btesong_btn.setSelected(true);
                        break;
                    case 3:
                        fragment.newsong_btn.setSelected(true);
                        fragment.btesong_btn.setSelected(false);
                        break;
                    default:
                        return;
                }
                fragment.youtubesong_btn.setSelected(false);

                break;
            // Replaces the contents of songdataListAll with songdataListTmp in place, keeping the
            // same list object, then notifies the full song adapter.
            case 9:
                fragment.songdataListAll.clear();

                fragment.songdataListAll.addAll(fragment.songdataListTmp);

                if (fragment.gv_songlist_full_adapter != null) {
                    fragment.gv_songlist_full_adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
