/*
 * Provides one static helper that repeats a string a given number of times, rejecting counts whose
 * result length would overflow an int.
 */
package app.helper;

public abstract class StringUtils {
    public static String repeat(String str, int count) {
        // A negative count throws, and a null str throws NullPointerException at length().
        if (count < 0) {
            throw new IllegalArgumentException("count is negative: " + count);
        }
        final int len = str.length();
        if (count == 0 || len == 0) {
            return "";
        }
        if (count == 1) {
            return str;
        }
        // Checked before sizing the builder: with len 3 and count 1000000000, MAX_VALUE / count is
        // 2, so the method throws instead of letting len * count wrap negative.
        if (str.length() > (Integer.MAX_VALUE / count)) {
            throw new OutOfMemoryError("Repeating " + str.length() + " bytes String " + count +
                    " times will produce a String exceeding maximum size.");
        }

        // Sized to the exact result length, so the builder never has to grow.
        StringBuilder sb = new StringBuilder(len * count);
        for (int i = 0; i < count; i++) {
            sb.append(str);
        }
        return sb.toString();
    }
}
