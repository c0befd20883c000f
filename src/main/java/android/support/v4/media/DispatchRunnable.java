/*
 * Bundles many small deferred actions into one Runnable, picking the action by the integer kind
 * fixed at construction and casting the three Object fields to whatever types that action needs.
 * Several kinds do blocking or fallible work and then hand the outcome to the main thread through
 * a Handler, runOnUiThread or a posted wrapper runnable; case 2 does this by posting a new
 * DispatchRunnable of kind 1. The receiver field is mutable so case 5 can store a caught exception
 * before its UI callback is posted. Callers must pair each kind with objects of the exact types
 * its case casts to, or run fails with a ClassCastException.
 */
package android.support.v4.media;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.widget.g_2;
import androidx.core.util.Consumer;
import androidx.media.h_2;
import androidx.media.m_2;
import androidx.media3.exoplayer.b_2;

import callbacks.ConnectionRunnable;
import callbacks.ErrorRunnable;

import com.amazonaws.mobile.auth.core.IdentityHandler;
import com.amazonaws.mobile.auth.core.IdentityManager;
import com.amazonaws.mobile.auth.core.IdentityProvider;
import com.amazonaws.mobile.auth.core.StartupAuthErrorDetails;
import com.amazonaws.mobile.auth.core.StartupAuthResult;
import com.amazonaws.mobile.auth.core.StartupAuthResultHandler;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amazonaws.mobile.auth.core.signin.AuthException;
import com.amazonaws.mobile.auth.core.signin.SignInProviderResultHandler;
import com.amazonaws.mobile.client.d;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChooseMfaContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.NewPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.RegisterMfaContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.exceptions.CognitoNotAuthorizedException;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.exceptions.CognitoParameterInvalidException;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.services.cognitoidentityprovider.model.ResourceNotFoundException;
import com.amazonaws.services.cognitoidentityprovider.model.SignUpResult;
import com.google.android.material.badge.BadgeDrawable;
import com.google.common.reflect.m0_2;
import com.huawei.hmf.tasks.TaskCompletionSource;

