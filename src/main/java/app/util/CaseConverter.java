/*
 * Lowercases only the ASCII letters A to Z, regardless of locale; a string with no such letter is
 * returned as the same instance without copying.
 */
package app.util;

public final class CaseConverter {

    public static String toLowerCase(String str) {
        final int len = str.length();

        for (int i = 0; i < len; i++) {
            if (isUpperCase(str.charAt(i))) {
                final char[] newStr = str.toCharArray();
                for (; i < len; i++) {
                    final char ch = newStr[i];
                    if (isUpperCase(ch)) {
                        // Flipping bit 0x20 maps ASCII upper case to lower case, so 'C' (0x43)
                        // becomes 'c' (0x63); the copy is changed only from the first uppercase
                        // index onward.
                        newStr[i] = (char)(ch ^ 0x20);
                    }
                }
                return String.valueOf(newStr);
            }
        }
        return str;
    }

    public static boolean isUpperCase(char ch) {
        return ch >= 'A' && ch <= 'Z';
    }
}
