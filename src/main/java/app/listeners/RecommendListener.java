/*
 * Serves as item-click, refresh and load-more listener for a RecommendListFragment, with the
 * constructor's type choosing the click behaviour. Types 0 and 1 select a category from
 * mCategoriesData, keeping GlobalData.curRecommendId and fragment.selectedRankType in step, and
 * then start a fresh search. Type 4 and any other type open the song actions box for a song taken
 * from songdataList or songdataListAll. For every type, refresh calls searchSongThread(true) and
 * load-more calls searchSongThread(false).
 */
package app.listeners;

import Fragments.RecommendListFragment;

import Model.ChannelBean;
import Model.GlobalData;
import Model.MinMedia;

import Tools.MyLog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.karaokeonline.MainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class RecommendListener implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Only 0, 1 and 4 get their own click handling. Any other value, including 2 and 3, takes the
     * default branch.
     */
    public final int type;
    public final RecommendListFragment fragment;

    public RecommendListener(RecommendListFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (type) {
            case 0 -> { // 点击频道
                int mode = RecommendListFragment.songListMode;
                // A position at or past the end of mCategoriesData is ignored, so a click on a
                // stale row does nothing.
                if (fragment.mCategoriesData.size() > position) {
                    MyLog.d("RecommendListFragment", "rankingAdapter.setItemListener == " + fragment.mCategoriesData.get(position).toString());
                    // Clicking the selected category toggles it off. Example: with curRecommendId
                    // 5, clicking the item with id 5 sets -1 and clears selectedRankType, while
                    // clicking the item with id 7 selects 7.
                    if (GlobalData.curRecommendId == fragment.mCategoriesData.get(position).getId()) {
                        GlobalData.curRecommendId = -1;
                        fragment.selectedRankType = null;
                    } else {
                        GlobalData.curRecommendId = fragment.mCategoriesData.get(position).getId();
                        fragment.selectedRankType = fragment.mCategoriesData.get(position);
                    }
                    // true is the same flag onRefresh passes, so a selection change makes the same
                    // search call as a pull-to-refresh.
                    fragment.searchSongThread(true);
                    fragment.gv_categories_adapter.notifyDataSetChanged();
                    MainActivity.mHandler.sendEmptyMessage(50);
                }
            }
            // Unlike type 0, there is no toggle here, so clicking the selected category keeps it
            // selected. The channel tab is unselected and tab visibility is updated before the new
            // selection is stored.
            case 1 -> { // 点击频道
                int mode = RecommendListFragment.songListMode;
                if (fragment.mCategoriesData.size() > position) {
                    MyLog.d("RecommendListFragment", "rankingAdapter.setItemListener == " + fragment.mCategoriesData.get(position).toString());
                    fragment.type_channel_text.setSelected(false);
                    fragment.updateTabVisibility();
                    GlobalData.curRecommendId = fragment.mCategoriesData.get(position).getId();
                    fragment.selectedRankType = fragment.mCategoriesData.get(position);
                    fragment.searchSongThread(true);
                    fragment.gv_categories_adapter.notifyDataSetChanged();
                    MainActivity.mHandler.sendEmptyMessage(50);
                }
            }
            case 4 -> { // 单个歌曲点击，打开歌曲更多操作
                int mode = RecommendListFragment.songListMode;
                MyLog.d("RecommendListFragment", "setOnItemClickListener == " + position);
                if (fragment.songdataList.size() > position) {
                    // The cast assumes each entry of songdataList is a MinMedia; any other entry
                    // throws ClassCastException.
                    MinMedia media = (MinMedia) fragment.songdataList.get(position);
                    // The channel context is built from the song's YouTube data, including its
                    // searchRT flag. The default branch copies only id, title and icon, so
                    // searchRT stays as a new ChannelBean has it.
                    ChannelBean bean = new ChannelBean();
                    bean.setChannelId(media.getYoutubeSong().getChannelId());
                    bean.setChannelTitle(media.getYoutubeSong().getChannelTitle());
                    bean.setChannelIcon(media.getYoutubeSong().getChannelIcon());
                    bean.setSearchRT(media.getYoutubeSong().isSearchRT());
                    MainActivity.mainActivity.switchSongMoreBoxFragment(media, bean, 1);
                }
            }
            default -> { // 单个歌曲点击，打开歌曲更多操作
                int mode = RecommendListFragment.songListMode;
                MyLog.d("RecommendListFragment", "setOnItemClickListener == " + position);
                if (fragment.songdataListAll.size() > position) {
                    MinMedia media = (MinMedia) fragment.songdataListAll.get(position);
                    ChannelBean bean = new ChannelBean();
                    bean.setChannelId(media.getYoutubeSong().getChannelId());
                    bean.setChannelTitle(media.getYoutubeSong().getChannelTitle());
                    bean.setChannelIcon(media.getYoutubeSong().getChannelIcon());
                    MainActivity.mainActivity.switchSongMoreBoxFragment(media, bean, 1);
                }
            }
        }
    }

    /**
     * Both branches make the same call, so load-more behaves the same for every type.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        switch (type) {
            case 3 -> { // 加载更多
                int mode = RecommendListFragment.songListMode;
                fragment.searchSongThread(false);
            }
            default -> {
                int mode = RecommendListFragment.songListMode;
                fragment.searchSongThread(false);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        switch (type) {
            case 2 -> { // 刷新
                int mode = RecommendListFragment.songListMode;
                fragment.searchSongThread(true);
            }
            default -> { // 刷新
                int mode = RecommendListFragment.songListMode;
                fragment.searchSongThread(true);
            }
        }
    }
}
