/*
 * Maps tick values to and from Hebrew year, month and day for Hebrew years 5343 to 5999, anchoring
 * on Gregorian January 1. YEAR_INFO holds, for each Gregorian year from 1583, a code for the
 * Hebrew date of January 1 and a year type. decodeYear turns the code into a month and day, and
 * MONTH_LENGTHS gives month lengths per year type. getDatePart walks forward from that January 1
 * date through the month lengths, while createDate goes the other way using the signed day count
 * from daysBetween. At January 1 the Hebrew year is the Gregorian year plus 3760, and leap years
 * have 13 months.
 */
package com.aspose.omr.calendar;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.calendarutil.CalendarHelper;

/**
 * Represents time in the Hebrew calendar. Years are expressed as
 * numbers from the creation of the world. MIN_DATE and MAX_DATE
 * specify the same range of dates as the
 * Gregorian system: 1583-01-01 to 2239-09-29.
 *
 * @see GregorianCalendar
 */
@SerializableAnnotation
public class HebrewCalendar extends CalendarBase
{
	public static final int CURRENT_ERA = 1;
	/**
	 * Gregorian date, the first year YEAR_INFO covers.
	 */
	static final DateTimeTicks MIN_DATE = new DateTimeTicks(1583, 1, 1);
	
	static final DateTimeTicks MAX_DATE;
	
	/**
	 * Two ints per Gregorian year from 1583: the even slot is the January 1 code read by
	 * decodeYear, the odd slot the year type used as the MONTH_LENGTHS row.
	 */
	private static final int[] YEAR_INFO = CalendarHelper.getHebrewYearInfo();
	/**
	 * Indexed [yearType][month]. A 0 entry marks a month the year does not have.
	 */
	private static final int[][] MONTH_LENGTHS = CalendarHelper.getHebrewMonthLengths();

    static
    {
        DateTimeTicks ___value = new DateTimeTicks(2239, 9, 29, 23, 59, 59, 999);
        // 23:59:59.999 plus 9999 ticks (10000 ticks per millisecond) is the last tick of that day.
        MAX_DATE = new DateTimeTicks(___value.getTicks() + 9999);
    }
	
	@Override
	public int getAlgorithmVersion()
	{
		return 3;
	}
	
	@Override
	public int[] getEras()
	{
		return new int[]{CURRENT_ERA};
	}
	
	@Override
	public DateTimeTicks getMaxDate()
	{
		return MAX_DATE;
	}
	
	@Override
	public DateTimeTicks getMinDate()
	{
		return MIN_DATE;
	}
	
	@Override
	public int getYear()
	{
		// -1 means unset, so the default 5790 is stored on first read.
		if (twoDigitYearLimit == -1)
		{
			this.twoDigitYearLimit = 5790;
		}
		
		return this.twoDigitYearLimit;
	}
	
	@Override
	public void setYear(int value)
	{
		super.clearCache();
		
		// 99 skips the range check. Any other value must be a year from 5343 to 5999.
		if (value != 99)
		{
			checkYear(value, CURRENT_ERA, "value");
		}
		
		this.twoDigitYearLimit = value;
	}
	
	@Override
	public DateTimeTicks addMonths(DateTimeTicks time, int months)
	{
		try
		{
			int year = getDatePart(time.getTicks(), 0);
			int month = getDatePart(time.getTicks(), 2);
			int day = getDatePart(time.getTicks(), 3);
			
			// For a backward move, months becomes the target month number. Zero or less means an
			// earlier year, so whole years of 12 or 13 months are stripped off. Example: month 2
			// minus 3 gives -1, so months = 1 and year - 1, giving month n - 1 of that year, where
			// n is its month count.
			if (months < 0)
			{
				months = month + months;
				if (months <= 0)
				{
					months = -months;
					year--;
					
					int n;
					while (months > (n = getMonthsInYear(year, 0)))
					{
						months -= n;
						year--;
					}
					
					months = getMonthsInYear(year, 0) - months;
				}
			}
			else
			{
				// Forward: subtract each year's month count until the month fits, carrying into
				// later years.
				months = (month + months);
				
				int n;
				while (months > (n = getMonthsInYear(year, 0)))
				{
					months -= n;
					year++;
				}
			}
			
			// Clamps the day, so day 30 moved into a 29-day month becomes 29.
			int daysInMonth = getDaysInMonth(year, months);
			if (day > daysInMonth)
			{
				day = daysInMonth;
			}
			
			return new DateTimeTicks(toDateTime(year, months, day, 0, 0, 0, 0, 0).getTicks() +
				time.getTicks() % 864000000000L);
			
		}
		catch (ArgumentException e)
		{
			// Any argument failure from the checks, such as a year outside 5343 to 5999, is
			// reported against months.
			throw new ArgumentOutOfRangeException("months");
		}
	}
	
