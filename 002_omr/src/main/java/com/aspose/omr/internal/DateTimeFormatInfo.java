package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._Integer;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Holds the names, separators and patterns used to format dates. Setters that check isReadOnly()
 * throw InvalidStateError on a read-only instance. The setters for the RFC 1123, sortable,
 * universal sortable and alternate patterns, format patterns, calendar id and era names do not
 * consult the flag.
 */
public final class DateTimeFormatInfo implements ICloneable, IFormatProvider, Cloneable
{
	private boolean readOnly;
	
	private String amDesignator, pmDesignator, dateSeparator, timeSeparator;
	private String shortDatePattern, longDatePattern, shortTimePattern, longTimePattern, monthDayPattern, yearMonthPattern;
	private String fullDateTimePattern, rfc1123Pattern, sortableDateTimePattern, universalSortableDateTimePattern;
	private int firstDayOfWeek;
	private Calendar calendar = null;
	private int calendarWeekRule;
	private String[] abbreviatedDayNames, dayNames, monthNames, abbreviatedMonthNames;
	private String[] shortDatePatterns, longDatePatterns, shortTimePatterns, longTimePatterns, monthDayPatterns, yearMonthPatterns, shortestDayNames;
	private int calendarId;
	private String[] eraNames, abbreviatedEraNames;
	private String[] genitiveMonthNames;
	private String[] genitiveAbbreviatedMonthNames;
	
	private static String readOnlyMessage = "This instance is read only";
	private static String[] defaultAbbreviatedDayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
	private static String[] defaultDayNames = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
	/**
	 * Thirteen entries, the last empty, so this array passes validateMonthNames and serves month
	 * numbers 1 to 13.
	 */
	private static String[] defaultAbbreviatedMonthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec", ""};
	private static String[] defaultMonthNames = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December", ""};
	static String[] defaultShortestDayNames = {"Su", "Mo", "Tu", "We", "Th", "Fr", "Sa"};
	private static DateTimeFormatInfo invariantInfo;
	
	/**
	 * The default arrays are assigned by reference, so every instance starts by sharing the static
	 * arrays. The public getters hand out copies; the getRaw* methods return the shared array
	 * itself.
	 */
	DateTimeFormatInfo(boolean readOnly)
	{
		this.readOnly = readOnly;
		
		amDesignator = "AM";
		pmDesignator = "PM";
		
		dateSeparator = "/";
		timeSeparator = ":";
		shortDatePattern = "MM/dd/yyyy";
		longDatePattern = "dddd, dd MMMM yyyy";
		shortTimePattern = "HH:mm";
		longTimePattern = "HH:mm:ss z";
		monthDayPattern = "MMMM dd";
		yearMonthPattern = "MMMM, yyyy";
		fullDateTimePattern = "dddd, dd MMMM yyyy HH:mm:ss zzz";
		rfc1123Pattern = "ddd, dd MMM yyyy HH':'mm':'ss 'GMT'";
		sortableDateTimePattern = "yyyy'-'MM'-'dd'T'HH':'mm':'ss";
		universalSortableDateTimePattern = "yyyy'-'MM'-'dd HH':'mm':'ss'Z'";
		
		// Day index 0; setFirstDayOfWeek keeps this within 0 to 6, the index range of dayNames.
		firstDayOfWeek = 0;		//Sunday
		
		abbreviatedDayNames = defaultAbbreviatedDayNames;
		dayNames = defaultDayNames;
		abbreviatedMonthNames = defaultAbbreviatedMonthNames;
		monthNames = defaultMonthNames;
		genitiveAbbreviatedMonthNames = defaultAbbreviatedMonthNames;
		genitiveMonthNames = defaultMonthNames;
		shortestDayNames = defaultShortestDayNames;
	}
	
	/**
	* Initializes a new writable instance of the DateTimeFormatInfo class
	* with the default settings.
	*/
	public DateTimeFormatInfo()
	{
		this(false);
	}
	
