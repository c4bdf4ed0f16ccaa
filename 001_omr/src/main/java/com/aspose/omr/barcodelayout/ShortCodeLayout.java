/*
 * Keeps TextBlockLabel's settings and moves the offset to 45 by 158 pixels. The offset is set
 * after the parent so it replaces any offset there.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class ShortCodeLayout extends TextBlockLabel {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.setXOffset(DimensionFactory.create(45.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(158.0F, MeasureUnit.PIXEL));
    }

}
