package MyView;

import Fragments.SearchHistoryFragment;

import Model.SearchHistory;

import Tools.MyLog;
import Tools.SearchHistoryDatabaseHelper;

import android.view.View;
import android.view.Window;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.ActionMenuItem;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

import com.example.karaokeonline.MainActivity;

/**
 * Mode 0 deletes a search history entry. Mode 1 finishes an action mode. Any other mode forwards a
 * home menu item to a toolbar's window callback.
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

        /**
         * Toolbar form: forces mode 2 and builds the home ActionMenuItem once, so every click
         * reuses the same item.
         */
        public MenuActionClickListener(ToolbarWidgetWrapper wrapper) {
            mode = 2;
            target = wrapper;
            payload = new ActionMenuItem(wrapper.a.getContext(), 0, android.R.id.home, 0, 0, wrapper.j);
        }

        @Override
        public final void onClick(View view) {
            switch (mode) {
                case 0: {
                    // Payload must be a SearchHistory here, or the cast throws ClassCastException.
                    final SearchHistory history = (SearchHistory) payload;
                    MyLog.d("SearchHistoryBoxListAdapter", "item.toString()" + history.toString());
                    SearchHistoryDatabaseHelper.delSearchHistory(history.getName());
                    // The history list is refreshed only when the search history fragment is the
                    // current popup.
                    if (MainActivity.mainActivity.getCurPopupFragment() instanceof SearchHistoryFragment) {
                        MainActivity.mainActivity.searchHistoryFragment.updateList();
                    }
                    return;
                }
                // Payload must be an ActionMode for this mode.
                case 1: {
                    ((ActionMode) payload).finish();
                    return;
                }
                default: {
                    final ToolbarWidgetWrapper wrapper = (ToolbarWidgetWrapper) target;
                    final Window.Callback c = wrapper.m;
                    // The item is sent only when a callback exists and the wrapper's n flag is
                    // set.
                    if (c != null && wrapper.n) {
                        c.onMenuItemSelected(0, (ActionMenuItem) payload);
                    }
                }
            }
        }
    }
