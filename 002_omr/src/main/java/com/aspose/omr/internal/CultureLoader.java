/*
 * Hands out culture ids by registration order and turns an id back into culture data. The registry
 * is a static list shared by all threads and guarded by the class lock. A locale's id is its list
 * index plus FIRST_ID. Entries are never removed, so an id stays valid for the life of the JVM.
 * createCalendar maps calendar ids to new calendar instances on its own, without the registry.
 */
package com.aspose.omr.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Gives each locale in use a culture id and loads the culture data of an id.
 */
public final class CultureLoader {
    /** Ids handed out to locales start past the invariant id 127. */
    private static final int FIRST_ID = 0x10000;
    /**
     * Index i belongs to id FIRST_ID + i; it only grows.
     */
    private static final List<Locale> locales = new ArrayList<Locale>();

    private CultureLoader() {
    }

    static synchronized int register(Locale locale) {
        // A linear search by Locale.equals, so an equal locale reuses its first index.
        int index = locales.indexOf(locale);
        if (index < 0) {
            locales.add(locale);
            index = locales.size() - 1;
        }
        // For example, the second locale registered gets 0x10001.
        return FIRST_ID + index;
    }

    /**
     * The data of a culture id, or null for an id no culture has.
     */
    public static synchronized CultureInfoData getCulture(int cultureId) {
        // Ids below FIRST_ID, including 127, give a negative index and so return null.
        int index = cultureId - FIRST_ID;
        if (index < 0 || index >= locales.size()) {
            return null;
        }
        // A new data object on each call, read from the locale at that time.
        return new CultureInfoData(locales.get(index));
    }

    /**
     * A new calendar of a calendar id: 0 and 1 the Gregorian calendar, 2 and 9 to 12 its other
     * kinds, 6 the Hijri calendar.
     */
    public static Calendar createCalendar(int calendarId) {
        switch (calendarId) {
            case 0:
            case 1:
                return new JulianCalendar();
            case 2:
            case 9:
            case 10:
            case 11:
            case 12:
                // The id itself is passed to the constructor for these kinds.
                return new JulianCalendar(calendarId);
            case 6:
                return new HijriCalendar();
            default:
                // Any id not listed, such as 3, throws.
                throw new NotSupportedException("Calendar " + calendarId + " is not supported.");
        }
    }
}
