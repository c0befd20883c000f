/*
 * Applies two message codes to RankTypeFragment on the given looper: 0 reattaches the adapter,
 * scrolls to the top and ends the refresh, and 1 ends a load-more; all other codes are ignored.
 */
package app.listeners;

import Fragments.RankTypeFragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class RankTypeHandler extends Handler {
    public final RankTypeFragment fragment;

    public RankTypeHandler(RankTypeFragment rankTypeFragment, Looper looper) {
        super(looper);
        this.fragment = rankTypeFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int what = message.what;
        if (what != 0) {
            if (what == 1) {
                this.fragment.refreshLayout.finishLoadMore();
                return;
            }
            return;
        }
        // finishRefresh still runs when adapter is null, so the refresh header is closed even
        // before any adapter exists.
        if (this.fragment.adapter != null) {
            this.fragment.recyclerView.setAdapter(this.fragment.adapter);
            this.fragment.recyclerView.smoothScrollToPosition(0);
        }
        this.fragment.refreshLayout.finishRefresh();
    }
}
