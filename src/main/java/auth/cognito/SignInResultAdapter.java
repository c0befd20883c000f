/*
 * Wraps a sign-in result handler. Successes go to the identity manager's federation instead of the
 * wrapped handler. Cancellations and errors are logged and passed on, with errors first wrapped in
 * a ProviderAuthException that carries the failing provider.
 */
package auth.cognito;

import android.util.Log;

import com.amazonaws.mobile.auth.core.IdentityManager;
import com.amazonaws.mobile.auth.core.IdentityProvider;
import com.amazonaws.mobile.auth.core.signin.ProviderAuthException;
import com.amazonaws.mobile.auth.core.signin.SignInProviderResultHandler;

/**
 * The adapter for the sign-in handler,
 * that will intercept the success result to federate with the identity manager
 */
public final class SignInResultAdapter implements SignInProviderResultHandler {
    public final IdentityManager identityManager;
    /**
     * Receives only cancel and error results; onSuccess never calls it.
     */
    public final SignInProviderResultHandler delegate;

    public SignInResultAdapter(IdentityManager identityManager, SignInProviderResultHandler delegate) {
        this.identityManager = identityManager;
        this.delegate = delegate;
    }

    @Override
    public final void onSuccess(IdentityProvider identityProvider) {
        Log.d("IdentityManager", String.format(
            "SignInProviderResultAdapter.onSuccess(): %s provider sign-in succeeded.",
            identityProvider.getDisplayName()));

        // Federation with the identity manager takes the place of telling the delegate.
        identityManager.federateWithProvider(identityProvider);
    }

    @Override
    public final void onCancel(IdentityProvider identityProvider) {
        Log.d("IdentityManager", String.format(
            "SignInProviderResultAdapter.onCancel(): %s provider sign-in canceled.",
            identityProvider.getDisplayName()));

        delegate.onCancel(identityProvider);
    }

    @Override
    public final void onError(IdentityProvider identityProvider, Exception exception) {
        // If the exception has no message, String.format prints "null" in its place.
        Log.e("IdentityManager", String.format(
            "SignInProviderResultAdapter.onError(): %s provider error. %s",
            identityProvider.getDisplayName(), exception.getMessage()), exception);

        // Wrapping pairs the original exception with the provider that raised it, so the delegate
        // can tell which sign-in failed.
        final ProviderAuthException refinedException =
            new ProviderAuthException(identityProvider, exception);

        delegate.onError(identityProvider, refinedException);
    }
}
