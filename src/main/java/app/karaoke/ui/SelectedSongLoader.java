/*
 * Run from any thread, it only sends MainActivity's status-0 message to mHandler, so the list
 * rebuild happens on whatever looper that handler uses, and each run queues one more message.
 */
package app.karaoke.ui;

import com.example.karaokeonline.MainActivity;

/**
 * Reloads the song list panel of the right column. It posts message 0 to the main handler, which
 * rebuilds the selected-song list or the history list, whichever isSongMode picks, from the data
 * services and refreshes both selected counts on the UI thread.
 */
public final class SelectedSongLoader implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public SelectedSongLoader(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity.mHandler.sendEmptyMessage(MainActivity.MyHandlerStatus0);
    }
}
