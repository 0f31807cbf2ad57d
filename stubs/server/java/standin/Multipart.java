package standin;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Reads a multipart/form-data body into part name to text (UTF-8), the way the app's Retrofit
 * uploads send it. File parts are read as text too, their file names kept apart. */
final class Multipart {
    final Map<String, String> fields = new LinkedHashMap<>();
    final Map<String, String> fileNames = new LinkedHashMap<>();

    Multipart(String contentType, byte[] body) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.startsWith("boundary=")) boundary = piece.substring(9).replace("\"", "");
        }
        if (boundary == null) throw new IllegalArgumentException("no multipart boundary");
        // ISO-8859-1 keeps one char per byte, so the parts can be cut as text and re-read as UTF-8.
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = raw.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (raw.startsWith("--", start)) break;
            int next = raw.indexOf("\r\n" + delimiter, start);
            if (next < 0) break;
            String part = raw.substring(start, next);
            if (part.startsWith("\r\n")) part = part.substring(2);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String name = null;
                String fileName = null;
                for (String header : part.substring(0, split).split("\r\n")) {
                    if (!header.toLowerCase().startsWith("content-disposition:")) continue;
                    name = attribute(header, "name");
                    fileName = attribute(header, "filename");
                }
                if (name != null) {
                    String value = new String(part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    fields.put(name, value);
                    if (fileName != null) fileNames.put(name, fileName);
                }
            }
            at = next + 2;
        }
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                String v = piece.substring(key.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                return new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    String get(String name) {
        String v = fields.get(name);
        return v == null ? "" : v;
    }
}
