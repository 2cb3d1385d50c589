/*
 * Encryptor that returns its input as is and ignores the Base64 flag; KeyManager uses it before
 * any key is exchanged.
 */
package com.net.crypto;

public class PassThroughEncryptor implements Encryptor {

    @Override
    public byte[] encrypt(byte[] source, boolean base64) {
        return source;
    }
}
