package com.amazonaws.services.s3.internal.crypto;

import com.amazonaws.logging.Log;

import java.security.Key;
import java.security.Provider;
import java.security.Security;

import javax.crypto.Cipher;

/**
 * The key wrap scheme used for encrypting the symmetric content encryption key
 * (CEK) in S3 that is either a SecretKey (AES) or a KeyPair (RSA).
 */
public class S3KeyWrapScheme {
    public static final p_2 a = new p_2();

    /**
     * Returns the key wrapping Cipher transformation scheme for this
     * encryption material. If the paired key which may be a SecretKey (AES) or
     * a KeyPair (RSA) cannot be wrapped, return null.
     *
     * @param paired
     *            the key whose algorithm selects the scheme; must not be null
     * @param provider optional security provider; can be null
     */
    public String a(Key paired, Provider provider) {
        final String algo = paired.getAlgorithm();
        if ("AES".equals(algo))
            return "AESWrap";
        if ("RSA".equals(algo)) {
            // Reading this static field loads CryptoRuntime before the provider lookup
            Log log = CryptoRuntime.a;
            if (provider == null) {
                // Only a null argument falls back to the provider registered as "BC"; a provider
                // passed in by the caller is tried on its own.
                provider = Security.getProvider("BC");
            }
            boolean rsaOaepAvailable = false;
            try {
                // Any failure here is swallowed and the method falls through to return null
                // instead of throwing. This includes a null provider, which happens when none was
                // given and no "BC" provider is registered.
                Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding", provider);
                rsaOaepAvailable = true;
            } catch (Exception e) {
            }
            if (rsaOaepAvailable) {
                return "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
            }
        }
        // Reached for any algorithm other than AES or RSA, and for RSA when OAEP cannot be
        // obtained; callers must treat null as unwrappable.
        return null;
    }

    @Override
    public String toString() {
        return "S3KeyWrapScheme";
    }

}
