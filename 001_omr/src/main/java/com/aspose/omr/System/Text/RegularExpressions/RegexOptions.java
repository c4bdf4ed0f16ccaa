/*
 * Int regex option flags: MULTILINE_RIGHT_TO_LEFT sums 2 and 64, and NONE, DEFAULT and UNSPECIFIED
 * all equal 0.
 */
package com.aspose.omr.System.Text.RegularExpressions;

public final class RegexOptions {
    public static final int MULTILINE_RIGHT_TO_LEFT = 2 + 64;

    public static final int COMPILED = 8;
    public static final int EXPLICIT_CAPTURE = 4;
    public static final int NONE = 0;

    public static final int DEFAULT = 0;

    public static final int UNSPECIFIED = 0;
}
