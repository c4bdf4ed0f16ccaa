/*
 * Applies the same 100 by 100 pixel offset over BaseBarLayout as DataMatrixLayout. It differs only
 * in the text literal, which is set after the parent's render.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class LotDataMatrixLayout extends BaseBarLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.setXOffset(DimensionFactory.create(100.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(100.0F, MeasureUnit.PIXEL));

        settings.getExtent().setText("+A99912345/$$1022LOT123/Q500N");
    }

}
