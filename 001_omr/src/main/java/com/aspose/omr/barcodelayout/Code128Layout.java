/*
 * Applies the same 600 by 200 pixel offset over the margin layout as ChecksumLayout600. It differs
 * only in the text literal, which is set after the parent's render.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class Code128Layout extends BaseMarginLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.setXOffset(DimensionFactory.create(600.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(200.0F, MeasureUnit.PIXEL));

        settings.getExtent().setText("+A99912345675P");

    }

}
