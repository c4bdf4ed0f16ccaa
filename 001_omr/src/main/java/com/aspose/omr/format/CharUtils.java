/*
 * Forwards char case conversion to CharHelper with the current CallingConventionFlags, and tests
 * whether CharHelper gives a char category 17.
 */
package com.aspose.omr.format;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.calendar.CallingConventionFlags;

public class CharUtils {
    public static char toUpperCase(char c) {
        return CharHelper.toUpper(c, CallingConventionFlags.getCurrent());
    }

    public static char toLowerCase(char c) {
        return CharHelper.toLower(c, CallingConventionFlags.getCurrent());
    }

    public static boolean isSeparatorChar(char ch) {
        return CharHelper.getCategory(ch) == 17;
    }
}
