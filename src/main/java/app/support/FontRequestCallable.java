/*
 * Stores an authority, context, font request and timeout, and when called passes all four to h_2.a
 * and returns its result, so the lookup can be submitted to an executor.
 */
package app.support;

import android.content.Context;

import androidx.core.provider.FontRequest;

import java.util.concurrent.Callable;

public final class FontRequestCallable implements Callable {
    public final String authority;
    public final Context context;
    public final FontRequest request;
    public final int timeout;

    public FontRequestCallable(String authority, Context context, FontRequest request, int timeout) {
        this.authority = authority;
        this.context = context;
        this.request = request;
        this.timeout = timeout;
    }

    @Override
    public final Object call() {
        return androidx.core.provider.h_2.a(this.authority, this.context, this.request, this.timeout);
    }
}
