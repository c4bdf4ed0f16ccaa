package com.aspose.omr.model;

import com.aspose.omr.barcode4.ErrorCorrectionLevel2;
import com.aspose.omr.barcode4.MatrixSize;
import com.aspose.omr.barcode4.MicroQrVersion;
import com.aspose.omr.barcode4.SymbolVersion2;
import com.aspose.omr.barcode6.BarcodeType3;

/** A model of entities allowing to pass parameters to reader and writer of Java implementation
 *  particular types of barcodes additional to {@link Barcode}.
 */
public class DataMatrixSettings extends SimpleBarcode
{
    /// <summary>
    /// Minimal symbol width
    /// </summary>
    public int minWidth = -1;

    /// <summary>
    /// Minimal symbol height
    /// </summary>
    public int minHeight = -1;

    /// <summary>
    /// Maximal symbol dimension
    /// </summary>
    public int maxDimension = -1;

    /// <summary>
    /// Symbol mode
    /// </summary>
    public SymbolVersion2 mode = SymbolVersion2.AUTO;

    /// <summary>
    /// Encoding mode
    /// </summary>
    public MicroQrVersion encoding = MicroQrVersion.AUTO;

    /// <summary>
    /// Symbol size format
    /// </summary>
    public MatrixSize format = MatrixSize.AUTO;

    /// <summary>
    /// Error correction level
    /// </summary>
    public ErrorCorrectionLevel2 level = ErrorCorrectionLevel2.LEVEL_L;

    /// <summary>
    /// Default constructor creating settings with default values.
    /// </summary>
    public DataMatrixSettings()
    {
        // Keeps every field at its declared default: -1 for the size limits, AUTO for mode,
        // encoding and format, and LEVEL_L for level.
        super();
    }

    /// <summary>
    /// Constructor creating settings with particular type and value.
    /// </summary>
    /// <param name="type">Symbol type</param>
    /// <param name="value">Encoded value</param>
    public DataMatrixSettings(BarcodeType3 type, String value)
    {
        super(type, value);
    }

    /// <summary>
    /// Copy constructor.
    /// </summary>
    /// <param name="other">Other settings to copy</param>
    public DataMatrixSettings(DataMatrixSettings other)
    {
        super(other);

        // Every field of this class must be copied here, because copy() builds through this
        // constructor and a field left out would revert to its default in copies.
        minWidth = other.minWidth;
        minHeight = other.minHeight;
        maxDimension = other.maxDimension;
        // The enum constants are shared by reference, so the copy holds the same constant values
        // as the original.
        mode = other.mode;
        encoding = other.encoding;
        format = other.format;
        level = other.level;
    }

    /// <summary>
    /// Returns a copy of this class.
    /// </summary>
    /// <returns>Created copy</returns>
    @Override
    public Barcode copy()
    {
        // Overriding keeps the runtime type, so copying through a Barcode reference still yields
        // DataMatrixSettings with all of its settings.
        return new DataMatrixSettings(this);
    }
}
