/*
 * Runs one of two jobs chosen by kind, reusing its six Object fields with a different meaning for
 * each job. For kind 0 it calls a Callable, stores the result in an AtomicReference, then clears
 * an AtomicBoolean and signals a Condition under a ReentrantLock, so a thread waiting on that
 * condition can resume. For any other kind it verifies a software token through CognitoUser,
 * either with a code or with the cached session. It then posts a success or error runnable to a
 * Handler on the main looper.
 */
package app.support;

import android.os.Handler;

import auth.CallbackRunnable;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.exceptions.CognitoInternalErrorException;
import com.amazonaws.services.cognitoidentityprovider.model.VerifySoftwareTokenResponseType;
import com.amazonaws.services.cognitoidentityprovider.model.VerifySoftwareTokenResult;
import com.amazonaws.util.StringUtils;

import java.io.Serializable;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class AuthTaskRunnable implements Runnable {
    /**
     * Zero selects the callable and lock path; every other value selects the token-verification
     * path.
     */
    public final int kind;
    public final Object user;
    public final Object cachedUser;
    public final Object code;
    public final Serializable deviceName;
    public final Serializable extra;
    public final Object condition;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // On this path the fields hold, in order: AtomicReference in cachedUser, Callable
                // in code, ReentrantLock in deviceName, AtomicBoolean in extra, Condition in
                // condition.
                AtomicReference atomicReference = (AtomicReference) this.cachedUser;
                try {
                    // A failing call is swallowed and leaves the reference unchanged, but the flag
                    // is still cleared and the condition signalled, so the waiting side is not
                    // left blocked.
                    atomicReference.set(((Callable) this.code).call());
                } catch (Exception ignored) {
                }
                ReentrantLock reentrantLock = (ReentrantLock) this.deviceName;
                // Condition.signal requires holding its lock, otherwise it throws
                // IllegalMonitorStateException. Clearing the flag under the same lock keeps the
                // flag change and the wake-up together for the waiter.
                reentrantLock.lock();
                try {
                    ((AtomicBoolean) this.extra).set(false);
                    ((Condition) this.condition).signal();
                    return;
                } finally {
                    reentrantLock.unlock();
                }
            default:
                // Results are posted to a Handler on the main looper, so the success and error
                // runnables run there, not on this worker thread.
                Handler handler = new Handler(((CognitoUser) this.user).a.getMainLooper());
                Runnable event;
                try {
                    CognitoUserSession cachedSession = ((CognitoUser) this.cachedUser).getCachedSession();
                    VerifySoftwareTokenResult result;
                    boolean hasSession;
                    // A non-blank code goes to D together with the two string fields; otherwise E
                    // is called with the cached session.
                    if (!StringUtils.isBlank((String) this.code)) {
                        result = ((CognitoUser) this.user).D((String) this.code, (String) this.deviceName, (String) this.extra);
                        hasSession = true;
                    } else {
                        result = ((CognitoUser) this.user).E(cachedSession, (String) this.deviceName, (String) this.extra);
                        hasSession = false;
                    }
                    String session = result.getSession();
                    // An ERROR status is turned into an exception so it reaches the catch below
                    // and is posted as the error event.
                    if (VerifySoftwareTokenResponseType.ERROR.equals(result.getStatus())) {
                        throw new CognitoInternalErrorException("verification failed");
                    }
                    // The code path posts g_2 with 27 and the returned session; the cached-session
                    // path posts CallbackRunnable with 0.
                    event = hasSession ? new androidx.appcompat.widget.g_2(27, this, session) : new CallbackRunnable(this, 0);
                } catch (Exception e) {
                    // Any exception, including the ERROR status thrown above, is posted as g_2
                    // with 28 carrying the exception.
                    event = new androidx.appcompat.widget.g_2(28, this, e);
                }
                handler.post(event);
                return;
        }
    }

    /**
     * Arguments map in order to user, cachedUser, code, deviceName, extra and condition; the last
     * argument is kind.
     */
    public AuthTaskRunnable(Object obj, Object obj2, Object obj3, Serializable serializable, Serializable serializable2, Object obj4, int i) {
        this.kind = i;
        this.user = obj;
        this.cachedUser = obj2;
        this.code = obj3;
        this.deviceName = serializable;
        this.extra = serializable2;
        this.condition = obj4;
    }
}
