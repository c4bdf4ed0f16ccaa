/*
 * Applies TextBlockLabel's settings, then sets a ten-digit sample text and a 45, 182 px position.
 * The 45 px x offset is shared with LongDigitsLayout, SixDigitNarrowLayout and TallNarrowLayout.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class TenDigitLayout extends TextBlockLabel {

    @Override
    public void render(GraphicSettings settings) {

        super.render(settings);

        settings.getExtent().setText("0123456789");

        settings.setXOffset(DimensionFactory.create(45f, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(182f, MeasureUnit.PIXEL));
    }

}
