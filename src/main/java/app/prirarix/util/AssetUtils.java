/*
 * Reads text files bundled in the app's assets through the Context's AssetManager, either as
 * non-empty lines, as one newline-joined string, or as trimmed pieces split on '='. Read failures
 * are printed and swallowed, so callers get an empty or partial result instead of an exception.
 */
package app.prirarix.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * asset 文本读取工具
 */
public class AssetUtils {
    /**
     * Throws on construction so the class is used only through its static methods.
     */
    public AssetUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 从asset读取文本
     *
     * @param fileName 文件名
     * @return 非空行列表
     */
    public static List<String> readAssetLines(String fileName, Context context) {
        List<String> lstStrings = new ArrayList<String>();
        String line;
        AssetManager assetManager = context.getAssets();
        try (BufferedReader brf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            while ((line = brf.readLine()) != null) {
                // TextUtils.isEmpty drops only zero-length lines; a line holding only spaces is
                // kept.
                if (!TextUtils.isEmpty(line)) {
                    lstStrings.add(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return lstStrings;
    }

    public static List<String> readAssetLinesSplitByEquals(String fileName, Context context) {
        List<String> lstStrings = new ArrayList<String>();
        String content = AssetUtils.readAssetText(fileName, context);
        if (!TextUtils.isEmpty(content)) {
            // The split runs on the newline-joined text, so a piece can span lines: a file with
            // lines "a=b" and "c" becomes "a=b\nc\n", which splits into "a" and "b\nc\n", trimmed
            // to "a" and "b\nc".
            int count = content.split("=").length;
            for (int i = 0; i < count; i++) {
                DebugPrinter.print("#############content:" + content.split("=")[i]);
                lstStrings.add(content.split("=")[i].trim());
            }
        }


        return lstStrings;
    }


    public static String readAssetText(String fileName, Context context) {

        StringBuilder result = new StringBuilder();

        AssetManager assetManager = context.getAssets();
        try (BufferedReader brf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = brf.readLine()) != null) {

                // Every line, including the last, gets a trailing newline.
                result.append(line + "\n");

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result.toString();
    }


}
