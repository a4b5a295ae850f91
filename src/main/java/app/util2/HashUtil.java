package app.util2;

/**
 * Text helpers of the older screens (written for the build).
 */
public class HashUtil {

    public static HashUtil getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The part of an error text between the last start marker before the end marker and the end
     * marker, e.g. "1.2.3.4" from "...connect to /1.2.3.4:80..." with "/" and ":80"; null when the
     * text lacks either marker.
     */
    public String formatErrorCode(String text, String start, String end) {
        if (text == null) {
            return null;
        }
        int endIndex = text.indexOf(end);
        if (endIndex < 0) {
            return null;
        }
        int startIndex = text.lastIndexOf(start, endIndex);
        if (startIndex < 0) {
            return null;
        }
        return text.substring(startIndex + start.length(), endIndex);
    }

    /**
     * The MD5 digest of the text's UTF-8 bytes as lowercase hex (32 characters, two per byte);
     * api.TaxiApi takes the storage folders from its first three characters. Null for null text.
     */
    public String hash(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] bytes = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                sb.append(String.format("%02x", bytes[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The app's string resource of that name (e.g. "pay_tran_nature_3"); null when there is none.
     */
    public String getLocalizedString(android.content.Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : null;
    }

    private static class InstanceHolder {
        public static final HashUtil instance = new HashUtil();
    }
}
