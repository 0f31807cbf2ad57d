/*
 * Wraps the JDK Base64 encoder and decoder in static helpers that convert between bytes and Base64
 * text. The helper that encodes bytes and the helper that decodes text both catch any exception
 * and return null in place of a result.
 */
package app.prirarix.util;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.util.Base64;

@RequiresApi(api = Build.VERSION_CODES.O)
public class Base64Util {

    public static final Integer REQUEST_CODE = 200;

    public static final Base64.Decoder DECODER = java.util.Base64.getDecoder();
    public static final Base64.Encoder ENCODER = Base64.getEncoder();
    public static final String CHARSET = "UTF-8";

    public static String encodeToString2(byte[] bytes) {
        String tempResult = null;
        try {
            tempResult = ENCODER.encodeToString(bytes);
        } catch (Exception e) {
            e.getMessage();
        }
        return tempResult;
    }


    /**
     * Returns null for a null or empty string and for any text the decoder rejects, so callers
     * must check for null.
     */
    public static byte[] base64StrToText(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        byte[] tempResult = null;
        try {
            tempResult = DECODER.decode(value);
        } catch (Exception e) {
            e.getMessage();
        }
        return tempResult;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String encode(String s) {
        // getBytes() with no charset uses the platform default, so the CHARSET field plays no part
        // here.
        byte[] bytes = s.getBytes();
        String encodedString = Base64.getEncoder().encodeToString(bytes);
        System.out.println("Encoded String: " + encodedString);
        return encodedString;
    }

}
