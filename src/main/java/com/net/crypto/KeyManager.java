/*
 * Holds the process-wide encryptor and decryptor pair and keeps its key current. getEncryptor
 * triggers a key check over the given socket, while getDecryptor returns whatever pair was last
 * installed. A key is loaded from a file under SocketQueueFactory.filesDir. When that file has
 * none, or the key is within five minutes of expiry, a new key is fetched by sending a fresh RSA
 * public key as JSON and reading back an RSA-encrypted DES key. Both sides stay pass-through until
 * the first successful refresh, so getDecryptor only decrypts after a getEncryptor call has
 * succeeded.
 */
package com.net.crypto;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.net.io.SocketIo;
import com.net.io.SocketQueueFactory;

public class KeyManager {

    /**
     * These start as pass-through, so callers get bytes unchanged before any key exchange.
     */
    private static volatile Encryptor encryptor = new PassThroughEncryptor();
    private static volatile Decryptor decryptor = new PassThroughDecryptor();
    /**
     * Null until the first successful refresh; it is also the value tested by the double-checked
     * locking in refreshKey.
     */
    private static volatile KeyRecord cachedKey;

    public static Encryptor getEncryptor(Socket socket) throws IOException {

        refreshKey(socket);

        return encryptor;
    }

    private static void refreshKey(Socket socket) throws IOException {

        // The unlocked check keeps the common path off the lock. The recheck inside the lock stops
        // a thread that waited from repeating an exchange another thread just finished.
        if (cachedKey == null || cachedKey.isExpiring()) {

            synchronized (KeyManager.class) {

                if (cachedKey == null || cachedKey.isExpiring()) {

                    try {
                        KeyRecord newKeyRecord = loadOrFetchKey(socket);
                        encryptor = new DesEncryptor(newKeyRecord);
                        decryptor = new DesDecryptor(newKeyRecord);

                        // cachedKey is written last. Because all three fields are volatile, a
                        // thread that sees the new cachedKey without locking also sees the new
                        // encryptor and decryptor.
                        cachedKey = newKeyRecord;
                    } catch (IOException e) {
                        // IOExceptions pass through unchanged, and other crypto or JSON exceptions
                        // are wrapped, so callers handle only IOException; on any failure the
                        // fields keep their previous values.
                        throw e;
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new IOException("key exchange failed", e);
                    }
                }
            }
        }
    }

    private static KeyRecord loadOrFetchKey(Socket socket) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {

        // The file holds a serialized KeyRecord; KeyRecord.load returns null if it is absent or
        // unreadable, which forces a fetch.
        File keyFile = new File(SocketQueueFactory.filesDir + "/key");
        KeyRecord keyRecord = KeyRecord.load(keyFile);

        if (keyRecord == null || keyRecord.isExpiring()) {

            // A new RSA pair is made for each exchange; only the public half is sent, and the
            // private half decrypts the reply.
            KeyPair rsa = RsaUtil.generateKeyPair();
            String pubKey = RsaUtil.encodeToBase64String(rsa.getPublic().getEncoded());
            // The Base64 public key contains newlines and slashes from DEFAULT encoding, which
            // escapeJson turns into \n and \/ inside the JSON string.
            String keyRequest = "{\"cmd\":\"getkey\",\"pubkey\":\"" + escapeJson(pubKey) + "\",\"os\":\"android\"}";

            Log.w("kids", "更新秘钥, " + keyRequest);
            byte[] read;
            byte[] requestBytes = keyRequest.getBytes();

            OutputStream outputStream = socket.getOutputStream();
            // The request is framed as a length written by SocketIo.writeInt followed by the
            // bytes, and the reply is read back with the same length-then-bytes framing.
            SocketIo.writeInt(outputStream, requestBytes.length);
            outputStream.write(requestBytes);

            InputStream inputStream = socket.getInputStream();
            read = SocketIo.readBytes(inputStream, SocketIo.readInt(inputStream));

            keyRecord = parseKeyResponse(read, rsa.getPrivate().getEncoded());

            // The save comes after parsing, so a reply that fails to parse throws before the file
            // is touched.
            keyRecord.save(keyFile);
        }

        return keyRecord;
    }

    private static KeyRecord parseKeyResponse(byte[] source, byte[] rsa) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        String result = new String(source);
        JSONObject json = new JSONObject(result);
        // Expected reply shape is {"result":{"appid":…,"secretkey":…,"expires":…}}; a missing key
        // throws JSONException, which refreshKey wraps in an IOException.
        JSONObject response = json.getJSONObject("result");
        String appId = response.getString("appid");
        String secretKey = response.getString("secretkey");
        // isExpiring compares this value with System.currentTimeMillis(), so the server must send
        // epoch milliseconds.
        long expires = response.getLong("expires");
        // secretkey is Base64 of RSA ciphertext; the decrypted bytes become the DES key through
        // DESKeySpec in KeyRecord.setKey.
        byte[] bytes = RsaUtil.decryptWithPrivateKey(RsaUtil.decodeBase64(secretKey), rsa);
        KeyRecord keyRecord = new KeyRecord().setPayload(appId).setExpires(expires).setKey(bytes);
        return keyRecord;
    }

    /**
     * Ignores its argument and never refreshes; it returns the pair installed by the last
     * successful refresh, or pass-through if none has happened.
     */
    public static Decryptor getDecryptor(Socket target) {
        return decryptor;
    }

    /**
     * Escapes a string for use inside a JSON string literal; null or empty input returns an empty
     * string.
     */
    static String escapeJson(String target) {
        if (target == null || "".equals(target)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (char c : target.toCharArray()) {
            switch (c) {
                case '"':
                case '\\':
                // Escaping '/' is optional in JSON but valid, and Base64 output can contain it.
                case '/':
                    sb.append('\\').append(c);
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    if (c <= 31) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}
