/*
 * Encrypts and decrypts strings with one AES key that a static block derives once and both methods
 * share. Each method logs any failure and returns null instead of throwing.
 */
package com.syrirel.adlingu;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public static SecretKeySpec secretKey ;

    static {
        try {
            // The key is the 20-byte SHA-1 digest of the UTF-8 passphrase. If this block fails,
            // secretKey stays null, so both methods then fail inside cipher.init and return null.
            byte[] keyBytes = "YOUR_AES_KEY".getBytes("UTF-8");

            MessageDigest sha = MessageDigest.getInstance("SHA-1");

            keyBytes = sha.digest(keyBytes);

            // AES-128 key from the first 16 bytes of the digest
            keyBytes = Arrays.copyOf(keyBytes, 16);

            secretKey = new SecretKeySpec(keyBytes, "AES");
        } catch (Throwable e) {
            Logger.log(0, AesCipher.class, new Object[]{"", e});
        }
    }

    public static String encrypt(String strToEncrypt) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // Output is Base64 with the DEFAULT flag, which inserts line breaks; decrypt decodes
            // with the same flag.
            return Base64.encodeToString(cipher.doFinal(strToEncrypt.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (Throwable e) {
            Logger.log(0, AesCipher.class, new Object[]{"", e});
        }
        return null;
    }

    public static String decrypt(String strToDecrypt) {
        try {
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.decode(strToDecrypt, Base64.DEFAULT)), "UTF-8");
        } catch (Throwable e) {
            Logger.log(0, AesCipher.class, new Object[]{"", e});
        }
        return null;
    }
}
