/*
 * Applies UI updates to a CollectionFragment on the thread of the Looper it is built with,
 * choosing the work by the integer code in each message. For codes 0 to 5 and 12, whether
 * songTypeText is selected picks one of two parallel sets of fields: the songFull list, adapter,
 * recycler and refresh layout, or the youtube ones. Codes 6 to 10 act on channelRefresh and
 * singerFullRefresh, each only while it is visible, and code 11 hands off to reloadCurrentTab. The
 * handler copies the fragment's public source lists into the displayed lists, so those fields are
 * state it shares with whatever code posts the messages.
 */
package app.listeners;

import Fragments.CollectionFragment;

import Model.GlobalData;

import MyView.NetworkHelper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class CollectionHandler extends Handler {
    /**
     * Every case reads and writes this fragment's public fields; the handler keeps no other state.
     */
    public final CollectionFragment fragment;

    public CollectionHandler(CollectionFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each code is logged before dispatch. A code with no matching case is logged and then
        // ignored, since the switch has no default.
        NetworkHelper.logBuilder(new StringBuilder("mHandler msg.what:"), msg.what, "CollectionFragment");
        switch (msg.what) {
            case 0 -> { // 更新full歌曲列表
                // Both branches replace the items in place with clear followed by addAll, so the
                // list never holds old and new entries together.
                if ((fragment.songTypeText.isSelected())) {
                    // Returning before the items are touched means a message that arrives before
                    // the adapter exists changes nothing. Case 12 differs: it updates the items
                    // even without an adapter.
                    if (fragment.songFullAdapter == null) return;
                    // True when GlobalData.collectionIsLogin is set or a channel is selected.
                    // Example: logged out with selectedChannel null gives false, so
                    // collectionSongs is shown and the list scrolls to the top; logged in gives
                    // true, so extraItems is shown with no scroll.
                    boolean channelDataFlag = GlobalData.collectionIsLogin || fragment.selectedChannel != null;
                    if (!channelDataFlag) {

                        fragment.songFullItems.clear();
                        fragment.songFullItems.addAll(fragment.collectionSongs);
                        fragment.songFullAdapter.notifyDataSetChanged();
                        fragment.songFullRecycler.smoothScrollToPosition(0);
                    } else {

                        fragment.songFullItems.clear();
                        fragment.songFullItems.addAll(fragment.extraItems);
                        fragment.songFullAdapter.notifyDataSetChanged();
                    }
                } else {  // 更新歌曲列表
                    if (fragment.youtubeAdapter == null) return;

                    boolean channelDataFlag = GlobalData.collectionIsLogin || fragment.selectedChannel != null;
                    if (!channelDataFlag) {
                        fragment.youtubeItems.clear();
                        fragment.youtubeItems.addAll(fragment.collectionSongs);
                        fragment.youtubeAdapter.notifyDataSetChanged();
                        fragment.youtubeRecycler.smoothScrollToPosition(0);
                    } else {
                        fragment.youtubeItems.clear();
                        fragment.youtubeItems.addAll(fragment.songBuffer);
                        fragment.youtubeAdapter.notifyDataSetChanged();
                    }
                }

            }
            // Each list is paired with a different adapter here: with songFull selected,
            // singerAdapter is notified, otherwise channelAdapter. Neither is null-checked, so the
            // matching adapter must exist before code 1 is posted.
            case 1 -> { // 刷新列表并结束刷新
                if (fragment.songTypeText.isSelected()) {
                    fragment.singerAdapter.notifyDataSetChanged();
                    if (fragment.songFullAdapter != null) {
                        // The adapter is set again before the scroll. finishRefresh runs even when
                        // the adapter is null, so the refresh indicator still stops.
                        fragment.songFullRecycler.setAdapter(fragment.songFullAdapter);
                        fragment.songFullRecycler.smoothScrollToPosition(0);
                    }
                    fragment.songFullRefresh.finishRefresh();
                } else {
                    fragment.channelAdapter.notifyDataSetChanged();
                    if (fragment.youtubeAdapter != null) {
                        fragment.youtubeRecycler.setAdapter(fragment.youtubeAdapter);
                        fragment.youtubeRecycler.smoothScrollToPosition(0);
                    }
                    fragment.youtubeRefresh.finishRefresh();
                }
            }
            case 2 -> { // 加载更多完成
                // Codes 2 to 4 act only on the refresh layout of whichever list is showing, picked
                // the same way as above.
                SmartRefreshLayout refreshLayout = fragment.songTypeText.isSelected()
                        ? fragment.songFullRefresh : fragment.youtubeRefresh;
                refreshLayout.finishLoadMore();
            }
            case 3 -> { // 开始刷新
                SmartRefreshLayout refreshLayout = fragment.songTypeText.isSelected()
                        ? fragment.songFullRefresh : fragment.youtubeRefresh;
                refreshLayout.autoRefreshAnimationOnly();
            }
            case 4 -> { // 重置没有更多数据
                SmartRefreshLayout refreshLayout = fragment.songTypeText.isSelected()
                        ? fragment.songFullRefresh : fragment.youtubeRefresh;
                // Passing false lets the layout accept load-more again after code 5 has marked it
                // as exhausted.
                refreshLayout.setNoMoreData(false);
            }
            case 5 -> { // 设置没有更多数据
                if (fragment.songTypeText.isSelected()) {
                    fragment.songFullRefresh.setNoMoreData(true);
                    fragment.songFullRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    fragment.youtubeRefresh.setNoMoreData(true);
                    fragment.youtubeRefresh.finishLoadMoreWithNoMoreData();
                }
            }
            // These are two separate ifs rather than else-if, so when both layouts are visible
            // both animate, and when neither is, the message does nothing. Codes 7 to 10 follow
            // the same pattern.
            case 6 -> { // 开始刷新
                if (fragment.channelRefresh.getVisibility() == View.VISIBLE)
                    fragment.channelRefresh.autoRefreshAnimationOnly();
                if (fragment.singerFullRefresh.getVisibility() == View.VISIBLE)
                    fragment.singerFullRefresh.autoRefreshAnimationOnly();
            }
            case 7 -> { // 重置没有更多数据
                if (fragment.channelRefresh.getVisibility() == View.VISIBLE)
                    fragment.channelRefresh.setNoMoreData(false);
                if (fragment.singerFullRefresh.getVisibility() == View.VISIBLE)
                    fragment.singerFullRefresh.setNoMoreData(false);
            }
            case 8 -> { // 设置没有更多数据
                if (fragment.channelRefresh.getVisibility() == View.VISIBLE) {
                    fragment.channelRefresh.setNoMoreData(true);
                    fragment.channelRefresh.finishLoadMoreWithNoMoreData();
                }
                if (fragment.singerFullRefresh.getVisibility() == View.VISIBLE) {
                    fragment.singerFullRefresh.setNoMoreData(true);
                    fragment.singerFullRefresh.finishLoadMoreWithNoMoreData();
                }
            }
            case 9 -> { // 停止刷新
                if (fragment.channelRefresh.getVisibility() == View.VISIBLE) {
                    if (fragment.channelAdapter != null) {
                        // The adapter is set again only when it exists, but finishRefresh runs
                        // either way.
                        fragment.channelRecycler.setAdapter(fragment.channelAdapter);
                        fragment.channelRecycler.smoothScrollToPosition(0);
                    }
                    fragment.channelRefresh.finishRefresh();
                }
                if (fragment.singerFullRefresh.getVisibility() == View.VISIBLE) {
                    if (fragment.singerAdapter != null) {
                        fragment.singerRecycler.setAdapter(fragment.singerAdapter);
                        fragment.singerRecycler.smoothScrollToPosition(0);
                    }
                    fragment.singerFullRefresh.finishRefresh();
                }
            }
            case 10 -> { // 停止更多
                if (fragment.channelRefresh.getVisibility() == View.VISIBLE) {
                    fragment.channelRefresh.finishLoadMore();
                }
                if (fragment.singerFullRefresh.getVisibility() == View.VISIBLE) {
                    fragment.singerFullRefresh.finishLoadMore();
                }
            }
            case 11 -> fragment.reloadCurrentTab();
            // This works like the channel branch of code 0, with three differences: an empty
            // extraItems or songBuffer leaves the current items on screen, there is no scroll, and
            // a null adapter only skips the notify.
            case 12 -> {
                if ((fragment.songTypeText.isSelected())) {
                    if (fragment.extraItems.size() > 0) {
                        fragment.songFullItems.clear();
                        fragment.songFullItems.addAll(fragment.extraItems);
                        if (fragment.songFullAdapter != null)
                            fragment.songFullAdapter.notifyDataSetChanged();
                    }
                } else  {  // 更新歌曲列表
                    if (fragment.songBuffer.size() > 0) {
                        fragment.youtubeItems.clear();
                        fragment.youtubeItems.addAll(fragment.songBuffer);
                        if (fragment.youtubeAdapter != null)
                            fragment.youtubeAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
