/*
 * Wraps a java.util.regex Pattern compiled once when constructed. match returns a new Matcher over
 * each input, and only option bit 1 changes how the pattern compiles.
 */
package com.aspose.omr.internal;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A compiled regular expression. Option bit 1 ignores case.
 */
class RegexPattern {
    private final Pattern pattern;

    public RegexPattern(String pattern) {
        this(pattern, 0);
    }

    public RegexPattern(String pattern, int options) {
        this.pattern = Pattern.compile(pattern, (options & 1) != 0 ? Pattern.CASE_INSENSITIVE : 0);
    }

    public Matcher match(String input) {
        return pattern.matcher(input);
    }
}
