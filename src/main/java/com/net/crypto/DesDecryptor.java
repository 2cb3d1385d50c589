/*
 * Decrypts incoming messages with the DES key of a shared KeyRecord. It checks for the six-byte
 * header, strips it, and DES-decrypts the rest, Base64-decoding it first when asked. Input too
 * short to hold a header marks the key as expired, so KeyManager fetches a new key at its next
 * check. Input without the header, or any decryption failure, returns the input unchanged.
 */
package com.net.crypto;

import javax.crypto.Cipher;

public class DesDecryptor extends Base64Codec implements Decryptor {

    private KeyRecord keyRecord;

    public DesDecryptor(KeyRecord newKeyRecord) {
        keyRecord = newKeyRecord;
    }

    @Override
    public byte[] decrypt(byte[] bytes, boolean useBase64) {

        byte[] result = bytes;

        // Fewer than 6 bytes cannot hold the header. Setting expires to now makes isExpiring()
        // true, so the next KeyManager.refreshKey does a new exchange, and the caller gets the
        // bytes of a fixed message string instead of data.
        if (bytes.length < 6) {
            keyRecord.setExpires(System.currentTimeMillis());
            result = "服务器找不到appid".getBytes();
        } else {
            byte[] headerBuffer = new byte[6];
            System.arraycopy(bytes, 0, headerBuffer, 0, 6);
            String headerStr = new String(headerBuffer);
            if ("SECRET".equals(headerStr)) {
                try {

                    byte[] content = new byte[bytes.length - 6];
                    System.arraycopy(bytes, 6, content, 0, content.length);
                    Cipher desCipher = Cipher.getInstance("DES");
                    desCipher.init(Cipher.DECRYPT_MODE, keyRecord.getKey());
                    if (useBase64) {
                        // The Base64 flag means the body after the header is Base64 text, so it is
                        // decoded before decryption.
                        result = desCipher.doFinal(decodeBase64Bytes(content));
                    } else {
                        result = desCipher.doFinal(content);
                    }
                } catch (Exception e) {
                    // On failure, result still refers to the input, so the caller gets the
                    // undecrypted bytes back.
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}