	/**
	* Returns the DateTimeFormatInfo supplied by the specified IFormatProvider.
	*
	* @param provider
	* The provider asked for a DateTimeFormatInfo; may be null.
	* @return
	* The DateTimeFormatInfo of the provider, or the one returned by
	* getInvariantInfo() if the provider is null or supplies none.
	*/
	public static DateTimeFormatInfo getInstance(IFormatProvider provider)
	{
		if (provider != null)
		{
			// Caches DateTimeFormatInfo.class, taken as the component type of an empty array. Two
			// threads racing here both store the same value.
			if (dateTimeFormatInfoClass == null)
				dateTimeFormatInfoClass = new DateTimeFormatInfo[0].getClass().getComponentType();
			// The provider must answer with a DateTimeFormatInfo or null; any other object fails
			// this cast with ClassCastException.
			DateTimeFormatInfo result = (DateTimeFormatInfo) provider.getFormat(TypeWrappers.getTypeInfo(dateTimeFormatInfoClass));
			if (result != null)
			{
				return result;
			}
		}
		
		return getInvariantInfo();
	}
	
	public boolean isReadOnly()
	{
		return readOnly;
	}
	
	/**
	 * clone2 always yields a writable copy, and the flag is raised only afterwards. duplicate()
	 * fills the copy through the checked setters, which would throw if the copy were already
	 * read-only.
	 */
	public static DateTimeFormatInfo readOnlyCopy(DateTimeFormatInfo dateTime)
	{
		DateTimeFormatInfo info = (DateTimeFormatInfo) dateTime.clone2();
		info.readOnly = true;
		
		return info;
	}
	
	/**
	 * duplicate() leaves the calendar unset, so it is carried over here. The calendar object is
	 * shared, not cloned. getCalendar() may first create this instance's calendar from calendarId.
	 */
	public Object clone2()
	{
		DateTimeFormatInfo newInfo = (DateTimeFormatInfo) duplicate();
		newInfo.setCalendar(getCalendar());
		newInfo.readOnly = false;
		
		return newInfo;
	}
	
	/**
	* Returns the format object.
	*
	* @param formatType
	* The type of the format object to return.
	* @return
	* The current DateTimeFormatInfo object if formatType is the
	* DateTimeFormatInfo type; otherwise null.
	*/
	public Object getFormat(TypeDescriptor2 formatType)
	{
		if (dateTimeFormatInfoClass == null)
			dateTimeFormatInfoClass = new DateTimeFormatInfo[0].getClass().getComponentType();
		if (!formatType.isSameType(TypeWrappers.getTypeInfo(dateTimeFormatInfoClass)))
			return null;
		
		return this;
	}
	
	/**
	* Returns the abbreviated name of the month in the specified month.
	*
	* @param month
	* A month number from 1 to 13.
	* @return
	* The abbreviated name of the month in the specified month for the
	* calendar represented by the current DateTimeFormatInfo object.
	*/
	public String getAbbreviatedMonthName(int month)
	{
		// 13 is accepted; with the default names, month 13 gives an empty string.
		if (month < 1 || month > 13)
			throw new ArgumentOutOfRangeException();
		
		return abbreviatedMonthNames[month-1];
	}
	
	/**
	* Returns the era name to its corresponding era.
	*
	* @param era
	* An era value of the current calendar.
	* @return
	* The era name.
	*/
	public String getEraName(int era)
	{
		// Surprise!  Calendars have eras, too!
		int[] eras = getCalendar().getEras();
		// eraNames must run parallel to getCalendar().getEras(): the era's position in that array
		// picks the name. Example: with eras {1}, era 1 maps to eraNames[0].
		boolean eraFound = false;
		int o;
		for (o = 0; o < eras.length; o++)
		{
			if (era == eras[o])
			{
				eraFound = true;
				break;
			}
		}
		
		if (!eraFound)
			throw new ArgumentOutOfRangeException("era", Integer.toString(era));
		
		if (eraNames == null)
			return "A.D.";
		
		return eraNames[o];
	}
	
