/*
 * Common base whose render only sets a 15 mm background and a 0.6 mm foreground. Subclasses call
 * it first, then add text and offsets, or replace the background as Sscc18Layout does.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

abstract class BaseMarginLayout implements LayoutProvider {

    @Override
    public void render(GraphicSettings settings) {

        settings.getExtent().setBackground(DimensionFactory.create(15f, MeasureUnit.MILLIMETER));
        settings.getExtent().setForeground(DimensionFactory.create(0.6f, MeasureUnit.MILLIMETER));
    }

}
