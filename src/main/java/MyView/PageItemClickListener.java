/*
 * Turns a click on one item of a paged list into a call on the adapter's callback. Each listener
 * is built with a page position and an action code. On click it maps the code to a second number
 * and passes both to the CallBack held in the adapter's callBack field at that moment. If that
 * field is null, the click does nothing.
 */
package MyView;

import android.view.View;

/**
 * All state is fixed at construction, so a different position or action needs a new listener.
 */
public final class PageItemClickListener implements View.OnClickListener{
    /**
     * Action code chosen by whoever builds the listener; onClick maps it to the callback's second
     * argument and does not check its range.
     */
    public final int action;
    public final BteSingerListOnePageAdapter adapter;
    /**
     * Passed unchanged as the callback's first argument.
     */
    public final int position;

    public PageItemClickListener(BteSingerListOnePageAdapter adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        int t = action, page = position;
        BteSingerListOnePageAdapter listAdapter = adapter;
        // The mapping is not in order: 0 gives 0, 1 to 10 give the code plus 9 (10 to 19), 11 to
        // 18 give the code minus 10 (1 to 8), and any other value gives 9. For example, action 3
        // sends 12 and action 12 sends 2.
        switch (t) {
            case 0:
                // The callback is read at click time, not at construction, so a callback set on
                // the adapter after this listener was made is still used.
                SongListOnePageAdapter.CallBack cb = listAdapter.callBack;
                if (cb != null)
                    cb.OnClick(page, 0);
                return;

            case 1:
                SongListOnePageAdapter.CallBack cb1 = listAdapter.callBack;
                if (cb1 != null)
                    cb1.OnClick(page, 10);
                return;

            case 2:
                SongListOnePageAdapter.CallBack cb2 = listAdapter.callBack;
                if (cb2 != null)
                    cb2.OnClick(page, 11);
                return;

            case 3:
                SongListOnePageAdapter.CallBack cb3 = listAdapter.callBack;
                if (cb3 != null)
                    cb3.OnClick(page, 12);
                return;

            case 4:
                SongListOnePageAdapter.CallBack cb4 = listAdapter.callBack;
                if (cb4 != null)
                    cb4.OnClick(page, 13);
                return;

            case 5:
                SongListOnePageAdapter.CallBack cb5 = listAdapter.callBack;
                if (cb5 != null)
                    cb5.OnClick(page, 14);
                return;

            case 6:
                SongListOnePageAdapter.CallBack cb6 = listAdapter.callBack;
                if (cb6 != null)
                    cb6.OnClick(page, 15);
                return;

            case 7:
                SongListOnePageAdapter.CallBack cb7 = listAdapter.callBack;
                if (cb7 != null)
                    cb7.OnClick(page, 16);
                return;

            case 8:
                SongListOnePageAdapter.CallBack cb8 = listAdapter.callBack;
                if (cb8 != null)
                    cb8.OnClick(page, 17);
                return;

            case 9:
                SongListOnePageAdapter.CallBack cb9 = listAdapter.callBack;
                if (cb9 != null)
                    cb9.OnClick(page, 18);
                return;

            case 10:
                SongListOnePageAdapter.CallBack cb10 = listAdapter.callBack;
                if (cb10 != null)
                    cb10.OnClick(page, 19);
                return;

            case 11:
                SongListOnePageAdapter.CallBack cb11 = listAdapter.callBack;
                if (cb11 != null)
                    cb11.OnClick(page, 1);
                return;

            case 12:
                SongListOnePageAdapter.CallBack cb12 = listAdapter.callBack;
                if (cb12 != null)
                    cb12.OnClick(page, 2);
                return;

            case 13:
                SongListOnePageAdapter.CallBack cb13 = listAdapter.callBack;
                if (cb13 != null)
                    cb13.OnClick(page, 3);
                return;

            case 14:
                SongListOnePageAdapter.CallBack cb14 = listAdapter.callBack;
                if (cb14 != null)
                    cb14.OnClick(page, 4);
                return;

            case 15:
                SongListOnePageAdapter.CallBack cb15 = listAdapter.callBack;
                if (cb15 != null)
                    cb15.OnClick(page, 5);
                return;

            case 16:
                SongListOnePageAdapter.CallBack cb16 = listAdapter.callBack;
                if (cb16 != null)
                    cb16.OnClick(page, 6);
                return;

            case 17:
                SongListOnePageAdapter.CallBack cb17 = listAdapter.callBack;
                if (cb17 != null)
                    cb17.OnClick(page, 7);
                return;

            case 18:
                SongListOnePageAdapter.CallBack cb18 = listAdapter.callBack;
                if (cb18 != null)
                    cb18.OnClick(page, 8);
                return;

            // Covers 19 as well as negative or larger codes, and all of them send 9.
            default:
                SongListOnePageAdapter.CallBack cb19 = listAdapter.callBack;
                if (cb19 != null)
                    cb19.OnClick(page, 9);
        }
    }
}
