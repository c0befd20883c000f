/*
 * Runs a ContentResolver query whose cancellation signal arrives as a plain Object and is cast to
 * CancellationSignal.
 */
package app.support;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

import androidx.annotation.DoNotInline;

public abstract class ContentResolverCompat {
    @DoNotInline
    public static Cursor query(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, Object cancellationSignal) {
        // A null signal passes the cast; any other non-CancellationSignal object throws
        // ClassCastException.
        return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder, (CancellationSignal) cancellationSignal);
    }
}
