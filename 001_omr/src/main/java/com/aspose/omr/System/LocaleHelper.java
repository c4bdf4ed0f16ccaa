/*
 * Returns the JVM default locale for the FORMAT category, which governs numbers and dates.
 */
package com.aspose.omr.System;

import java.util.Locale;

/**
 * The locale of the current thread's culture.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    public static Locale getLocale() {
        return Locale.getDefault(Locale.Category.FORMAT);
    }
}
