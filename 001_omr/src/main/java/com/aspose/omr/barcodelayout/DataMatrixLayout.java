/*
 * Places a fixed slash-separated text literal at a 100 by 100 pixel offset over BaseBarLayout's
 * settings. LotDataMatrixLayout uses the same offset with a different text.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class DataMatrixLayout extends BaseBarLayout {

    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.setXOffset(DimensionFactory.create(100.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(100.0F, MeasureUnit.PIXEL));

        settings.getExtent().setText("+/EU720060FF0/O523201/Z34H159/M9842431340V");
    }

}
