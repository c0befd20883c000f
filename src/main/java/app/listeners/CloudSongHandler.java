/*
 * Applies UI changes for the fragment's two song lists on the given Looper, chosen by message
 * code, so other threads only need to send codes. One set of codes drives songs, songAdapter and
 * songRefreshLayout, another drives mixcloudSongs, mixcloudAdapter and mixcloudRefreshLayout, and
 * 15 relabels the type tabs. Data is staged in songList and pendingSongs and is only copied into
 * the displayed lists here, on the looper's thread. Codes that the switch does not handle are
 * ignored.
 */
package app.listeners;

import Fragments.CloudSongFragment;

import Model.CloudFilter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

public final class CloudSongHandler extends Handler {

    public final CloudSongFragment cloudSongFragment;

    public CloudSongHandler(CloudSongFragment cloudSongFragment, Looper looper) {
        super(looper);
        this.cloudSongFragment = cloudSongFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        CloudSongFragment fragment = cloudSongFragment;
        switch (msg.what) {

            // Replaces songs with a copy of songList instead of sharing that list, so the list the
            // adapter shows changes only on this looper.
            case 7:
            {
                // 更新歌曲
                fragment.songs.clear();
                fragment.songs.addAll(fragment.songList);
                // The null check lets this message arrive before the adapter exists; the data copy
                // still happens.
                if (fragment.songAdapter != null) fragment.songAdapter.notifyDataSetChanged();

                break;
            }

            case 1: {
                // 刷新歌曲
                if (fragment.songAdapter != null) fragment.songAdapter.notifyDataSetChanged();
                break;
            }
            case 8:
            {
                // 刷新歌曲
                if (fragment.mixcloudAdapter != null) fragment.mixcloudAdapter.notifyDataSetChanged();
                break;
            }
            case 14:
            {
                // 更新混合歌曲
                fragment.mixcloudSongs.clear();
                // The same swap for the mixcloud list, with pendingSongs as its source.
                fragment.mixcloudSongs.addAll(fragment.pendingSongs);
                if (fragment.mixcloudAdapter != null) fragment.mixcloudAdapter.notifyDataSetChanged();

                break;
            }
            case 15:
            {
                // Shows one tab per tip, hides the rest and marks the current tip as selected.
                // Example: 5 tab views, 3 tips and current index 1 give tabs 0 to 2 visible with
                // tips 0 to 2, tab 1 selected, and tabs 3 and 4 invisible. Every entry of
                // typeTexts must be a TextView, or the cast throws.
                int i=0;
                while(i< fragment.typeTexts.size()){
                    if(i<CloudFilter.tips.length){
                        ((TextView) fragment.typeTexts.get(i)).setVisibility(View.VISIBLE);
                        ((TextView) fragment.typeTexts.get(i)).setText(CloudFilter.tips[i]);
                        // Read again on every pass. A current index outside 0 to tips.length - 1
                        // leaves no tab selected.
                        int gray_color = CloudFilter.getCurTipIndex();
                        TextView textView = (TextView) fragment.typeTexts.get(i);
                        if(i == gray_color){
                            textView.setSelected(true);
                        }else{
                            textView.setSelected(false);
                        }

                    }else{
                        ((TextView) fragment.typeTexts.get(i)).setVisibility(View.INVISIBLE);
                    }
                    i++;
                }
                break;
            }
            case 4:
            {
                // 刷新歌曲
                fragment.songRefreshLayout.autoRefreshAnimationOnly();
                break;
            }
            case 11:
            {
                // 刷新歌曲
                fragment.mixcloudRefreshLayout.autoRefreshAnimationOnly();
                break;
            }
            case 2:
            {
                //设置适配器
                if (fragment.songAdapter != null) {
                    fragment.songRecyclerView.setAdapter(fragment.songAdapter);
                    fragment.songRecyclerView.smoothScrollToPosition(0);
                }
                // finishRefresh runs even when there is no adapter, so the refresh state ends
                // either way.
                fragment.songRefreshLayout.finishRefresh();
                break;
            }

            case 3:
            {
                fragment.songRefreshLayout.finishLoadMore();
                break;
            }
            case 5:
            {
                // Re-enables load-more after an earlier code 6 put the list into the no-more-data
                // state.
                fragment.songRefreshLayout.setNoMoreData(false);
                break;
            }

            case 6:
            {
                // Marks the list as ended and closes the running load-more in that state, until a
                // code 5 clears it.
                fragment.songRefreshLayout.setNoMoreData(true);
                fragment.songRefreshLayout.finishLoadMoreWithNoMoreData();
                break;
            }
            case 9:
            {
                //设置适配器
                if (fragment.mixcloudAdapter != null) {
                    fragment.mixcloudRecyclerView.setAdapter(fragment.mixcloudAdapter);
                    fragment.mixcloudRecyclerView.smoothScrollToPosition(0);
                }
                fragment.mixcloudRefreshLayout.finishRefresh();
                break;
            }

            case 10:
            {
                fragment.mixcloudRefreshLayout.finishLoadMore();
                break;
            }
            case 12:
            {
                fragment.mixcloudRefreshLayout.setNoMoreData(false);

                break;
            }
            case 13:
            {
                fragment.mixcloudRefreshLayout.setNoMoreData(true);
                fragment.mixcloudRefreshLayout.finishLoadMoreWithNoMoreData();
                break;
            }
        }
    }
}
