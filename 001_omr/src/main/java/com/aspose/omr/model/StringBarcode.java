package com.aspose.omr.model;

import com.aspose.omr.barcode6.BarcodeType3;

/** A model of entities allowing to pass parameters to reader and writer of Java implementation
 *  particular types of barcodes additional to {@link Barcode}
 */
public class StringBarcode extends Barcode
{
	/// <summary>
	/// Caption to show in printed symbol.
	/// </summary>
	public String caption = "";

	/// <summary>
	/// Angle of the scan direction the symbol was read along, in degrees.
	/// </summary>
	public double angle = 0.0;

	/// <summary>
	/// Default constructor creating settings with default values.
	/// </summary>
	public StringBarcode()
	{
		super();
	}

	/// <summary>
	/// Constructor creating settings with particular type and value.
	/// </summary>
	/// <param name="type">Symbol code type</param>
	/// <param name="value">Encoded value</param>
	public StringBarcode(BarcodeType3 type, String value)
	{
		super(type, value);
	}

	/// <summary>
	/// Copy constructor.
	/// </summary>
	/// <param name="other">Other settings to copy</param>
	public StringBarcode(StringBarcode other)
	{
		super(other);
		// caption is the only field added at this level; subclasses copy their own fields after
		// this constructor runs.
		caption = other.caption;
		angle = other.angle;
	}

	@Override
	public Barcode copy() 
	{
		// Subclasses override this so that a copy keeps their type.
		return new StringBarcode(this);
	}
}
