/*
 * A small Runnable posted to the UI thread that either moves a RecommendFragment banner forward or
 * cancels a Toast, as chosen by type at construction.
 */
package app.listeners;

import Fragments.RecommendFragment;

import android.widget.Toast;

/**
 * type decides which class target is cast to: 0 steps the banner of a RecommendRefreshTask's
 * fragment one page on, 1 cancels a Toast.
 */
public final class ToastDismissTask implements Runnable {
    public final int type;
    public final Object target;

    public ToastDismissTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Posted from the timer thread, so the pager is only touched here on the UI thread.
                RecommendFragment fragment = ((RecommendRefreshTask) target).fragment;
                fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() + 1);
                break;
            // Every type other than 0 takes this branch, so for any such type target must be a
            // Toast, or the cast throws ClassCastException.
            default:
                ((Toast) target).cancel();
                break;
        }
    }
}
