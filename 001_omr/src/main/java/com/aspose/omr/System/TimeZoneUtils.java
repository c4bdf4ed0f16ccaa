/*
 * Computes a zone's UTC offset at a given instant as a TimeSpan. A null zone throws
 * NullReferenceException.
 */
package com.aspose.omr.System;

import com.aspose.omr.internal.NullReferenceException;
import com.aspose.omr.flags.TypeAnnotation;

import java.util.TimeZone;

@TypeAnnotation
public final class TimeZoneUtils {

    public static TimeSpan getOffset(TimeZone timeZone, DateTimeTicks ticks)
    {
        if(timeZone == null)
            throw new NullReferenceException();
        int offset;    
        // kind 1 gets no zone offset
        if(ticks.getKind() == 1L)
            offset = 0;
        else
            offset = timeZone.getOffset(ticks.getJavaMillis()); 
        // A ticks value of any other kind gets the zone's offset at that instant in milliseconds,
        // daylight saving included.
        return TimeSpan.fromMilliseconds(offset);
    }
}
