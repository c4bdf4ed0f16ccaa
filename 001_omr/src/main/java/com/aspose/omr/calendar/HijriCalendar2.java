/*
 * Converts between tick counts and a 12-month calendar whose year lengths follow a fixed 33-year
 * leap cycle. Ticks become date parts through getDatePart, which estimates the year from the day
 * count and corrects the estimate with yearStartDays. Date parts become ticks again through
 * getAbsoluteDate. The accessors, addMonths and toDateTime are built on these two paths. The
 * static check methods accept era 0 or 1 and years 1 to 9378, where the last year is cut to 10
 * months.
 */
package com.aspose.omr.calendar;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.calendarutil.CalendarHelper;

@SerializableAnnotation
public class HijriCalendar2 extends CalendarBase {
	public static final int CURRENT_ERA = 1;

	/**
	 * Days before each month. Months 1 to 6 have 31 days and months 7 to 11 have 30, so month 8
	 * starts after 31*6+30 = 216 days. Month 12 has 29 or 30 days and needs no entry.
	 */
	static int[] CUMULATIVE_DAYS = new int[] { 0, 31, 62, 93, 124, 155, 186, 216, 246, 276, 306, 336 };
	/**
	 * Leap flags indexed by year % 33. Eight of the 33 positions are set, so one cycle holds
	 * 33*365+8 = 12053 days, the constant used by yearStartDays and getDatePart.
	 */
	static int[] LEAP_YEAR_FLAGS = new int[] { 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0,
			0, 0, 1, 0, 0, 0, 1, 0, 0 };

	static DateTimeTicks MIN_DATE = new DateTimeTicks(622, 3, 21);
	static DateTimeTicks MAX_DATE = DateTimeTicks.MAX_VALUE.copy();

	@Override
	public int getAlgorithmType() {
		return CURRENT_ERA;
	}

	@Override
	public int[] getEras() {
		return new int[] { CURRENT_ERA };
	}

	@Override
	public DateTimeTicks getMaxSupportedDateTime() {
		return HijriCalendar2.MAX_DATE;
	}

	@Override
	public DateTimeTicks getMinSupportedDateTime() {
		return HijriCalendar2.MIN_DATE;
	}

	@Override
	public int getTwoDigitYearMax() {
		if (twoDigitYearMax == -1) {
			twoDigitYearMax = 1410;
		}

		return twoDigitYearMax;
	}

	@Override
	public void setTwoDigitYearMax(int _value) {
		super.verifyWritable();

		if (_value < 99 || _value > 9378) {
			throw new ArgumentOutOfRangeException("value");
		}

		twoDigitYearMax = _value;
	}

	@Override
	public DateTimeTicks addMonths(DateTimeTicks time, int months) {
		// ±120000 months is ±10000 years. addYears depends on this bound after it multiplies by
		// 12.
		if (months < -120000 || months > 120000) {
			throw new ArgumentOutOfRangeException("months");
		}

		int currentYear = this.getDatePart(time.getTicks(), 0);
		int currentMonth = this.getDatePart(time.getTicks(), 2);
		int currentDay = this.getDatePart(time.getTicks(), 3);

		// The month is made zero-based so the year carry can use division and remainder.
		int targetMonth = currentMonth - 1 + months;
		int targetYear = currentYear;

		// Java division truncates toward zero, so negative offsets need their own formula.
		// targetMonth -1 gives year - 1 and month 12. targetMonth -12 gives (-23)/12 = -1 year and
		// 12 + (-11) = month 1.
		if (targetMonth < 0) {
			targetYear = currentYear + (targetMonth - 11) / 12;
			targetMonth = 12 + (targetMonth + 1) % 12;
		} else {
			// Month 2 plus 12 months gives targetMonth 13, which becomes year + 1 and month 13 %
			// 12 + 1 = 2.
			targetYear = currentYear + targetMonth / 12;
			targetMonth = targetMonth % 12 + 1;
		}

		// The day is clamped to the length of the target month, so day 31 moved into month 7
		// becomes 30.
		int maxDays = this.getDaysInMonth(targetYear, targetMonth);
		if (currentDay > maxDays) {
			currentDay = maxDays;
		}

		long longTicks = time.getTicks();

		// A zero-based day count from tick 0. Multiplying it by ticks per day gives the start of
		// the target date.
		long days = this.getAbsoluteDate(targetYear, targetMonth, currentDay);

		// 864000000000 ticks per day; the time of day is kept
		longTicks = days * 864000000000L + (longTicks % 864000000000L);

		CalendarHelper.checkAddResult(longTicks, getMinSupportedDateTime(), getMaxSupportedDateTime());

		return new DateTimeTicks(longTicks);
	}

