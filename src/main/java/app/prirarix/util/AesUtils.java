package app.prirarix.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密工具类（AES/CBC/PKCS5Padding，key 用 MD5 派生，IV 取自口令前 16 字节）
 *
 * 使用前提
 * --------
 * • 同一份口令用于 **加密 / 解密**
 * • 双方约定算法 & 填充方式一致，否则任何一步出错都解不开
 *
 * API 说明
 * --------
 * 1. encrypt(String raw, String key)  → 明文加密并返回 Base64 字符串
 * 2. decrypt(String sec, String key)  → Base64 字符串解密还原明文
 *
 * 注意
 * --------
 * • 默认字符集：UTF‑8
 * • 出错时返回 null
 */
public class AesUtils {

    /* ====================== 常量 ====================== */
    public static final String ALGORITHM = "AES";                    // 算法名
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";   // 加密模式+填充
    public static final String CHARSET = StandardCharsets.UTF_8.name();

    /**
     * 解密
     *
     * @param secret Base64 密文
     * @param key    与加密侧同款的口令
     * @return 明文
     */
    public static String decrypt(String secret, String key) {
        try {
            SecretKeySpec aesKey = buildKey(key);
            IvParameterSpec iv   = new IvParameterSpec(Arrays.copyOf(key.getBytes(CHARSET), 16));

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, aesKey, iv);

            byte[] bytesSrc = Base64.decode(secret, Base64.NO_WRAP);
            byte[] bytesDec = cipher.doFinal(bytesSrc);
            return new String(bytesDec, CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /* ==================================================================== */

    /**
     * 加密
     *
     * @param raw 明文
     * @param key 会被 MD5 处理成 128bit AES Key
     * @return Base64 密文
     */
    public static String encrypt(String raw, String key) {
        try {
            SecretKeySpec aesKey = buildKey(key);
            IvParameterSpec iv   = new IvParameterSpec(Arrays.copyOf(key.getBytes(CHARSET), 16));

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, iv);

            byte[] bytesSecret = cipher.doFinal(raw.getBytes(CHARSET));
            return Base64.encodeToString(bytesSecret, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 将任意长度口令用 MD5 派生为 128bit 的 AES Key */
    public static SecretKeySpec buildKey(String rawKey) throws NoSuchAlgorithmException {
        MessageDigest md5   = MessageDigest.getInstance("MD5");
        byte[] digest       = md5.digest(rawKey.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, ALGORITHM);
    }

    /* ======================  demo: 加密后再解密  ====================== */
    public static void main(String[] args) {
        final String SECRET = "mySecretKey123";                  // 口令
        final String PLAIN = "这是一段需要加密的内容";

        String cipher = encrypt(PLAIN, SECRET);
        System.out.println("加密后: " + cipher);

        String plain = decrypt(cipher, SECRET);
        System.out.println("解密后: " + plain);
    }
}
