/*
 * Supplies the year bounds, supported dates and per-year data that LunisolarCalendarBase needs for
 * a lunisolar calendar covering years 918 to 2050 in the single era 1. Calendar years map to
 * Gregorian years unchanged. Each year's data comes from a CalendarUtils table indexed by year
 * minus 918.
 */
package com.aspose.omr.calendar;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.globalization.CalendarUtils;

public class KoreanCalendar extends LunisolarCalendarBase {
	static DateTimeTicks MIN_DATE = new DateTimeTicks(918, 2, 14);
	/**
	 * The last tick of 2051-02-10: 23:59:59.999 plus 9999 ticks, because one millisecond is 10000
	 * ticks.
	 */
	static DateTimeTicks MAX_DATE = new DateTimeTicks(new DateTimeTicks(2051, 2, 10, 23, 59,
			59, 999).getTicks() + 9999L);

	@Override
	public int getEra(DateTimeTicks time) {
		// The range check runs first, so out-of-range times throw instead of reporting era 1.
		super.checkTicksRange(time.getTicks());

		return 1;
	}

	@Override
	public int[] getEras() {
		return new int[] { 1 };
	}

	@Override
	public DateTimeTicks getMaxSupportedDateTime() {
		return KoreanCalendar.MAX_DATE;
	}

	@Override
	public DateTimeTicks getMinSupportedDateTime() {
		return KoreanCalendar.MIN_DATE;
	}

	@Override
	public int getTwoDigitYearMax() {
		if (twoDigitYearMax == -1) {
			twoDigitYearMax = 2029;
		}

		return twoDigitYearMax;
	}

	@Override
	public int getId() {
		return 20;
	}

	@Override
	public Object deepClone() {
		KoreanCalendar copy = new KoreanCalendar();
		copy.setTwoDigitYearMax(this.getTwoDigitYearMax());

		return copy;
	}

	@Override
	int getGregorianYear(int year, int era) {
		// Only era 0 or 1 is allowed, and any accepted year is returned as is.
		if (era != 0 && era != 1) {
			throw new ArgumentOutOfRangeException("era");
		}

		if (year < 918 || year > 2050) {
			throw new ArgumentOutOfRangeException("year");
		}

		return year;
	}

	@Override
	int getYearInfo(int year, int index) {
		if (year < 918 || year > 2050) {
			throw new ArgumentOutOfRangeException("year");
		}

		// Row 0 is year 918, so year 2050 reads row 1132.
		return yearInfoTable[year - 918][index];
	}

	@Override
	int getYear(int year, DateTimeTicks value) {
		return year;
	}

	@Override
	int getMaxCalendarYear() {
		return 2050;
	}

	@Override
	int getMinCalendarYear() {
		return 918;
	}

	@Override
	public DateTimeTicks getMinDate() {
		return KoreanCalendar.MIN_DATE;
	}

	@Override
	public DateTimeTicks getMaxDate() {
		return KoreanCalendar.MAX_DATE;
	}

	private static final int[][] yearInfoTable = CalendarUtils.getKoreanLunisolarYearInfo();

	public static int CURRENT_ERA = 1;
}
