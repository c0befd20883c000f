/*
 * Routes a RankTypeFragment's refresh, load-more and item taps. The two loading gestures call
 * loadTypeList directly on the calling thread, with true or false. A tap sends 37 to MainActivity,
 * then passes the tapped position as the type of whichever ranking or recommendation list is
 * currently shown.
 */
package app.listeners;

import Fragments.RankTypeFragment;
import Fragments.RankingListFragment;
import Fragments.RecommendListFragment;

import Tools.MyLog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.karaokeonline.MainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 排行榜类型列表监听器
 */
public final class RankTypeListener implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    public final RankTypeFragment fragment;
    
    public RankTypeListener(RankTypeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.loadTypeList(true);
    }
    
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.loadTypeList(false);
    }
    
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        MyLog.d("RankTypeFragment", "rankType_Listview.setOnItemClickListener position = " + position);

        MyLog.d("RankTypeFragment", "pinyinStr == ");

        MainActivity.mHandler.sendEmptyMessage(37);

        // If no fragment is current, or the current one is neither list, only message 37 is sent.
        // The position is used unchanged as the type index, so position 3 calls setType(3).
        if (fragment.activity.getCurFragment() != null) {
            if (fragment.activity.getCurFragment() instanceof RecommendListFragment) {
                fragment.activity.recommendListFragment.setType(position);
            } else if (fragment.activity.getCurFragment() instanceof RankingListFragment) {
                fragment.activity.rankingListFragment.setType(position);
            }
        }
    }
}
