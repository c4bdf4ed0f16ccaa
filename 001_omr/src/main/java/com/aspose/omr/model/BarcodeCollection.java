package com.aspose.omr.model;

import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.barcode6.SubTypedCode;

import java.util.ArrayList;
import java.util.List;

/** A model of entities allowing to pass parameters to reader and writer of Java implementation
 *  particular types of barcodes additional to {@link Barcode}.
 */
public class BarcodeCollection extends StringBarcode
{
    /// <summary>
    /// Sub-types included into current symbol
    /// </summary>
    public List<SubTypedCode> items = new ArrayList<SubTypedCode>();

    public BarcodeCollection()
    {
        super();
    }

    public BarcodeCollection(BarcodeType3 type, String value)
    {
        super(type, value);
    }

    public BarcodeCollection(BarcodeCollection other)
    {
        super(other);
        // The copy gets its own list, so adding or removing items does not affect the original;
        // the SubTypedCode elements themselves are shared.
        items.addAll(other.items);
    }
    
    @Override
    public Barcode copy()
    {
        return new BarcodeCollection(this);
    }
}