	/**
	* Returns the name of the month represented by the specified month.
	*
	* @param month
	* A month number from 1 to 13.
	* @return
	* The name of the month in the specified month for the calendar
	* represented by the current DateTimeFormatInfo object.
	*/
	public String getMonthName(int month)
	{
		if (month < 1 || month > 13)
			throw new ArgumentOutOfRangeException();
		
		return monthNames[month-1];
	}
	
	/**
	* Returns a one-dimensional string array containing the abbreviated names
	* of each of the days of the week.
	*
	* @return
	* A string array containing the abbreviated names of the days of
	* the week.
	*/
	public String[] getAbbreviatedDayNames()
	{
		return copyArray(getRawAbbreviatedDayNames());
	}
	
	/**
	* Sets the abbreviated day names.
	*
	* @param value
	* An array of string.
	*/
	public void setAbbreviatedDayNames(String[] value)
	{
		setCheckedAbbreviatedDayNames(value);
	}
	
	/**
	* Returns abbreviated day names without cloning the array.
	* Internal code should never expose the internal array outside of DateTimeFormatInfo.
	*/
	public String[] getRawAbbreviatedDayNames()
	{
		return abbreviatedDayNames;
	}
	
	void setCheckedAbbreviatedDayNames(String[] value)
	{
		validateDayNames(value);
		// Validates, then stores a copy, so later changes to the caller's array do not reach this
		// instance.
		abbreviatedDayNames = copyArray(value);
	}
	
	/**
	* Returns a one-dimensional string array containing the abbreviated names of
	* each of the months.
	*
	* @return
	* A string array containing the abbreviated names of the months.
	*/
	public String[] getAbbreviatedMonthNames()
	{
		return copyArray(getRawAbbreviatedMonthNames());
	}
	
	/**
	* Sets the abbreviated names of the months.
	*
	* @param value
	* An array of string.
	*/
	public void setAbbreviatedMonthNames(String[] value)
	{
		setCheckedAbbreviatedMonthNames(value);
	}
	
	/**
	* Returns abbreviated month names without cloning the array. Internal
	* code should not expose the internal array outside of DateTimeFormatInfo.
	*/
	public String[] getRawAbbreviatedMonthNames()
	{
		return abbreviatedMonthNames;
	}
	
	void setCheckedAbbreviatedMonthNames(String[] value)
	{
		validateMonthNames(value);
		// Requires exactly 13 non-null names, then stores a copy.
		abbreviatedMonthNames = copyArray(value);
	}
	
	/**
	* Returns a one-dimensional string array containing the full names of each
	* of the days of the week.
	*
	* @return
	* A string array containing the full names of the days of the week.
	*/
	public String[] getDayNames()
	{
		return copyArray(getRawDayNames());
	}
	
	/**
	* Sets the names day of the week.
	*
	* @param value
	* A one-dimensional string array.
	*/
	public void setDayNames(String[] value)
	{
		setCheckedDayNames(value);
	}
	
	/**
	* Returns day names without cloning the array. Internal code should never
	* expose the internal array outside of DateTimeFormatInfo.
	*/
	public String[] getRawDayNames()
	{
		return dayNames;
	}
	
	void setCheckedDayNames(String[] value)
	{
		validateDayNames(value);
		// Requires exactly 7 non-null names, then stores a copy.
		dayNames = copyArray(value);
	}
	
	/**
	* Returns a one-dimensional string array containing the names of
	* all of the months.
	*
	* @return
	* A string array containing the full month names.
	*/
	public String[] getMonthNames()
	{
		return copyArray(getRawMonthNames());
	}
	
	/**
	* Sets the names of the months.
	*/
	public void setMonthNames(String[] value)
	{
		setCheckedMonthNames(value);
	}
	
	/**
	* Returns month names without cloning the array. Internal
	* code should never expose the internal array outside of DateTimeFormatInfo.
	*/
	public String[] getRawMonthNames()
	{
		return monthNames;
	}
	
	void setCheckedMonthNames(String[] value)
	{
		validateMonthNames(value);
		// Requires exactly 13 non-null names, then stores a copy.
		monthNames = copyArray(value);
	}
	
