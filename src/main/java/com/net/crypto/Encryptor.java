/*
 * Contract for turning outgoing plaintext into the bytes sent, with a flag choosing Base64 output.
 */
package com.net.crypto;

public interface Encryptor {

    byte[] encrypt(byte[] source, boolean useBase64);
}
