/*
 * Converts DateTime ticks into Hijri-style year, month and day values for dates from 622-07-18
 * onward. getDatePart turns ticks into a day count shifted by hijriAdjustment, estimates the year,
 * corrects it with getDaysUpToYear, then finds the month in monthStartDays.
 */
package com.aspose.omr.internal;

public class HijriCalendar extends Calendar
{
	static final DateTime maxDate = DateTime.MAX_VALUE.copy();
	static final DateTime minDate = new DateTime(622, 7, 18);
	/**
	 * Cumulative days before each month, alternating 30 and 29, so month m starts after
	 * monthStartDays[m - 1] days.
	 */
	static final int[] monthStartDays = new int[] { 0, 30, 59, 89, 118, 148, 177, 207, 236, 266, 295, 325, 355 };

	private int hijriAdjustment = 0;

	public int[] getEras()
	{
		return new int[] { 1 };
	}
	
	public int getHijriAdjustment()
	{
		return hijriAdjustment;
	}
	
	public void setHijriAdjustment(int value)
	{
		// The range is checked before read-only status, so an out-of-range value throws that error
		// first.
		if (value < -2 || value > 2)
			throw new ArgumentOutOfRangeException("HijriAdjustment");
		checkReadOnly();
		hijriAdjustment = value;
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
		if (twoDigitYearMax == -1)
			twoDigitYearMax = 1451;
		
		return twoDigitYearMax;
	}
	
	public void setTwoDigitYearMax(int value)
	{
		checkReadOnly();
		if (value < 99 || value > 9666)
			throw new ArgumentOutOfRangeException("value");
		
		twoDigitYearMax = value;
	}
	
	public int getDayOfMonth(DateTime time)
	{
		return getDatePart(time.getTicks(), 3);
	}
	
	public int getDayOfWeek(DateTime time)
	{
		long ticks = time.getTicks();
		return (int)(ticks / 864000000000L + 1L) % 7;
	}
	
	public int getDaysInYear(int year, int era)
	{
		checkEraAndYear(year, era);
		if (!isLeapYear(year, 0))
			return 354;
		
		return 355;
	}
	
	public int getEra(DateTime time)
	{
		long ticks = time.getTicks();
		checkDateRange(ticks);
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
	
	public boolean isLeapYear(int year, int era)
	{
		checkEraAndYear(year, era);
		
		// Because 11 and 30 share no factor, exactly 11 years in every 30 satisfy this test; 19 *
		// 354 + 11 * 355 = 10631 days per cycle.
		return (year * 11 + 14) % 30 < 11;
	}
	
	public Object clone2()
	{
		HijriCalendar clone = new HijriCalendar();
		clone.setHijriAdjustment(getHijriAdjustment());
		clone.setTwoDigitYearMax(getTwoDigitYearMax());
		
		return clone;
	}
	
	private static void checkEra(int era)
	{
		if (era != 0 && era != 1)
			throw new ArgumentOutOfRangeException("era");
	}
	
	private static void checkDateRange(long ticks)
	{
		if (ticks < minDate.getTicks() || ticks > maxDate.getTicks())
			throw new ArgumentOutOfRangeException("time");
	}
	
	private static void checkEraAndYear(int year, int era)
	{
		checkEra(era);
		if (year < 1 || year > 9666)
			throw new ArgumentOutOfRangeException("year");
	}
	
	private long getDaysUpToYear(int year)
	{
		// Whole 30-year cycles count 10631 days each from the 227013 base; the remaining years are
		// added one by one as 354 or 355.
		int num2 = ((year - 1) / 30) * 30;
		long num = (num2 * 10631L) / 30L + 227013L;
		for (int i = year - num2 - 1; i > 0; i--)
		{
			num += (long)(isLeapYear(i, 0) ? 355 : 354);
		}

		return num;
	}

	private int getDatePart(long ticks, int part)
	{
		checkDateRange(ticks);
		
		// hijriAdjustment shifts the day count by -2..2 before any year or month is derived.
		long absoluteDays = ((ticks / 864000000000L) + 1L);
		absoluteDays += getHijriAdjustment();

		// Estimate the year
		int year = (int)(((absoluteDays - 227013L) * 30L) / 10631L) + 1;

		long daysBeforeCurrentYear = getDaysUpToYear(year);
		long daysInCurrentYear = getDaysInYear(year, 0);

		// A day count equal to the year's start counts as the last day of the previous year, so
		// daysSinceJanFirst ends in 1..355.
		if (absoluteDays < daysBeforeCurrentYear)
		{   // The absoluteDays is before the January 1st of "year".
			daysBeforeCurrentYear -= daysInCurrentYear;
			year--;
		} else if (absoluteDays == daysBeforeCurrentYear)
		{
			year--;
			daysBeforeCurrentYear -= getDaysInYear(year, 0);
		} else
		{
			if (absoluteDays > (daysBeforeCurrentYear + daysInCurrentYear))
			{   // The absoluteDays is after the January 1st of "year + 1"
				daysBeforeCurrentYear += daysInCurrentYear;
				year++;
			}
		}

		if (part == 0)
		{
			return year;
		}

		int month = 1;
		long daysSinceJanFirst = absoluteDays - daysBeforeCurrentYear;
		if (part == 1)
		{
			return (int)daysSinceJanFirst;
		}

		// Example: daysSinceJanFirst 31 passes 0 and 30 but not 59, so month ends as 2 and day as
		// 31 - 30 = 1.
		while (month <= 12 && daysSinceJanFirst > monthStartDays[month - 1])
		{
			month++;
		}

		month--;
		if (part == 2)
		{
			return month;
		}

		long totalDaysToCurrentMonth = monthStartDays[month - 1];
		int day = (int)(daysSinceJanFirst - totalDaysToCurrentMonth);
		if (part == 3)
		{
			return day;
		}

		throw new InvalidStateError("InvalidOperation_DateTimeParsing");
	}
}
