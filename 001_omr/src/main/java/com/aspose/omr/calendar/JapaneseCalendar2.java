/*
 * Calendar implementation that forwards date arithmetic, field extraction and validation to a
 * CalendarHelper built with the era list returned by CalendarUtils.getTaiwanEras(). It supports
 * dates from 1912-01-01 up to DateTimeTicks.MAX_VALUE. Its own rules cover the two-digit year
 * limit and year conversion. The limit's default of 99 is also the lowest value the setter
 * accepts. toFourDigitYear accepts a year only if it is positive and no greater than the helper's
 * maximum year, then returns it unchanged.
 */
package com.aspose.omr.calendar;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.globalization.CalendarHelper;
import com.aspose.omr.globalization.CalendarUtils;

@SerializableAnnotation
public class JapaneseCalendar2 extends CalendarBase {
	CalendarHelper calendarHelper = new CalendarHelper(this, CalendarUtils.getTaiwanEras());

	static final DateTimeTicks MIN_DATE = new DateTimeTicks(1912, 1, 1);
	/**
	 * Serves both as the lazy default and as the setter's lower bound.
	 */
	private static final int DEFAULT_TWO_DIGIT_YEAR_MAX = 99;

	@Override
	public int getAlgorithmType() {
		return 1;
	}

	@Override
	public int[] getEras() {
		return calendarHelper.getEras();
	}

	@Override
	public DateTimeTicks getMaxSupportedDateTime() {
		return DateTimeTicks.MAX_VALUE.copy();
	}

	@Override
	public DateTimeTicks getMinSupportedDateTime() {
		return JapaneseCalendar2.MIN_DATE;
	}

	@Override
	public int getTwoDigitYearMax() {
		// -1 means unset, so the first read stores 99.
		if (twoDigitYearMax == -1) {
			twoDigitYearMax = DEFAULT_TWO_DIGIT_YEAR_MAX;
		}

		return twoDigitYearMax;
	}

	@Override
	public void setTwoDigitYearMax(int _value) {
		super.verifyWritable();

		// The range runs from 99 to the helper's maximum year inclusive. Anything below the
		// default throws.
		if (_value < DEFAULT_TWO_DIGIT_YEAR_MAX || _value > calendarHelper.getMaxYear()) {
			throw new ArgumentOutOfRangeException("year");
		}

		twoDigitYearMax = _value;
	}

	@Override
	public DateTimeTicks addMonths(DateTimeTicks time, int months) {
		return calendarHelper.addMonths(time, months);
	}

	@Override
	public DateTimeTicks addYears(DateTimeTicks time, int years) {
		return calendarHelper.addYears(time, years);
	}

	@Override
	public int getDayOfMonth(DateTimeTicks time) {
		return calendarHelper.getDayOfMonth(time);
	}

	@Override
	public int getDayOfWeek(DateTimeTicks time) {
		return calendarHelper.getDayOfWeek(time);
	}

	@Override
	public int getDayOfYear(DateTimeTicks time) {
		return calendarHelper.getDayOfYear(time);
	}

	@Override
	public int getDaysInMonth(int year, int month, int era) {
		return calendarHelper.getDaysInMonth(year, month, era);
	}

	@Override
	public int getDaysInYear(int year, int era) {
		return calendarHelper.getDaysInYear(year, era);
	}

	@Override
	public int getEra(DateTimeTicks time) {
		return calendarHelper.getEra(time);
	}

	@Override
	public int getLeapMonth(int year, int era) {
		return calendarHelper.getLeapMonth(year, era);
	}

	@Override
	public int getMonth(DateTimeTicks time) {
		return calendarHelper.getMonth(time);
	}

	@Override
	public int getMonthsInYear(int year, int era) {
		return calendarHelper.getMonthsInYear(year, era);
	}

	@Override
	public int getWeekOfYear(DateTimeTicks time, int rule, int firstDayOfWeek) {
		return calendarHelper.getWeekOfYear(time, rule, firstDayOfWeek);
	}

	@Override
	public int getYear(DateTimeTicks time) {
		return calendarHelper.getYear(time);
	}

	@Override
	public boolean isLeapDay(int year, int month, int day, int era) {
		return calendarHelper.isLeapDay(year, month, day, era);
	}

	@Override
	public boolean isLeapMonth(int year, int month, int era) {
		return calendarHelper.isLeapMonth(year, month, era);
	}

	@Override
	public boolean isLeapYear(int year, int era) {
		return calendarHelper.isLeapYear(year, era);
	}

	@Override
	public DateTimeTicks toDateTime(int year, int month, int day, int hour, int minute,
			int second, int millisecond, int era) {
		return calendarHelper.toDateTime(year, month, day, hour, minute,
				second, millisecond, era);
	}

	@Override
	public int toFourDigitYear(int year) {
		// No two-digit expansion happens here, because this method does not read twoDigitYearMax.
		// Year 5 stays 5, while 0 or a negative year throws.
		if (year <= 0) {
			throw new ArgumentOutOfRangeException("year");
		}

		if (year > calendarHelper.getMaxYear()) {
			throw new ArgumentOutOfRangeException("year");
		}

		return year;
	}

	@Override
	public int getId() {
		return 4;
	}

	@Override
	public Object deepClone() {
		JapaneseCalendar2 copy = new JapaneseCalendar2();
		// Only the two-digit limit is copied, through the validating setter. The clone gets its
		// own helper.
		copy.setTwoDigitYearMax(this.getTwoDigitYearMax());

		return copy;
	}
}
