/*
 * Updates a SingerSongFragmentOnePage by message code on the given Looper, with the same codes as
 * SingerFragmentHandler. It uses adapter, canRefresh, loadingGif, songs and typeViews in place of
 * that handler's fields.
 */
package app.listeners;

import Fragments.SingerSongFragmentOnePage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

public final class SingerSongHandler4 extends Handler {
    public final SingerSongFragmentOnePage fragment;
    public SingerSongHandler4(SingerSongFragmentOnePage fragment, Looper myLooper) {
        super(myLooper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        switch (paramMessage.what) {
            case 2:
                // A null adapter makes codes 2, 3 and 6 skip the adapter call.
                if (fragment.adapter != null) {
                    fragment.viewPager.setAdapter(fragment.adapter);
                    fragment.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 3:
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 4:
                // Code 4 sets canRefresh and shows loadingGif. Code 5 clears it and hides the gif
                // with INVISIBLE, which keeps its layout space.
                fragment.canRefresh = true;
                fragment.loadingGif.setVisibility(View.VISIBLE);
                return;
            case 5:
                fragment.canRefresh = false;
                fragment.loadingGif.setVisibility(View.INVISIBLE);
                return;
            case 6:
                // Publishes what SearchSongCallback2 appended to pendingSongs. songs is replaced
                // by a copy only when pendingSongs is non-empty, and pendingSongs is left as it
                // is.
                if (fragment.pendingSongs.size() > 0) {
                    fragment.songs.clear();
                    fragment.songs.addAll(fragment.pendingSongs);
                    if (fragment.adapter != null) {
                        fragment.adapter.notifyDataSetChanged();
                        return;
                    }
                }
                return;
            case 7:
                for(int i=0;i<fragment.typeViews.size();i++) {
                    ((TextView) fragment.typeViews.get(i)).setVisibility(View.INVISIBLE);
                }
                return;
            default:
        }
    }
}
