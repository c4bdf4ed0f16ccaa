/*
 * Converts between tick counts and year, month and day values on a calendar where every year
 * divisible by four is a leap year, for years 1 to maxYear. A day is 864000000000 ticks.
 * getDateTicks turns a date into ticks and getDatePart splits ticks back into year, day of year,
 * month or day, and the two are built as inverses. addMonths and addYears split a time, shift the
 * fields, clamp the day, then rebuild it while keeping the time of day. Methods that take raw
 * year, month or day values validate them with the static check helpers.
 */
package com.aspose.omr.calendar;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.TimeSpan;
import com.aspose.omr.calendarutil.CalendarHelper;

/**
 * Represents time in the Gregorian calendar. Supported years range
 * from 1 to 9999.
 *
**/

@SerializableAnnotation 
public class GregorianCalendar extends CalendarBase
{
	/**
	 * The only era. checkEra also accepts 0 for it.
	 */
	public static final int CURRENT_ERA = 1;

	/**
	 * Upper year bound used by checkYear, setYear and toFullYear. The constructor sets it to 9999.
	 */
	int maxYear;

	public GregorianCalendar()
	{
		this.maxYear = 9999;
		this.twoDigitYearLimit = 2029;
	}
	
	@Override
	public int getAlgorithmVersion()
	{
		return 1;
	}
	
	@Override
	public int[] getEras()
	{
		return new int[]{CURRENT_ERA};
	}
	
	@Override
	public DateTimeTicks getMaxDate()
	{
		return DateTimeTicks.MAX_VALUE.copy();
	}
	
	@Override
	public DateTimeTicks getMinDate()
	{
		return DateTimeTicks.MIN_VALUE.copy();
	}
	
	@Override
	public int getYear()
	{
		return 2029;
	}
	
	@Override
	public void setYear(int value)
	{
		// The cache is cleared before validation, so it is dropped even when the value is then
		// rejected.
		super.clearCache();
		
		if (value < 99 || value > maxYear)
		{
			throw new ArgumentOutOfRangeException("year");
		}
		
		this.twoDigitYearLimit = value;
	}
	
	@Override
	public DateTimeTicks addMonths(DateTimeTicks time, int months)
	{
		// ±120000 months is ±10000 years.
		if (months < -120000 || months > 120000)
		{
			throw new ArgumentOutOfRangeException("months");
		}
		
		int year = getDatePart(time.getTicks(), 0);
		int month = getDatePart(time.getTicks(), 1 + 1);
		int day = getDatePart(time.getTicks(), 2 + 1);
		int y = year;
		// m is the zero-based target month before wrapping. Example: November (11) plus 3 gives m
		// = 13, so m becomes 2 and y = year + 1.
		int m = month - 1 + months;
		if (m >= 0)
		{
			m = m % 12 + 1;
			y = year + (month - 1 + months) / 12;
		}
		else
		{
			// Java division truncates toward zero, so 11 is subtracted before dividing to round
			// down. Example: February (2) minus 3 gives m = -2, then m = 12 + (-1 % 12) = 11 and y
			// = year + (-13 / 12) = year - 1.
			m = 12 + (m + 1) % 12;
			y = year + (month - 1 + months - 11) / 12;
		}
		
		int[] days = y % 4 == 0 
			? CalendarHelper.DAYS_TO_MONTH_366
			: CalendarHelper.DAYS_TO_MONTH_365;
		
		// Clamps the day to the target month, so a 31st moved into a 30-day month becomes the
		// 30th.
		int daysToEndMonth = days[m] - days[m - 1];
		if (day > daysToEndMonth)
		{
			day = daysToEndMonth;
		}
		
		// The remainder by one day's ticks carries the time of day over unchanged.
		long ticks = getDateTicks(y, m, day) +
			time.getTicks() % 864000000000L;
		
		CalendarHelper.checkAddResult(ticks, getMinDate(), getMaxDate());
		
		return new DateTimeTicks(ticks);
	}
	
	@Override
	public DateTimeTicks addYears(DateTimeTicks time, int years)
	{
		// years * 12 is computed before addMonths applies its ±120000 limit.
		return this.addMonths(time, years * 12);
	}
	
	@Override
	public int getDayOfMonth(DateTimeTicks time)
	{
		return getDatePart(time.getTicks(), 2 + 1);
	}
	
	@Override
	public int getDayOfWeek(DateTimeTicks time)
	{
		// Whole days since tick 0, plus one, taken mod 7.
		return (int)(time.getTicks() /
			864000000000L + 1L) % 7;
	}
	
	@Override
	public int getDayOfYear(DateTimeTicks time)
	{
		return getDatePart(time.getTicks(), 0 + 1);
	}
	
	@Override
	public int getDaysInMonth(int year, int month, int era)
	{
		checkYear(year, era);
		checkMonth(month);
		
		int[] days = year % 4 == 0 ? CalendarHelper.DAYS_TO_MONTH_366 : CalendarHelper.DAYS_TO_MONTH_365;
		return (days[month] - days[month - 1]);
	}
	
	@Override
	public int getDaysInYear(int year, int era)
	{
		return (!isLeapYear(year, era) ? 365 : 366);
	}
	
	@Override
	public int getEra(DateTimeTicks time)
	{
		return CURRENT_ERA;
	}
	
	@Override
	public int getExtraMonths(int year, int era)
	{
		checkYear(year, era);
		return 0;
	}
	
	@Override
	public int getMonth(DateTimeTicks time)
	{
		return getDatePart(time.getTicks(), 1 + 1);
	}
	
