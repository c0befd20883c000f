/*
 * Routes a singer-type list's pull-to-refresh and load-more to SingerTypeFragment.loadTypes, with
 * true for refresh and false for load-more, and handles item clicks.
 */
package app.listeners;

import Fragments.SingerTypeFragment;

import Tools.MyLog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.karaokeonline.MainActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class SingerTypeListener implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    public final SingerTypeFragment fragment;

    public SingerTypeListener(SingerTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyLog.d("SingerTypeFragment", "singerType_Listview.setOnItemClickListener position = " + position);
        MyLog.d("SingerTypeFragment", "pinyinStr == ");
        // The clicked position is only logged. The click is reported as message 37 on
        // MainActivity's static handler, and getCurFragment is then called on the fragment's
        // activity.
        MainActivity.mHandler.sendEmptyMessage(37);
        fragment.activity.getCurFragment();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.loadTypes(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.loadTypes(false);
    }
}