	@Override
	public DateTimeTicks addYears(DateTimeTicks time, int years) {
		return this.addMonths(time, years * 12);
	}

	@Override
	public int getDayOfMonth(DateTimeTicks time) {
		return this.getDatePart(time.getTicks(), 3);
	}

	@Override
	public int getDayOfWeek(DateTimeTicks time) {
		// Tick-day 0 yields 1 and the result wraps modulo 7, so tick-day 6 yields 0.
		return (int) (time.getTicks() / 864000000000L + 1) % 7;
	}

	@Override
	public int getDayOfYear(DateTimeTicks time) {
		return this.getDatePart(time.getTicks(), 1);
	}

	@Override
	public int getDaysInMonth(int year, int month, int era) {
		HijriCalendar2.checkYearMonthRange(year, month, era);

		// Year 9378 is cut short: its month 10 has only 10 days. This matches getDaysInYear and
		// getMonthsInYear.
		if (year == 9378 && month == 10) {
			return 10;
		}

		if (month == 12) {
			return isLeapYear(year, 0) ? 30 : 29;
		}

		return month > 6 ? 30 : 31;
	}

	@Override
	public int getDaysInYear(int year, int era) {
		HijriCalendar2.checkYearRange(year, era);

		if (year == 9378) {
			// 276 days before month 10 plus its 10 days gives 286.
			return CUMULATIVE_DAYS[10 - 1] + 10;
		}

		// 336 days before month 12 plus 29 gives 365, and a leap year adds one to make 366.
		return isLeapYear(year, 0) ? CUMULATIVE_DAYS[12 - 1] + 29 + 1
				: CUMULATIVE_DAYS[12 - 1] + 29;
	}

	@Override
	public int getEra(DateTimeTicks time) {
		HijriCalendar2.checkTicks(time.getTicks());

		return 1;
	}

	@Override
	public int getLeapMonth(int year, int era) {
		HijriCalendar2.checkYearRange(year, era);

		return 0;
	}

	@Override
	public int getMonth(DateTimeTicks time) {
		return this.getDatePart(time.getTicks(), 2);
	}

	@Override
	public int getMonthsInYear(int year, int era) {
		HijriCalendar2.checkYearRange(year, era);

		if (year == 9378) {
			return 10;
		}

		return 12;
	}

	@Override
	public int getYear(DateTimeTicks time) {
		return this.getDatePart(time.getTicks(), 0);
	}

	@Override
	public boolean isLeapDay(int year, int month, int day, int era) {
		int maximumDay = this.getDaysInMonth(year, month, era);
		if (day < 1 || day > maximumDay) {
			throw new ArgumentOutOfRangeException("day");
		}

		// Only the extra 30th day of month 12 in a leap year counts. The earlier getDaysInMonth
		// call has already checked the year, month and era.
		return day == 30 && month == 12 && isLeapYear(year, era);
	}

	@Override
	public boolean isLeapMonth(int year, int month, int era) {
		HijriCalendar2.checkYearMonthRange(year, month, era);

		return false;
	}

	@Override
	public boolean isLeapYear(int year, int era) {
		HijriCalendar2.checkYearRange(year, era);

		return LEAP_YEAR_FLAGS[year % 33] == 1;
	}

	@Override
	public DateTimeTicks toDateTime(int year, int month, int day, int hour, int minute,
			int second, int millisecond, int era) {
		int maximumDay = this.getDaysInMonth(year, month, era);
		if (day < 1 || day > maximumDay) {
			throw new ArgumentOutOfRangeException("day");
		}

		long ticks = this.getAbsoluteDate(year, month, day);
		if (ticks >= 0) {
			return new DateTimeTicks(ticks * 864000000000L + CalendarBase.timeToTicks(
					hour, minute, second, millisecond));
		}

		throw new ArgumentOutOfRangeException((String) null);
	}

	@Override
	public int toFourDigitYear(int year) {
		// Years below 100 go to the base-class expansion. Years 100 to 9378 come back unchanged,
		// and larger years throw.
		if (year < 100) {
			return super.toFourDigitYear(year);
		}

		if (year > 9378) {
			throw new ArgumentOutOfRangeException("year");
		}

		return year;
	}

	@Override
	public int getId() {
		return 22;
	}

