package com.aspose.omr.records3;

/**
 * The optional parts of a path gradient; each is null when absent.
 */
public final class GradientClip extends BaseRecord
{
	public final Integer getSurroundColor()
	{
		return surroundColor;
	}
	public final void setSurroundColor( Integer value )
	{
		surroundColor = value;
	}
	private Integer surroundColor;

	public final ChildNode getBlend()
	{
		return blend;
	}
	public final void setBlend( ChildNode value )
	{
		blend = value;
	}
	private ChildNode blend;

	public final Scale getFocusScale()
	{
		return focusScale;
	}
	public final void setFocusScale( Scale value )
	{
		focusScale = value;
	}
	private Scale focusScale;
}
