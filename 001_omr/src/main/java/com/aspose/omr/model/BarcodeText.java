package com.aspose.omr.model;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeTypes;
import com.aspose.omr.barcode6.BarcodeType3;

/** A model of entities allowing to pass parameters to reader and writer of Java implementation
 *  particular types of barcodes additional to {@link Barcode}.
 */
public class BarcodeText extends SimpleBarcode
{
    /// <summary>
    /// Type of fore color
    /// </summary>
    public BarcodeType3 foreColor = BarcodeType2.NONE;

    /// <summary>
    /// Additional prefix
    /// </summary>
    public String prefix = "";

    /// <summary>
    /// Type of back color
    /// </summary>
    public BarcodeType3 backColor = BarcodeType2.NONE;

    /// <summary>
    /// Additional suffix
    /// </summary>
    public String suffix = "";

    /// <summary>
    /// Default constructor creating settings with default values.
    /// </summary>
    public BarcodeText()
    {
        super();
    }

    /// <summary>
    /// Constructor creating settings with particular type and value.
    /// </summary>
    /// <param name="type">Symbol type</param>
    /// <param name="value">Encoded value</param>
    public BarcodeText(BarcodeType3 type, String value)
    {
        super(type, value);
    }

    /// <summary>
    /// Copy constructor.
    /// </summary>
    /// <param name="other">Other settings to copy</param>
    public BarcodeText(BarcodeText other)
    {
        // Base fields are copied by the superclass chain first; each field of this class must also
        // be listed below or copy() drops it.
        super(other);

        foreColor = other.foreColor;
        // String is immutable, so sharing prefix and suffix with the original cannot let either
        // object change the other.
        prefix = other.prefix;
        backColor = other.backColor;
        suffix = other.suffix;
    }

    /// <summary>
    /// Returns a copy of this class.
    /// </summary>
    /// <returns>Created copy</returns>
    @Override
    public Barcode copy()
    {
        // Returns the subclass, so copying via a Barcode reference keeps the colors and affixes.
        return new BarcodeText(this);
    }
}
