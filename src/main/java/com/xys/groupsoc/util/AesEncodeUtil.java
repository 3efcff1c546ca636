/*
 * Symmetric string encryption with AES in CBC mode and PKCS5 padding, using a key and IV fixed in
 * the class. encrypt turns UTF-8 text into single-line Base64 ciphertext, decrypt reverses that,
 * and encryptReturnBytes returns the raw cipher bytes without Base64. All three build the key, IV
 * and Cipher anew on each call and catch every exception instead of throwing.
 */
package com.xys.groupsoc.util;

import a.Base64Decoder;
import a.Base64Encoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密解密算法
 */
public class AesEncodeUtil {

    public static final String bm = "UTF-8";

    // 密钥
    private static final String ASE_KEY = "YOUR_AES_KEY_16B";

    /**
     * Its 16 ASCII characters give the 16-byte IV that AES-CBC requires; a different length makes
     * cipher.init throw.
     */
    public static final String VIPARA = "AES00IVPARAMETER";

    /**
     * AES 解密操作
     *
     * @param content  要解密的字符
     * @return 解密后的字符串，失败返回空串
     */
    public static String decrypt(String content) {

        //Base64解码后的byte数组
        byte[] byteMi;
        try {
            byteMi = (new Base64Decoder()).decode(content);
            IvParameterSpec zeroIv = new IvParameterSpec(VIPARA.getBytes());
            // ASE_KEY.getBytes() uses the platform default charset; the result must be 16, 24 or
            // 32 bytes or init fails and the method falls through to its empty return.
            SecretKeySpec key = new SecretKeySpec(ASE_KEY.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);

            byte[] decryptedData = cipher.doFinal(byteMi);
            return new String(decryptedData, bm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty plaintext also decrypts to an empty string, so callers cannot tell it apart
        // from a failure.
        return "";
    }

    /**
     * 加密
     *
     * @param content 需要加密的内容
     */
    public static String encrypt(String content) {
        try {
            IvParameterSpec zeroIv = new IvParameterSpec(VIPARA.getBytes());
            SecretKeySpec key = new SecretKeySpec(ASE_KEY.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
            // PKCS5 pads to whole 16-byte blocks: the 11-byte input 12345678901 becomes one
            // 16-byte block, which Base64 encodes to 24 characters ending in ==.
            byte[] encryptedData = cipher.doFinal(content.getBytes(bm));
            return new Base64Encoder().encode(encryptedData).replaceAll("\\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 加密并返回字节流
     *
     * @param content 需要加密的内容
     */
    public static byte[] encryptReturnBytes(String content) {
        try {
            IvParameterSpec zeroIv = new IvParameterSpec(VIPARA.getBytes());
            SecretKeySpec key = new SecretKeySpec(ASE_KEY.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
            byte[] encryptedData = cipher.doFinal(content.getBytes(bm));
            System.out.println("encryptedData:"+encryptedData.length);
            System.out.println(new String(encryptedData));
            return encryptedData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike encrypt, failure here yields null rather than an empty string.
        return null;
    }


    public static void main(String[] args) {

        System.out.println("加密前：" + "12345678901");

        String encrypted = encrypt("12345678901");
        System.out.println("加密后：" + new String(encrypted));

        String str = decrypt("l+oOkdiryNVN2NJaNq1YIw==");
        System.out.println("解密后：" + new String(str));

    }
}
