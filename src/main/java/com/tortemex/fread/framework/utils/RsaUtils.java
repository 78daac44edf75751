package com.tortemex.fread.framework.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    /**
     * Base64 text of an X.509 encoded RSA public key; getPublicKey decodes it on every call, so a
     * malformed value fails inside encrypt and decrypt rather than at class load.
     */
    private static final String PUBLIC_KEY_STR = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDM8RrA+UsWhvgALWGxpik9UkFYQtA7avRhopfB3SogkqGIHzQt2S4o3IZSBcsHlZ7yBY60ZGkrcQ/B8gGVIZEcXYvp00uH5BE06jzSurR1KAye9elJ91UizE/tynIVG0KJIPNiuorKtH8LZOxrG8jmEQM+tLUIoBhte2LQo7K/8wIDAQAB";

    private static PublicKey getPublicKey() throws Exception{
        byte[] buffer = Base64.decode(PUBLIC_KEY_STR, Base64.DEFAULT);
        KeySpec keySpec = new X509EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        return publicKey;
    }

    /**
     * * 加密
     * * @param baseStr 字符串
     * * @return
     */
    public static String encrypt(String baseStr){

        if(TextUtils.isEmpty(baseStr))
            return "";

        try{
            // The key is re-encoded and parsed again here, producing the same key as getPublicKey
            // returns.
            byte[] keyBytes = getPublicKey().getEncoded();
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey key = keyFactory.generatePublic(keySpec);
            // 对数据加密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // getBytes uses the platform default charset, and PKCS#1 padding limits the input to
            // the modulus length minus 11 bytes; longer input throws and null is returned.
            byte[] newBaseStr = cipher.doFinal(baseStr.getBytes());
            String result = Base64.encodeToString(newBaseStr, Base64.NO_WRAP);
            return result;
        }catch(Exception e){
            // Failures return null, so callers can tell an error apart from ciphertext.
            return null;
        }
    }


    /**
     * * 解密
     * * @param baseStr 字符串
     * * @return
     */
    public static String decrypt(String baseStr){

        if(TextUtils.isEmpty(baseStr))
            return "";

        try{
            byte[] keyBytes = getPublicKey().getEncoded();
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            // 对数据解密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Decryption runs with the public key, so only data produced with the matching private
            // key will unpad correctly.
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] decryData = baseStr.getBytes();
            byte[] newBaseStr = cipher.doFinal(Base64.decode(decryData, Base64.DEFAULT));
            return new String(newBaseStr);
        }catch(Exception e){
            // As in encrypt, failures return null instead of plaintext.
            return null;
        }
    }


}
