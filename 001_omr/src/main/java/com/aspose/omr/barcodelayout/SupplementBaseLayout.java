/*
 * Root of the supplement family, it implements LayoutProvider directly and calls no parent. It
 * writes a text, a 22.85 mm background, a 0.33 mm foreground, an 8-point Arial font and a 95 by
 * 104 pixel offset. Its subclasses call it first and then replace the text, and SupplementLayout
 * also changes the offset.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.ElementFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class SupplementBaseLayout implements LayoutProvider {

    @Override
    public void render(GraphicSettings settings) {

        settings.getExtent().setText("590123412345");

        settings.getExtent().setBackground(DimensionFactory.create(22.85F, MeasureUnit.MILLIMETER));
        settings.getExtent().setForeground(DimensionFactory.create(0.33F, MeasureUnit.MILLIMETER));
        settings.getExtent().getBarSpec().setFont(ElementFactory.create("Arial", 8.0F, MeasureUnit.POINT, 96.0F, 0));

        settings.setXOffset(DimensionFactory.create(95.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(104.0F, MeasureUnit.PIXEL));

    }

}
