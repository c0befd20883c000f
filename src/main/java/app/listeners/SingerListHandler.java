/*
 * Runs UI updates for a singer-list page on the given looper, one per message what. The updates
 * attach or refresh the page adapter, show or hide the loading image, publish the full singer list
 * and redraw the type views. Each pageAdapter use is skipped while the adapter is null.
 */
package app.listeners;

import Fragments.SingerBTEFragmentOnePage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

public final class SingerListHandler extends Handler {
    public final SingerBTEFragmentOnePage fragment;
    public SingerListHandler(SingerBTEFragmentOnePage fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                if (fragment.pageAdapter != null) {
                    // Setting the adapter again before notifying makes the view pager rebuild its
                    // pages.
                    fragment.viewPager.setAdapter(fragment.pageAdapter);
                    fragment.pageAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                if (fragment.pageAdapter != null) {
                    fragment.pageAdapter.notifyDataSetChanged();
                }
                break;
            case 4:
                // isFirstLoad is kept in step with the loading image: true when it is visible, false
                // when it is invisible.
                fragment.isFirstLoad = true;
                fragment.loadingGifImage.setVisibility(View.VISIBLE);
                break;
            case 5:
                fragment.isFirstLoad = false;
                fragment.loadingGifImage.setVisibility(View.INVISIBLE);
                break;
            case 6:
                // An empty allSingers leaves the shown singers untouched. Otherwise singers is
                // replaced by every entry of allSingers.
                if (fragment.allSingers.size() > 0) {
                    fragment.singers.clear();
                    fragment.singers.addAll(fragment.allSingers);
                    if (fragment.pageAdapter != null) {
                        fragment.pageAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 7:
                // Redraws the type views only; the singer data is left as it is.
                fragment.updateTypeViews();
                break;
        }
    }
}
