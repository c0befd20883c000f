/*
 * Makes UI updates for a SingerBTEFragment on the given Looper in response to message codes. The
 * updates are: installing the singer adapter, ending refresh or load-more, restoring the full
 * singer list, showing the refresh animation, switching the no-more-data state, and asking the
 * fragment to redraw its type views. Unknown codes are ignored.
 */
package app.listeners;

import Fragments.SingerBTEFragment;

import MyView.BteSingerListAdapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

public final class SingerBteHandler extends Handler {
    public final SingerBTEFragment fragment;

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        int what = message.what;
        switch (what) {
            case 0:
                BteSingerListAdapter bteSingerListAdapter = fragment.singerListAdapter;
                if (bteSingerListAdapter != null) {
                    fragment.singerListRecyclerView.setAdapter(bteSingerListAdapter);
                    fragment.singerListRecyclerView.smoothScrollToPosition(0);
                }
                // falls through: setting the list also ends the refresh
            case 3:
                fragment.refreshLayout.finishRefresh();
                return;
            case 1:
                fragment.refreshLayout.finishLoadMore();
                return;
            case 4:
                // Refills singers from allSingers so the shown list matches it entry for entry,
                // then redraws the adapter if one has been set.
                fragment.singers.clear();
                fragment.singers.addAll(fragment.allSingers);
                RecyclerView.Adapter adapter = fragment.singerListAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 5:
                fragment.refreshLayout.autoRefreshAnimationOnly();
                return;
            case 6:
                fragment.refreshLayout.setNoMoreData(false);
                return;
            case 7:
                // Sets the no-more-data state and closes the pending load-more together; code 6
                // clears the state again.
                fragment.refreshLayout.setNoMoreData(true);
                fragment.refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            case 8:
                int noSelection = SingerBTEFragment.NO_SELECTION;
                fragment.updateTypeViews();
                return;
            default:
                return;
        }
    }

    public SingerBteHandler(SingerBTEFragment singerBTEFragment, Looper looper) {
        super(looper);
        this.fragment = singerBTEFragment;
    }
}
