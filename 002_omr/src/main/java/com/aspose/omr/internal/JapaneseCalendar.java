/*
 * Answers era, year, month, day and day-of-week queries by forwarding each one to a CalendarHelper
 * built over the Japanese era table. Dates start at 1868-09-08, and clone2 carries over only
 * twoDigitYearMax.
 */
package com.aspose.omr.internal;

public class JapaneseCalendar extends Calendar
{
	static final DateTime minDate = new DateTime(1868, 9, 8);

	CalendarHelper calendarHelper = new CalendarHelper(this, CalendarMath.getJapaneseEraTable());
	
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
		return minDate;
	}
	
	public int getTwoDigitYearMax()
	{
		// -1 marks an unset value; the default 99 equals the lowest value the setter accepts,
		// whose upper limit is the helper's maximum year.
		if (twoDigitYearMax == -1)
			twoDigitYearMax = 99;
		
		return twoDigitYearMax;
	}
	
	public void setTwoDigitYearMax(int value)
	{
		checkReadOnly();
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
		JapaneseCalendar clone = new JapaneseCalendar();
		clone.setTwoDigitYearMax(getTwoDigitYearMax());
		
		return clone;
	}
}
