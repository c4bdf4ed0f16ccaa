/*
 * Applies TextBlockLabel's settings, then sets a six-digit text and moves the symbol to 45, 118
 * px. It differs from TenDigitLayout only in its text and y offset.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class SixDigitNarrowLayout extends TextBlockLabel {

    @Override
    public void render(GraphicSettings settings) {

        super.render(settings);

        settings.getExtent().setText("012345");

        settings.setXOffset(DimensionFactory.create(45f, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(118f, MeasureUnit.PIXEL));
    }

}
