package com.aspose.omr.model;

import com.aspose.omr.barcode6.BarcodeType3;

/** A model of entities allowing to pass parameters to reader and writer of Java implementation
 *  particular types of barcodes additional to {@link Barcode}.
 */
public class ScanSettings extends SimpleBarcode
{
    /// <summary>
    /// Barcodes limit to detect
    /// </summary>
    public int maxResults = 0;

    /// <summary>
    /// Minimal detection score
    /// </summary>
    public int minScore = 0;

    /// <summary>
    /// Number of attempts to search
    /// </summary>
    public int attempts = 0;

    /// <summary>
    /// Set <c>true</c> to select the fast method of recognition.
    /// </summary>
    public boolean fastMode = false;

    /// <summary>
    /// Is it necessary to search symbols in inverted image.
    /// </summary>
    public boolean searchInverse = true;

    /// <summary>
    /// Is it necessary to search multiple symbols
    /// </summary>
    public boolean multiple = false;

    /// <summary>
    /// Whether the symbol's check characters were verified.
    /// </summary>
    public boolean checksumValid = false;

    /// <summary>
    /// Whether the data is GS1 formatted.
    /// </summary>
    public boolean isGs1 = false;

    /// <summary>
    /// Default constructor creating settings with default values.
    /// </summary>
    public ScanSettings()
    {
        super();
    }

    /// <summary>
    /// Constructor creating settings with particular type and value.
    /// </summary>
    /// <param name="type">Symbol code type</param>
    /// <param name="value">Encoded value</param>
    public ScanSettings(BarcodeType3 type, String value)
    {
        super(type, value);
    }

    /// <summary>
    /// Copy constructor.
    /// </summary>
    /// <param name="other">Other settings to copy</param>
    public ScanSettings(ScanSettings other)
    {
        super(other);

        // Every field must be copied here, since copy() builds through this constructor.
        maxResults = other.maxResults;
        minScore = other.minScore;
        attempts = other.attempts;
        fastMode = other.fastMode;
        // searchInverse is the only flag here that defaults to true, so dropping this line would
        // turn a disabled inverse search back on in copies.
        searchInverse = other.searchInverse;
        multiple = other.multiple;
        checksumValid = other.checksumValid;
        isGs1 = other.isGs1;
    }
    
    /// <summary>
    /// Returns a copy of this class.
    /// </summary>
    /// <returns>Created copy</returns>
    @Override
    public Barcode copy()
    {
        // Returns the subclass, so copying via a Barcode reference keeps the scan limits and
        // flags.
        return new ScanSettings(this);
    }
}