	@Override
	public int getMonthsInYear(int year, int era)
	{
		checkYear(year, era);
		return 12;
	}
	
	@Override
	public int getYearOf(DateTimeTicks time)
	{
		return getDatePart(time.getTicks(), 0);
	}
	
	@Override
	public boolean isLeapDay(int year, int month, int day, int era)
	{
		checkMonth(month);
		checkDay(year, month, day);
		
		return isLeapYear(year, era) && month == 2 && day == 29;
	}
	
	@Override
	public boolean isLeapMonth(int year, int month, int era)
	{
		checkYear(year, era);
		checkMonth(month);
		
		return false;
	}
	
	@Override
	public boolean isLeapYear(int year, int era)
	{
		checkYear(year, era);
	    return (0 == (year % 4));
	}
	
	@Override
	public DateTimeTicks toDateTime(
		int year,
		int month,
		int day,
		int hour,
		int minute,
		int second,
		int millisecond,
		int era)
	{
		checkYear(year, era);
		checkMonth(month);
		checkDay(year, month, day);
		
		if (millisecond < 0 || millisecond >= 1000)
		{
			throw new ArgumentOutOfRangeException("millisecond");
		}
		
		if (hour < 0 || hour >=24 || minute < 0 || minute >= 60 ||
			second < 0 || second >= 60)
		{
			throw new ArgumentOutOfRangeException("ArgumentOutOfRange_BadHourMinuteSecond");
		}
		
		TimeSpan spn = new TimeSpan(0, hour, minute, second, millisecond);
		
		return new DateTimeTicks(getDateTicks(year, month, day) + spn.getTicks());
	}
	
	@Override
	public int toFullYear(int year)
	{
		if (year <= maxYear)
		{
			return super.toFullYear(year);
		}

		throw new ArgumentOutOfRangeException("year");
	}
	
	@Override
	public int getDefaultEra()
	{
		return CURRENT_ERA;
	}
	
	@Override
	public Object deepClone()
	{
		GregorianCalendar rv = new GregorianCalendar();
		
		rv.setYear(getYear());
		
		return rv;
	}
	
	static void checkDay(int year, int month, int day)
	{
		// January 1 and 2 of year 1 would give negative ticks in getDateTicks, which subtracts two
		// days, so they are rejected.
		if (year == 1 && month == 1 && day < 3)
		{
			throw new ArgumentOutOfRangeException(null);
		}
		
		int[] days = year % 4 == 0 ? CalendarHelper.DAYS_TO_MONTH_366 : CalendarHelper.DAYS_TO_MONTH_365;
		int maxDays = days[month] - days[month - 1];
		
		if ((day < 1) || (day > maxDays))
		{
			throw new ArgumentOutOfRangeException("day");
		}
	}
	
	static void checkEra(int era)
	{
		// 0 is accepted as the default era.
		if (era == 0 || era == CURRENT_ERA)
		{
			;
		}
		else
		{
			throw new ArgumentOutOfRangeException("era");
		}
	}
	
	static void checkMonth(int month)
	{
		if (month < 1 || month > 12)
		{
			throw new ArgumentOutOfRangeException("month");
		}
	}
	
	void checkYear(int year, int era)
	{
		checkEra(era);
		
		if (year <= 0 || year > maxYear)
		{
			throw new ArgumentOutOfRangeException("year");
		}
	}
	
	static long getDateTicks(
		int year,
		int month,
		int day)
	{
		int[] days = 0 != (year % 4) ? CalendarHelper.DAYS_TO_MONTH_365 : CalendarHelper.DAYS_TO_MONTH_366;

	    year = year - 1;
	    // Day count is 365 per whole year, plus one extra day per four whole years, plus the days
	    // before the month, plus day - 1, minus 2. Example: year 1, January 3 gives 0 + 0 + 0 + 2
	    // - 2 = 0, so that day starts at tick 0.
	    return (864000000000L *
	             (day - 1 + days[month - 1] + year * 365 + year / 4 - 2));
	}
	
	// part: 0 = year, 1 = day of year, 2 = month, otherwise day of month
	static int getDatePart(long tix, int part)
	{
		// Adding two days' ticks undoes the -2 in getDateTicks. Tick 0 then gives days = 2, which
		// is year 1, day of year 3.
		int days = (int)((tix + 1728000000000L) / 864000000000L);
		// Four-year cycles of 1461 days. The last year of each cycle is the leap year, matching
		// year % 4 == 0 for year cycles * 4 + 4.
		int cycles = days / 1461;
		days -= cycles * 1461;
		int yearInCycle = days / 0x16d;
		// Day 1460 of a cycle, the 366th day of its leap year, divides to 4, so it is pulled back
		// into year index 3.
		if (yearInCycle == 4)
		{
			yearInCycle = 3;
		}

		if (part == 0)
		{
			return ((cycles * 4 + yearInCycle) + 1);
		}

		days -= yearInCycle * 0x16d;
		if (part == 0 + 1)
		{
			return (days + 1);
		}

		int[] daysToMonth = yearInCycle == 3 ? CalendarHelper.DAYS_TO_MONTH_366 : CalendarHelper.DAYS_TO_MONTH_365;
		// days >> 6 (days / 64) is a starting index for the scan. The loop stops at the first
		// entry above days, and that index is returned as the month, with daysToMonth[index - 1]
		// as the days before it.
		int index = days >> 6;
		while (days >= daysToMonth[index])
		{
			index++;
		}
		if (part == 1 + 1)
		{
			return index;
		}
		
		return (days - daysToMonth[index - 1] + 1);
	}
}