	/**
	* Returns an array of genitive abbreviated month names.
	*/
	public String[] getGenitiveAbbreviatedMonthNames()
	{
		return copyArray(genitiveAbbreviatedMonthNames);
	}
	
	/**
	* Sets the genitive abbreviated month names.
	*/
	public void setGenitiveAbbreviatedMonthNames(String[] value)
	{
		validateMonthNames(value);
		// Stores the caller's array itself, so later edits to it are visible here.
		genitiveAbbreviatedMonthNames = value;
	}
	
	/**
	* Returns an array of genitive month names.
	*/
	public String[] getGenitiveMonthNames()
	{
		return copyArray(genitiveMonthNames);
	}
	
	/**
	* Sets the genitive month names.
	*/
	public void setGenitiveMonthNames(String[] value)
	{
		validateMonthNames(value);
		// Stores the caller's array itself, so later edits to it are visible here.
		genitiveMonthNames = value;
	}
	
	/**
	* Returns an array of the shortest day names.
	*/
	public String[] getShortestDayNames()
	{
		return copyArray(shortestDayNames);
	}
	
	/**
	* Sets the shortest day name.
	*/
	public void setShortestDayNames(String[] value)
	{
		validateDayNames(value);
		// Stores the caller's array itself, so later edits to it are visible here.
		shortestDayNames = value;
	}

	/**
	* Gets or sets the string designator for hours that are "ante meridiem"
	* (before noon).
	*/
	public String getAMDesignator()
	{
		return amDesignator;
	}
	
	public void setAMDesignator(String value)
	{
		if (isReadOnly())
			throw new InvalidStateError(readOnlyMessage);
		if (value == null)
			throw new ArgumentNullException();
		
		amDesignator = value;
	}
	
	/**
	* Gets or sets the string designator for hours that are "post meridiem"
	* (after noon).
	*/
	public String getPMDesignator()
	{
		return pmDesignator;
	}
	
	public void setPMDesignator(String value)
	{
		if (isReadOnly())
			throw new InvalidStateError(readOnlyMessage);
		if (value == null)
			throw new ArgumentNullException();
		
		pmDesignator = value;
	}
	
	/**
	* Gets or sets the string that separates the components of a date, that is,
	* the year, month, and day.
	*/
	public String getDateSeparator()
	{
		return dateSeparator;
	}
	
	/**
	* Sets new date separator.
	*
	* @param value
	* The new date separator.
	*/
	public void setDateSeparator(String value)
	{
		if (isReadOnly())
			throw new InvalidStateError(readOnlyMessage);
		if (value == null)
			throw new ArgumentNullException();
		
		dateSeparator = value;
	}
	
	/**
	* Gets or sets the string that separates the components of time, that is,
	* the hour, minutes, and seconds.
	*/
	public String getTimeSeparator()
	{
		return timeSeparator;
	}
	
	/**
	* Sets new time separator.
	*
	* @param value
	* The new time separator.
	*/
	public void setTimeSeparator(String value)
	{
		if (isReadOnly())
			throw new InvalidStateError(readOnlyMessage);
		if (value == null)
			throw new ArgumentNullException();
		
		timeSeparator = value;
	}
	
	/**
	* Returns the format pattern for a long date value.
	*/
	public String getLongDatePattern()
	{
		return longDatePattern;
	}

	public void setLongDatePattern(String value)
	{
		if (isReadOnly())
			throw new InvalidStateError(readOnlyMessage);
		if (value == null)
			throw new ArgumentNullException();
		
		longDatePattern = value;
	}
	
	/**
	* Gets or sets the format pattern for a short date value.
	*/
	public String getShortDatePattern()
	{
		return shortDatePattern;
	}
	
	/**
	* Sets the short date pattern.
	*
	* @param value
	* A string containing the new short date pattern.
	*/
	public void setShortDatePattern(String value)
	{
		if (isReadOnly())
			throw new InvalidStateError(readOnlyMessage);
		if (value == null)
			throw new ArgumentNullException();
		
		shortDatePattern = value;
	}
	
