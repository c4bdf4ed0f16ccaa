package com.aspose.omr.model;

import com.aspose.omr.barcode6.BarcodeType3;

/** A model of entities allowing to pass parameters to reader and writer of Java implementation
 *  particular types of barcodes additional to {@link Barcode}.
 */
public class SearchSettings extends SimpleBarcode
{
    /// <summary>
    /// Start of search area
    /// </summary>
    public int startIndex = -1;

    /// <summary>
    /// End of search area
    /// </summary>
    public int endIndex = -1;

    /// <summary>
    /// Is it necessary to search symbols in reverse order
    /// </summary>
    public boolean reversed = false;

    /// <summary>
    /// Enabled flag.
    /// </summary>
    public boolean enabled = false;

    /// <summary>
    /// Default constructor creating settings with default values.
    /// </summary>
    public SearchSettings()
    {
        super();
    }

    /// <summary>
    /// Constructor creating settings with particular type and value.
    /// </summary>
    /// <param name="type">Symbol type</param>
    /// <param name="value">Encoded value</param>
    public SearchSettings(BarcodeType3 type, String value)
    {
        super(type, value);
    }

    /// <summary>
    /// Copy constructor.
    /// </summary>
    /// <param name="other">Other settings to copy</param>
    public SearchSettings(SearchSettings other)
    {
        super(other);

        // All four fields must be copied here; a missed one would reset to -1 or false in copies
        // made by copy().
        startIndex = other.startIndex;
        endIndex = other.endIndex;
        reversed = other.reversed;
        enabled = other.enabled;
    }

    /// <summary>
    /// Returns a copy of this class.
    /// </summary>
    /// <returns>Created copy</returns>
    @Override
    public Barcode copy()
    {
        // Returns the subclass, so copying via a Barcode reference keeps the search range and
        // flags.
        return new SearchSettings(this);
    }
}
