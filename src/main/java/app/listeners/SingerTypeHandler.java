/*
 * Runs on the given Looper to finish SingerTypeFragment's list updates. Message 0 installs the
 * fragment's adapter if one exists, scrolls to the top and ends the refresh; message 1 ends a
 * load-more. Other codes are ignored.
 */
package app.listeners;

import Fragments.SingerTypeFragment;

import MyView.SingerTypeAdapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class SingerTypeHandler  extends Handler {
    public final SingerTypeFragment fragment;

    public SingerTypeHandler(SingerTypeFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                SingerTypeAdapter adapter = fragment.adapter;
                // Without an adapter, only the refresh indicator is stopped.
                if (adapter != null) {
                    fragment.recyclerView.setAdapter(adapter);
                    fragment.recyclerView.smoothScrollToPosition(0);
                }
                fragment.refreshLayout.finishRefresh();
                break;
            case 1:
                fragment.refreshLayout.finishLoadMore();
                break;
        }
    }
}
