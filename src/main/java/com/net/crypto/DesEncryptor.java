/*
 * Builds outgoing messages as the shared header, then the key record's length-prefixed app id,
 * then the DES/CBC/PKCS5 ciphertext of the body, optionally Base64-encoded. encrypt frames the
 * output of encryptBlock, and the KeyRecord supplies the key, the IV source and the app id.
 */
package com.net.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

public class DesEncryptor extends Base64Codec implements Encryptor {

    private KeyRecord keyRecord;

    public DesEncryptor(KeyRecord keyRecord) {
        this.keyRecord = keyRecord;
    }

    private byte[] encryptBlock(byte[] bytes, boolean useBase64) {

        byte[] result = bytes;
        try {

            // 对数据加密
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // The IV is built from the key's own encoded bytes; a DES key encodes to 8 bytes, the
            // block size CBC needs for its IV.
            IvParameterSpec zeroIv = new IvParameterSpec(keyRecord.getKey().getEncoded());
            cipher.init(Cipher.ENCRYPT_MODE, keyRecord.getKey(), zeroIv);
            if (useBase64) {
                // Base64 is applied after encryption, so the flag changes only the form of the
                // ciphertext in the message, not what is encrypted.
                result = encodeBase64(cipher.doFinal(bytes));
            } else {
                result = cipher.doFinal(bytes);
            }

        } catch (Exception e) {
            // If encryption throws, result is still the plaintext input, and encrypt frames it the
            // same way.
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public byte[] encrypt(byte[] bytes, boolean useBase64) {

        byte[] encryptedContent = encryptBlock(bytes, useBase64);
        byte[] appId = keyRecord.getPayload();
        // Example: the 6-byte header, app id "abc" as a 7-byte payload (4-byte length plus 3) and
        // 16 bytes of ciphertext give a 29-byte message.
        byte[] payload = new byte[header.length + appId.length + encryptedContent.length];

        System.arraycopy(header, 0, payload, 0, header.length);
        System.arraycopy(appId, 0, payload, header.length, appId.length);
        System.arraycopy(encryptedContent, 0, payload, header.length + appId.length, encryptedContent.length);

        return payload;
    }
}
