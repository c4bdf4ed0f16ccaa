/*
 * Holds a path gradient brush. It has a wrap mode, a center color and center point, and one color
 * per surrounding point. It also has a boundary and an optional FlaggedRecord of extra data. Each
 * field defaults to zero or null until it is set.
 */
package com.aspose.omr.records3;

import com.aspose.omr.imaging.ColorStop;

/**
 * A path gradient brush. The boundary (source) is a LengthPrefixed (a path) or a PointArray
 * (points); the clip is the optional data, null when absent.
 */
public final class PathGradient extends PayloadRecord
{
	public final int getWrapMode()
	{
		return wrapMode;
	}
	public final void setWrapMode( int value )
	{
		wrapMode = value;
	}
	private int wrapMode;

	public final int getCenterColor()
	{
		return centerColor;
	}
	public final void setCenterColor( int value )
	{
		centerColor = value;
	}
	private int centerColor;

	public final ColorStop getCenterPoint()
	{
		return centerPoint;
	}
	public final void setCenterPoint( ColorStop value )
	{
		centerPoint = value;
	}
	private ColorStop centerPoint;

	public final int[] getSurroundColors()
	{
		return surroundColors;
	}
	public final void setSurroundColors( int[] value )
	{
		surroundColors = value;
	}
	/**
	 * Nothing here checks the length of this array against the number of boundary points.
	 */
	private int[] surroundColors;

	public final BaseRecord getSource()
	{
		return source;
	}
	public final void setSource( BaseRecord value )
	{
		source = value;
	}
	/**
	 * Typed as BaseRecord because it holds either a LengthPrefixed or a PointArray, so readers
	 * must test the subclass before use.
	 */
	private BaseRecord source;

	public final FlaggedRecord getClip()
	{
		return clip;
	}
	public final void setClip( FlaggedRecord value )
	{
		clip = value;
	}
	/**
	 * Null when the gradient has no transform, blend or focus scales.
	 */
	private FlaggedRecord clip;
}
