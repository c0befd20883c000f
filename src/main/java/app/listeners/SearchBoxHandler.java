/*
 * Applies list and refresh-indicator updates to a SearchBoxFragment on the looper passed in. Codes
 * 0, 1 and 6 act on the history list, and codes 4, 5, 8 and 9 act on the keyword list.
 */
package app.listeners;

import Fragments.SearchBoxFragment;

import Tools.MyLog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class SearchBoxHandler extends Handler {

    public final SearchBoxFragment fragment;

    public SearchBoxHandler(SearchBoxFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Attaches the history adapter and returns to the top. finishRefresh runs even when
            // the adapter is null, so the refresh indicator stops in either case.
            case 0: {
                if (fragment.historyAdapter != null) {
                    fragment.historyRecyclerView.setAdapter(fragment.historyAdapter);
                    fragment.historyRecyclerView.smoothScrollToPosition(0);
                }
                fragment.historyRefreshLayout.finishRefresh();
            }
            break;
            // Ends a pending load-more on the history list and leaves its data untouched.
            case 1: {
                fragment.historyRefreshLayout.finishLoadMore();
            }
            break;
            // Keyword-list counterpart of case 0, with case 5 as the counterpart of case 1.
            case 4: {
                if (fragment.keywordAdapter != null) {
                    fragment.keywordRecyclerView.setAdapter(fragment.keywordAdapter);
                    fragment.keywordRecyclerView.smoothScrollToPosition(0);
                }
                fragment.keywordRefreshLayout.finishRefresh();
            }
            break;
            case 5: {
                fragment.keywordRefreshLayout.finishLoadMore();
            }
            break;
            // Starts the refresh layout's animation-only refresh on the history list; case 9 does
            // the same on the keyword list.
            case 6: {
                MyLog.d("SearchBoxFragment", "autoRefreshAnimationOnly1");
                fragment.historyRefreshLayout.autoRefreshAnimationOnly();
            }
            break;
            case 7: {
                MyLog.d("SearchBoxFragment", "autoRefreshAnimationOnly2");
            }
            break;
            // Redraws the keyword rows in place and is skipped while the adapter is null.
            case 8: {
                if (fragment.keywordAdapter != null)
                    fragment.keywordAdapter.notifyDataSetChanged();
            }
            break;
            case 9: {
                MyLog.d("SearchBoxFragment", "autoRefreshAnimationOnly3");
                fragment.keywordRefreshLayout.autoRefreshAnimationOnly();
            }
            break;
            case 10: {
                msg.getData().getInt("index");
            }
            break;
        }
    }
}
