/*
 * Decodes lines only for Codabar-compatible formats, taking its tuning from the shared Codabar
 * settings and supplying a single ShapeDecoder step as its list of supplements.
 */
package com.aspose.omr.barcode7;

import java.util.List;

class CodabarSupplemented extends LineCandidateFinder
{
    @Override
    protected DetectorConfig createSettings()
    {
        return Codabar.INSTANCE;
    }

    /**
     * Builds a new list on each call; for a type that is not Codabar-compatible the list is empty,
     * so buildItems then yields no steps.
     */
    protected com.aspose.omr.collections5.ObjectList<BarcodeStep> collectSupplements(com.aspose.omr.barcode6.BarcodeType type)
    {
        com.aspose.omr.collections5.ObjectList<BarcodeStep> items =
                new com.aspose.omr.collections5.ObjectList<>();

        if (type.isCompatibleWith(com.aspose.omr.barcode6.BarcodeType2.CODABAR))
        {
            items.addItem(new ShapeDecoder());
        }

        return items;
    }

    @Override
    public boolean supports(com.aspose.omr.barcode6.BarcodeType format)
    {
        return format.isCompatibleWith(com.aspose.omr.barcode6.BarcodeType2.CODABAR);
    }

    @Override
    public BaseDecoder copy()
    {
        // Goes through the copy constructor, which hands the original to the base class.
        return new CodabarSupplemented(this);
    }

    public CodabarSupplemented(ScanConfig config, ReaderSettings options)
    {
        super(config, options);
    }

    public CodabarSupplemented(CodabarSupplemented original)
    {
        super(original);
    }

    @Override
    protected List buildItems(com.aspose.omr.barcode6.BarcodeType format)
    {
        return collectSupplements(format);
    }
}
