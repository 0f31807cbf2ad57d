package app.prirarix.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES counterpart of AesUtils (DES/CBC/PKCS5Padding; the key and the IV are the first 8 bytes of
 * the passphrase, UTF-8).
 */
public class DesUtils {

    public static final String ALGORITHM = "DES";
    public static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    /**
     * Decrypts Base64 ciphertext. Throws on a null or short key, bad Base64 or a wrong key, so
     * callers can keep their input when decryption fails.
     */
    public static String decrypt(String data, String key) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        SecretKeyFactory factory = SecretKeyFactory.getInstance(ALGORITHM);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, factory.generateSecret(new DESKeySpec(keyBytes)),
                new IvParameterSpec(Arrays.copyOf(keyBytes, 8)));
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
