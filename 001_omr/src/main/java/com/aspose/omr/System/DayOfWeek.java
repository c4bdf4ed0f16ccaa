/*
 * Seven int constants, numbered from Sunday as 0 through Saturday as 6, registered by name with
 * EnumBase when the class loads.
 */
package com.aspose.omr.System;

public final class DayOfWeek extends EnumBase
{
    public static final int Sunday = 0;
    public static final int Monday = 1;
    public static final int Tuesday = 2;
    public static final int Wednesday = 3;
    public static final int Thursday = 4;
    public static final int Friday = 5;
    public static final int Saturday = 6;
    
    static
    {
        // The value type is Integer because the constants are int and autobox when passed to add;
        // for example, Wednesday is registered as 3.
        EnumBase.register(new EnumBase.EnumBuilder(DayOfWeek.class, Integer.class)
        {{
            add("Sunday", DayOfWeek.Sunday);
            add("Monday", DayOfWeek.Monday);
            add("Tuesday", DayOfWeek.Tuesday);
            add("Wednesday", DayOfWeek.Wednesday);
            add("Thursday", DayOfWeek.Thursday);
            add("Friday", DayOfWeek.Friday);
            add("Saturday", DayOfWeek.Saturday);
        }});
    }
}
