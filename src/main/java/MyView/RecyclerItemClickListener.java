/*
 * Per-item click handler for RecyclerViewTypeAdapter: it keeps the adapter and a position and
 * forwards the clicked view, the type at that position and the position to the adapter's item
 * click listener.
 */
package MyView;

import Tools.MyLog;

import android.view.View;

public final class RecyclerItemClickListener implements View.OnClickListener {
        public final RecyclerViewTypeAdapter adapter;
        public final int position;

        public RecyclerItemClickListener(RecyclerViewTypeAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            MyLog.d(RecyclerViewTypeAdapter.TAG, "onRecyclerItemClick test 11");
            RecyclerViewTypeAdapter.onRecyclerItemClickerListener tmp = adapter.itemClickListener;
            // Nothing happens without a listener. The type is read at click time, so the stored
            // position must still lie inside types.
            if (tmp != null && v != null) {
                tmp.onRecyclerItemClick(v, adapter.types.get(this.position), this.position);
            }
        }
    }
