/*
 * Compiles the pattern once in the constructor and finds every hit with java.util.regex. Each hit
 * becomes a Match over the same input, and the matches are gathered into a MatchCollection. An
 * invalid pattern throws PatternSyntaxException from the constructor, so the static form compiles
 * anew on every call.
 */
package com.aspose.omr.System.Text.RegularExpressions;

import com.aspose.omr.collections5.ObjectList;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A regular expression, run by {@link java.util.regex.Pattern}.
 */
public class Regex {
    private final Pattern pattern;

    public Regex(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    /**
     * Every match of this expression in input, left to right.
     */
    public MatchCollection matches(String input) {
        ObjectList<Match> result = new ObjectList<Match>();
        Matcher matcher = pattern.matcher(input);
        // find resumes where the previous match ended, so hits never overlap, and each Match
        // stores end minus start as its length.
        while (matcher.find()) {
            result.add(new Match(input, matcher.start(), matcher.end() - matcher.start()));
        }
        return new MatchCollection(result);
    }

    public static MatchCollection matches(String input, String pattern) {
        return new Regex(pattern).matches(input);
    }
}
