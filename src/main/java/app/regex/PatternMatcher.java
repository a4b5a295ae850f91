/*
 * Contract for testing text against a pattern source, optionally allowing trailing text.
 */
package app.regex;

import metadata.PatternSource;

public interface PatternMatcher {

    boolean matches(
            CharSequence search, PatternSource pattern, boolean includeOverflow);

}
