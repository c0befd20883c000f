/*
 * Delivers one result to all callbacks waiting on a key. It takes and removes the key's callback
 * list from a shared map under the map's lock, then passes the result to each callback in list
 * order.
 */
package app.support;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Consumer;

import java.util.ArrayList;

public final class FontCallbackDispatcher implements Consumer {
    public final String key;

    public FontCallbackDispatcher(String key) {
        this.key = key;
    }

    @Override
    public final void accept(Object obj) {
        androidx.core.provider.g_2 result = (androidx.core.provider.g_2) obj;
        ArrayList callbacks;
        // Lookup and removal happen under one lock, so a list is claimed by one accept call; later
        // calls for the same key find nothing and return.
        synchronized (androidx.core.provider.h_2.c) {
            SimpleArrayMap pending = androidx.core.provider.h_2.d_2;
            callbacks = (ArrayList) pending.get(this.key);
            if (callbacks == null) {
                return;
            }
            pending.remove(this.key);
        }
        // Callbacks run after the lock is released.
        for (int i = 0; i < callbacks.size(); i++) {
            ((Consumer) callbacks.get(i)).accept(result);
        }
    }
}
