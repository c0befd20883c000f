package Tools;

import android.os.Looper;
import android.util.Log;

import androidx.media3.decoder.SimpleDecoder;

/**
 * One Thread subclass whose run() behaviour is chosen by the constructor used. owner holds the
 * object that behaviour needs.
 */
public final class TaskThread extends Thread {
    public final int taskType;
    public final Object owner;

    public TaskThread(CrashHandler crashHandler) {
        this.taskType = 0;
        this.owner = crashHandler;
    }

    public TaskThread(SimpleDecoder simpleDecoder) {
        super("ExoPlayer:SimpleDecoder");
        this.taskType = 1;
        this.owner = simpleDecoder;
    }

    public TaskThread(com.blankj.utilcode.util.m1_2 m1_2, Runnable runnable, String name) {
        super(runnable, name);
        this.taskType = 2;
        this.owner = m1_2;
    }

    public TaskThread(com.amazonaws.event.a_2 a_2, Runnable runnable) {
        super(runnable);
        this.taskType = 3;
        this.owner = a_2;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                // Makes this thread a looper thread. loop() blocks until the looper is quit.
                Looper.prepare();
                Looper.loop();
                return;
            case 1:
                SimpleDecoder decoder = (SimpleDecoder) this.owner;
                try {
                    // Calls the decoder repeatedly until it returns false. An interruption is
                    // rethrown unchecked.
                    do {
                    } while (decoder.a());
                    return;
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            case 2:
                try {
                    // Anything the runnable throws is logged and swallowed, so the thread ends
                    // normally.
                    super.run();
                    return;
                } catch (Throwable th) {
                    Log.e("ThreadUtils", "Request threw uncaught throwable", th);
                    return;
                }
            case 3:
            default:
                // Lowers the thread to nice value 9, which means less CPU preference, before
                // running the runnable.
                android.os.Process.setThreadPriority(9);
                super.run();
                return;
        }
    }
}