	/**
	* Returns a string that represents the format pattern for a short time value.
	*/
	public String getShortTimePattern()
	{
		return shortTimePattern;
	}
	
	/**
	* Sets the new short time pattern.
	*
	* @param value
	* The new short time pattern.
	*/
	public void setShortTimePattern(String value)
	{
		if (isReadOnly())
			throw new InvalidStateError(readOnlyMessage);
		if (value == null)
			throw new ArgumentNullException();
		
		shortTimePattern = value;
	}
	
	/**
	* Gets or sets the format pattern for a long time value.
	*/
	public String getLongTimePattern()
	{
		return longTimePattern;
	}
	
	public void setLongTimePattern(String value)
	{
		if (isReadOnly())
			throw new InvalidStateError(readOnlyMessage);
		if (value == null)
			throw new ArgumentNullException();
		
		longTimePattern = value;
	}
	
	/**
	* Gets or sets the format pattern for a month/day value.
	*/
	public String getMonthDayPattern()
	{
		return monthDayPattern;
	}
	
	public void setMonthDayPattern(String value)
	{
		if (isReadOnly())
			throw new InvalidStateError(readOnlyMessage);
		if (value == null)
			throw new ArgumentNullException();
		
		monthDayPattern = value;
	}
	
	/**
	* Gets or sets the format pattern for a year/month value.
	*/
	public String getYearMonthPattern()
	{
		return yearMonthPattern;
	}
	
	public void setYearMonthPattern(String value)
	{
		if (isReadOnly())
			throw new InvalidStateError(readOnlyMessage);
		if (value == null)
			throw new ArgumentNullException();
		
		yearMonthPattern = value;
	}
	
	/**
	* Gets or sets the string that defines the standard format pattern for a
	* full date and time value.
	*/
	public String getFullDateTimePattern()
	{
		return fullDateTimePattern;
	}
	
	public void setFullDateTimePattern(String value)
	{
		if (isReadOnly())
			throw new InvalidStateError(readOnlyMessage);
		if (value == null)
			throw new ArgumentNullException();
		
		fullDateTimePattern = value;
	}

	/**
	* Returns the DateTimeFormatInfo of the culture returned by
	* CultureInfo.getCurrentCulture().
	*/
	public static DateTimeFormatInfo getInvariantInfo()
	{
		return CultureInfo.getCurrentCulture().getDateTimeFormat();
	}
	
	/**
	* Returns a read-only DateTimeFormatInfo with the default settings,
	* created on first use.
	*/
	public static DateTimeFormatInfo getReadOnlyInvariantInfo()
	{
		// Lazy creation without locking; concurrent first calls may each build an instance, and
		// the last assignment wins.
		if (invariantInfo == null)
		{
			invariantInfo = readOnlyCopy(new DateTimeFormatInfo());
			// initPatterns writes fields directly and bypasses the read-only check, so it can
			// still run after readOnlyCopy has sealed the instance.
			invariantInfo.initPatterns();
		}
		
		return invariantInfo;
	}
	
	/**
	* Returns the first day of the week.
	*/
	public int getFirstDayOfWeek()
	{
		return firstDayOfWeek;
	}
	
	public void setFirstDayOfWeek(int value)
	{
		if (isReadOnly())
			throw new InvalidStateError(readOnlyMessage);
		// Matches the 0 to 6 index range used by getDayName and getAbbreviatedDayName.
		if (value < 0 || value > 6)
			throw new ArgumentOutOfRangeException();
		
		firstDayOfWeek = value;
	}
	
	/**
	* Gets or sets the calendar used by this instance. If none is set, it is
	* created from the calendar id on first use.
	*/
	public Calendar getCalendar()
	{
		if (calendar == null)
		{
			// Created from calendarId on first call and kept; a later setCalendarId does not
			// replace a calendar already created.
			calendar = CultureLoader.createCalendar(calendarId);
		}
		return calendar;
	}
	
	public void setCalendar(Calendar value)
	{
		if (isReadOnly())
			throw new InvalidStateError(readOnlyMessage);
		if (value == null)
			throw new ArgumentNullException();
		
		calendar = value;
	}
	
