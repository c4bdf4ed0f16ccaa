/*
 * Calendar implementation that forwards date arithmetic, field extraction and validation to one
 * CalendarHelper, created for each instance from this calendar and the era list returned by
 * CalendarUtils.getKoreanEras(). It reports the whole DateTimeTicks range as supported. Its own
 * logic covers only the two-digit year limit. The getter fills in a default of 4362 on first read,
 * the setter checks new values against the helper's maximum year, and toFourDigitYear passes the
 * current limit to the helper.
 */
package com.aspose.omr.calendar;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.globalization.CalendarHelper;
import com.aspose.omr.globalization.CalendarUtils;

@SerializableAnnotation
public class HebrewCalendar2 extends CalendarBase {
	/**
	 * Created per instance with this calendar as owner. Era lists, month and year lengths, leap
	 * rules, date arithmetic and field extraction below are all answered by this helper.
	 */
	CalendarHelper calendarHelper = new CalendarHelper(this, CalendarUtils.getKoreanEras());

	@Override
	public int getAlgorithmType() {
		return 1;
	};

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
		return DateTimeTicks.MIN_VALUE.copy();
	}

	@Override
	public int getTwoDigitYearMax() {
		// -1 marks an unset limit. The first read stores 4362, so later reads and toFourDigitYear
		// see that default until the setter changes it.
		if (twoDigitYearMax == -1) {
			twoDigitYearMax = 4362;
		}

		return twoDigitYearMax;
	}

	@Override
	public void setTwoDigitYearMax(int _value) {
		super.verifyWritable();

		// Accepted values run from 99 up to the helper's maximum year inclusive. Anything outside
		// that range throws and leaves the stored limit unchanged.
		if (_value < 99 || _value > calendarHelper.getMaxYear()) {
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
		// Goes through getTwoDigitYearMax rather than the field, so the lazy default is in place
		// before the helper expands the year.
		return calendarHelper.toFourDigitYear(year, getTwoDigitYearMax());
	}

	@Override
	public int getId() {
		return 5;
	}

	@Override
	public Object deepClone() {
		HebrewCalendar2 copy = new HebrewCalendar2();
		// Only the two-digit limit is carried over. The clone builds its own CalendarHelper, and
		// the value passes through the setter, so it is range-checked again against the clone's
		// helper.
		copy.setTwoDigitYearMax(this.getTwoDigitYearMax());

		return copy;
	}

	public static int CURRENT_ERA = 1;
}
