/*
 * PayloadRecord with int kind, weight, rank and x, y and z offsets, a Container header and a
 * RectangleF bounds object. bounds is created with the node and never reassigned. copyBoundsTo
 * fills it from an argument, so references returned by getBounds remain the held object.
 */
package com.aspose.omr.records3;

public final class Node2 extends PayloadRecord
{
	public final int getKind()
	{
		return kind;
	}
	public final void setKind( int value )
	{
		kind = value;
	}
	private int kind;

	public final int getWeight()
	{
		return weight;
	}
	public final void setWeight( int value )
	{
		weight = value;
	}
	private int weight;

	public final Container getHeader()
	{
		return header;
	}
	public final void setHeader( Container value )
	{
		header = value;
	}
	private Container header;

     /**
      * Owned by this node; changing the rectangle returned by getBounds changes the node's bounds.
      */
     private com.aspose.omr.bitmap.RectangleF bounds = new com.aspose.omr.bitmap.RectangleF();
     
     public final com.aspose.omr.bitmap.RectangleF getBounds()
     {
         return bounds;
     }

     // copies the given value into the held bounds
     public final void copyBoundsTo(com.aspose.omr.bitmap.RectangleF value)
     {
         // A null argument throws NullPointerException.
         value.copyTo(bounds);
     }

     /**
      * The three offsets are independent ints with no range checks.
      */
     public final int getOffsetX()
	{
		return offsetX;
	}
	public final void setOffsetX( int value )
	{
		offsetX = value;
	}
	private int offsetX;

	public final int getOffsetY()
	{
		return offsetY;
	}
	public final void setOffsetY( int value )
	{
		offsetY = value;
	}
	private int offsetY;

	public final int getOffsetZ()
	{
		return offsetZ;
	}
	public final void setOffsetZ( int value )
	{
		offsetZ = value;
	}
	private int offsetZ;

	public final int getRank()
	{
		return rank;
	}
	public final void setRank( int value )
	{
		rank = value;
	}
	private int rank;
}
