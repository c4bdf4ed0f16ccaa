package com.aspose.omr.model;

import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeTypes;
import com.aspose.omr.barcode6.BarcodeType3;

/** A model of entities allowing to pass parameters to reader and writer of Java implementation
 *  particular types of barcodes additional to {@link Barcode}.
 */
public class StrictBarcode extends StringBarcode
{
    /// <summary>
    /// Is it necessary to check symbol syntax
    /// </summary>
    public boolean strict = false;

    /// <summary>
    /// Default constructor creating settings with default values.
    /// </summary>
    public StrictBarcode()
    {
        super();
    }

    /// <summary>
    /// Constructor creating settings with particular type and value.
    /// </summary>
    /// <param name="type">Symbol type</param>
    /// <param name="value">Encoded value</param>
    public StrictBarcode(BarcodeType3 type, String value)
    {
        super(type, value);
    }

    /// <summary>
    /// Copy constructor.
    /// </summary>
    /// <param name="other">Original object</param>
    public StrictBarcode(StrictBarcode other) 
    {
        // super(other) already copies caption and the base fields; only strict belongs to this
        // class.
        super(other);
        strict = other.strict;
    }

    /// <summary>
    /// Copies this object to an independent instance.
    /// </summary>
    /// <returns>Created copy</returns>
    @Override
    public Barcode copy()
    {
        // Keeps the runtime type, so copying through a Barcode reference does not lose the strict
        // flag.
        return new StrictBarcode(this);
    }

    /**
     * Checks whether particular type of codes supports strict mode.
     */
    public static boolean isSupported(BarcodeType type)
    {
        // Strict mode is limited to the DataBar variants listed here; supporting it for another
        // symbology means adding its type to this list.
        return type.isCompatibleWith(
            BarcodeType2.DATABAR_OMNI_DIRECTIONAL,
            BarcodeType2.DATABAR_TRUNCATED,
            BarcodeType2.DATABAR_LIMITED,
            BarcodeType2.DATABAR_EXPANDED,

            BarcodeType2.DATABAR_STACKED_OMNI_DIRECTIONAL,
            BarcodeType2.DATABAR_STACKED,

            BarcodeType2.DATABAR_EXPANDED_STACKED
        );
    }
}
