/*
 * Contract for turning received bytes back into plaintext, with a flag saying whether the body is
 * Base64 text.
 */
package com.net.crypto;

public interface Decryptor {

    byte[] decrypt(byte[] source, boolean useBase64);
}
