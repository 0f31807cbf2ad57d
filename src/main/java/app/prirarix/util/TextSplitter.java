/*
 * Splits mixed text into tokens and classifies characters for that split. splitWords groups runs
 * of ASCII letters into words and makes every other character a token of its own. It uses isLetter
 * to tell the two apart and isPunctuation to attach punctuation to the token before it.
 * isAllLetters checks a whole string with the same letter test.
 */
package app.prirarix.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TextSplitter {

    public static List<String> splitWords(String text) {
        // The trailing space flushes the final token. A token still open at the end, which can
        // then only be that space, is not added, and empty input gives an empty list.
        text += " ";
        char[] chars = text.toCharArray();
        List<String> words = new ArrayList<>();
        String str = "";
        boolean isEnglish = false;
        for (int i = 0; i < chars.length; i++) {
            if (str.length() == 0) {
                str = String.valueOf(chars[i]);
                DebugPrinter.print("###############str:" + str);
                isEnglish = isLetter(chars[i]);
                DebugPrinter.print("###############str:" + isEnglish);
            } else {
                // Punctuation joins the current token and, not being a letter, ends the English
                // run, so a letter after it starts a new word.
                if (isPunctuation(chars[i])) {
                    str += String.valueOf(chars[i]);
                    isEnglish = isLetter(chars[i]);
                } else {
                    if (isLetter(chars[i]) && isEnglish) {
                        str += String.valueOf(chars[i]);
                    } else {
                        // Example: "12 ab,c" gives ["1", "2", " ", "ab,", "c"]. Whitespace right
                        // after a word is dropped, but after a non-letter token it becomes a token
                        // of its own.
                        String char_j = String.valueOf(chars[i]).trim();
                        if (TextUtils.isEmpty(char_j) && isEnglish) {
                            words.add(str);
                            str = "";
                            isEnglish = false;
                        } else {
                            DebugPrinter.print("###############str:" + str);
                            words.add(str);
                            str = String.valueOf(chars[i]);
                            isEnglish = isLetter(chars[i]);
                        }
                    }
                }
            }
        }
        return words;
    }


    /**
     * An empty string returns true because no character fails the test.
     */
    public static boolean isAllLetters(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (!isLetter(chars[i])) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPunctuation(char c) {
        int type = Character.getType(c);
        boolean isSymbol = type == Character.CONNECTOR_PUNCTUATION ||
                type == Character.DASH_PUNCTUATION ||
                type == Character.START_PUNCTUATION ||
                type == Character.END_PUNCTUATION ||
                type == Character.INITIAL_QUOTE_PUNCTUATION ||
                type == Character.FINAL_QUOTE_PUNCTUATION ||
                type == Character.OTHER_PUNCTUATION;
        return isSymbol;
    }

    /**
     * Only ASCII A-Z and a-z count; accented or non-Latin letters are not letters here.
     */
    public static boolean isLetter(char c) {
        return (c >= 65 && c <= 90) || (c >= 97 && c <= 122);
    }
}
