/*
 * Keeps GtinLayout's text and margin settings and changes only the offset, which becomes 72 by 158
 * pixels after the parent's render.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class GtinSmallLayout extends GtinLayout {


    @Override
    public void render(GraphicSettings settings) {

        super.render(settings);

        settings.setXOffset(DimensionFactory.create(72.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(158.0F, MeasureUnit.PIXEL));

    }

}
