package app.listeners;

import Fragments.SingerSongFragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

/**
 * Runs on the given Looper and applies UI changes posted from worker threads. 0 sets the adapter,
 * scrolls to the top and ends the refresh. 1 ends the load-more and 2 ends the refresh. 3 only
 * plays the refresh animation. 4 allows more loading and 5 marks no more data. 7 hides the hints
 * and 8 publishes extraSongList.
 */
public final class SingerSongHandler3 extends Handler {
    public final SingerSongFragment singerSongFragment;
    public SingerSongHandler3(SingerSongFragment singerSongFragment, Looper looper) {
        super(looper);
        this.singerSongFragment = singerSongFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 5:
            {
            SingerSongFragment fragment = singerSongFragment;
            fragment.refreshLayout.setNoMoreData(true);
            // Ends the current load-more and blocks further ones until message 4 clears the flag.
            fragment.refreshLayout.finishLoadMoreWithNoMoreData();
                break;
            }

            case 3:
            {
                SingerSongFragment fragment = singerSongFragment;
                fragment.refreshLayout.autoRefreshAnimationOnly();
                break;
            }

            case 4:
            {
                singerSongFragment.refreshLayout.setNoMoreData(false);
                break;
            }
            case 8:
            {
                // 更新歌曲列表
                SingerSongFragment fragment = singerSongFragment;
                // The list is swapped on this looper, and extraSongList is the staging list the
                // network callback fills.
                fragment.songList.clear();
                fragment.songList.addAll(fragment.extraSongList);
                if (fragment.songListAdapter != null) fragment.songListAdapter.notifyDataSetChanged();
                break;
            }
            case 0:
            {
                SingerSongFragment fragment = singerSongFragment;

                //设置适配器
                if (fragment.songListAdapter != null) {
                    fragment.recyclerView.setAdapter(fragment.songListAdapter);
                    fragment.recyclerView.smoothScrollToPosition(0);
                }
                fragment.refreshLayout.finishRefresh();
                break;
            }
            case 1: {
                SingerSongFragment fragment = singerSongFragment;
                fragment.refreshLayout.finishLoadMore();
                break;
            }
            case 2:
            {
                SingerSongFragment fragment = singerSongFragment;
                fragment.refreshLayout.finishRefresh();
                break;
            }
            // This is the last case, so it needs no break.
            case 7:
            {
                int i=0;
                SingerSongFragment fragment = singerSongFragment;
                // Every entry of typeTextViews is cast to TextView, so any other view type throws
                // here.
                while(i< fragment.typeTextViews.size()){
                    ((TextView) fragment.typeTextViews.get(i)).setVisibility(View.INVISIBLE);
                    i++;
                }
            }
        }
    }

}
