/*
 * Turns a DateTime between 1583-01-01 and 2239-09-29 into the year, month and day values held in
 * its hebrew* variables, using two tables built by CalendarMath. getYear, getMonth and
 * getDayOfMonth all call getDatePart, which range-checks the ticks, asks getYearInfo for the
 * starting month and day of the date's year, then walks forward month by month. Only era 1 exists.
 */
package com.aspose.omr.internal;

public class GregorianCalendar extends Calendar
{
	static final DateTime minDate = new DateTime(1583, 1, 1);
	static final DateTime maxDate;
	
	static
	{
		// maxDate adds 9999 ticks after 23:59:59.999 on 2239-09-29, so checkDateRange keeps years
		// within the 1583..2239 span that getYearInfo accepts.
		DateTime date = new DateTime(2239, 9, 29, 23, 59, 59, 999);
		maxDate = new DateTime(date.getTicks() + 9999L);
	}

	/**
	 * Each year from 1583 owns two consecutive entries: a start code read by getYearInfo and a row
	 * index into monthLengthTable.
	 */
	private static final int[] yearStartTable = CalendarMath.buildYearStartTable();
	private static final int[][] monthLengthTable = CalendarMath.buildMonthLengthTable();

	public int[] getEras()
	{
		return new int[] { 1 };
	}
	
	public DateTime getMaxDate()
	{
		return maxDate;
	}
	
	public DateTime getMinDate()
	{
		return minDate;
	}
	
	public int getTwoDigitYearMax()
	{
		// -1 marks an unset value; the default 5790 lies inside the 5343..5999 range the setter
		// enforces for any value other than 99.
		if (twoDigitYearMax == -1)
			twoDigitYearMax = 5790;
		
		return twoDigitYearMax;
	}
	
	public void setTwoDigitYearMax(int value)
	{
		checkReadOnly();
		
		if (value != 99)
			checkEraAndYear(value, 1, "value");
		
		twoDigitYearMax = value;
	}
	
	public int getDayOfMonth(DateTime time)
	{
		return getDatePart(time.getTicks(), 3);
	}
	
	public int getDayOfWeek(DateTime time)
	{
		return (int)(time.getTicks() / 864000000000L + 1L) % 7;
	}
	
	public int getEra(DateTime time)
	{
		return 1;
	}
	
	public int getMonth(DateTime time)
	{
		return getDatePart(time.getTicks(), 2);
	}
	
	public int getYear(DateTime time)
	{
		return getDatePart(time.getTicks(), 0);
	}
	
	public Object clone2()
	{
		GregorianCalendar clone = new GregorianCalendar();
		clone.setTwoDigitYearMax(getTwoDigitYearMax());
		
		return clone;
	}
	
	static void checkEra(int era)
	{
		if (era != 0 && era != 1)
			throw new ArgumentOutOfRangeException("era");
	}
	
	private static void checkEraAndYear(int year, int era, String paramName)
	{
		checkEra(era);
		if (year < 5343 || year > 5999)
			throw new ArgumentOutOfRangeException(paramName);
	}
	
	private static void checkDateRange(long ticks)
	{
		if (ticks < minDate.getTicks() || ticks > maxDate.getTicks())
			throw new ArgumentOutOfRangeException("time");
	}

	static int getDatePart(long ticks, int part)
	{
		checkDateRange(ticks);
		
		DateTime date = new DateTime(ticks);
		
		int year = date.getYear();
		int month = date.getMonth();
		int day = date.getDay();

		// Compute the original hebrew year.
		int[] hebrewYearOut = {0};
		int hebrewMonth;
		int[] hebrewMonthOut = {0};
		int[] hebrewDayOut = {0};

		// The year starts at the input year plus 3760; on January 1 the month and day from
		// getYearInfo are returned unchanged.
		hebrewYearOut[0] = year + 3760;
		int ayi = getYearInfo(year, hebrewYearOut, hebrewMonthOut, hebrewDayOut);
		int hebrewYear = hebrewYearOut[0];
		hebrewMonth = hebrewMonthOut[0];

		int hebrewDay = hebrewDayOut[0];

		// Work with absolute day numbers.
		long n = CalendarMath.getAbsoluteDate(year, month, day);
		// Nothing to adjust on January 1st
		if (!(month == 1 && day == 1))
		{
			int my = 1;

			// n becomes the days since January 1. Example: day 10 of a 30-day month with n = 25
			// overflows, so the month advances, n drops to 25 - 20 = 5, and the day ends as 1 + 4
			// = 5.
			n -= CalendarMath.getAbsoluteDate(year, my, 1);
			if (n + hebrewDayOut[0] <= monthLengthTable[ayi][hebrewMonthOut[0]])
			{
				hebrewDay = hebrewDayOut[0] + (int)n;
			} else
			{
				hebrewMonth++;
				hebrewDay = 1;
				n -= (long)(monthLengthTable[ayi][hebrewMonthOut[0]] - hebrewDayOut[0]);
				if (n > 1)
				{
					while (n > monthLengthTable[ayi][hebrewMonth])
					{
						n -= (long)monthLengthTable[ayi][hebrewMonth++];
						// Past month 13, or on a zero-length month, the year rolls over and the
						// row switches to the next year's entry.
						if (hebrewMonth > 13 || monthLengthTable[ayi][hebrewMonth] == 0)
						{
							hebrewYear++;
							ayi = yearStartTable[(year + 1 - 1583)*2 + 1];
							hebrewMonth = 1;
						}
					}
					
					hebrewDay += (int)(n - 1L);
				}
			}
		}

		if (part == 0)
		{
			return hebrewYear;
		}
		else if (part == 2)
		{
			return hebrewMonth;
		}
		else if (part == 3)
		{
			return hebrewDay;
		}

		throw new InvalidStateError("InvalidOperation_DateTimeParsing");
	}
	
	/**
	* Retrieve the range of Hebrew Month and Hebrew Day info for a
	* Gregorian year.
	*/
	static int getYearInfo(int gregorianYear, int[] hebrewYearOut, int[] hebrewMonthOut, int[] hebrewDayOut)
	{
		if (gregorianYear < 1583 || gregorianYear > 2239)
			throw new ArgumentOutOfRangeException("gregorianYear");

		int index = (gregorianYear - 1583)*2;
		hebrewDayOut[0] = yearStartTable[index++];
		int i = yearStartTable[index];

		// Codes 0, 31 and 32 give month 5 day 1, 2 and 3; 30 keeps day 30 in month 3; 33 gives
		// month 3 day 29; any other code is itself the day in month 4.
		switch (hebrewDayOut[0])
		{
		case 0:
			hebrewMonthOut[0] = 5;
			hebrewDayOut[0] = 1;
			break;
		case 30:
			hebrewMonthOut[0] = 3;
			break;
			
		case 33:
			hebrewMonthOut[0] = 3;
			hebrewDayOut[0] = 29;
			break;
			
		case 31:
			hebrewMonthOut[0] = 5;
			hebrewDayOut[0] = 2;
			break;
			
		case 32:
			hebrewMonthOut[0] = 5;
			hebrewDayOut[0] = 3;
			break;
			
		default:
			hebrewMonthOut[0] = 4;
			break;
		}

		return i;
	}
}
