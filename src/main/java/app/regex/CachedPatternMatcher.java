/*
 * Tests text against a pattern taken from a PatternSource, compiling patterns through a cache of
 * 100 entries.
 */
package app.regex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import metadata.PatternSource;

public final class CachedPatternMatcher implements PatternMatcher {

    private static final int REGEX_CACHE_SIZE = 100;

    private final PatternCache patternCache;

    private CachedPatternMatcher() {
        patternCache = new PatternCache(REGEX_CACHE_SIZE);
    }

    public static PatternMatcher create() {
        return new CachedPatternMatcher();
    }


    private static boolean matchPattern(
            CharSequence searchString, Pattern pattern, boolean includeOverflow) {
        Matcher matcher = pattern.matcher(searchString);
        // The match must begin at the start of the text; with includeOverflow set, anything may
        // follow it. For example, \d{3} on "1234" passes with includeOverflow and fails without
        // it.
        if (!matcher.lookingAt()) {
            return false;
        }

        return includeOverflow || matcher.matches();
    }

    @Override
    public boolean matches(
            CharSequence search, PatternSource pattern, boolean includeOverflow) {
        String patternString = pattern.getPattern();
        // An empty pattern never matches.
        if (patternString.length() == 0) {
            return false;
        }
        return matchPattern(search, patternCache.get(patternString), includeOverflow);
    }
}
