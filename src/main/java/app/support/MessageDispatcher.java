/*
 * Handles messages for one of three owners chosen by type, casting target to match. Type 0 drives
 * a SelfDestructiveThread: message 1 runs a posted task and restarts a delayed message 0, and
 * message 0 shuts the thread down when no task is pending. Type 1 forwards GIF frame targets to a
 * GifFrameLoader, and any other type passes matching snackbar records back to their queue.
 */
package app.support;

import android.os.Handler;
import android.os.Message;

import androidx.core.provider.SelfDestructiveThread;

import com.google.android.material.snackbar.q_2;
import com.google.android.material.snackbar.r_2;

import gif.GifFrameLoader;
import gif.GifFrameTarget;

public final class MessageDispatcher implements Handler.Callback {
    public final int type;
    public final Object target;

    public MessageDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * The return value tells the Handler whether the message was consumed.
     */
    @Override
    public final boolean handleMessage(Message message) {
        switch (this.type) {
            case 0: {
                int what = message.what;
                // Codes other than 0 and 1 are reported as handled without doing anything.
                if (what != 0) {
                    if (what == 1) {
                        SelfDestructiveThread selfDestructiveThread = (SelfDestructiveThread) this.target;
                        Runnable runnable = (Runnable) message.obj;
                        // The task runs before the idle timer is reset, so the delay f is counted
                        // from the end of the task.
                        runnable.run();
                        synchronized (selfDestructiveThread.a) {
                            // Each task removes any pending message 0 and schedules a new one f
                            // milliseconds later, postponing shutdown while work keeps arriving.
                            selfDestructiveThread.c.removeMessages(0);
                            Handler handler = selfDestructiveThread.c;
                            handler.sendMessageDelayed(handler.obtainMessage(0), selfDestructiveThread.f);
                        }
                    }
                    return true;
                }
                SelfDestructiveThread selfDestructiveThread = (SelfDestructiveThread) this.target;
                synchronized (selfDestructiveThread.a) {
                    // Shutdown is skipped if a task message is still queued. After quitting, b and
                    // c are set to null under lock a.
                    if (!selfDestructiveThread.c.hasMessages(1)) {
                        selfDestructiveThread.b.quit();
                        selfDestructiveThread.b = null;
                        selfDestructiveThread.c = null;
                    }
                }
                return true;
            }
            case 1: {
                // Message 1 passes the frame target to b and is consumed; message 2 clears it
                // through d but still returns false.
                if (message.what == 1) {
                    GifFrameTarget frameTarget = (GifFrameTarget) message.obj;
                    ((GifFrameLoader) this.target).b(frameTarget);
                    return true;
                } else if (message.what == 2) {
                    GifFrameTarget frameTarget = (GifFrameTarget) message.obj;
                    ((GifFrameLoader) this.target).d.clear(frameTarget);
                }
                return false;
            }
            default: {
                if (message.what != 0) {
                    return false;
                }
                r_2 queue = (r_2) this.target;
                q_2 record = (q_2) message.obj;
                synchronized (queue.a) {
                    // Only a record that is currently c or d of the queue is acted on; any other
                    // record is ignored.
                    if (queue.c == record || queue.d == record) {
                        queue.a(record, 2);
                    }
                }
                return true;
            }
        }
    }
}
