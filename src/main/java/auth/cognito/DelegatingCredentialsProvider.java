/*
 * Passes credential requests and refreshes on to a Cognito caching provider held in a volatile
 * field, so the provider can be swapped while callers keep this object.
 */
package auth.cognito;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;

/**
 * Credentials provider that delegates to a
 * Cognito caching credentials provider
 */
public final class DelegatingCredentialsProvider implements AWSCredentialsProvider {
    /**
     * Must be set before either method runs; it is read fresh on each call, so other threads see a
     * replacement.
     */
    public volatile CognitoCachingCredentialsProvider cognitoProvider;

    @Override
    public final AWSCredentials getCredentials() {
        return cognitoProvider.getCredentials();
    }

    @Override
    public final void refresh() {
        cognitoProvider.refresh();
    }
}
