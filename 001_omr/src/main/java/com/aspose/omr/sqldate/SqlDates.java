/*
 * Checks once whether java.sql.Date can be loaded. If it can, the class fills public static fields
 * with date handlers, which turn a java.util.Date into a java.sql.Date or a Timestamp, and with
 * Gson adapter factories for the SQL date types. The check runs in the first static block, which
 * must come before the second because the second block reads SQL_AVAILABLE.
 */
package com.aspose.omr.sqldate;

import com.aspose.omr.dates.DateTypes;
import com.google.gson.TypeAdapterFactory;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * Date handlers and adapter factories for the SQL date types; they stay null when those types are not available.
 */
public final class SqlDates
{

    /**
     * {@code true} if this module can reference SQL types.
     */
    public static final boolean SQL_AVAILABLE;

    static {
        boolean sqlAvailable;

        try {
            // This only loads the class; if loading fails, the java.sql module is absent, and that
            // is recorded rather than thrown.
            Class.forName("java.sql.Date");
            sqlAvailable = true;
        } catch (ClassNotFoundException ignored) {
            sqlAvailable = false;
        }

        SQL_AVAILABLE = sqlAvailable;
    }

    /**
     * Gets a ready-to-use date type adapter.
     */
    public static DateTypes.DateAdapter<? extends java.util.Date> sqlDateHandler;
    public static DateTypes.DateAdapter<? extends java.util.Date> timestampHandler;
    /**
     * Gets a ready-to-use date type adapter factory.
     */
    public static TypeAdapterFactory sqlDateFactory;
    public static TypeAdapterFactory utilDateFactory;
    public static TypeAdapterFactory timestampFactory;

    static {
        if (SQL_AVAILABLE) {
            sqlDateHandler = new DateTypes.DateAdapter(Date.class) {
                protected Date create(java.util.Date date) {
                    // The millisecond value is kept whole, so the time of day is carried into the
                    // SQL date unchanged.
                    return new Date(date.getTime());
                }
                @Override protected java.util.Date convert(java.util.Date obj) {
                    return create(obj);
                }
            };
            timestampHandler = new DateTypes.DateAdapter(Timestamp.class) {
                protected Timestamp create(java.util.Date date) {
                    // The Timestamp is built from milliseconds, so its nanosecond field holds only
                    // the millisecond part.
                    return new Timestamp(date.getTime());
                }
                @Override protected java.util.Date convert(java.util.Date obj) {
                    return create(obj);
                }
            };
            sqlDateFactory = SqlDateAdapter.FACTORY;
            utilDateFactory = UtilDateAdapter.FACTORY;
            timestampFactory = TimestampAdapter.FACTORY;
        } else {
            // Callers must check these fields for null when the SQL types are not available.
            sqlDateHandler = null;
            timestampHandler = null;
            sqlDateFactory = null;
            utilDateFactory = null;
            timestampFactory = null;
        }
    }

    private SqlDates() {}

}
