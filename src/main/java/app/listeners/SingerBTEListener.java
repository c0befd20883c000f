/*
 * Connects SingerBTEFragment's pull-to-refresh, load-more and list-item clicks to fragment
 * actions. Refresh and load-more both call searchSingers, passing true and false respectively. A
 * click looks the row up in fragment.singers, opens that singer's song page through MainActivity,
 * stores the singer's getSinger_name_vnm value in search history and reports the click.
 */
package app.listeners;

import Fragments.SingerBTEFragment;

import Model.BTESingerBean;

import Tools.MyLog;
import Tools.NetworkRequestUtils;
import Tools.SearchHistoryDatabaseHelper;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.karaokeonline.MainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public final class SingerBTEListener implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    public final SingerBTEFragment fragment;

    public SingerBTEListener(SingerBTEFragment singerBTEFragment) {
        this.fragment = singerBTEFragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.fragment.searchSingers(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        this.fragment.searchSingers(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        MyLog.d("SingerBTEFragment", "SingerListAdpter.setOnItemClickListener position = " + i);
        ArrayList singerList = this.fragment.singers;
        // A position not present in singers, e.g. position 5 with 5 entries, is ignored rather
        // than throwing.
        if (singerList.size() > i) {
            BTESingerBean bTESingerBean = (BTESingerBean) singerList.get(i);
            MainActivity.mainActivity.switchSingerSongBTEFragment(bTESingerBean, true);
            SearchHistoryDatabaseHelper.addSearchHistory(bTESingerBean.getSinger_name_vnm());
            NetworkRequestUtils.uploadBTESingerClick(bTESingerBean);
        }
    }
}
