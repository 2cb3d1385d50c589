/*
 * RSA helpers for the key exchange, using the Bouncy Castle provider named "BC". One method
 * generates the key pair whose public half KeyManager sends to the server. The other decrypts the
 * server's reply with the private half, rebuilt from its PKCS#8 bytes. Base64 helpers come from
 * Base64Codec.
 */
package com.net.crypto;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class RsaUtil extends Base64Codec {

    public static KeyPair generateKeyPair() throws NoSuchAlgorithmException, NoSuchProviderException {
        // Asking for provider "BC" throws NoSuchProviderException if that provider is not
        // registered.
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA", "BC");
        keyPairGen.initialize(1024);
        return keyPairGen.generateKeyPair();
    }

    public static byte[] decryptWithPrivateKey(byte[] input, byte[] pk) throws
            InvalidKeyException, NoSuchAlgorithmException,
            NoSuchProviderException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // pk must be PKCS#8 DER bytes, the form PrivateKey.getEncoded() produces for the RSA keys
        // KeyManager passes in.
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(pk);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA", "BC");
        PrivateKey key = keyFactory.generatePrivate(keySpec);

        // 对数据解密
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm(), "BC");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // A single doFinal call decrypts one RSA block, so input must be one block: 128 bytes for
        // the 1024-bit keys generated here.
        return cipher.doFinal(input);
    }
}