	@Override
	public DateTimeTicks addYears(DateTimeTicks time, int years)
	{
		int year = getDatePart(time.getTicks(), 0);
		int month = getDatePart(time.getTicks(), 2);
		int day = getDatePart(time.getTicks(), 3);
		year = (year + years);
		
		// Only the new year is checked. Month and day are clamped below.
		checkYear(year, 0, "years");
		
		int month_year = getMonthsInYear(year, 0);
		// Month 13 of a leap year clamps to 12 in a 12-month year.
		if (month > month_year)
		{
			month = month_year;
		}
		
		int daysInMonth = getDaysInMonth(year, month);
		if (day > daysInMonth)
		{
			day = daysInMonth;
		}
		
		long ticks =
			toDateTime(year, month, day, 0, 0, 0, 0, 0).getTicks() + time.getTicks() % 864000000000L;
		
		CalendarHelper.checkAddResult(ticks, getMinDate(), getMaxDate());
		
		return new DateTimeTicks(ticks);
	}
	
	@Override
	public int getDayOfMonth(DateTimeTicks time)
	{
		return getDatePart(time.getTicks(), 3);
	}
	
	@Override
	public int getDayOfWeek(DateTimeTicks time)
	{
		return (int)(time.getTicks() / 864000000000L + 1L) % 7;
	}
	
	@Override
	public int getDayOfYear(DateTimeTicks time)
	{
		// Whole days since month 1, day 1 of the same Hebrew year, plus one.
		DateTimeTicks startDate = toDateTime(getYearOf(time), 1, 1,
			0, 0, 0, 0, 0);
		return (int)((time.getTicks() - startDate.getTicks()) /
			864000000000L) + 1;
	}
	
	@Override
	public int getDaysInMonth(int year, int month, int era)
	{
		checkEra(era);
		// getYearStartDay also range-checks the year and yields the MONTH_LENGTHS row.
		int startDay = getYearStartDay(year, era);
		checkMonth(year, month, era);
		
		int ret = MONTH_LENGTHS[startDay][month];
		if (ret == 0)
			throw new ArgumentOutOfRangeException("month");
		return ret;
	}
	
	@Override
	public int getDaysInYear(int year, int era)
	{
		checkEra(era);
		int yearType = getYearStartDay(year, era);
		// A type below 4 gives 352 + type, so type 1 is 353. Otherwise the result is 382 + (type -
		// 3), so type 4 is 383.
		if (yearType < 4)
		{
			return 352 + yearType;
		}
		else
		{
			return 352 + 30 + (yearType - 3);
		}
	}
	
	@Override
	public int getEra(DateTimeTicks time)
	{
		return CURRENT_ERA;
	}
	
	@Override
	public int getExtraMonths(int year, int era)
	{
		if (!isLeapYear(year, era))
		{
			return 0;
		} 
		else 
		{
			// 7 is the month number that isLeapMonth reports as the leap month.
			return 7;
		}
	}
	
	@Override
	public int getMonth(DateTimeTicks time)
	{
		return getDatePart(time.getTicks(), 2);
	}
	
	@Override
	public int getMonthsInYear(int year, int era)
	{
		if (!isLeapYear(year, era))
		{
			return 12;
		}
		else
		{
			return 13;
		}
	}
	
	@Override
	public int getYearOf(DateTimeTicks time)
	{
		return getDatePart(time.getTicks(), 0);
	}
	
	@Override
	public boolean isLeapDay(int year, int month, int day, int era)
	{
		// Every day of the leap month is a leap day once checkDay accepts it.
		if (isLeapMonth(year, month, era))
		{
			checkDay(year, month, day, era);
			return true;
		}
		
		if (isLeapYear(year, 0))
		{
			// Day 30 of month 6 also counts in a leap year.
			if (month == 6 && day == 30)
			{
				return true;
			}
		}
		
		checkDay(year, month, day, era);
		return false;
	}
	
	@Override
	public boolean isLeapMonth(int year, int month, int era)
	{
		boolean leapYear = isLeapYear(year, era);
		
		checkMonth(year, month, era);
		
		if (!leapYear)
			return false;
		
		return (month == 7);
	}
	
	@Override
	public boolean isLeapYear(int year, int era)
	{
		checkYear(year, era, "year");
		// Leap when (7 * year + 1) mod 19 is below 7. Example: 5784 gives 40489, which is 0 mod
		// 19, so leap; 5785 gives remainder 7, so not leap.
		return (((7 * (long)year + 1) % 19) < 7);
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
		checkYear(year, era, "year");
		checkMonth(year, month, era);
		checkDay(year, month, day, era);
		
		DateTimeTicks date = createDate(year, month, day,
			hour, minute, second, millisecond);
		// Rejects results outside MIN_DATE to MAX_DATE even when the fields passed their checks.
		checkTicks(date.getTicks());
		
		return date;
	}
	
