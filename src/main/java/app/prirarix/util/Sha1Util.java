/*
 * Reads the first signing certificate of the running app's own package, hashes it with SHA-1 and
 * returns the 20-byte digest as Base64. formatSHA1 separately turns a 40-character hex string into
 * colon-separated uppercase pairs.
 */
package app.prirarix.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Util {
    public static final String TAG = "SHA1Util";

    /**
     * 将SHA1字符串格式化为每两个字符后加冒号的形式
     *
     * @param sha1 原始SHA1字符串
     * @return 格式化后的SHA1字符串
     */
    public static String formatSHA1(String sha1) {
        if (sha1 == null || sha1.length() != 40) {
            return sha1;  // 返回原始的SHA1字符串（如果长度不正确则不处理）
        }

        StringBuilder formattedSHA1 = new StringBuilder();
        // Steps two characters at a time and puts a colon before every pair except the first, so
        // 40 characters give 20 pairs and 19 colons, as in "ab12..." becoming "AB:12:...".
        for (int i = 0; i < sha1.length(); i += 2) {
            if (i > 0) {
                formattedSHA1.append(":");  // 每两个字符后添加一个冒号
            }
            formattedSHA1.append(sha1.substring(i, i + 2));
        }
        return formattedSHA1.toString().toUpperCase();
    }

    /**
     * 获取当前应用的签名对应的 SHA1 值
     * @param context 上下文
     * @return SHA1 值的字符串表示，如果获取失败则返回 null
     */
    public static String getSHA1(Context context) {
        try {
            // 获取包名
            String packageName = context.getPackageName();

            // 获取签名信息
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES);

            // 将签名转换为 SHA1 值
            Signature[] signatures = packageInfo.signatures;
            // Only the first signature is hashed, and an empty array falls through to null.
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA1");
                md.update(signature.toByteArray());
                byte[] digest = md.digest();
                DebugPrinter.print("################str:"+ new String(digest, StandardCharsets.US_ASCII));
                // NO_WRAP keeps the 28-character Base64 result on one line. formatSHA1 returns
                // such a string unchanged because its length is not 40.
                return Base64.encodeToString(digest, Base64.NO_WRAP);

            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Package not found", e);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "SHA1 algorithm not found", e);
        }
        return null;
    }
}
