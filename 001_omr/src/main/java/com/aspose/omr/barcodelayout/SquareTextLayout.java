/*
 * Sets a 35 by 32 pixel offset and six bar width properties over TextMatrixBaseLayout, keeping
 * that parent's text.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.EciEncoding;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class SquareTextLayout extends TextMatrixBaseLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.setXOffset(DimensionFactory.create(35.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(32.0F, MeasureUnit.PIXEL));

        settings.getExtent().getBarWidth().setVersion(EciEncoding.AUTO);
        settings.getExtent().getBarWidth().setRow(0);
        settings.getExtent().getBarWidth().setColumn(0);
        settings.getExtent().getBarWidth().setStructuredAppendFileId(0);
        // This is the only value that differs from SquareMatrixLayout's bar width block, which
        // passes 26 here.
        settings.getExtent().getBarWidth().setEciEncoding(3);
        settings.getExtent().getBarWidth().setReaderProgramming(false);
    }

}