	@Override
	public int toFullYear(int year)
	{
		// Two-digit years go to the base conversion. Larger values must already be a full year in
		// range.
		if (year < 100)
		{
			return super.toFullYear(year);
		}
		
		if (year > 5999 || year < 5343)
		{
			throw new ArgumentOutOfRangeException("year");
		}
		
		return year;
	}
	
	@Override
	public int getDefaultEra()
	{
		return CURRENT_ERA;
	}
	
	@Override
	public Object deepClone()
	{
		HebrewCalendar rv = new HebrewCalendar();
		rv.setYear(getYear());
		
		return rv;
	}
	
	static void checkEra(int era)
	{
		if (era != 0 && era != CURRENT_ERA)
		{
			throw new ArgumentOutOfRangeException("era");
		}
	}
	
	static int getYearStartDay(int year, int era)
	{
		checkYear(year, era, "year");
		
		// Hebrew year minus 3760 is the Gregorian year holding its January 1, and minus 1583 gives
		// the YEAR_INFO pair. Example: 5343 maps to 1583, pair 0, odd slot index 1.
		return YEAR_INFO[(year - 3760 - 1583) * 2 + 1];
	}
	
	private void checkDay(int year, int month, int day, int era)
	{
		int num = getDaysInMonth(year, month, era);
		if (day < 1 || day > num)
		{
			throw new ArgumentOutOfRangeException("day");
		}
	}
	
	private void checkMonth(int year, int month, int era)
	{
		int num = getMonthsInYear(year, era);
		
		if (month < 1 || month > num)
		{
			throw new ArgumentOutOfRangeException("month");
		}
	}
	
	static private void checkYear(int year, int era, String argName)
	{
		checkEra(era);
		if (year < 5343 || year > 5999)
		{
			throw new ArgumentOutOfRangeException(argName);
		}
	}
	
	static private void checkTicks(long ticks)
	{
		if (ticks < MIN_DATE.getTicks() ||
			ticks > MAX_DATE.getTicks())
		{
			throw new ArgumentOutOfRangeException("time");
		}
	}

	// part: 0 = year, 2 = month, 3 = day
	static int getDatePart(long ticks, int part)
	{
		checkTicks(ticks);
		
		DateTimeTicks dt = new DateTimeTicks(ticks);

    	// Works from the Gregorian date of the ticks. The time of day is dropped.
    	int n = dt.getYear();
    	int month = dt.getMonth();
    	int d = dt.getDay();
	    
	    int hebYear;
	    int[] p_hebYear = new int[1];
	    int[] p_hebMonth = new int[1];
	    int[] p_hebDay = new int[1];
	    
	    // decodeYear never writes hebrewYear, so this value is the Hebrew year at January 1.
	    p_hebYear[0] = n + 3760;
	    
	    int hebYearType = decodeYear(n, p_hebYear, p_hebMonth, p_hebDay);
	    
	    hebYear = p_hebYear[0];
	    int hebMonth = p_hebMonth[0];
	    int hebDay = p_hebDay[0];
	    
	    long curGregDateTicks = CalendarHelper.dateToTicks(n, month, d);

		if (!(month == 1 && d == 1))
		{
			// Days from Gregorian January 1 to this date, to be added onto the Hebrew January 1
			// date.
			long newtix = (curGregDateTicks - CalendarHelper.dateToTicks(n, 1, 1)) / 864000000000L;
			// If the offset runs past the starting month, move to day 1 of the next month and
			// subtract the days spent reaching it. Example: start at month 4, day 20 (length 29)
			// with offset 14: 34 > 29, so month 5 with offset 14 - 9 = 5, giving day 1 + 4 = 5.
			if (newtix + p_hebDay[0] > MONTH_LENGTHS[hebYearType][p_hebMonth[0]])
			{
				hebMonth++;
				hebDay = 1;
				newtix = newtix - (MONTH_LENGTHS[hebYearType][p_hebMonth[0]] - p_hebDay[0]);
				if (newtix > 1)
				{
					while (newtix > MONTH_LENGTHS[hebYearType][hebMonth])
					{
						newtix -= MONTH_LENGTHS[hebYearType][hebMonth++];
						// Going past month 13 or reaching a 0-length month moves to month 1 of the
						// next Hebrew year. Its type is read from the next Gregorian year's pair.
						if (hebMonth > 13 || MONTH_LENGTHS[hebYearType][hebMonth] == 0)
						{
							hebYear++;
							
							hebYearType = YEAR_INFO[((n + 1) - 1583) * 2 + 1];
							
							hebMonth = 1;
						}
					}
					
					// Day 1 already uses one day of the offset, hence newtix - 1.
					hebDay += (int)(newtix - 1);
				}
			}
			else
			{
				hebDay += (int)newtix;
			}
		}

		if (part == 0)
		{
			return hebYear;
		}
		
		if (part == 2)
		{
			return hebMonth;
		}
		
		if (part == 3)
		{
			return hebDay;
		}
		
		// Any part other than 0, 2 or 3 is rejected.
		throw new InvalidOperationException("InvalidOperation_DateTimeParsing");
	}
	
