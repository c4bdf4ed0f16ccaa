/*
 * Checks GUID text in two steps: a compiled pattern, then a test that the braces come as a pair.
 */
package com.aspose.omr.validation;

import java.util.regex.Pattern;

/**
 * Checks the text form of a GUID.
 */
public final class GuidValidator
{
    private static final Pattern GUID = Pattern.compile("\\{?[0-9A-Fa-f]{8}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{12}\\}?");

    private GuidValidator()
    {
    }

    /** Whether the text is 32 hexadecimal digits in the 8-4-4-4-12 groups, optionally in braces. */
    public static boolean isValid(String text)
    {
        // The pattern accepts each brace on its own, so the final test rejects one-sided forms
        // such as a leading "{" with no closing "}".
        return text != null && GUID.matcher(text).matches() && (text.startsWith("{") == text.endsWith("}"));
    }
}
