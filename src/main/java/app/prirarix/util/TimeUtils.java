package app.prirarix.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Formats a Unix timestamp in seconds, given as a string, as yyyy/MM/dd. Null or blank gives an
     * empty string; other text that is not a number throws NumberFormatException.
     */
    public static String timeslashData(String seconds) {
        if (seconds == null || seconds.trim().isEmpty()) {
            return "";
        }
        long millis = Long.parseLong(seconds.trim()) * 1000L;
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(millis));
    }
}
