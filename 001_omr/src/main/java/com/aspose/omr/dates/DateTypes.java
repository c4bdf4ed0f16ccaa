/*
 * Groups date adapter types; subclasses of DateAdapter fix their target date class at construction
 * and implement convert for it.
 */
package com.aspose.omr.dates;

import java.util.Date;

/**
 * The date types that dates are read into.
 */
public final class DateTypes {

    /**
     * Private, so DateTypes only serves as a holder for its nested types.
     */
    private DateTypes() {
    }

    /**
     * Turns a date into one of the date class T, such as java.sql.Date.
     */
    public abstract static class DateAdapter<T extends Date> {

        private final Class<T> dateClass;

        protected DateAdapter(Class<T> dateClass) {
            this.dateClass = dateClass;
        }

        /** The same instant as a date of the date class. */
        protected abstract Date convert(Date date);
    }
}
