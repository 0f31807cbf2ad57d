/*
 * Small string helpers: random alphanumeric tokens and lowercase hex MD5 digests.
 */
package app.prirarix.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * 字符串工具类
 */

public class StringUtils {

    /**
     * 生成随机数字和字母
     */
    public static String randomString(int length) {
        String charStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        char[] arrchar = charStr.toCharArray();

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Picks uniformly from 62 letters and digits with a new Random per character; a length
            // of 0 or less gives an empty string.
            builder.append(arrchar[new Random().nextInt(arrchar.length)]);
        }
        return builder.toString();
    }

    /**
     * md5加密
     */
    public static String getMd5Code(String str) {
        StringBuilder buf = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input hashes by that
            // encoding.
            byte[] bytes = md5.digest(str.getBytes());
            buf = new StringBuilder();
            for (byte item : bytes) {
                int val = item & 0xff;
                // Pads one-digit values so each byte becomes two hex chars: 0x0a becomes "0a",
                // giving a 32-char result.
                if (val <= 0xf) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(val));
            }

        } catch (
                NoSuchAlgorithmException e) {
            e.printStackTrace();

        }
        return buf.toString();
    }


}