import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Runnable whose work is selected by {@code kind}; the meaning of
 * {@code target}, {@code receiver} and {@code argument} depends on it.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the switch branch in run; 0 through 23 have their own cases and every other value,
     * negative ones included, falls into default.
     */
    public final int kind;
    public final Object target;
    public final Object argument;
    /**
     * Left non-final because case 5 overwrites it with the exception caught while fetching the
     * identity ID.
     */
    public Object receiver;

    /**
     * Fixes kind 5 with the manager as target and the handler as argument; receiver starts null
     * and stays null unless the identity lookup fails.
     */
    public DispatchRunnable(IdentityManager manager, IdentityHandler handler) {
        this.kind = 5;
        this.target = manager;
        this.argument = handler;
        this.receiver = null;
    }

    /**
     * Parameter order differs from field order. For example, case 2 calls new
     * DispatchRunnable(this, 1, consumer, value), so the consumer lands in receiver and the value
     * in argument, which is the layout case 1 reads.
     */
    public DispatchRunnable(Object target, int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.target = target;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Stays null when the Callable in case 2 throws, so the consumer is then given null rather
        // than an error.
        Object value = null;
        switch (kind) {
            case 0: {
                boolean enabled = MediaBrowserCompat.DEBUG;
                if (!enabled) {
                    ((MediaServiceConnection) target).isCurrent("onServiceConnected");
                    throw null;
                }
                Log.d("MediaBrowserCompat", "MediaServiceConnection.onServiceConnected name=" + (ComponentName) this.receiver + " binder=" + (IBinder) argument);
                MyView.NetworkHelper.requireNull(((MediaServiceConnection) target).b);
                throw null;
            }
            case 1: {
                ((Consumer) this.receiver).accept(this.argument);
                return;
            }
            case 2: {
                // The Callable runs on whichever thread runs this instance, and any exception it
                // throws is dropped.
                try {
                    value = ((Callable) this.receiver).call();
                } catch (Exception e) {
                    // ignored
                }
                Consumer consumer = (Consumer) this.argument;
                ((Handler) this.target).post(new DispatchRunnable(this, 1, consumer, value));
                return;
            }
            case 3: {
                // For each key in the map reached through service.d.e, looks up its value and
                // passes it, with the same String and Bundle, to service.d; an empty map means no
                // calls.
                m_2 service = (m_2) this.target;
                for (IBinder binder : (Set<IBinder>) service.d.e.keySet()) {
                    service.d((h_2) service.d.e.get(binder), (String) this.receiver, (Bundle) this.argument);
                }
                return;
            }
            case 4:
                MyView.NetworkHelper.requireNull(this.target);
                throw null;
            case 5: {
                String identityId = null;
                try {
                    // On failure identityId stays null and the exception is kept in receiver, so
                    // both outcomes still reach the finally block.
                    identityId = ((IdentityManager) this.target).a.a.getIdentityId();
                } catch (Exception e) {
                    // kept for the UI-thread callback
                    this.receiver = e;
                    Log.e("IdentityManager", e.getMessage(), e);
                } finally {
                    // Runs after success and failure alike, so the log shows null when the lookup
                    // threw.
                    Log.d("IdentityManager", "Got Amazon Cognito Federated Identity ID: " + identityId);
                    // The UI-thread callback is skipped when no handler was given; receiver has
                    // already been set before this post, so the posted runnable gets this instance
                    // with any failure recorded.
                    if ((IdentityHandler) this.argument != null) {
                        ThreadUtils.runOnUiThread(new g_2(12, this, identityId));
                    }
                }
                return;
            }
            case 6: {
                StartupAuthResultHandler resultHandler = (StartupAuthResultHandler) this.receiver;
                IdentityManager manager = (IdentityManager) this.target;
                AuthException exception = (AuthException) this.argument;
                // Wraps the AuthException as error details with a null second value and reports it
                // as a completed startup result.
                StartupAuthErrorDetails details = new StartupAuthErrorDetails(exception, null);
                resultHandler.onComplete(new StartupAuthResult(manager, details));
                return;
            }
            case 7:
                // Blocks until the manager's d.await returns; an interruption is only logged, and
                // the argument runnable is still posted to the activity's UI thread afterwards.
                try {
                    ((IdentityManager) this.target).d.await();
                } catch (InterruptedException e) {
                    Log.d("IdentityManager", "Interrupted while waiting for startup auth minimum delay.");
                }
                ((Activity) this.receiver).runOnUiThread((Runnable) this.argument);
                return;
            case 8:
                ((SignInProviderResultHandler) ((m0_2) this.target).b)
                        .onError((IdentityProvider) this.receiver, (Exception) this.argument);
                return;
            case 9: {
                // Builds the Handler on the Looper from target.a.getMainLooper(), so whichever
                // result runnable is built below runs on that looper's thread.
                Handler handler = new Handler(((CognitoUser) this.target).a.getMainLooper());
                g_2 result;
                try {
                    // The session comes from receiver while the details come from target.s; any
                    // exception in either step selects code 22 instead of 21, so exactly one
                    // runnable is posted.
                    CognitoUserSession cachedSession = ((CognitoUser) this.receiver).getCachedSession();
                    CognitoUserDetails details = ((CognitoUser) this.target).s(cachedSession);
                    result = new g_2(21, this, details);
                } catch (Exception e) {
                    result = new g_2(22, this, e);
                }
                handler.post(result);
                return;
            }
            // Cases 10 through 15 call the AuthenticationHandler directly on the current thread;
            // the cast on argument picks which overload of authenticationChallenge is called.
            case 10:
                ((AuthenticationHandler) this.receiver)
                        .onFailure((ResourceNotFoundException) this.argument);
                return;
            case 11:
                ((AuthenticationHandler) this.receiver)
                        .getMFACode((MultiFactorAuthenticationContinuation) this.argument);
                return;
            case 12:
                ((AuthenticationHandler) this.receiver)
                        .authenticationChallenge((ChooseMfaContinuation) this.argument);
                return;
            case 13:
                ((AuthenticationHandler) this.receiver)
                        .authenticationChallenge((RegisterMfaContinuation) this.argument);
                return;
            case 14:
                ((AuthenticationHandler) this.receiver)
                        .authenticationChallenge((NewPasswordContinuation) this.argument);
                return;
            case 15:
                ((AuthenticationHandler) this.receiver)
                        .authenticationChallenge((ChallengeContinuation) this.argument);
                return;
            case 16: {
                Handler handler = new Handler(((CognitoUser) this.target).a.getMainLooper());
                Runnable runnable;
                try {
                    ((CognitoUser) this.target).getCachedSession();
                    runnable = new ConnectionRunnable(this, 0);
                } catch (CognitoNotAuthorizedException e) {
                    runnable = new ConnectionRunnable(this, 1);
                } catch (Exception e) {
                    runnable = new ErrorRunnable(14, this, e);
                }
                handler.post(runnable);
                return;
            }
            case 17:
                ((AuthenticationHandler) ((b_2) this.target).b)
                        .onSuccess((CognitoUserSession) this.receiver, (CognitoDevice) this.argument);
                return;
            case 18:
                ((AuthenticationHandler) ((b_2) this.target).b)
                        .getAuthenticationDetails((AuthenticationContinuation) this.receiver,
                                (String) this.argument);
                return;
            case 19: {
                AuthenticationHandler resultHandler = (AuthenticationHandler) this.receiver;
                // Reports the unsupported type through onFailure instead of throwing, so the
                // caller's handler always receives the error.
                String message = "Unsupported authentication type "
                        + ((AuthenticationDetails) this.argument).getAuthenticationType();
                resultHandler.onFailure(new CognitoParameterInvalidException(message));
                return;
            }
            case 20:
                ((SignUpHandler) ((d) this.target).g)
                        .onSuccess((CognitoUser) this.receiver, (SignUpResult) this.argument);
                return;
            case 21:
                try {
                    // A null window is skipped. A null argument makes the Integer unboxing throw,
                    // and that is swallowed like any other exception here.
                    Window window = ((Activity) this.receiver).getWindow();
                    if (window != null) {
                        window.setSoftInputMode((Integer) this.argument);
                    }
                } catch (Exception e) {
                    // ignored
                }
                return;
            case 22:
                ((BadgeDrawable) this.target)
                        .updateBadgeCoordinates((View) this.receiver, (FrameLayout) this.argument);
                return;
            case 23:
                // Any exception from the Callable, or from setResult itself, is passed to
                // setException.
                try {
                    ((TaskCompletionSource) this.receiver)
                            .setResult(((Callable) this.argument).call());
                } catch (Exception e) {
                    ((TaskCompletionSource) this.receiver).setException(e);
                }
                return;
            // scheduleDirect returns a Disposable for the scheduled task; replace stores it in the
            // SequentialDisposable without disposing the one it held before, so disposing the
            // container later cancels this task.
            default:
                ((SequentialDisposable) this.receiver)
                        .replace(((ExecutorScheduler) this.target).scheduleDirect((Runnable) this.argument));
                return;
        }
    }
}
