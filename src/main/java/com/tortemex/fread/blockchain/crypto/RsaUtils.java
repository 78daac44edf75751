/*
 * Builds an RSA public key from decimal modulus and exponent strings and encrypts bytes with it
 * using PKCS#1 v1.5 padding, returning the output through EncodeUtils.encode. Two helpers split
 * one string into key parts: they take the first run of digits, with all but its last five digits
 * forming the modulus and those five forming the exponent.
 */
package com.tortemex.fread.blockchain.crypto;

import android.util.Log;

import com.melrevia.common.utils.EncodeUtils;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
    public static  RSAPublicKey createPublicKey(String modulues, String exponent){
        try {
            // BigInteger(String) parses base 10, so any non-digit character throws
            // NumberFormatException, which the catch turns into a null return.
            BigInteger bigIntegerModulues = new BigInteger(modulues);
            BigInteger bigIntegerExponent = new BigInteger(exponent);
            //获取公钥
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(bigIntegerModulues, bigIntegerExponent);
            Log.e("modulus",modulues);
            Log.e("exponent",exponent);
            return (RSAPublicKey) keyFactory.generatePublic(rsaPublicKeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // All digits except the last five form the modulus.
    public static  String stripSignSuffix(String suffix){
        String digits = WalletUtils.extractDigits(suffix);
        // Example: a digit run of 1234567 gives modulus 12 here and exponent 34567 in
        // getSignSuffix; a run shorter than five digits makes substring throw
        // StringIndexOutOfBoundsException.
        return digits.substring(0,digits.length() - 5);
    }

    // The last five digits form the exponent.
    public static  String getSignSuffix(String suffix){
        String digits = WalletUtils.extractDigits(suffix);
        return digits.substring(digits.length() - 5,digits.length());
    }


    public static  String rsaEncrypt(byte[] encryptedBytes,RSAPublicKey pbk) throws Exception {
        Cipher cipher = null;
        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pbk);
        // PKCS#1 padding limits input to the modulus length in bytes minus 11, so longer messages
        // make doFinal throw to the caller.
        return new String(EncodeUtils.encode(cipher.doFinal(encryptedBytes)));

    }

}
