/*
 * Picks the content scheme and key wrap scheme for a CryptoMode. EncryptionOnly gets e_2.a with
 * the shared S3KeyWrapScheme.a, whose a(...) returns null. Both authenticated modes get e_2.b with
 * a fresh S3KeyWrapScheme. Any other mode throws IllegalStateException.
 */
package com.amazonaws.services.s3.internal.crypto;

import com.amazonaws.services.s3.model.CryptoMode;

import java.security.SecureRandom;

public final class o_2 {
    public static final SecureRandom c = new SecureRandom();
    public final e_2 b;
    public final S3KeyWrapScheme a;

    public o_2(a_2 contentScheme, S3KeyWrapScheme keyWrapScheme) {
        this.b = contentScheme;
        this.a = keyWrapScheme;
    }

    public static o_2 a(CryptoMode mode) {
        switch (mode) {
            case EncryptionOnly:
                return new o_2(e_2.a, S3KeyWrapScheme.a);
            case AuthenticatedEncryption:
            case StrictAuthenticatedEncryption:
                return new o_2(e_2.b, new S3KeyWrapScheme());
            default:
                throw new IllegalStateException();
        }
    }

}
