package app.prirarix.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextPatterns {

    /**
     * True if any "<...>" run appears anywhere in the line, even "<>".
     */
    public static boolean containsHtmlTag(String line) {
        Pattern pt = Pattern.compile("<[^>]*>");
        Matcher mt = pt.matcher(line);
        return mt.find();
    }

    /**
     * matches() needs the whole string to fit: "&amp;" passes, "a&amp;" does not.
     */
    public static boolean isHtmlEntity(String htmlStr) {
        return htmlStr.matches("\\&.*?\\;");
    }
}