	private static int daysBetween(int yearType,
		int toMonth, int toDay, int fromMonth, int fromDay)
	{
		// Returns to minus from as a signed day count within one year type, positive when to is
		// later.
		if (toMonth == fromMonth)
		{
			return toDay - fromDay;
		}
		
		// Swaps the dates so the count runs from the earlier to the later date; the sign is
		// restored at the end. Example: to month 5, day 3 and from month 4, day 20 (length 29):
		// swapped, 29 - 20 = 9, then + 3 gives 12.
		boolean switchedDates = false;
		if (toMonth > fromMonth)
		{
			switchedDates = true;
			
			int tmp = toMonth;
			toMonth = fromMonth;
			fromMonth = tmp;
			
			tmp = toDay;
			toDay = fromDay;
			fromDay = tmp;
		}
		
		// Rest of the earlier month, then the whole months between, then the day within the later
		// month.
		int retVal = MONTH_LENGTHS[yearType][toMonth] - toDay;
		toMonth++;
		
		while (toMonth < fromMonth)
		{
			retVal += MONTH_LENGTHS[yearType][toMonth++];
		}
		
		retVal += fromDay;
		
		if (!switchedDates)
		{
			retVal = -retVal;
		}
		
		return retVal;
	}
	
	static int decodeYear(int gregYear,
		int[] hebrewYear, int[] hebrewMonth, int[] hebrewDay)
	{
		// Only the Gregorian years YEAR_INFO covers are accepted.
		if (gregYear < 1583 || gregYear > 2239)
		{
			throw new ArgumentOutOfRangeException("gregorianYear");
		}
		
		int yearIndex = gregYear - 1583;
		
		hebrewDay[0] = YEAR_INFO[yearIndex * 2];
		int yearType = YEAR_INFO[yearIndex * 2 + 1];
		
		// The code is a day in month 4 unless it is one of the listed values, which select a day
		// in month 3 or month 5 instead. Code 30 keeps day 30 in month 3.
		switch (hebrewDay[0])
		{
			case 0: 
			{
				hebrewMonth[0] = 5;
				hebrewDay[0] = 1;
				break;
			}
			
			case 30: 
			{
				hebrewMonth[0] = 3;
				break;
			}
			
			case 31: 
			{
				hebrewMonth[0] = 5;
				hebrewDay[0] = 2;
				break;
			}
			
			case 32: 
			{
				hebrewMonth[0] = 5;
				hebrewDay[0] = 3;
				break;
			}
			
			case 33: 
			{
				hebrewMonth[0] = 3;
				hebrewDay[0] = 29;
				break;
			}
			
			default: 
			{
				hebrewMonth[0] = 4;
				break;
			}
			
		}
		
		return yearType;
	}
	
	private static DateTimeTicks createDate(int year, int month, int day,
		int hour, int minute, int second, int millisecond)
	{
		// The Gregorian year whose January 1 falls inside this Hebrew year.
		year -= 3760;

		int[] p_hebYear = new int[1];
		int[] p_hebMonth = new int[1];
		int[] p_hebDay = new int[1];

		int yearType = decodeYear(year, p_hebYear, p_hebMonth, p_hebDay);

		int hebYear = p_hebYear[0];
		int hebMonth = p_hebMonth[0];
		int hebDay = p_hebDay[0];
		
		// The offset from January 1 is negative when the requested date comes earlier in the
		// Hebrew year, such as month 1.
		if (month != hebMonth || day != hebDay)
		{
			int daysBetween = daysBetween(yearType,
				month, day, hebMonth, hebDay);
			
			DateTimeTicks ticks = new DateTimeTicks(year, 1, 1);
			
			return new DateTimeTicks(ticks.getTicks() +
				daysBetween * 864000000000L +
				CalendarBase.getTimeTicks(hour, minute, second, millisecond));
		} else {
			// The requested date is that January 1 itself.
			return new DateTimeTicks(year, 1, 1,
				hour, minute, second,
				millisecond);
		}
	}
}
