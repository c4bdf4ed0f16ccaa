/*
 * Returns the JVM default locale for the DISPLAY category, used for user-facing text.
 */
package com.aspose.omr.System;

import java.util.Locale;

/**
 * The locale of the current user interface.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    public static Locale getCurrentLocale() {
        return Locale.getDefault(Locale.Category.DISPLAY);
    }
}
