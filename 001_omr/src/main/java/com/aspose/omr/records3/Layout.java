/*
 * Anchor subtype with layout measures: int left edge, top edge, spacing, padding and line count,
 * and float width, height and margin. It also holds a Link and two ColorStop bounds objects. The
 * bounds objects are created with the Layout and have no setters; their copy methods fill the held
 * objects from an argument. All numeric fields start at zero and link starts null.
 */
package com.aspose.omr.records3;

public class Layout extends Anchor
{
	public final int getLeftEdge()
	{
		return leftEdge;
	}
	public final void setLeftEdge( int value )
	{
		leftEdge = value;
	}
	private int leftEdge;

	public final int getTopEdge()
	{
		return topEdge;
	}
	public final void setTopEdge( int value )
	{
		topEdge = value;
	}
	private int topEdge;

	public final float getWidth()
	{
		return width;
	}
	public final void setWidth( float value )
	{
		width = value;
	}
	private float width;

	public final int getSpacing()
	{
		return spacing;
	}
	public final void setSpacing( int value )
	{
		spacing = value;
	}
	private int spacing;

	public final int getPadding()
	{
		return padding;
	}
	public final void setPadding( int value )
	{
		padding = value;
	}
	private int padding;

	public final int getLineCount()
	{
		return lineCount;
	}
	public final void setLineCount( int value )
	{
		lineCount = value;
	}
	private int lineCount;

	public final float getHeight()
	{
		return height;
	}
	public final void setHeight( float value )
	{
		height = value;
	}
	private float height;

	public final float getMargin()
	{
		return margin;
	}
	public final void setMargin( float value )
	{
		margin = value;
	}
	private float margin;

	/**
	 * Starts null.
	 */
	public final Link getLink()
	{
		return link;
	}
	public final void setLink( Link value )
	{
		link = value;
	}
	private Link link;

     /**
      * Owned by this Layout; changing the object returned by getMinBounds changes this Layout's
      * minimum bounds.
      */
     private com.aspose.omr.imaging.ColorStop minBounds = new com.aspose.omr.imaging.ColorStop();
     
     public final com.aspose.omr.imaging.ColorStop getMinBounds()
     {
         return minBounds;
     }

     // copies the given value into the held minimum bounds
     public final void copyMinBoundsTo(com.aspose.omr.imaging.ColorStop value)
     {
         // The field is not reassigned, so a reference obtained earlier from getMinBounds still
         // refers to the held object. A null argument throws NullPointerException.
         value.copyTo(minBounds);
     }

     /**
      * Created with the Layout and separate from minBounds, so changing one never affects the
      * other.
      */
     private com.aspose.omr.imaging.ColorStop maxBounds = new com.aspose.omr.imaging.ColorStop();

     public final com.aspose.omr.imaging.ColorStop getMaxBounds()
     {
         return maxBounds;
     }

     // copies the given value into the held maximum bounds
     public final void copyMaxBoundsTo(com.aspose.omr.imaging.ColorStop value)
     {
         // A null argument throws NullPointerException, and the held maxBounds stays the same
         // instance.
         value.copyTo(maxBounds);
     }
}
