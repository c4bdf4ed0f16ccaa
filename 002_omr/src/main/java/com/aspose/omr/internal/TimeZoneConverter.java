/*
 * Turns a time zone's offset at the date-time's instant into a ZoneOffset, using a zero offset
 * when the kind equals 1.
 */
package com.aspose.omr.internal;

import java.util.TimeZone;

public final class TimeZoneConverter
{
	public static ZoneOffset toOffset(TimeZone timezone, DateTime dateTime)
	{
		if ( timezone == null )
			throw new NullReferenceException();
		return ZoneOffset.fromMilliseconds( (double) (dateTime.getKind() == 1 ? 0 : timezone.getOffset( dateTime.getMillis() )) );
	}
}
