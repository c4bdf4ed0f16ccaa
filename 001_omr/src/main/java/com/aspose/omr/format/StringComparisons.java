/*
 * Thin wrappers over StringHelper and the invariant culture's compare info. regionMatches compares
 * length characters starting at each index and treats a result of zero as equal.
 */
package com.aspose.omr.format;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.calendar.CallingConventionFlags;

public class StringComparisons {
    public static boolean regionMatches(String strA, int indexA, String strB, int indexB, int length) {
        return StringHelper.compare(strA, indexA, strB, indexB, length) == 0;
    }

    public static boolean equalsIgnoreCase(String strA, String strB) {
        return StringHelper.compare(strA, strB, true) == 0;
    }

    public static int compareInvariant(String strA, String strB) {
        return CallingConventionFlags.getInvariantCulture().getCompareInfo().compare(strA, strB, 536870912L);
    }
}
