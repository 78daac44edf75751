/*
 * Static helpers around the JDK "AES" cipher, using the provider's default mode and padding for
 * that name. encrypt turns a UTF-8 string into cipher bytes, and decrypt reverses it.
 * decryptString first passes the input's bytes through EncodeUtils.decode and then decrypts with
 * the class's stored key. The raw bytes of the key string are used directly as the key, so their
 * length must be a valid AES key size of 16, 24 or 32 bytes.
 */
package com.tortemex.fread.framework.utils;

import com.melrevia.common.utils.EncodeUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    private static String secretKey = "";

    private static String charset = "utf-8";

    /**
     * AES解密
     *
     * @param content
     */
    public static String decryptString(String content) throws Exception {
        byte[] realData = decrypt(EncodeUtils.decode(content.getBytes()), secretKey);
        // The decrypted bytes are read back as UTF-8, the same encoding that encrypt uses.
        return new String(realData, charset);
    }

    /**
     * AES加密
     *
     * @param content
     * @param key
     * @return
     * @throws Exception
     */
    public static byte[] encrypt(String content, String key) throws Exception {
        // key.getBytes() uses the platform default charset while the content uses UTF-8; for ASCII
        // keys the two agree.
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES");//创建密码器
        byte[] byteContent = content.getBytes("utf-8");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);//初始化为加密模式的密码器
        // doFinal throws if the key or input is rejected, and nothing is caught here, so callers
        // receive the exception.
        byte[] result = cipher.doFinal(byteContent);//加密
        return result;
    }

    /**
     * AES解密
     *
     * @param content
     * @param key
     * @return
     * @throws Exception
     */
    public static byte[] decrypt(byte[] content, String key) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES");//创建密码器
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);//初始化为解密模式的密码器
        byte[] result = cipher.doFinal(content);//解密
        return result;
    }
}
