/*
 * Applies the singer list's UI updates on the given Looper, chosen by message code. Code 4
 * publishes tempList into channelList and redraws, 0 attaches the adapter, scrolls to the top and
 * ends the refresh, and the other codes drive the refresh layout's animation, load-more and
 * no-more-data state or call updateTypeTabs.
 */
package app.listeners;

import Fragments.SingerFragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class SingerHandler extends Handler {
    public final SingerFragment singerFragment;
    public SingerHandler(SingerFragment singerFragment, Looper looper) {
        super(looper);
        this.singerFragment = singerFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        SingerFragment fragment = singerFragment;
        switch (msg.what) {
            case 3:
            {
                // 更新歌星
                if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
                break;
            }
            case 5:
            {
                fragment.refreshLayout.autoRefreshAnimationOnly();
                break;
            }
            case 6:
            {
                fragment.refreshLayout.setNoMoreData(false);
                break;
            }

            case 7:
            {
                fragment.refreshLayout.setNoMoreData(true);
                // Leaves the list in the no-more-data state until a code 6 clears it.
                fragment.refreshLayout.finishLoadMoreWithNoMoreData();
                break;
            }

            case 0:
            {
                //设置适配器
                if (fragment.adapter != null) {
                    fragment.singerRecyclerView.setAdapter(fragment.adapter);
                    fragment.singerRecyclerView.smoothScrollToPosition(0);
                }
                // Ends the refresh even when the adapter is still null.
                fragment.refreshLayout.finishRefresh();
                break;
            }
            case 1: {
                fragment.refreshLayout.finishLoadMore();
                break;
            }
            case 4:
            {
                // 更新歌星
                fragment.channelList.clear();
                // Copies tempList instead of sharing it, so the list the adapter shows only
                // changes on this looper.
                fragment.channelList.addAll(fragment.tempList);
                if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
                break;
            }
            case 8:
            {
                fragment.updateTypeTabs();
                break;
            }
        }
    }
}
