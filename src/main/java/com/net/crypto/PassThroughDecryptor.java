/*
 * Decryptor that returns its input as is and ignores the Base64 flag; KeyManager uses it before
 * any key is exchanged.
 */
package com.net.crypto;

public class PassThroughDecryptor implements Decryptor {

    @Override
    public byte[] decrypt(byte[] bytes, boolean useBase64) {
        return bytes;
    }
}
