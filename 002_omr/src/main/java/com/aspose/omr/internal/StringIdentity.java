/*
 * Returns its argument unchanged, null included.
 */
package com.aspose.omr.internal;

public final class StringIdentity {
    public static String identity(String str) {
        return str;
    }
}
