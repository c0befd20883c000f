/*
 * Click handler whose action is picked by the mode given at construction. The payload is cast to
 * the type that mode needs, so a mismatched payload throws ClassCastException on click. The target
 * field is stored but not read here, and any mode other than 0 or 1 does nothing.
 */
package MyView;

import Fragments.SearchHistoryFragment;

import Model.SearchHistory;

import Tools.MyLog;
import Tools.SearchHistoryDatabaseHelper;

import android.view.View;

import androidx.appcompat.view.ActionMode;

import com.example.karaokeonline.MainActivity;

/**
 * Mode 0 deletes a search history entry. Mode 1 finishes an action mode.
 */
public final class MenuActionClickListener implements View.OnClickListener {
        public final int mode;
        public final Object target;
        public final Object payload;

        public MenuActionClickListener(int mode, Object target, Object payload) {
            this.mode = mode;
            this.target = target;
            this.payload = payload;
        }

        @Override
        public final void onClick(View view) {
            switch (mode) {
                case 0: {
                    final SearchHistory history = (SearchHistory) payload;
                    MyLog.d("SearchHistoryBoxListAdapter", "item.toString()" + history.toString());
                    // The entry is deleted by its name.
                    SearchHistoryDatabaseHelper.delSearchHistory(history.getName());
                    // The list is refreshed only when the search history fragment is the current
                    // popup; otherwise nothing is redrawn here.
                    if (MainActivity.mainActivity.getCurPopupFragment() instanceof SearchHistoryFragment) {
                        MainActivity.mainActivity.searchHistoryFragment.updateList();
                    }
                    return;
                }
                case 1: {
                    ((ActionMode) payload).finish();
                    return;
                }
            }
        }
    }
