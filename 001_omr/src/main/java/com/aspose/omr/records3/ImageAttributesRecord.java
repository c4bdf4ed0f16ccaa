/*
 * Carries the settings of a string format as plain fields, each of which defaults to zero or null
 * until its setter is called. The two counts describe the properties list. One count gives the
 * number of tab stops in its floats, and the other gives the number of character ranges in its
 * points. Nothing here keeps the counts and the array lengths in step.
 */
package com.aspose.omr.records3;

/**
 * A string format object, as drawn text uses it. The planes, the trailing margin and the tracking
 * are read but not used.
 */
public final class ImageAttributesRecord extends BaseRecord
{
	/**
	 * The string format flags.
	 */
	public final long getFormatFlags()
	{
		return formatFlags;
	}
	public final void setFormatFlags( long value )
	{
		formatFlags = value;
	}
	/**
	 * The field is a long rather than an int, so any value assigned through setFormatFlags is kept
	 * unchanged.
	 */
	private long formatFlags;

	/**
	 * The language.
	 */
	public final short getLanguage()
	{
		return language;
	}
	public final void setLanguage( short value )
	{
		language = value;
	}
	private short language;

	/**
	 * The alignment.
	 */
	public final int getAlignment()
	{
		return alignment;
	}
	public final void setAlignment( int value )
	{
		alignment = value;
	}
	private int alignment;

	/**
	 * The line alignment.
	 */
	public final int getLineAlignment()
	{
		return lineAlignment;
	}
	public final void setLineAlignment( int value )
	{
		lineAlignment = value;
	}
	private int lineAlignment;

	/**
	 * The digit substitution method.
	 */
	public final int getDigitSubstitution()
	{
		return digitSubstitution;
	}
	public final void setDigitSubstitution( int value )
	{
		digitSubstitution = value;
	}
	private int digitSubstitution;

	public final void setPlanes( short value )
	{
		planes = value;
	}
	/**
	 * Has a setter but no getter, so once the value is stored it cannot be read back through this
	 * class.
	 */
	private short planes;

	/**
	 * The first tab offset.
	 */
	public final float getFirstTabOffset()
	{
		return firstTabOffset;
	}
	public final void setFirstTabOffset( float value )
	{
		firstTabOffset = value;
	}
	private float firstTabOffset;

	/**
	 * The hotkey prefix.
	 */
	public final int getHotkeyPrefix()
	{
		return hotkeyPrefix;
	}
	public final void setHotkeyPrefix( int value )
	{
		hotkeyPrefix = value;
	}
	private int hotkeyPrefix;

	/**
	 * The leading margin, in em.
	 */
	public final float getLeadingMargin()
	{
		return leadingMargin;
	}
	public final void setLeadingMargin( float value )
	{
		leadingMargin = value;
	}
	private float leadingMargin;

	public final void setTrailingMargin( float value )
	{
		trailingMargin = value;
	}
	/**
	 * Has a setter but no getter, like planes and tracking.
	 */
	private float trailingMargin;

	public final void setTracking( float value )
	{
		tracking = value;
	}
	private float tracking;

	/**
	 * The trimming.
	 */
	public final int getTrimming()
	{
		return trimming;
	}
	public final void setTrimming( int value )
	{
		trimming = value;
	}
	private int trimming;

	/**
	 * The number of tab stops in the properties.
	 */
	public final int getTabStopCount()
	{
		return tabStopCount;
	}
	public final void setTabStopCount( int value )
	{
		tabStopCount = value;
	}
	/**
	 * Code that walks properties.getFloats relies on this count, and it is set independently of
	 * that array.
	 */
	private int tabStopCount;

	/**
	 * The number of character ranges in the properties.
	 */
	public final int getRangeCount()
	{
		return rangeCount;
	}
	public final void setRangeCount( int value )
	{
		rangeCount = value;
	}
	/**
	 * Code that walks properties.getPoints relies on this count, and it is set independently of
	 * that array.
	 */
	private int rangeCount;

	/**
	 * The tab stops and the character ranges.
	 */
	public final PropertyList getProperties()
	{
		return properties;
	}
	public final void setProperties( PropertyList value )
	{
		properties = value;
	}
	/**
	 * Null until setProperties is called; in that case the two counts describe data that is not
	 * present.
	 */
	private PropertyList properties;
}
