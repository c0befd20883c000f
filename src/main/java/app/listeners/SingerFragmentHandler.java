/*
 * Applies UI updates to a SingerFragmentOnePage by message code, on the Looper given at
 * construction. Code 2 attaches pageAdapter to viewPager and 3 redraws it. Codes 4 and 5 set
 * needsRefresh and show or hide loadingImage, 6 copies pageItems into channelList, 7 hides every
 * type text view, and other codes are ignored.
 */
package app.listeners;

import Fragments.SingerFragmentOnePage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

public final class SingerFragmentHandler extends Handler {
    public final SingerFragmentOnePage fragment;
    public SingerFragmentHandler(SingerFragmentOnePage fragment, Looper myLooper) {
        super(myLooper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        switch (paramMessage.what) {
            case 2:
                // Adapter messages do nothing while pageAdapter is null.
                if (fragment.pageAdapter != null) {
                    fragment.viewPager.setAdapter(fragment.pageAdapter);
                    fragment.pageAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 3:
                if (fragment.pageAdapter != null) {
                    fragment.pageAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 4:
                fragment.needsRefresh = true;
                fragment.loadingImage.setVisibility(View.VISIBLE);
                return;
            case 5:
                fragment.needsRefresh = false;
                // INVISIBLE keeps the image's layout space, so hiding it does not shift the
                // surrounding views.
                fragment.loadingImage.setVisibility(View.INVISIBLE);
                return;
            case 6:
                // An empty pageItems leaves channelList as it was. A non-empty one replaces
                // channelList by copy, and pageItems itself is not cleared.
                if (fragment.pageItems.size() > 0) {
                    fragment.channelList.clear();
                    fragment.channelList.addAll(fragment.pageItems);
                    if (fragment.pageAdapter != null) {
                        fragment.pageAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                return;
            case 7:
                for(int i=0;i<fragment.typeTextViews.size();i++) {
                    ((TextView) fragment.typeTextViews.get(i)).setVisibility(View.INVISIBLE);
                }
                return;
            default:
        }
    }
}
