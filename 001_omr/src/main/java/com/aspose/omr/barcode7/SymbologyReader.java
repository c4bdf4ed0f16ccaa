/*
 * Configures a line finder that uses the shared DataBarTables layout. supports accepts a filter
 * compatible with any of seven types, and buildItems lists the decoding steps for a given filter.
 * copy builds a new reader from this one through the copy constructor.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import java.util.ArrayList;
import java.util.List;

class SymbologyReader extends AbstractLineFinder
{
    @Override
    protected LayoutDefaults getSettings()
    {
        return DataBarTables.INSTANCE;
    }

    @Override
    protected List<BarcodeStep> buildItems(BarcodeType filter)
    {
        List<BarcodeStep> items = new ArrayList<BarcodeStep>();

        // The DigitEncoderBase step is added for every filter and always comes first; each later
        // step is added only when the filter is compatible with that step's type.
        items.add(new DigitEncoderBase());
        // Upce6Encoder is left out when the filter is also compatible with INTERLEAVED_2OF5.
        if (filter.isCompatibleWith(BarcodeType2.ITALIAN_POST_25)
            && !filter.isCompatibleWith(BarcodeType2.INTERLEAVED_2OF5))
        {
            items.add(new Upce6Encoder());
        }
        if (filter.isCompatibleWith(BarcodeType2.ITF6))
            items.add(new ThreeDigitSymbology());
        if (filter.isCompatibleWith(BarcodeType2.ITF14))
            items.add(new Ean8Encoder());
        if (filter.isCompatibleWith(BarcodeType2.OPC))
            items.add(new Ean5Reader());
        if (filter.isCompatibleWith(BarcodeType2.DEUTSCHE_POST_IDENTCODE))
            items.add(new SixDigitSymbology());
        if (filter.isCompatibleWith(BarcodeType2.DEUTSCHE_POST_LEITCODE))
            items.add(new SevenDigitSymbology());

        return items;
    }

    @Override
    public boolean supports(BarcodeType filter)
    {
        return filter.isCompatibleWith(BarcodeType2.INTERLEAVED_2OF5,
        BarcodeType2.ITALIAN_POST_25,
        BarcodeType2.ITF6, BarcodeType2.ITF14,
        BarcodeType2.OPC,
        BarcodeType2.DEUTSCHE_POST_IDENTCODE, BarcodeType2.DEUTSCHE_POST_LEITCODE);
    }

    @Override
    public BaseDecoder copy()
    {
        return new SymbologyReader(this);
    }

    public SymbologyReader(ScanConfig config, ReaderSettings settings)
    {
        super(config, settings);
    }

    public SymbologyReader(SymbologyReader other)
    {
        super(other);
    }
}
