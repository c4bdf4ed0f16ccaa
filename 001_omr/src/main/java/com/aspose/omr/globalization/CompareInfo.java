/*
 * Compares strings for a locale under CompareOptions flags, and makes sort keys that order the
 * same way. Ordinal flags bypass collation and compare chars, with or without upper-casing.
 * Otherwise a java.text Collator is built per call with a strength chosen from the ignore flags.
 */
package com.aspose.omr.globalization;

import java.text.Collator;
import java.util.Locale;

/**
 * Culture-sensitive string comparison; the options are the CompareOptions flags.
 */
public class CompareInfo {

    private static final long IGNORE_CASE = 1L;
    private static final long IGNORE_NON_SPACE = 2L;
    private static final long ORDINAL_IGNORE_CASE = 0x10000000L;
    private static final long ORDINAL = 0x40000000L;

    private final Locale locale;

    public CompareInfo(Locale locale) {
        this.locale = locale;
    }

    /**
     * IgnoreNonSpace wins over IgnoreCase: primary strength ignores both accents and case,
     * secondary ignores only case.
     */
    private Collator collator(long options) {
        Collator collator = Collator.getInstance(locale);
        if ((options & IGNORE_NON_SPACE) != 0)
            collator.setStrength(Collator.PRIMARY);
        else if ((options & IGNORE_CASE) != 0)
            collator.setStrength(Collator.SECONDARY);
        else
            collator.setStrength(Collator.TERTIARY);
        return collator;
    }

    public int compare(String string1, String string2, long options) {
        // Null sorts before any string, and two nulls are equal.
        if (string1 == null)
            return string2 == null ? 0 : -1;
        if (string2 == null)
            return 1;
        // Ordinal is checked first, so it wins when both ordinal flags are set. Results are
        // reduced to -1, 0 or 1.
        if ((options & ORDINAL) != 0)
            return Integer.signum(string1.compareTo(string2));
        if ((options & ORDINAL_IGNORE_CASE) != 0)
            return Integer.signum(string1.toUpperCase(Locale.ROOT).compareTo(string2.toUpperCase(Locale.ROOT)));
        return Integer.signum(collator(options).compare(string1, string2));
    }

    /**
     * A key that compares and hashes as the string does under these options.
     */
    public Object getSortKey(String source, long options) {
        if ((options & ORDINAL) != 0)
            return source;
        if ((options & ORDINAL_IGNORE_CASE) != 0)
            return source.toUpperCase(Locale.ROOT);
        // The key bytes are wrapped because ByteBuffer compares, equals and hashes by content,
        // while a plain byte array does not.
        return java.nio.ByteBuffer.wrap(collator(options).getCollationKey(source).toByteArray());
    }
}
