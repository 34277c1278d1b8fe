package com.telnenor.moon.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts the login password with the public key the server hands out with the app token.
 */
public class RSAUtil {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * pubKey is a Base64 X.509 public key (PEM armour and line breaks are allowed). Returns the
     * Base64 of the RSA/PKCS#1 ciphertext of the UTF-8 text, or "" when the key is unusable.
     */
    public static String encode(String text, String pubKey) {
        try {
            String key = pubKey.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            AliLog.LogE("RSAUtil", "encode failed: " + e.getMessage());
            return "";
        }
    }
}
