/*
 * Packs many small, unrelated helpers into one class. The int field a records which role an
 * instance plays, and the Object slots b, c and d_2 are cast to whatever that role needs, so a
 * method works only on an instance built by the constructor for its role. The roles include a
 * grouping collector, a type-variable value whose equality also accepts proxies, sift steps for a
 * min-max heap, a lazily resolved extractor constructor, an HTTP response interceptor, a
 * last-known-location lookup, an HMAC-style digest, a line reader with a push-back queue, sign-in
 * callbacks moved to the UI thread, DRM provisioning coordination and a task continuation. equals,
 * hashCode and toString switch on a and fall back to Object behaviour for roles they do not
 * handle.
 */
package com.google.common.reflect;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import androidx.appcompat.app.w0_2;
import androidx.constraintlayout.core.PriorityGoalRow;
import androidx.constraintlayout.core.SolverVariable;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.drm.DefaultDrmSession$ProvisioningManager;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.q0_2;
import androidx.media3.extractor.DefaultExtractorsFactory$ExtensionLoader$ConstructorSupplier;
import androidx.media3.extractor.Extractor;

import com.amazonaws.mobile.auth.core.IdentityProvider;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amazonaws.mobile.auth.core.signin.SignInManager;
import com.amazonaws.mobile.auth.core.signin.SignInProviderResultHandler;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpResponseInterceptor;
import com.google.api.client.repackaged.com.google.common.base.z0_2;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.MinMaxPriorityQueue;
import com.google.common.collect.Ordering;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.SuccessContinuation;
import com.huawei.hmf.tasks.Task;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Constructor;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class m0_2 implements inputcontent.InputContentSource, DefaultDrmSession$ProvisioningManager, SignInProviderResultHandler, HttpResponseInterceptor, OnSuccessListener, BiConsumer {
    public static m0_2 e;
    // Selects which of the roles below this instance plays.
    public int a;
    /**
     * Role-dependent slots: the constructor that sets a also fixes what each of b, c and d_2
     * holds.
     */
    public Object b;
    public Object c;
    public Object d_2;

    /**
     * Kind 14 leaves b, c and d_2 null.
     */
    public m0_2() {
        this(14);
    }

    /**
     * Groups an element into a map of collections: d_2 maps the element to its key, b creates a
     * collection the first time a key is seen (or when the key is mapped to null), and c maps the
     * element to the value that is added; e.g. with d_2 = length and c = identity, accepting "ab"
     * then "cd" gives one entry 2 -> [ab, cd], with the collection created on the first call.
     */
    @Override
    public final void accept(Object container, Object element) throws Exception {
        Map map = (Map) container;
        Object key = ((Function) this.d_2).apply(element);
        Collection collection = (Collection) map.get(key);
        if (collection == null) {
            collection = (Collection) ((Function) this.b).apply(key);
            map.put(key, collection);
        }
        collection.add(((Function) this.c).apply(element));
    }

    /**
     * Only role 0 has value equality. When k0_2.a is false it matches any TypeVariable by name and
     * generic declaration; when it is true it accepts only proxies whose handler is an n0_2 and
     * also requires equal bound lists, so plain TypeVariable objects then compare unequal.
     */
    @Override
    public final boolean equals(Object obj) {
        switch (this.a) {
            case 0:
                if (!k0_2.a) {
                    if (!(obj instanceof TypeVariable)) {
                        return false;
                    }
                    TypeVariable typeVariable = (TypeVariable) obj;
                    if (!((String) this.c).equals(typeVariable.getName()) || !((GenericDeclaration) this.b).equals(typeVariable.getGenericDeclaration())) {
                        return false;
                    }
                    return true;
                } else if (obj == null || !Proxy.isProxyClass(obj.getClass()) || !(Proxy.getInvocationHandler(obj) instanceof n0_2)) {
                    return false;
                } else {
                    // The proxy's handler holds the m0_2 it wraps, whose slots are compared one by
                    // one.
                    m0_2 other = ((n0_2) Proxy.getInvocationHandler(obj)).a;
                    if (!((String) this.c).equals((String) other.c) || !((GenericDeclaration) this.b).equals((GenericDeclaration) other.b) || !((ImmutableList) this.d_2).equals((ImmutableList) other.d_2)) {
                        return false;
                    }
                    return true;
                }
            default:
                return super.equals(obj);
        }
    }

    // Moves the element up through the grandparent levels of the heap.
    public final int f(int index, Object element) {
        // The grandparent index is ((index - 1) / 2 - 1) / 2; for index 7 the parent is 3 and the
        // grandparent 1. Indices 0 to 2 have no grandparent, so the climb stops there.
        while (index > 2) {
            int offset = ((index - 1) / 2) - 1;
            int grandparent = offset / 2;
            Object ancestor = ((MinMaxPriorityQueue) this.d_2).a(grandparent);
            // Stops once the ancestor orders at or before the element; otherwise the ancestor
            // moves down into the hole and the climb continues from its slot.
            if (((Ordering) this.b).compare(ancestor, element) <= 0) {
                break;
            }
            ((MinMaxPriorityQueue) this.d_2).d[index] = ancestor;
            index = grandparent;
        }
        ((MinMaxPriorityQueue) this.d_2).d[index] = element;
        return index;
    }

    // Swaps the element with its parent (or a childless uncle) when that one orders before it.
    public final int g(int index, Object element) {
        // The root has no parent, so the element is placed there as is.
        if (index == 0) {
            ((MinMaxPriorityQueue) this.d_2).d[0] = element;
            return 0;
        }
        int parent = (index - 1) / 2;
        Object parentElement = ((MinMaxPriorityQueue) this.d_2).a(parent);
        if (!(parent == 0)) {
            // The candidate is the grandparent's second child; for index 7 the parent is 3 and the
            // candidate 4. It replaces the parent only when it is a different slot, its
            // first-child index 2*uncle+1 is not below the queue's e, and it orders strictly
            // before the parent.
            int uncle = ((parent - 1) / 2) * 2 + 2;
            if (!(uncle == parent)) {
                if ((1 + (uncle * 2)) >= ((MinMaxPriorityQueue) this.d_2).e) {
                    Object uncleElement = ((MinMaxPriorityQueue) this.d_2).a(uncle);
                    if (((Ordering) this.b).compare(uncleElement, parentElement) < 0) {
                        parent = uncle;
                        parentElement = uncleElement;
                    }
                }
            }
        }
        // If the chosen element orders at or after the new one, nothing moves; otherwise they
        // swap, so the returned index differs from the input only after a swap.
        if (((Ordering) this.b).compare(parentElement, element) >= 0) {
            ((MinMaxPriorityQueue) this.d_2).d[index] = element;
            return index;
        }
        ((MinMaxPriorityQueue) this.d_2).d[index] = parentElement;
        ((MinMaxPriorityQueue) this.d_2).d[parent] = element;
        return parent;
    }

    // Returns the index of the smallest of up to count elements starting at index, or -1 past the end.
    public final int h(int index, int count) {
        // Gives -1 when index is not below the queue's e; a start of 0 then fails the state check.
        if (index >= ((MinMaxPriorityQueue) this.d_2).e) {
            return -1;
        }
        Preconditions.checkState(index > 0);
        // min(index, e - count) + count clamps the scan at e: index 5, count 4, e 7 gives end 7,
        // so only slots 5 and 6 are compared.
        int end = Math.min(index, ((MinMaxPriorityQueue) this.d_2).e - count) + count;
        for (int i = index + 1; i < end; i++) {
            // Only a strictly smaller element wins, so among equal ones the earliest index is
            // kept.
            if (((Ordering) this.b).compare(((MinMaxPriorityQueue) this.d_2).a(i), ((MinMaxPriorityQueue) this.d_2).a(index)) < 0) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Role 0 hashes the declaration and name but not the bounds, which stays consistent with
     * equals because equal instances share both.
     */
    @Override
    public final int hashCode() {
        switch (this.a) {
            case 0:
                return ((GenericDeclaration) this.b).hashCode() ^ ((String) this.c).hashCode();
            default:
                return super.hashCode();
        }
    }

    /**
     * Under the lock on c, asks the supplier in b for the constructor on each call until a
     * ClassNotFoundException sets the flag in c; from then on d_2 is used instead, and for
     * instances built from q0_2 that slot is unset. Other lookup failures become a
     * RuntimeException, and a failing newInstance becomes an IllegalStateException.
     */
    public final Extractor i(Object... args) {
        Constructor constructor;
        synchronized (((AtomicBoolean) this.c)) {
            // Once the extension class is known to be missing, it is not looked up again.
            if (((AtomicBoolean) this.c).get()) {
                constructor = (Constructor) this.d_2;
            } else {
                try {
                    constructor = ((DefaultExtractorsFactory$ExtensionLoader$ConstructorSupplier) this.b).getConstructor();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean) this.c).set(true);
                    constructor = (Constructor) this.d_2;
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        // A null constructor, from the supplier or from d_2, yields no extractor.
        if (constructor == null) {
            return null;
        }
        try {
            return (Extractor) constructor.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    /**
     * The content URI lives in b; b() returns the one in d_2.
     */
    @Override
    public final Uri a() {
        return (Uri) this.b;
    }

    @Override
    public final void c() {
    }

    /**
     * Runs the wrapped interceptor in b first, if there is one. A non-success status then throws
     * the error built by the request in d_2, but only when the HTTP request in c is set to throw
     * on execute errors; otherwise the response passes on.
     */
    @Override
    public final void interceptResponse(HttpResponse httpResponse) throws IOException {
        HttpResponseInterceptor httpResponseInterceptor = (HttpResponseInterceptor) this.b;
        if (httpResponseInterceptor != null) {
            httpResponseInterceptor.interceptResponse(httpResponse);
        }
        if (!httpResponse.isSuccessStatusCode() && ((HttpRequest) this.c).getThrowExceptionOnExecuteError()) {
            throw ((AbstractGoogleClientRequest) this.d_2).newExceptionOnError(httpResponse);
        }
    }

    @Override
    public final Object d() {
        return null;
    }

    /**
     * Returns a location only for an enabled provider; a disabled provider gives null, and any
     * exception is logged at debug level and also gives null.
     */
    public final Location j(String str) {
        try {
            if (((LocationManager) this.c).isProviderEnabled(str)) {
                return ((LocationManager) this.c).getLastKnownLocation(str);
            }
        } catch (Exception e) {
            Log.d("TwilightManager", "Failed to get last known location", e);
        }
        return null;
    }

    @Override
    public final Uri b() {
        return (Uri) this.d_2;
    }

    @Override
    public final void e() {
    }

    // Finishes the inner digest, then hashes it with the outer padded key.
    public final byte[] k() {
        // digest() ends the inner hash over inner pad plus data and resets the digest, which then
        // takes the outer pad from c and hashes the inner result, giving H(outer || H(inner ||
        // data)). Afterwards the digest starts empty, not from the inner pad.
        byte[] digest = ((MessageDigest) this.d_2).digest();
        ((MessageDigest) this.d_2).update((byte[]) this.c);
        return ((MessageDigest) this.d_2).digest(digest);
    }

    // Makes the next non-empty trimmed line available, from the queue first and then the reader.
    public final boolean l() throws IOException {
        // A line already held in c stays until m takes it, so repeated calls do not advance.
        if (((String) this.c) != null) {
            return true;
        }
        // Queued lines in d_2 are handed out as they are, without trimming or skipping blanks, and
        // a null entry fails the check.
        if (!((Queue) this.d_2).isEmpty()) {
            this.c = (String) Assertions.checkNotNull((String) ((Queue) this.d_2).poll());
            return true;
        }
        // Lines from the reader are trimmed and blank ones skipped; end of input leaves c null and
        // returns false.
        do {
            String readLine = ((BufferedReader) this.b).readLine();
            this.c = readLine;
            if (readLine == null) {
                return false;
            }
            this.c = ((String) this.c).trim();
        } while (((String) this.c).isEmpty());
        return true;
    }

    /**
     * Takes the line that l prepared and clears c so the next call moves on; throws
     * NoSuchElementException once input is exhausted.
     */
    public final String m() throws IOException {
        if (l()) {
            String str = (String) this.c;
            this.c = null;
            return str;
        }
        throw new NoSuchElementException();
    }

    /**
     * Sign-in callbacks are posted to the UI thread: a_2 gets this instance, the provider and
     * variant 1 here, 0 in onSuccess.
     */
    @Override
    public final void onCancel(IdentityProvider identityProvider) {
        ThreadUtils.runOnUiThread(new com.amazonaws.mobile.auth.core.signin.a_2(this, identityProvider, 1));
    }

    @Override
    public final ClipDescription getDescription() {
        return (ClipDescription) this.c;
    }

    @Override
    public final void onSuccess(IdentityProvider identityProvider) {
        ThreadUtils.runOnUiThread(new com.amazonaws.mobile.auth.core.signin.a_2(this, identityProvider, 0));
    }

    /**
     * Errors use r_2 with variant 8 and carry the exception along.
     */
    @Override
    public final void onError(IdentityProvider identityProvider, Exception error) {
        ThreadUtils.runOnUiThread(new android.support.v4.media.r_2(this, 8, identityProvider, error));
    }

    /**
     * Feeds data into the running inner hash; call it after construction and before k.
     */
    public final void n(byte[] data) {
        ((MessageDigest) this.d_2).update(data);
    }

    /**
     * Clears the in-flight session in c, then copies and empties the waiting set before notifying,
     * so a session that calls provisionRequired during the loop lands in a fresh set and does not
     * disturb this pass. Only sessions whose e() returns true get a(true).
     */
    @Override
    public final void onProvisionCompleted() {
        this.c = null;
        ImmutableList copyOf = ImmutableList.copyOf((Set) this.b);
        ((Set) this.b).clear();
        Iterator it = copyOf.iterator();
        while (it.hasNext()) {
            androidx.media3.exoplayer.drm.b_2 session = (androidx.media3.exoplayer.drm.b_2) it.next();
            if (session.e()) {
                session.a(true);
            }
        }
    }

    /**
     * Same copy-then-clear order as on completion, but every waiting session gets the exception,
     * with 1 when z is true and 3 otherwise.
     */
    @Override
    public final void onProvisionError(Exception exception, boolean z) {
        this.c = null;
        ImmutableList copyOf = ImmutableList.copyOf((Set) this.b);
        ((Set) this.b).clear();
        Iterator it = copyOf.iterator();
        while (it.hasNext()) {
            androidx.media3.exoplayer.drm.b_2 session = (androidx.media3.exoplayer.drm.b_2) it.next();
            session.getClass();
            session.c(exception, z ? 1 : 3);
        }
    }

    /**
     * Role 0 prints the name. Role 2 prints the nine entries of the SolverVariable's d array
     * inside brackets, followed by the variable itself; with b null this gives "[ ] null".
     */
    @Override
    public final String toString() {
        switch (this.a) {
            case 0:
                return (String) this.c;
            case 2:
                String str = "[ ";
                if (((SolverVariable) this.b) != null) {
                    for (int i = 0; i < 9; i++) {
                        StringBuilder builder = MyView.NetworkHelper.newBuilderWith(str);
                        builder.append(((SolverVariable) this.b).d[i]);
                        builder.append(" ");
                        str = builder.toString();
                    }
                }
                StringBuilder result = MyView.NetworkHelper.newBuilderWithTwo(str, "] ");
                result.append((SolverVariable) this.b);
                return result.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Runs the continuation in b on the result. An exception it throws, or a null Task, is passed
     * to a on the i_2 in c rather than thrown, and a non-null task gets a z0_2 completion listener
     * built from this instance.
     */
    @Override
    public final void onSuccess(Object obj) {
        Task task;
        try {
            task = ((SuccessContinuation) this.b).then(obj);
        } catch (Exception e) {
            ((com.huawei.hmf.tasks.a.i_2) this.c).a(e);
            return;
        }
        if (task == null) {
            ((com.huawei.hmf.tasks.a.i_2) this.c).a(new NullPointerException("SuccessContinuation returned null"));
        } else {
            task.addOnCompleteListener(new z0_2(this, 8));
        }
    }

    /**
     * Every session joins the waiting set, but only one that arrives while c is empty becomes the
     * provisioning session. Its request, fetched from session.b and kept in session.y, goes to the
     * session's handler as message 1 with a fresh load id and the current elapsed time. Later
     * sessions wait until completion or an error clears c.
     */
    @Override
    public final void provisionRequired(androidx.media3.exoplayer.drm.b_2 session) {
        ((Set) this.b).add(session);
        if (((androidx.media3.exoplayer.drm.b_2) this.c) == null) {
            this.c = session;
            session.y = session.b.getProvisionRequest();
            Handler handler = (androidx.media3.exoplayer.drm.a_2) Util.castNonNull(session.s);
            Object checkNotNull = Assertions.checkNotNull(session.y);
            handler.getClass();
            handler.obtainMessage(1, new tasks.RequestTask(LoadEventInfo.getNewId(), true, SystemClock.elapsedRealtime(), checkNotNull)).sendToTarget();
        }
    }

    /**
     * Role 4: b holds the sessions waiting for provisioning, c the one in flight and d_2 the
     * manager.
     */
    public m0_2(DefaultDrmSessionManager defaultDrmSessionManager) {
        this.a = 4;
        this.d_2 = defaultDrmSessionManager;
        this.b = new HashSet();
    }

    public m0_2(String first, String second, String[] items) {
        this.a = 9;
        this.c = first;
        this.b = items;
        this.d_2 = second;
    }

    /**
     * Role 6: b supplies the constructor, and c is both the not-found flag and the lock used by i.
     */
    public m0_2(q0_2 supplier) {
        this.a = 6;
        this.b = supplier;
        this.c = new AtomicBoolean(false);
    }

    /**
     * Role 7: d_2 is the manager, b the handler and c the activity.
     */
    public m0_2(SignInManager signInManager, Activity activity, SignInProviderResultHandler signInProviderResultHandler) {
        this.a = 7;
        this.d_2 = signInManager;
        this.b = signInProviderResultHandler;
        this.c = activity;
    }

    // Prepares an HMAC-style digest: inner and outer padded keys, with the inner one already fed in.
    public m0_2(byte[] key) {
        this.a = 17;
        MessageDigest digest = org.apache.http.impl.auth.j_2.d();
        this.d_2 = digest;
        // b gets the key XOR 0x36 (inner pad) and c the key XOR 0x5c (outer pad), 64 bytes each;
        // bytes past the key hold the bare pad values.
        this.b = new byte[64];
        this.c = new byte[64];
        int length = key.length;
        // A key longer than the 64-byte block is hashed first and its digest is used as the key.
        if (length > 64) {
            digest.update(key);
            key = ((MessageDigest) this.d_2).digest();
            length = key.length;
        }
        int i = 0;
        while (i < length) {
            ((byte[]) this.b)[i] = (byte) (key[i] ^ 54);
            ((byte[]) this.c)[i] = (byte) (key[i] ^ 92);
            i++;
        }
        while (i < 64) {
            ((byte[]) this.b)[i] = 54;
            ((byte[]) this.c)[i] = 92;
            i++;
        }
        ((MessageDigest) this.d_2).reset();
        ((MessageDigest) this.d_2).update((byte[]) this.b);
    }

    /**
     * Role 0: the bounds go through p0_2.b and are copied into an immutable list, and declaration
     * and name must be non-null.
     */
    public m0_2(GenericDeclaration genericDeclaration, String str, Type[] bounds) {
        this.a = 0;
        p0_2.b(bounds, "bound for type variable");
        this.b = (GenericDeclaration) Preconditions.checkNotNull(genericDeclaration);
        this.c = (String) Preconditions.checkNotNull(str);
        this.d_2 = ImmutableList.copyOf(bounds);
    }

    public m0_2(SignInManager signInManager, Activity activity, SignInProviderResultHandler signInProviderResultHandler, int variant) {
        this(signInManager, activity, signInProviderResultHandler);
    }

    public m0_2(PriorityGoalRow priorityGoalRow, PriorityGoalRow otherRow) {
        this.a = 2;
        this.d_2 = priorityGoalRow;
        this.c = otherRow;
    }

    /**
     * Any kind but 14 gets a lock object, a concurrent map and a reference queue; kind 14 leaves
     * all three slots null.
     */
    public m0_2(int kind) {
        this.a = kind;
        if (kind != 14) {
            this.b = new Object();
            this.c = new ConcurrentHashMap();
            this.d_2 = new ReferenceQueue();
            return;
        }
    }

    /**
     * The first argument goes to d_2 here, but to b in the constructor whose kind comes second.
     */
    public m0_2(Object first, Object second, Object third, int kind) {
        this.a = kind;
        this.d_2 = first;
        this.b = second;
        this.c = third;
    }

    /**
     * Role 8 keeps a sorted, read-only copy of the map, so later changes to the caller's map are
     * not seen and iteration follows key order.
     */
    public m0_2(String str, byte[] data, Map map) {
        this.a = 8;
        this.b = data;
        this.c = str;
        this.d_2 = Collections.unmodifiableMap(new TreeMap(map));
    }

    /**
     * Role 1: b is the context, c the location manager used by j, and d_2 a new w0_2.
     */
    public m0_2(Context context, LocationManager locationManager) {
        this.a = 1;
        this.d_2 = new w0_2();
        this.b = context;
        this.c = locationManager;
    }

    public m0_2(Queue queue, Object value, int kind) {
        this.a = kind;
        this.d_2 = queue;
        this.b = value;
    }

    public m0_2(Object first, int kind, Object second, Object third) {
        this.a = kind;
        this.b = first;
        this.c = second;
        this.d_2 = third;
    }
}
