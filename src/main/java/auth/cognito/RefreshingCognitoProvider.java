/*
 * Cognito identity provider whose refresh first stores the current sign-in provider's fresh token
 * in the logins map, then runs the base refresh. The token goes under that provider's Cognito
 * login key, so the base refresh sends Cognito the latest token.
 */
package auth.cognito;

import android.util.Log;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSBasicCognitoIdentityProvider;
import com.amazonaws.mobile.auth.core.IdentityManager;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;

/**
 * The refreshable Cognito provider, that will update its logins map
 * with the latest developer sign-in token
 */
public final class RefreshingCognitoProvider extends AWSBasicCognitoIdentityProvider {
    public final IdentityManager identityManager;
    public final String logTag = RefreshingCognitoProvider.class.getSimpleName();

    public RefreshingCognitoProvider(IdentityManager identityManager, String cognitoIdentityPoolId,
                              ClientConfiguration clientConfiguration, Regions region) {
        // The first argument, the account id, is passed as null; the region is set on the Cognito
        // identity client afterwards.
        super(null, cognitoIdentityPoolId, clientConfiguration);
        this.identityManager = identityManager;
        cib.setRegion(Region.getRegion(region));
    }

    @Override
    public final String refresh() {
        // With no current sign-in provider the logins map is left as it is and only the base
        // refresh runs.
        if (identityManager.currentIdentityProvider != null) {
            Log.d(logTag, "Storing the Refresh token in the loginsMap.");

            String developerToken = identityManager.currentIdentityProvider.refreshToken();
            getLogins().put(identityManager.currentIdentityProvider.getCognitoLoginKey(), developerToken);
        }
        return super.refresh();
    }
}
