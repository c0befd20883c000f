/*
 * A Handler bound to a given Looper that updates a SingerSongBTEFragment's list and channel header
 * by what code. It installs the adapter, finishes refresh or load-more, toggles the no-more-data
 * state and starts the refresh animation. It also redraws the selected row, and fills up to two
 * channel slots from fragment.channels, loading their icons with Glide.
 */
package app.listeners;

import Fragments.SingerSongBTEFragment;

import Model.ChannelBean;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public final class SingerSongBteHandler extends Handler{
    public final SingerSongBTEFragment fragment;
    public SingerSongBteHandler(SingerSongBTEFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }
    @Override
    public final void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
            {
                if (fragment.bteAdapter != null){
                    fragment.bteRecyclerView.setAdapter(fragment.bteAdapter);
                    fragment.bteRecyclerView.smoothScrollToPosition(0); // 滑动回顶部
                }
                fragment.bteRefreshLayout.finishRefresh();
            }
            break;
            case 1:
            {
                fragment.bteRefreshLayout.finishLoadMore();
            }
            break;
            case 5:
            {
                fragment.bteRefreshLayout.setNoMoreData(true);
                fragment.bteRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            break;
            case 4:
            {
                fragment.bteRefreshLayout.setNoMoreData(false);
            }
            break;
            case 3:
            {
                fragment.bteRefreshLayout.autoRefreshAnimationOnly();
            }
            break;
            case 2:
            {
                // bteSelectedId is used as the row position. The size check stops a notify for a
                // row past the end of bteSongs.
                if (fragment.bteAdapter != null && fragment.bteSelectedId < fragment.bteSongs.size()) {
                    fragment.bteAdapter.notifyItemChanged(fragment.bteSelectedId);
                }
            }
            break;
            case 6: {
                ArrayList<ChannelBean> channels = fragment.channels;
                // Visibility follows the channel count: a null or empty list hides both slots, one
                // channel shows only the first, and two or more show both.
                if (channels == null || channels.size() == 0){
                    fragment.channel1Layout.setVisibility(View.INVISIBLE);
                    fragment.channel2Layout.setVisibility(View.INVISIBLE);
                } else if(channels.size()!=1){
                    fragment.channel1Layout.setVisibility(View.VISIBLE);
                    fragment.channel2Layout.setVisibility(View.VISIBLE);
                } else {
                    fragment.channel1Layout.setVisibility(View.VISIBLE);
                    fragment.channel2Layout.setVisibility(View.INVISIBLE);
                }
                // For a null list the slots are already hidden, so nothing is loaded.
                if (channels == null) break;
                // Only indices 0 and 1 fill slots, so a third channel and beyond are ignored.
                // Icons are loaded with the application context, circle-cropped and cached on disk
                // as decoded resources.
                for (int i = 0; i < channels.size(); i++) {
                    if (i == 0) {
                        Glide.with(fragment.activity.getApplicationContext()).load(channels.get(i).getChannelIcon()).apply(RequestOptions.bitmapTransform(new CircleCrop())).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(fragment.channel1Image);
                        fragment.channel1Text.setText(channels.get(i).getChannelTitle());
                    } else if(i == 1) {
                        Glide.with(fragment.activity.getApplicationContext()).load(channels.get(i).getChannelIcon()).apply(RequestOptions.bitmapTransform(new CircleCrop())).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(fragment.channel2Image);
                        fragment.channel2Text.setText(channels.get(i).getChannelTitle());
                    }
                }
            }

            break;
        }
    }
}
