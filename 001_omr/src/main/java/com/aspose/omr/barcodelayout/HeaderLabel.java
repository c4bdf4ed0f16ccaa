/*
 * Header layout that CodeLabelLarge and TitledLabel extend. After the margin layout it sets a 32
 * mm background dimension, a 12 pt Arial bar font and an origin of 144 by 180 pixels.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.ElementFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class HeaderLabel extends BaseMarginLayout
{
    @Override
    public void render(GraphicSettings graphicSettings)
    {
        super.render(graphicSettings);
        graphicSettings.getExtent().setBackground(DimensionFactory.create(32f, MeasureUnit.MILLIMETER));
        graphicSettings.getExtent().getBarSpec().setFont(ElementFactory.create("Arial", 12f, MeasureUnit.POINT, 96f, 0));
        // Subclasses call this render first and then overwrite these offsets with their own.
        graphicSettings.setXOffset(DimensionFactory.create(144f, MeasureUnit.PIXEL));
        graphicSettings.setYOffset(DimensionFactory.create(180f, MeasureUnit.PIXEL));
    }

}
