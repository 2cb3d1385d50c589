/*
 * Static Base64 helpers over android.util.Base64 with DEFAULT flags, plus a six-byte header that
 * DesEncryptor puts in front of every outgoing message; subclasses call these statics as inherited
 * methods.
 */
package com.net.crypto;

import android.util.Base64;

public abstract class Base64Codec {

    /**
     * Bytes from the platform default charset; DesDecryptor compares incoming messages against the
     * same six characters as its own string literal, not against this field.
     */
    protected static final byte[] header = "SECRET".getBytes();

    public static byte[] decodeBase64(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    public static byte[] decodeBase64Bytes(byte[] encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    public static String encodeToBase64String(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * DEFAULT flags wrap the output into lines ending in newlines, so long output is longer than
     * the plain 4/3 ratio.
     */
    public static byte[] encodeBase64(byte[] bytes) {
        return Base64.encode(bytes, Base64.DEFAULT);
    }
}
