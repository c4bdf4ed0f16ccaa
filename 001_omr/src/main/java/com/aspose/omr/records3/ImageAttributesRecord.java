package com.aspose.omr.records3;

/**
 * A string format object, as drawn text uses it. The line height is the leading margin, in em.
 */
public final class ImageAttributesRecord extends BaseRecord
{
	public final int getFormatFlags()
	{
		return formatFlags;
	}
	public final void setFormatFlags( int value )
	{
		formatFlags = value;
	}
	private int formatFlags;

	public final int getLanguage()
	{
		return language;
	}
	public final void setLanguage( int value )
	{
		language = value;
	}
	private int language;

	public final int getAlignment()
	{
		return alignment;
	}
	public final void setAlignment( int value )
	{
		alignment = value;
	}
	private int alignment;

	public final int getLineAlignment()
	{
		return lineAlignment;
	}
	public final void setLineAlignment( int value )
	{
		lineAlignment = value;
	}
	private int lineAlignment;

	public final int getDigitSubstitution()
	{
		return digitSubstitution;
	}
	public final void setDigitSubstitution( int value )
	{
		digitSubstitution = value;
	}
	private int digitSubstitution;

	public final float getFirstTabOffset()
	{
		return firstTabOffset;
	}
	public final void setFirstTabOffset( float value )
	{
		firstTabOffset = value;
	}
	private float firstTabOffset;

	public final int getHotkeyPrefix()
	{
		return hotkeyPrefix;
	}
	public final void setHotkeyPrefix( int value )
	{
		hotkeyPrefix = value;
	}
	private int hotkeyPrefix;

	public final float getLineHeight()
	{
		return lineHeight;
	}
	public final void setLineHeight( float value )
	{
		lineHeight = value;
	}
	private float lineHeight;

	public final int getTrimming()
	{
		return trimming;
	}
	public final void setTrimming( int value )
	{
		trimming = value;
	}
	private int trimming;

	public final PropertyList getData()
	{
		return data;
	}
	public final void setData( PropertyList value )
	{
		data = value;
	}
	private PropertyList data;
}