	/**
	* Gets or sets a value indicating the rule that is used to determine the
	* first week of the year.
	*/
	public int getCalendarWeekRule()
	{
		return calendarWeekRule;
	}
	
	public void setCalendarWeekRule(int value)
	{
		if (isReadOnly())
			throw new InvalidStateError(readOnlyMessage);
		
		// No range check is made on the rule value.
		calendarWeekRule = value;
	}
	
	public void setRfc1123Pattern(String value)
	{
		rfc1123Pattern = value;
	}
	
	public String getRfc1123Pattern()
	{
		return rfc1123Pattern;
	}
	
	public String getRoundTripPattern()
	{
		return "yyyy'-'MM'-'dd'T'HH':'mm':'ss.fffffffK";
	}
	
	public void setSortableDateTimePattern(String value)
	{
		sortableDateTimePattern = value;
	}
	
	public String getSortableDateTimePattern()
	{
		return sortableDateTimePattern;
	}
	
	public void setUniversalSortableDateTimePattern(String value)
	{
		universalSortableDateTimePattern = value;
	}
	
	public String getUniversalSortableDateTimePattern()
	{
		return universalSortableDateTimePattern;
	}
	
	public String[] getAlternateDatePatterns()
	{
		if (alternateDatePatterns != null)
			return copyArray(alternateDatePatterns);
		else return null;
	}
	
	public void setAlternateDatePatterns(String[] value)
	{
		alternateDatePatterns = value;
	}
	
	public void setFormatPatterns(HashMap<Character, String[]> patterns)
	{
		this.formatPatterns = patterns;
	}
	
	/**
	* If this item corresponds to a day of the week, the day of week is
	* returned. If not, exception raised.
	*/
	public String getDayName(int dayOfWeek)
	{
		if (dayOfWeek < 0 || dayOfWeek > 6)
			throw new ArgumentOutOfRangeException();
		
		return dayNames[dayOfWeek];
	}
	
	/**
	* If this item corresponds to a day of the week, the abbreviated day of
	* week is returned. If not, exception raised.
	*/
	public String getAbbreviatedDayName(int dayOfWeek)
	{
		if (dayOfWeek < 0 || dayOfWeek > 6)
			throw new ArgumentOutOfRangeException();
		
		return abbreviatedDayNames[dayOfWeek];
	}

	private static char[] formatChars = { 'd', 'D', 'f', 'F', 'g', 'G', 'm', 'M', 'o', 'O', 'r', 'R', 's', 't', 'T', 'u', 'U', 'y', 'Y' };
		
	/**
	 * Fills the plural pattern arrays. Within this class it is called only for the read-only
	 * invariant instance; other instances leave these arrays null.
	 */
	private void initPatterns()
	{
		shortDatePatterns = new String[] { "MM/dd/yyyy" };
		longDatePatterns = new String[] { "dddd, dd MMMM yyyy" };
		longTimePatterns = new String[] { "HH:mm:ss" };
		shortTimePatterns = new String[] { "HH:mm", "hh:mm tt", "H:mm", "h:mm tt" };
		monthDayPatterns = new String[] { "MMMM dd" };
		yearMonthPatterns = new String[] { "yyyy MMMM" };
	}

	private void validateDayNames(String[] names)
	{
		// The read-only check runs first, so a read-only instance throws InvalidStateError even
		// when the names are also invalid.
		if (isReadOnly())
			throw new InvalidStateError(readOnlyMessage);
		if (names == null)
			throw new ArgumentNullException();
		if (names.length != 7)
			throw new ArgumentException("An array with exactly 7 elements is required");
		
		// Reports the first null element. For example, {"Sun", null, ...} yields "Element at index
		// 1 is null".
		int index = ArrayHelper.indexOf(names, null, 0, names.length);
		if (index >= 0)
			throw new ArgumentNullException(StringUtils.format("Element at index {0} is null", new Object[] { _Integer.valueOf(index) }));
	}
	
