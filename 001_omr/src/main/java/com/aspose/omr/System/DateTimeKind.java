/*
 * Registers three named long constants with EnumBase through an EnumBuilder, mapping Unspecified
 * to 0, Utc to 1 and Local to 2.
 */
package com.aspose.omr.System;

public final class DateTimeKind extends EnumBase
{
    public static final long Unspecified = 0L;
    public static final long Utc = 1L;
    public static final long Local = 2L;
    
    static
    {
        EnumBase.register(new EnumBase.EnumBuilder(DateTimeKind.class, Long.class)
        {{
            add("Unspecified", DateTimeKind.Unspecified);
            add("Utc", DateTimeKind.Utc);
            add("Local", DateTimeKind.Local);
        }});
    }
}
