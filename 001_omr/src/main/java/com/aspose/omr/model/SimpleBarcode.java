package com.aspose.omr.model;

import com.aspose.omr.barcode6.BarcodeType3;

/** A model of entities allowing to pass parameters to reader and writer of Java implementation
 *  particular types of barcodes additional to {@link Barcode}.
 */
public class SimpleBarcode extends Barcode
{
    /// <summary>
    /// Default constructor creating settings with default values.
    /// </summary>
    public SimpleBarcode()
    {
        super();
    }

    /// <summary>
    /// Constructor creating settings with particular type and value.
    /// </summary>
    /// <param name="type">Symbol type</param>
    /// <param name="value">Decoded value</param>
    public SimpleBarcode(BarcodeType3 type, String value)
    {
        super(type, value);
    }

    /// <summary>
    /// Copy constructor.
    /// </summary>
    /// <param name="other">Original object</param>
    public SimpleBarcode(SimpleBarcode other) 
    {
        // This class adds no fields, so copying is entirely the base Barcode copy.
        super(other);
    }
    
    @Override
    public Barcode copy()
    {
        // Overridden so that copies stay SimpleBarcode rather than plain Barcode.
        return new SimpleBarcode(this);
    }
}
