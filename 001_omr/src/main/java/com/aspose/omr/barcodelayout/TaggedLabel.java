package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

/**
 * Sets spacing to a gap of 8, a count of 10 and a step of 1, on top of BaseMarginLayout.
 */
class TaggedLabel extends BaseMarginLayout
{
    @Override
    public void apply(GraphicSettings graphicSettings)
    {
        // Called first so the spacing values below take precedence.
        super.apply(graphicSettings);
        graphicSettings.getExtent().getSpacingSpec().setGap(8f);
        graphicSettings.getExtent().getSpacingSpec().setCount(10);
        graphicSettings.getExtent().getSpacingSpec().setStep(1);
        graphicSettings.setXOffset(DimensionFactory.create(61f, MeasureUnit.PIXEL));
        graphicSettings.setYOffset(DimensionFactory.create(162f, MeasureUnit.PIXEL));
    }

}
