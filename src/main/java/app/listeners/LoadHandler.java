/*
 * Turns message codes from SingerSongBTEFragmentOnePage's work into changes to that fragment's
 * pager, loading image and tab labels. Every branch reads the fragment's fields when the message
 * is handled, not when it was sent, so a queued message sees whatever those fields hold at that
 * moment.
 */
package app.listeners;

import Fragments.SingerSongBTEFragmentOnePage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

/**
 * Applies UI updates for SingerSongBTEFragmentOnePage on the given looper. Codes: 2 attaches and
 * redraws the adapter, 3 redraws, 4 shows loading, 5 hides it, 6 copies filterItems into
 * pageItems, 7 hides the type labels; others are ignored.
 */
public final class LoadHandler extends Handler {
    public final SingerSongBTEFragmentOnePage page;

    public LoadHandler(SingerSongBTEFragmentOnePage singerSongBTEFragmentOnePage, Looper looper) {
        super(looper);
        this.page = singerSongBTEFragmentOnePage;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int what = message.what;
        // Only the code 7 loop uses i.
        int i = 0;
        // Setting the adapter before notifyDataSetChanged attaches it to viewPager the first time.
        // With a null adapter, codes 2 and 3 do nothing.
        if (what == 2) {
            if (this.page.pagerAdapter != null) {
                this.page.viewPager.setAdapter(this.page.pagerAdapter);
                this.page.pagerAdapter.notifyDataSetChanged();
                return;
            }
            return;
        } else if (what == 3) {
            if (this.page.pagerAdapter != null) {
                this.page.pagerAdapter.notifyDataSetChanged();
                return;
            }
            return;
        } else if (what != 4) {
            if (what != 5) {
                if (what != 6) {
                    if (what != 7) {
                        return;
                    }
                    // INVISIBLE hides the labels but keeps their layout space.
                    while (i < this.page.tabViews.size()) {
                        // Only VISIBLE labels are changed, so GONE labels stay GONE.
                        if (((TextView) this.page.tabViews.get(i)).getVisibility() == View.VISIBLE) {
                            ((TextView) this.page.tabViews.get(i)).setVisibility(View.INVISIBLE);
                        }
                        i++;
                    }
                    return;
                } else if (this.page.filterItems.size() > 0) {
                    this.page.pageItems.clear();
                    this.page.pageItems.addAll(this.page.filterItems);
                    if (this.page.pagerAdapter != null) {
                        this.page.pagerAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            // isRefreshable is kept in step with the loading image: false while it is hidden.
            this.page.isRefreshable = false;
            this.page.loadingImage.setVisibility(View.INVISIBLE);
            return;
        } else {
            // True while the loading image shows.
            this.page.isRefreshable = true;
            this.page.loadingImage.setVisibility(View.VISIBLE);
            return;
        }
    }
}
