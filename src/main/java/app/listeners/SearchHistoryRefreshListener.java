/*
 * Forwards the refresh layout's gestures to SearchHistoryFragment.refreshHistory. Pull-to-refresh
 * passes true and load-more passes false, so the fragment decides whether to reload from the start
 * or append.
 */
package app.listeners;

import Fragments.SearchHistoryFragment;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class SearchHistoryRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final SearchHistoryFragment fragment;

    public SearchHistoryRefreshListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        int DEFAULT_TAG = SearchHistoryFragment.DEFAULT_WHAT;
        fragment.refreshHistory(true);
    }

    @Override
    public final void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        int DEFAULT_TAG = SearchHistoryFragment.DEFAULT_WHAT;
        fragment.refreshHistory(false);
    }
}
