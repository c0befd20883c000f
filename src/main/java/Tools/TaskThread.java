/*
 * Thread that, as built by its only constructor, becomes a looper thread and processes messages
 * until its looper quits; the crash handler is only kept as owner.
 */
package Tools;

import android.os.Looper;

public final class TaskThread extends Thread {
    public final int taskType;
    public final Object owner;

    public TaskThread(CrashHandler crashHandler) {
        this.taskType = 0;
        this.owner = crashHandler;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                Looper.prepare();
                Looper.loop();
                return;
            case 3:
            default:
                android.os.Process.setThreadPriority(9);
                super.run();
                return;
        }
    }
}
