/*
 * Serializable holder of one exchanged session key: the DES key, its expiry time and the app id in
 * message form. KeyManager builds it with the chained setters, saves it to a file and reloads it
 * with load. The encryptor and decryptor read the key and payload, and isExpiring decides when
 * KeyManager fetches a new key.
 */
package com.net.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import com.net.io.SocketIo;

public class KeyRecord implements Serializable {

    private static final long serialVersionUID = -4059541602558809561L;
    /**
     * Epoch milliseconds; DesDecryptor sets it to now to force a refresh.
     */
    private long expires;
    /**
     * App id as a 4-byte length prefix followed by the id bytes, ready to copy into each outgoing
     * message.
     */
    private byte[] payload;
    private Key key;

    /**
     * Returns null when the file is null, missing or unreadable; errors are printed, not thrown,
     * so callers treat them as no saved key.
     */
    public static KeyRecord load(File keyFile) {
        KeyRecord keyRecord = null;
        if (keyFile != null && keyFile.exists()) {
            try (FileInputStream fileStream = new FileInputStream(keyFile);
                 ObjectInputStream inputStream = new ObjectInputStream(fileStream)) {

                keyRecord = (KeyRecord) inputStream.readObject();
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return keyRecord;
    }

    /**
     * DESKeySpec uses the first 8 bytes and throws InvalidKeyException if fewer are given.
     */
    private Key toDesKey(byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        DESKeySpec des = new DESKeySpec(key);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        return factory.generateSecret(des);
    }

    public KeyRecord setExpires(long value) {
        expires = value;
        return this;
    }

    public KeyRecord setPayload(String appId) {
        byte[] idBuffer = appId.getBytes();
        // Example: app id "abc" gives a 7-byte payload, the first 4 bytes of
        // SocketIo.intToBytes(3) followed by the 3 id bytes.
        byte[] idBytes = SocketIo.intToBytes(idBuffer.length);
        // 4-byte length prefix followed by the app id bytes
        payload = new byte[idBuffer.length + 4];
        System.arraycopy(idBytes, 0, payload, 0, 4);
        System.arraycopy(idBuffer, 0, payload, 4, idBuffer.length);
        return this;
    }

    public KeyRecord setKey(byte[] bytes) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        key = toDesKey(bytes);
        return this;
    }

    public byte[] getPayload() {
        return payload;
    }

    public Key getKey() {
        return key;
    }

    /**
     * Overwrites the file; write errors are only printed, so a failed save shows up only when a
     * later load finds no usable record.
     */
    public void save(File keyFile) {
        if (keyFile != null) {
            try (FileOutputStream fileStream = new FileOutputStream(keyFile);
                 ObjectOutputStream outputStream = new ObjectOutputStream(fileStream)) {
                outputStream.writeObject(this);
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isExpiring() {
        long now = System.currentTimeMillis();
        // True when fewer than 300000 ms (five minutes) remain or the expiry has passed; for
        // example, expires = now + 200000 gives true and now + 400000 gives false.
        return 300000 > expires - now;
    }
}
