/*
 * Produces digests as strings. getFileMd5Message streams a file through SHA-256 and returns
 * lowercase hex. md5 returns the 32-character lowercase hex form of an MD5 digest. getMD5 returns
 * MD5 bytes written as signed decimal numbers.
 */
package com.xys.groupsoc.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {


    /**
     * 获取文件的SHA-256值
     *
     * @param path 文件所在的路径
     * @return 十六进制字符串，文件不存在或出错时为空字符串
     */
    public static String getFileMd5Message(String path) {
        // Despite its name, this computes SHA-256, giving 64 hex characters. It returns "" when
        // the file is missing or when reading or hashing fails.
        byte[] hashBytes = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            File file = new File(path);
            if (!file.exists()) return "";
            InputStream in = new FileInputStream(file);
            // The buffer size only changes how the file is chunked, not the digest.
            byte[] buffer = new byte[1025];
            int length = -1;
            while ((length = in.read(buffer, 0, buffer.length)) != -1) {
                digest.update(buffer, 0, length);
            }
            hashBytes = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String md5Str = "";
        if (hashBytes != null) {
            // 将其转换为可更可读的16进制形式的字符串
            StringBuffer sb = new StringBuffer();
            for (byte b : hashBytes) {
                // Masking removes sign extension. For example, byte -1 becomes 255, which gives
                // "ff".
                int temp = b & 0xff;// 取其低八位，其余位设为0
                String hexString = Integer.toHexString(temp);
                // For example, 0x0a gives "a", which is padded to "0a", so each byte always adds
                // exactly two characters.
                if (hexString.length() == 1) {// 如果是十六进制的0f，默认只显示f，此时要补上0
                    sb.append(0);
                }
                sb.append(hexString);
            }
            md5Str = sb.toString();
        }
        return md5Str;
    }


    /**
     * The text is converted with the platform's default charset. The digest is rendered by
     * getString as decimals, not hex. If MD5 is unavailable, the literal text
     * "NoSuchAlgorithmException" is returned.
     */
    @Deprecated
    public static String getMD5(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content.getBytes());
            return getString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "NoSuchAlgorithmException";
    }

    //将每个字节的十进制值依次拼接成字符串
    private static String getString(byte[] bytes) {
        // Bytes {-1, 16, 3} give "-1163". The length varies, and different arrays can look the
        // same: {1, 12} and {11, 2} both give "112".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(bytes[i]);
        }

        return sb.toString();
    }


    //返回字符串MD5值的32位十六进制形式
    public static String md5(String plainText) {

        //定义一个字节数组
        byte[] secretBytes = null;
        String md5code;
        // Lowercase digits, so the output is lowercase hex.
        char hexDigits[]={'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};

        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 对字符串进行加密
            md.update(plainText.getBytes());
            // 获得加密后的数据
            secretBytes = md.digest();
            char str[]=new char[16*2];   //每个字节用两个字符才能表示，所以字符串的长度是数组长度的两倍  

            int k=0;   //表示转换结果中对应的字符位置    

            for (int i=0;i<16;i++){   //从第一个字节开始，对 MD5 的每一个字节转换成16进制字符的转换    

                byte byte0=secretBytes[i];  //取第i个字节    

                // For byte -1, the int is 0xffffffff. Shifting right by 4 without sign and masking
                // with 0xf gives 15, which is 'f'.
                str[k++]=hexDigits[byte0>>>4&0xf];  //取字节中高4 位的数字转换;>>>表示无符号数据右移，高位用0填充;  
                str[k++]=hexDigits[byte0&0xf];
            }

            md5code = new String(str);  //换后的结果转换为字符串返回
        } catch (NoSuchAlgorithmException e) {
            // Returns null on failure, unlike getMD5, which returns a marker string.
            md5code=null;
            e.printStackTrace();
        }

        return md5code;
    }
}
