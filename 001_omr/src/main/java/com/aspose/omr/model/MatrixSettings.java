package com.aspose.omr.model;

import com.aspose.omr.barcode6.BarcodeType3;

/** A model of entities allowing to pass parameters to reader and writer of Java implementation
 *  particular types of barcodes additional to {@link Barcode}.
 */
public class MatrixSettings extends SimpleBarcode
{
	/// <summary>
	/// Quiet zone size, gap around the barcode image.
	/// </summary>
	public int quietZone = 4;

	/// <summary>
	/// Symbol margin
	/// </summary>
	public int margin = 0;

	/// <summary>
	/// Rotation
	/// </summary>
	public int rotation = -1;

	/// <summary>
	/// Default constructor creating settings with default values.
	/// </summary>
	public MatrixSettings()
	{
		super();
	}

	/// <summary>
	/// Constructor creating settings with particular type and value.
	/// </summary>
	/// <param name="type">Symbol code type</param>
	/// <param name="value">Encoded value</param>
	public MatrixSettings(BarcodeType3 type, String value)
	{
		super(type, value);
	}

	/// <summary>
	/// Copy constructor.
	/// </summary>
	/// <param name="other">Other settings to copy</param>
	public MatrixSettings(MatrixSettings other)
	{
		super(other);
		// Listing every field here is what makes copy() complete; a new field must be added to
		// this list.
		quietZone = other.quietZone;
		margin = other.margin;
		rotation = other.rotation;
	}
    
    /// <summary>
    /// Returns a copy of this class.
    /// </summary>
    /// <returns>Created copy</returns>
    @Override
    public Barcode copy()
    {
        // Keeps the runtime type, so copying through a Barcode reference does not lose quietZone,
        // margin or rotation.
        return new MatrixSettings(this);
    }
}
