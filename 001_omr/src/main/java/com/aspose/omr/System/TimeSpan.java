package com.aspose.omr.System;

public class TimeSpan {
    public static final TimeSpan Zero = new TimeSpan();
    public static final TimeSpan Empty = new TimeSpan();
    public TimeSpan() {}
}
