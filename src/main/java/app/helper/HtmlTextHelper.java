/*
 * Text helpers on a lazily created singleton: converting HTML into a Spanned that keeps inline
 * pixel font sizes, looking up string resources by name, masking dotted IPv4 strings, and
 * replacing a few HTML entities.
 */
package app.helper;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlTextHelper {

    private static class HtmlHelperHolder {
        public static final HtmlTextHelper INSTANCE = new HtmlTextHelper();
    }

    public static HtmlTextHelper getInstance()
    {
        return HtmlHelperHolder.INSTANCE;
    }

    /**
     * Html.fromHtml drops inline font-size, so the raw HTML is re-scanned for styled spans and
     * each size is applied as an AbsoluteSizeSpan to the matching rendered text. Each search
     * starts where the previous match ended, so repeated phrases map in order. A fragment that
     * cannot be found is skipped.
     */
    public Spanned parseHtmlWithSizes(String s) {
        if (s == null || s.isEmpty()) return SpannableStringBuilder.valueOf("");

        Spanned sp =
                Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY);
        Spannable spannable = new SpannableStringBuilder(sp);
        String plainText = spannable.toString();

        // Matches only spans whose first attribute is style and whose size is written as
        // "font-size:Npx;" with the semicolon. The lazy body stops at the first closing span, so a
        // nested span ends the match early.
        Pattern pattern = Pattern.compile("<span\\s+style=\"[^>]*?font-size:\\s*(\\d+)px;[^>]*?\"\\s*>(.*?)</span>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(s);

        int textIndex = 0;

        while (matcher.find()) {
            String sizeStr = matcher.group(1);
            String htmlText = matcher.group(2);
            // The group holds digits only, so parseInt fails only when the number exceeds the int
            // range.
            int textSize = Integer.parseInt(sizeStr);

            String cleanText = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY).toString();

            if (!cleanText.isEmpty()) {
                int start = plainText.indexOf(cleanText, textIndex);
                if (start == -1) continue;

                int end = start + cleanText.length();
                textIndex = end;
                // The true flag makes the size density-independent (dp) rather than raw pixels.
                spannable.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannable;
    }

    /**
     * Resolves the name to an id at runtime. An unknown name gives id 0, getString then throws,
     * and the method logs the name and returns null.
     */
    public String getStringResourceByName(Context context, String aString) {
        try {
            Resources resources = context.getResources();
            return resources.getString(resources.getIdentifier(aString,
                    "string", context.getPackageName()));
        } catch (Exception e) {
            Logger.getInstance().log("getStringResourceByName error name " + aString);
            e.printStackTrace();
            return null;
        }
    }

    public String maskIpAddress(String ip) {
        if (ip == null) return null;
        String[] parts = ip.split("\\.");
        if (parts.length != 4) return ip;

        return StringUtils.repeat("x", parts[0].length()) + "." +
                StringUtils.repeat("x", parts[1].length()) + "." +
                StringUtils.repeat("x", parts[2].length()) + "." +
                parts[3];
    }

    public String unescapeHtmlEntities(String input) {
        if (!TextUtils.isEmpty(input)) {
            // The replacements run in this order. "&amp;quot;" first loses "amp;" to become
            // "&quot;" and then turns into a double quote. Null or empty input is returned as is.
            return input.replace("amp;", "").replace("&#039;", "'").replace("&quot;", "\"").replace("&ndash;", "-");
        }
        return input;
    }

}
