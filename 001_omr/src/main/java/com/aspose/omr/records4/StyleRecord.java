package com.aspose.omr.records4;

import com.aspose.omr.imaging.NodeRef;
import com.aspose.omr.records3.IntList;

/**
 Represents a style record.
 */
public class StyleRecord extends FieldRecord
{

	private byte align;
	private byte lineWidth;
	private byte fillMode;
	private byte styleCode;
	private short x;
	private short y;
	private short width;
	private byte depth;
	/**
	 * This separate byte is what getFlags5 and setFlags5 expose. It is not the inherited flag word
	 * read by isItalic and isBold.
	 */
	private byte flags2;
	private NodeRef ref;
	private IntList owner;

	/**
	 * Every field declared here starts at zero or null until its setter is called.
	 */
	public StyleRecord(FlaggedRecord other)
	{
		super(other);
	}

	/**
	 Gets a value indicating whether this <see cref="T:Aspose.Omr.StyleRecord"/> is italic.
	 	 */
	public final boolean isItalic()
	{
		// Italic is bit 1 and bold is bit 0 of the inherited flag word, and this class has no
		// setter for either.
		return getFlagBit(1);
	}

	/**
	 Gets a value indicating whether this <see cref="T:Aspose.Omr.StyleRecord"/> is bold.
	 	 */
	public final boolean isBold()
	{
		return getFlagBit(0);
	}

	/**
	 Gets the align.
	 	 */
	public final byte getAlign()
	{
		return this.align;
	}

	/**
	 Sets the align.
	 	 */
	public final void setAlign(byte value)
	{
		this.align = value;
	}

	/**
	 Gets the width of the line.
	 	 */
	public final byte getLineWidth()
	{
		return this.lineWidth;
	}

	/**
	 Sets the width of the line.
	 	 */
	public final void setLineWidth(byte value)
	{
		this.lineWidth = value;
	}

	/**
	 Gets the fill mode.
	 	 */
	public final byte getFillMode()
	{
		return this.fillMode;
	}

	/**
	 Sets the fill mode.
	 	 */
	public final void setFillMode(byte value)
	{
		this.fillMode = value;
	}

	/**
	 Gets the style code.
	 	 */
	public final byte getStyleCode()
	{
		return this.styleCode;
	}

	/**
	 Sets the style code.
	 	 */
	public final void setStyleCode(byte value)
	{
		this.styleCode = value;
	}

	/**
	 Gets the x coordinate.
	 	 */
	public final short getX()
	{
		// The coordinates and width are shorts, so callers must narrow int values before setting
		// them.
		return this.x;
	}

	/**
	 Sets the x coordinate.
	 	 */
	public final void setX(short value)
	{
		this.x = value;
	}

	/**
	 Gets the y coordinate.
	 	 */
	public final short getY()
	{
		return this.y;
	}

	/**
	 Sets the y coordinate.
	 	 */
	public final void setY(short value)
	{
		this.y = value;
	}

	/**
	 Gets the width.
	 	 */
	public final short getWidth()
	{
		return this.width;
	}

	/**
	 Sets the width.
	 	 */
	public final void setWidth(short value)
	{
		this.width = value;
	}

	/**
	 Gets the depth.
	 	 */
	public final byte getDepth()
	{
		return this.depth;
	}

	/**
	 Sets the depth.
	 	 */
	public final void setDepth(byte value)
	{
		this.depth = value;
	}

	/**
	 Gets the flags.
	 	 */
	public final byte getFlags5()
	{
		return this.flags2;
	}

	/**
	 Sets the flags.
	 	 */
	public final void setFlags5(byte value)
	{
		this.flags2 = value;
	}

	/**
	 Gets the reference.
	 	 */
	public final NodeRef getRef()
	{
		// Returns the stored NodeRef itself rather than a copy.
		return this.ref;
	}

	/**
	 Sets the reference.
	 	 */
	public final void setRef(NodeRef value)
	{
		this.ref = value;
	}

	/**
	 Gets the owner.
	 	 */
	public final IntList getOwner()
	{
		// Returns the stored list itself, so changes made by the caller change this record.
		return this.owner;
	}

	/**
	 Sets the owner.
	 	 */
	public final void setOwner(IntList value)
	{
		// Stored by reference, and null is accepted.
		this.owner = value;
	}
}
