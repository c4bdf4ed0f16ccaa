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
    /// Type of the linear (1D) component
    /// </summary>
    public BarcodeType3 type1D = BarcodeType2.NONE;

    /// <summary>
    /// Additional prefix
    /// </summary>
    public String prefix = "";

    /// <summary>
    /// Type of the 2D component
    /// </summary>
    public BarcodeType3 type2D = BarcodeType2.NONE;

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

        type1D = other.type1D;
        // String is immutable, so sharing prefix and suffix with the original cannot let either
        // object change the other.
        prefix = other.prefix;
        type2D = other.type2D;
        suffix = other.suffix;
    }

    /// <summary>
    /// Returns a copy of this class.
    /// </summary>
    /// <returns>Created copy</returns>
    @Override
    public Barcode copy()
    {
        // Returns the subclass, so copying via a Barcode reference keeps the component types and affixes.
        return new BarcodeText(this);
    }
}
