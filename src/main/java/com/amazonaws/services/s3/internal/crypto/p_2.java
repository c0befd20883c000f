/*
 * A key wrap scheme that names no algorithm: a(...) returns null for every key and provider, and
 * toString gives "NONE".
 */
package com.amazonaws.services.s3.internal.crypto;

import java.security.Key;
import java.security.Provider;

/** For encryption only mode */
public final class p_2 extends S3KeyWrapScheme {

    @Override
    public final String toString() {
        return "NONE";
    }
    @Override
    public final String a(Key paired, Provider provider) {
        return null;
    }
}