	@Override
	public Object deepClone() {
		HijriCalendar2 copy = new HijriCalendar2();
		copy.setTwoDigitYearMax(this.getTwoDigitYearMax());

		return copy;
	}

	static void checkEra(int era) {
		// Era 0 is accepted alongside CURRENT_ERA, which is why the internal calls pass 0.
		if (era != 0 && era != CURRENT_ERA) {
			throw new ArgumentOutOfRangeException("era");
		}
	}

	static void checkTicks(long ticks) {
		if (ticks > HijriCalendar2.MAX_DATE.getTicks() || ticks < HijriCalendar2.MIN_DATE.getTicks()) {
			throw new ArgumentOutOfRangeException("time");
		}
	}

	static void checkYearMonthRange(int year, int month, int era) {
		HijriCalendar2.checkYearRange(year, era);
		// The shortened last year only allows months 1 to 10.
		if (year == 9378 && month > 10) {
			throw new ArgumentOutOfRangeException("month");
		}

		if (month > 12 || month < 1) {
			throw new ArgumentOutOfRangeException("month");
		}
	}

	static void checkYearRange(int year, int era) {
		HijriCalendar2.checkEra(era);

		if (year > 9378 || year < 1) {
			throw new ArgumentOutOfRangeException("year");
		}
	}

	// Absolute day number of the first day of the year, counted in 33-year leap cycles
	private long yearStartDays(int year) {
		// Years count from 1, so year 34 opens cycle 1 with cycleYear 0.
		int cycleCount = (year - 1) / 33;
		int cycleYear = (year - 1) % 33;
		// Each whole cycle adds 12053 days on top of the fixed base of 226894.
		long days = cycleCount * 12053L + 226894L;
		// Adds the lengths of the earlier years in the cycle. numYear stays below 33, so
		// isLeapYear reads the flag at that position. For year 3, year 2 (365 days) and year 1
		// (366, leap) give 226894+731 = 227625.
		for (int numYear = cycleYear; numYear > 0; numYear--) {
			days += 365L;
			if (isLeapYear(numYear, 0)) {
				days++;
			}
		}
		return days;
	}

	private long getAbsoluteDate(int year, int month, int day) {
		if (year < 1 || year > 9378 || month < 1 || month > 12) {
			throw new ArgumentOutOfRangeException((String) null);
		}

		return this.yearStartDays(year) + CUMULATIVE_DAYS[month - 1] + day - 1;
	}

	// part: 0 = year, 1 = day of year, 2 = month, 3 = day of month
	int getDatePart(long ticks, int part) {
		HijriCalendar2.checkTicks(ticks);

		// One-based day number, so a year's first day is yearStartDays + 1. getAbsoluteDate counts
		// from zero instead.
		long absoluteDate = ticks / 864000000000L + 1;
		// First guess from the average cycle length. It can be off by one year, which the branches
		// below correct.
		int year = 1 + (int) ((absoluteDate - 226894) * 33 / 12053);
		long absoluteDateYearStart = this.yearStartDays(year);
		long daysInCurrentYear = getDaysInYear(year, 0);

		// The guess is too high, so step back to the previous year.
		if (absoluteDate < absoluteDateYearStart) {
			absoluteDateYearStart -= daysInCurrentYear;
			year--;
		} else if (absoluteDate == absoluteDateYearStart) {
			year--;
			absoluteDateYearStart -= getDaysInYear(year, 0);
		} else if (absoluteDate > absoluteDateYearStart + daysInCurrentYear) {
			absoluteDateYearStart += daysInCurrentYear;
			year++;
		}

		if (part == 0) {
			return year;
		}

		long day = absoluteDate - absoluteDateYearStart;
		if (part == 1) {
			return (int) day;
		}

		// Finds the first month whose cumulative count reaches the day. Day 32 skips index 1 (31)
		// and stops at index 2 (62), giving month 2. Any day past 336 leaves month at 12.
		int month = 0;
		while (month < 12) {
			if (day <= HijriCalendar2.CUMULATIVE_DAYS[month]) {
				break;
			}

			month++;
		}
		if (part == 2) {
			return month;
		}

		// Day of year 32 in month 2 gives 32 - 31 = 1.
		int dayOfMonth = (int) day - HijriCalendar2.CUMULATIVE_DAYS[month - 1];
		if (part == 3) {
			return dayOfMonth;
		}

		// Reached only when part is outside 0 to 3.
		throw new InvalidOperationException("InvalidOperation_DateTimeParsing");
	}
}
