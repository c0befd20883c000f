/*
 * Runs list updates for a LanguageFragment on the looper passed to the constructor, so other
 * threads can post message codes instead of touching the RecyclerView directly.
 */
package app.listeners;

import Fragments.LanguageFragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class LanguageHandler extends Handler {

    public final LanguageFragment fragment;

    public LanguageHandler(LanguageFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 0 attaches the adapter and scrolls to the first item, and code 1 redraws the rows
        // of the attached adapter. Both do nothing while the adapter is null, and other codes are
        // ignored.
        switch (msg.what) {
            case 0: {
                if (fragment.languageAdapter != null) {
                    fragment.languageRecycler.setAdapter(fragment.languageAdapter);
                    fragment.languageRecycler.smoothScrollToPosition(0);
                }
            }
            break;
            case 1: {
                if (fragment.languageAdapter != null) {
                    fragment.languageAdapter.notifyDataSetChanged();
                }
            }
            break;
        }
    }
}