	private void validateMonthNames(String[] names)
	{
		if (isReadOnly())
			throw new InvalidStateError(readOnlyMessage);
		if (names == null)
			throw new ArgumentNullException();
		if (names.length != 13)
			throw new ArgumentException("An array with exactly 13 elements is required");
		
		int index = ArrayHelper.indexOf(names, null, 0, names.length);
		if (index >= 0)
			throw new ArgumentNullException(StringUtils.format("Element at index {0} is null", new Object[] { _Integer.valueOf(index) }));
	}
	
	protected Object duplicate()
	{
		// The clone is built writable so that the checked setters below accept values. Every array
		// passes through validation again, so the length rules must still hold.
		DateTimeFormatInfo clone = new DateTimeFormatInfo(false);
		
		clone.setCalendarWeekRule(getCalendarWeekRule());
		clone.setFirstDayOfWeek(getFirstDayOfWeek());
		
		// Era names are copied only when present, because setEraNames turns null into the default
		// {"A.D."}. Copying a null would make the clone differ from the source.
		if (eraNames != null) {
			clone.setEraNames(eraNames);	
		}
		
		if (abbreviatedEraNames != null) {
			clone.setAbbreviatedEraNames(abbreviatedEraNames);
		}
		
		clone.setAbbreviatedDayNames(getAbbreviatedDayNames());
		clone.setGenitiveAbbreviatedMonthNames(getGenitiveAbbreviatedMonthNames());
		clone.setAbbreviatedMonthNames(getAbbreviatedMonthNames());
		clone.setDayNames(getDayNames());
		clone.setGenitiveMonthNames(getGenitiveMonthNames());
		clone.setMonthNames(getMonthNames());
		clone.setShortestDayNames(getShortestDayNames());
		
		clone.setAMDesignator(getAMDesignator());
		clone.setPMDesignator(getPMDesignator());
		clone.setDateSeparator(getDateSeparator());
		clone.setTimeSeparator(getTimeSeparator());
		
		clone.setFullDateTimePattern(getFullDateTimePattern());
		clone.setLongDatePattern(getLongDatePattern());
		clone.setLongTimePattern(getLongTimePattern());
		clone.setShortDatePattern(getShortDatePattern());
		clone.setShortTimePattern(getShortTimePattern());
		clone.setRfc1123Pattern(getRfc1123Pattern());
		clone.setUniversalSortableDateTimePattern(getUniversalSortableDateTimePattern());
		clone.setSortableDateTimePattern(getSortableDateTimePattern());
		clone.setMonthDayPattern(getMonthDayPattern());
		clone.setYearMonthPattern(getYearMonthPattern());
		clone.setAlternateDatePatterns(getAlternateDatePatterns());
		
		if (formatPatterns != null)
			clone.setFormatPatterns(new HashMap<Character, String[]>(formatPatterns));
		
		clone.setCalendarId(getCalendarId());
		
		return clone;
	}
	
	public int getCalendarId()
	{
		return calendarId;
	}
	
	public void setCalendarId(int calendarId)
	{
		this.calendarId = calendarId;
	}
	
	public void setEraNames(String[] eraNames)
	{
		// Null or empty input falls back to {"A.D."}, so after this call eraNames is never null.
		if (eraNames != null && eraNames.length > 0)
			this.eraNames = copyArray(eraNames);
		else
			this.eraNames = new String[] { "A.D." };
	}
	
	public void setAbbreviatedEraNames(String[] abbEraNames)
	{
		if (abbEraNames != null && abbEraNames.length > 0)
			abbreviatedEraNames = copyArray(abbEraNames);
		else
			abbreviatedEraNames = new String[] { "AD" };
	}
	
	private String[] copyArray(String[] array)
	{
		if (array == null) return null;
		int count = array.length;
		// An empty array is returned as-is rather than copied; null stays null.
		if (count == 0) return array;
		String[] clone = new String[count];
		System.arraycopy(array, 0, clone, 0, count);
		return clone;
	}
	
