// Part of the stand-in for the app's backend server (tests and local runs only; not shipped in the app).
package server;

import com.google.gson.JsonObject;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's key exchange (com.net.crypto.KeyManager) and its DES framing, seen from the server.
 */
public final class KeyExchange {

    private KeyExchange() {
    }

    /**
     * getkey {"pubkey": base64 X.509 RSA public key, "os"} -> {"appid","secretkey","expires"}.
     * secretkey is base64 of the 8-byte DES key encrypted with raw RSA (no padding): the app
     * decrypts with BouncyCastle's "RSA", which is raw RSA and drops leading zero bytes.
     */
    static Object getkey(JsonObject request, State state) throws CommandException {
        PublicKey publicKey;
        try {
            byte[] encoded = Base64.getMimeDecoder().decode(Command.string(request, "pubkey"));
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new CommandException(CommandException.BAD_REQUEST, "bad pubkey");
        }
        byte[] key = newDesKey(state);
        String appid;
        do {
            appid = state.hex(8);
        } while (state.keys.containsKey(appid));
        state.keys.put(appid, key);

        JsonObject result = new JsonObject();
        result.addProperty("appid", appid);
        result.addProperty("secretkey", Base64.getEncoder().encodeToString(rsa(publicKey, key)));
        result.addProperty("expires", System.currentTimeMillis() + state.keyLifetime);
        return result;
    }

    /**
     * Eight random bytes with odd parity. Odd parity makes every byte non-zero (so the app's raw
     * RSA decryption gets all eight back), and makes the key the same whether or not the app's
     * DES key factory adjusts parity, which matters because the app uses the key as the CBC IV.
     */
    static byte[] newDesKey(State state) {
        byte[] key = new byte[8];
        state.random.nextBytes(key);
        for (int i = 0; i < key.length; i++) {
            int b = key[i] & 0xfe;
            key[i] = (byte) (Integer.bitCount(b) % 2 == 0 ? b | 1 : b);
        }
        return key;
    }

    static byte[] rsa(PublicKey publicKey, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A request body, as DesEncryptor writes it: DES/CBC/PKCS5 with the key as IV. */
    static byte[] decryptRequest(byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
        return cipher.doFinal(data);
    }

    /** A reply body, as DesDecryptor reads it: Cipher "DES", i.e. DES/ECB/PKCS5. */
    static byte[] encryptReply(byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
