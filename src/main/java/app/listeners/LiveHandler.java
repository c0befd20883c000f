/*
 * A Handler bound to a given Looper that applies view updates to a LiveFragment, chosen by the
 * what code. Refresh and load-more codes end the refresh layout's animations or toggle its
 * no-more-data state. Other codes lay out the tip labels from LiveFilter, copy keywordItems into
 * the displayed items, or just redraw the adapter.
 */
package app.listeners;

import Fragments.LiveFragment;

import Model.LiveFilter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

public final class LiveHandler extends Handler{
    public final LiveFragment fragment;

    public LiveHandler(LiveFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            // The adapter is installed only if it exists, and the refresh is finished in the same
            // case rather than by falling through.
            case 5: {
                if (fragment.adapter != null){
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.recyclerView.smoothScrollToPosition(0); // 滑动回顶部
                }
                fragment.refreshLayout.finishRefresh();
            }
            break;
            case 6:
            {
                fragment.refreshLayout.finishLoadMore();
            }
            break;
            case 10: {
                fragment.refreshLayout.setNoMoreData(true);
                fragment.refreshLayout.finishLoadMoreWithNoMoreData();
            }
            break;
            case 9: {
                fragment.refreshLayout.setNoMoreData(false);
            }
            break;
            case 8: {
                fragment.refreshLayout.autoRefreshAnimationOnly();
            }
            break;
            case 11: {
                // Tip views beyond LiveFilter.tips are hidden, and the view whose index equals
                // getCurTipIndex is selected. For example, 6 views and 4 tips show views 0 to 3
                // and hide views 4 and 5.
                for (int i = 0; i<fragment.tipViews.size(); i++){
                    if (i < LiveFilter.tips.length){
                        fragment.tipViews.get(i).setVisibility(View.VISIBLE);
                        fragment.tipViews.get(i).setText(LiveFilter.tips[i]);
                        if (i == LiveFilter.getCurTipIndex()){
                            fragment.tipViews.get(i).setSelected(true);
                        } else {
                            fragment.tipViews.get(i).setSelected(false);
                        }
                    } else {
                        fragment.tipViews.get(i).setVisibility(View.INVISIBLE);
                    }
                }
            }
            break;
            case 12: {
                // items is replaced with the contents of keywordItems, and keywordItems is not
                // cleared. With a null adapter the data changes but nothing is redrawn.
                fragment.items.clear();
                fragment.items.addAll(fragment.keywordItems);
                if (fragment.adapter!=null)
                    fragment.adapter.notifyDataSetChanged();
            }
            break;
            case 3: {
                if (fragment.adapter != null)
                    fragment.adapter.notifyDataSetChanged();
            }

            break;
        }
    }
}
