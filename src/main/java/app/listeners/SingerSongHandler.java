/*
 * Runs UI updates for the BTE singer-song fragment on the looper it is given, choosing the action
 * by msg.what. Codes 0 to 6 drive the refresh layout's states and the song list, and other codes
 * are ignored.
 */
package app.listeners;

import Fragments.SingerSongBTEFragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class SingerSongHandler extends Handler{
    public final SingerSongBTEFragment fragment;

    public SingerSongHandler(SingerSongBTEFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // No break: after attaching the adapter and scrolling to the top, code 0 falls through
            // to case 2 and also ends the refresh.
            case 0:// 更新UI，随后结束刷新
                if (fragment.adapter != null) {
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.recyclerView.smoothScrollToPosition(0);
                }
            case 2:
                fragment.refreshLayout.finishRefresh();// 刷新结束状态
                break;
            case 1:
                fragment.refreshLayout.finishLoadMore();// 加载结束状态
                break;
            case 3:
                fragment.refreshLayout.autoRefreshAnimationOnly();// 刷新动画
                break;
            case 4:
                fragment.refreshLayout.setNoMoreData(false);// 无数据状态
                break;
            case 5:
                fragment.refreshLayout.setNoMoreData(true);// 无数据状态
                fragment.refreshLayout.finishLoadMoreWithNoMoreData();// 设置加载数据结束状态
                break;
            case 6:
                // 复制查询到的歌曲到显示列表
                fragment.songs.clear();
                fragment.songs.addAll(fragment.loadedSongs);
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
