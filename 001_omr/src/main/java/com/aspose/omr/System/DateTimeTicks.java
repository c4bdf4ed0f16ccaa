package com.aspose.omr.System;

public class DateTimeTicks {
    public static final DateTimeTicks MinValue = new DateTimeTicks();
    public static final DateTimeTicks MaxValue = new DateTimeTicks();
    public static final DateTimeTicks MIN_VALUE = new DateTimeTicks();
    public static final DateTimeTicks MAX_VALUE = new DateTimeTicks();
    public static final DateTimeTicks EMPTY = new DateTimeTicks();
    public DateTimeTicks() {}
}
