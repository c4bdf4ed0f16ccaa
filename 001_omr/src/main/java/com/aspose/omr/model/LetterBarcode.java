package com.aspose.omr.model;

import com.aspose.omr.barcode6.BarcodeType3;

/** A model of entities allowing to pass parameters to reader and writer of Java implementation
 *  particular types of barcodes additional to {@link Barcode}.
 */
public class LetterBarcode extends StringBarcode
{
    /// <summary>
    /// First allowed character
    /// </summary>
    public int startChar = 'A';

    /// <summary>
    /// Last allowed character
    /// </summary>
    public int endChar = 'A';

    /// <summary>
    /// Default constructor creating settings with default values.
    /// </summary>
    public LetterBarcode()
    {
        super();
    }

    /// <summary>
    /// Constructor creating settings with particular type and value.
    /// </summary>
    /// <param name="type">Symbol code type</param>
    /// <param name="value">Encoded value</param>
    public LetterBarcode(BarcodeType3 type, String value)
    {
        super(type, value);
    }

    /// <summary>
    /// Copy constructor.
    /// </summary>
    /// <param name="other">Other settings to copy</param>
    public LetterBarcode(LetterBarcode other)
    {
        super(other);

        // Both bounds default to 'A' stored as an int code point (65), and are copied as plain
        // ints.
        startChar = other.startChar;
        endChar = other.endChar;
    }
    
    /// <summary>
    /// Returns a copy of this class.
    /// </summary>
    /// <returns>Created copy</returns>
    @Override
    public Barcode copy()
    {
        // Returns the subclass, so copying through a Barcode reference keeps the character range.
        return new LetterBarcode(this);
    }
}
