/*
 * A Handler whose only job is to hide mvFullPlayControlButtonLayout on the looper it was given.
 */
package com.example.karaokeonline;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Hides the full-screen play control hint (icon and volume text) when its message arrives.
 * MainActivityHandler case 10 posts to it, after 3000 ms for a volume readout or at once. The
 * looper must be the main looper because handleMessage changes views.
 */
public final class ControlStateHandler extends Handler {

    public final MainActivity activity;

    public ControlStateHandler(MainActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message's what and data are ignored: every message hides the layout, and later
        // messages only repeat that.
        activity.mvFullPlayControlButtonLayout.setVisibility(View.INVISIBLE);
    }
}
