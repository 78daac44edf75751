/*
 * Decrypts a string with AES in CBC mode and no padding, using a key and IV kept as class
 * constants, after EncodeUtils.decode turns the input into bytes. Any failure is printed and
 * returned as null, so callers must test for null rather than catch.
 */
package com.tortemex.fread.blockchain.crypto;

import com.melrevia.common.utils.EncodeUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    private static String algorithm =  "AES";
    private static String transformation = "AES/CBC/NoPadding";
    private static String key = "1234567812345678";
    private static String iv = "1234567812345678";


    public static  String decrypt(String encryptedKey) throws Exception{
        try{
            byte[] cipherKey = EncodeUtils.decode(encryptedKey);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("utf-8"), algorithm),
                    new IvParameterSpec(iv.getBytes("utf-8")));
            // With NoPadding the ciphertext must be a whole number of 16-byte AES blocks, or
            // doFinal throws and null is returned; the plaintext bytes become text in the platform
            // default charset.
            return new String(cipher.doFinal(cipherKey));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
