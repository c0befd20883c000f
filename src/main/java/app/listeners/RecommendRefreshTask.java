/*
 * Each time the timer fires, posts a ToastDismissTask(this, 0) to the fragment's handler, so that
 * work runs on the handler's thread instead of the timer thread.
 */
package app.listeners;

import Fragments.RecommendFragment;

import java.util.TimerTask;

public final class RecommendRefreshTask extends TimerTask {

    public final RecommendFragment fragment;

    public RecommendRefreshTask(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.handler.post(new ToastDismissTask(this, 0));
    }
}
