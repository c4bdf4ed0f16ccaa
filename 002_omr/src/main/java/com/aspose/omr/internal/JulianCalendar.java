/*
 * Reports dates in a single era, 1, with year, month and day taken from CalendarMath.getDatePart.
 * A type from 1 to 12 is fixed at construction, the default constructor uses 1, and clone2 keeps
 * both the type and twoDigitYearMax.
 */
package com.aspose.omr.internal;

public class JulianCalendar extends Calendar
{
	int type;
	
	public static int defaultEra = 1;
	
	public JulianCalendar()
	{
		this(1);
	}
	
	public JulianCalendar(int type)
	{
		// Values outside 1..12 throw before any field is set.
		if (type < 1 || type > 12)
			throw new ArgumentOutOfRangeException("type");
		
		this.type = type;
	}
	
	/**
	* Returns the type of the Julian Calendar.
	*/
	public int getType()
	{
		return type;
	}
	
	public int[] getEras()
	{
		return new int[] { 1 };
	}
	
	public DateTime getMinDate()
	{
		return DateTime.MIN_VALUE.copy();
	}
	
	public DateTime getMaxDate()
	{
		return DateTime.MAX_VALUE.copy();
	}
	
	public int getTwoDigitYearMax()
	{
		if (twoDigitYearMax == -1)
			twoDigitYearMax = 2029;
		
		return twoDigitYearMax;
	}
	
	public void setTwoDigitYearMax(int value)
	{
		checkReadOnly();
		if (value < 99 || value > 9999)
			throw new ArgumentOutOfRangeException("year");
		twoDigitYearMax = value;
	}
	
	public int getDayOfMonth(DateTime time)
	{
		return CalendarMath.getDatePart(time.getTicks(), 3);
	}
	
	public int getDayOfWeek(DateTime time)
	{
		// Ticks become a whole-day count plus 1, taken mod 7 to give 0..6; the int cast binds
		// before the modulus.
		return (int)(time.getTicks() / 864000000000L + 1L) % 7;
	}
	
	public int getEra(DateTime time)
	{
		return 1;
	}
	
	public int getMonth(DateTime time)
	{
		return CalendarMath.getDatePart(time.getTicks(), 2);
	}
	
	public int getYear(DateTime time)
	{
		return CalendarMath.getDatePart(time.getTicks(), 0);
	}
	
	public Object clone2()
	{
		JulianCalendar clone = new JulianCalendar(getType());
		clone.setTwoDigitYearMax(getTwoDigitYearMax());
		
		return clone;
	}
}
