/*
 * Answers era, year, month, day and day-of-week queries by forwarding each one to a CalendarHelper
 * built over the Hebrew era table. The supported range is the whole DateTime range, and clone2
 * carries over only twoDigitYearMax.
 */
package com.aspose.omr.internal;

public class HebrewCalendar extends Calendar
{
	CalendarHelper calendarHelper = new CalendarHelper(this, CalendarMath.getHebrewEraTable());
	
	public static int defaultEra = 1;
	
	public int[] getEras()
	{
		return calendarHelper.getEras();
	}
	
	public DateTime getMaxDate()
	{
		return DateTime.MAX_VALUE.copy();
	}
	
	public DateTime getMinDate()
	{
		return DateTime.MIN_VALUE.copy();
	}
	
	public int getTwoDigitYearMax()
	{
		// -1 marks an unset value and is replaced by the default 4362.
		if (twoDigitYearMax == -1)
			twoDigitYearMax = 4362;
		
		return twoDigitYearMax;
	}
	
	public void setTwoDigitYearMax(int value)
	{
		checkReadOnly();
		// Accepted values run from 99 up to the helper's maximum year.
		if (value < 99 || value > calendarHelper.getMaxYear())
			throw new ArgumentOutOfRangeException("year");
		
		twoDigitYearMax = value;
	}
	
	public int getDayOfMonth(DateTime time)
	{
		return calendarHelper.getDayOfMonth(time);
	}
	
	public int getDayOfWeek(DateTime time)
	{
		return calendarHelper.getDayOfWeek(time);
	}
	
	public int getEra(DateTime time)
	{
		return calendarHelper.getEra(time);
	}
	
	public int getMonth(DateTime time)
	{
		return calendarHelper.getMonth(time);
	}
	
	public int getYear(DateTime time)
	{
		return calendarHelper.getYear(time);
	}
	
	public Object clone2()
	{
		HebrewCalendar clone = new HebrewCalendar();
		clone.setTwoDigitYearMax(getTwoDigitYearMax());
		
		return clone;
	}
}
