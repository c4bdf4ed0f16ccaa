/*
 * Supplies LunisolarCalendarBase with the data for a lunisolar calendar covering years 1912 to
 * 2050. Era lookup and the conversion between calendar and Gregorian years go to a CalendarHelper
 * built with CalendarUtils.getTaiwanLunisolarEras(). The supported dates and the per-year data
 * table are fixed here.
 */
package com.aspose.omr.calendar;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.globalization.CalendarHelper;
import com.aspose.omr.globalization.CalendarUtils;

@SerializableAnnotation
public class TaiwanCalendar extends LunisolarCalendarBase {
	CalendarHelper calendarHelper = new CalendarHelper(this, CalendarUtils.getTaiwanLunisolarEras());

	static DateTimeTicks MIN_DATE = new DateTimeTicks(1912, 2, 18);
	/**
	 * Ends at the last tick of 2051-02-10, the same bound KoreanCalendar uses. The 9999 ticks fill
	 * the final millisecond.
	 */
	static DateTimeTicks MAX_DATE = new DateTimeTicks(new DateTimeTicks(2051, 2, 10, 23, 59,
			59, 999).getTicks() + 9999L);

	@Override
	public int getEra(DateTimeTicks time) {
		return calendarHelper.getEra(time);
	}

	@Override
	public int[] getEras() {
		return calendarHelper.getEras();
	}

	@Override
	public DateTimeTicks getMaxSupportedDateTime() {
		return TaiwanCalendar.MAX_DATE;
	}

	@Override
	public DateTimeTicks getMinSupportedDateTime() {
		return TaiwanCalendar.MIN_DATE;
	}

	@Override
	public int getTwoDigitYearMax() {
		if (twoDigitYearMax == -1) {
			// -1 marks an unset limit, so the first read stores 99.
			twoDigitYearMax = 99;
		}

		return twoDigitYearMax;
	}

	@Override
	public int getId() {
		return 21;
	}

	@Override
	public Object deepClone() {
		TaiwanCalendar copy = new TaiwanCalendar();
		copy.setTwoDigitYearMax(this.getTwoDigitYearMax());

		return copy;
	}

	@Override
	int getGregorianYear(int year, int era) {
		return calendarHelper.getGregorianYear(year, era);
	}

	@Override
	int getYear(int year, DateTimeTicks value) {
		return calendarHelper.getYear(year, value);
	}

	@Override
	int getMaxCalendarYear() {
		return 2050;
	}

	@Override
	int getMinCalendarYear() {
		return 1912;
	}

	@Override
	public DateTimeTicks getMinDate() {
		return TaiwanCalendar.MIN_DATE;
	}

	@Override
	public DateTimeTicks getMaxDate() {
		return TaiwanCalendar.MAX_DATE;
	}

	@Override
	int getYearInfo(int year, int index) {
		if (year < 1912 || year > 2050) {
			throw new ArgumentOutOfRangeException("year");
		}

		// Row 0 is year 1912, and the check above keeps the index within 0 to 138.
		return yearInfoTable[year - 1912][index];
	}

	private static final int[][] yearInfoTable = CalendarUtils.getTaiwanLunisolarYearInfo();
}
