/*
 * Acts as the refresh, load-more and item-click handler for a SingerSongBTEFragment, with type
 * choosing the behaviour for each event. Refresh with type 0 and load-more with type 1 start a new
 * thread running SingerSongTask; every other combination calls searchSongThread. Clicks with type
 * 2 toggle the selected BTE song and rerun the search. Clicks with any other type open the more
 * box for the tapped MinMedia and its channel.
 */
package app.listeners;

import Fragments.SingerSongBTEFragment;

import Model.BTESingerSongFilter;
import Model.BTESongTitelBean;
import Model.ChannelBean;
import Model.MinMedia;

import Tools.MyLog;
import Tools.NetworkRequestUtils;
import Tools.SearchHistoryDatabaseHelper;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.karaokeonline.MainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class SingerSongListener implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Each event checks type on its own: 0 alters only refresh, 1 only load-more, 2 only clicks,
     * and any other value takes every default branch.
     */
    public final int type;
    public final SingerSongBTEFragment fragment;

    public SingerSongListener(SingerSongBTEFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override public final void onRefresh(RefreshLayout refreshLayout) {
        switch (type) {
            case 0:
                // The boolean marks the call as a refresh; load-more passes false to
                // SingerSongTask and searchSongThread.
                new Thread(new SingerSongTask(fragment, true, 1)).start();
                break;
            default:
                fragment.searchSongThread(true);
                break;
        }
    }

    @Override public final void onLoadMore(RefreshLayout refreshLayout) {
        switch (type) {
            case 1:
                new Thread(new SingerSongTask(fragment, false, 1)).start();
                break;
            default:
                fragment.searchSongThread(false);
                break;
        }
    }

    @Override public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (type) {
            case 2:
                MyLog.d("SingerSongBTEFragment", "setOnItemClickListener == " + position);
                // A position at or past the end of bteSongs is ignored instead of throwing.
                if (fragment.bteSongs.size() > position) {
                    BTESongTitelBean meidaBean = (BTESongTitelBean) fragment.bteSongs.get(position);
                    // Tapping the already selected song clears the selection by setting the id to
                    // -1 and the filter bean to null. Tapping another song selects it and adds
                    // getSong_name_vnm() to the search history. Both cases rerun the search as a
                    // refresh, redraw the adapter, post 50 to MainActivity.mHandler and upload the
                    // click.
                    if (fragment.bteSelectedId == meidaBean.getSong_no()) {
                        fragment.bteSelectedId = -1;
                        BTESingerSongFilter.setBteSongTitelBean(null);
                    } else {
                        fragment.bteSelectedId = meidaBean.getSong_no(); // 更新 selectedId
                        BTESingerSongFilter.setBteSongTitelBean(meidaBean);
                        SearchHistoryDatabaseHelper.addSearchHistory(meidaBean.getSong_name_vnm());
                    }
                    fragment.searchSongThread(true);
                    fragment.bteAdapter.notifyDataSetChanged(); // 刷新点击事件

                    MainActivity.mHandler.sendEmptyMessage(50);
                    NetworkRequestUtils.uploadBTESongClick(meidaBean); // 上传点击量
                }
                break;
            default:
                MyLog.d("SingerSongBTEFragment", "setOnItemClickListener == " + position);
                // The tapped song's channel id, title and icon are copied into a new ChannelBean
                // with searchRT true. That bean goes with the song and 5 to
                // switchSongMoreBoxFragment.
                if (fragment.songs.size() > position) {
                    MinMedia meidaBean = (MinMedia) fragment.songs.get(position);
                    ChannelBean channelBean = new ChannelBean();
                    channelBean.setChannelId(meidaBean.getYoutubeSong().getChannelId());
                    channelBean.setChannelTitle(meidaBean.getYoutubeSong().getChannelTitle());
                    channelBean.setChannelIcon(meidaBean.getYoutubeSong().getChannelIcon());
                    channelBean.setSearchRT(true);
                    MainActivity.mainActivity.switchSongMoreBoxFragment(meidaBean, channelBean, 5);
                }
                break;
        }
    }
}