	public boolean equals(Object dtfi)
	{
		// Compares calendarId but not the calendar object. readOnly and formatPatterns are not
		// compared. The array getters copy on every call, so each comparison allocates.
		return dtfi != null && dtfi instanceof DateTimeFormatInfo
			&& getCalendarId() == ((DateTimeFormatInfo)dtfi).getCalendarId()
			&& getCalendarWeekRule() == ((DateTimeFormatInfo)dtfi).getCalendarWeekRule()
			&& getFirstDayOfWeek() == ((DateTimeFormatInfo)dtfi).getFirstDayOfWeek()
			&& Arrays.equals(eraNames, ((DateTimeFormatInfo)dtfi).eraNames)
			&& Arrays.equals(abbreviatedEraNames, ((DateTimeFormatInfo)dtfi).abbreviatedEraNames)
			&& Arrays.equals(getAbbreviatedDayNames(), ((DateTimeFormatInfo)dtfi).getAbbreviatedDayNames())
			&& Arrays.equals(getGenitiveAbbreviatedMonthNames(), ((DateTimeFormatInfo)dtfi).getGenitiveAbbreviatedMonthNames())
			&& Arrays.equals(getAbbreviatedMonthNames(), ((DateTimeFormatInfo)dtfi).getAbbreviatedMonthNames())
			&& Arrays.equals(getDayNames(), ((DateTimeFormatInfo)dtfi).getDayNames())
			&& Arrays.equals(getGenitiveMonthNames(), ((DateTimeFormatInfo)dtfi).getGenitiveMonthNames())
			&& Arrays.equals(getMonthNames(), ((DateTimeFormatInfo)dtfi).getMonthNames())
			&& Arrays.equals(getShortestDayNames(), ((DateTimeFormatInfo)dtfi).getShortestDayNames())
			&& StringUtils.equalStrings(getAMDesignator(), ((DateTimeFormatInfo)dtfi).getAMDesignator())
			&& StringUtils.equalStrings(getPMDesignator(), ((DateTimeFormatInfo)dtfi).getPMDesignator())
			&& StringUtils.equalStrings(getDateSeparator(), ((DateTimeFormatInfo)dtfi).getDateSeparator())
			&& StringUtils.equalStrings(getTimeSeparator(), ((DateTimeFormatInfo)dtfi).getTimeSeparator())
			&& StringUtils.equalStrings(getFullDateTimePattern(), ((DateTimeFormatInfo)dtfi).getFullDateTimePattern())
			&& StringUtils.equalStrings(getLongDatePattern(), ((DateTimeFormatInfo)dtfi).getLongDatePattern())
			&& StringUtils.equalStrings(getLongTimePattern(), ((DateTimeFormatInfo)dtfi).getLongTimePattern())
			&& StringUtils.equalStrings(getShortDatePattern(), ((DateTimeFormatInfo)dtfi).getShortDatePattern())
			&& StringUtils.equalStrings(getShortTimePattern(), ((DateTimeFormatInfo)dtfi).getShortTimePattern())
			&& StringUtils.equalStrings(getRfc1123Pattern(), ((DateTimeFormatInfo)dtfi).getRfc1123Pattern())
			&& StringUtils.equalStrings(getUniversalSortableDateTimePattern(), ((DateTimeFormatInfo)dtfi).getUniversalSortableDateTimePattern())
			&& StringUtils.equalStrings(getSortableDateTimePattern(), ((DateTimeFormatInfo)dtfi).getSortableDateTimePattern())
			&& StringUtils.equalStrings(getMonthDayPattern(), ((DateTimeFormatInfo)dtfi).getMonthDayPattern())
			&& StringUtils.equalStrings(getYearMonthPattern(), ((DateTimeFormatInfo)dtfi).getYearMonthPattern())
			&& Arrays.equals(getAlternateDatePatterns(), ((DateTimeFormatInfo)dtfi).getAlternateDatePatterns());
	}
	
	String[] alternateDatePatterns;
	HashMap<java.lang.Character, String[]> formatPatterns;
	
	static Class dateTimeFormatInfoClass;
}
