package com.aspose.omr.model;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType3;

/** A model of entities allowing to pass parameters to reader and writer of Java implementation
 *  particular types of barcodes additional to {@link Barcode}.
 */
public class LinearBarcodeSettings extends SimpleBarcode
{
    /// <summary>
    /// Minimal barcode length
    /// </summary>
    public int minLength = 0;

    /// <summary>
    /// Maximal barcode length
    /// </summary>
    public int maxLength = 0;

    /// <summary>
    /// Pattern
    /// </summary>
    public String pattern = StringHelper.EMPTY;

    /// <summary>
    /// Has checksum character
    /// </summary>
    public boolean hasCheck = false;

    /// <summary>
    /// Default constructor creating settings with default values.
    /// </summary>
    public LinearBarcodeSettings()
    {
        super();
    }

    /// <summary>
    /// Constructor creating settings with particular type and value.
    /// </summary>
    /// <param name="type">Symbol code type</param>
    /// <param name="value">Encoded value</param>
    public LinearBarcodeSettings(BarcodeType3 type, String value)
    {
        super(type, value);
    }

    /// <summary>
    /// Copy constructor.
    /// </summary>
    /// <param name="other">Other settings to copy</param>
    public LinearBarcodeSettings(LinearBarcodeSettings other)
    {
        super(other);

        // Each field of this class must be copied here; copy() relies on this constructor, and an
        // omitted field would fall back to its default in the copy.
        minLength = other.minLength;
        maxLength = other.maxLength;
        pattern = other.pattern;
        hasCheck = other.hasCheck;
    }

    /// <summary>
    /// Returns a copy of this class.
    /// </summary>
    /// <returns>Created copy</returns>
    @Override
    public Barcode copy()
    {
        // Returns the subclass, so copying via a Barcode reference keeps minLength, maxLength,
        // pattern and hasCheck.
        return new LinearBarcodeSettings(this);
    }
}
