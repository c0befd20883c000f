/*
 * Creates each thread as a PriorityThread named "fonts-androidx" with priority value 10.
 */
package app.support;

import java.util.concurrent.ThreadFactory;

public final class FontThreadFactory implements ThreadFactory {
    public final String name = "fonts-androidx";
    public final int priority = 10;

    @Override
    public final Thread newThread(Runnable runnable) {
        return new PriorityThread(runnable, this.name, this.priority);
    }
}
