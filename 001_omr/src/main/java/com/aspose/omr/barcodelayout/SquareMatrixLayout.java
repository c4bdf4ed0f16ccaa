/*
 * Sets a 150 by 150 pixel offset and six bar width properties over BaseBarLayout's settings, all
 * after the parent's render.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.EciEncoding;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class SquareMatrixLayout extends BaseBarLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.setXOffset(DimensionFactory.create(150.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(150.0F, MeasureUnit.PIXEL));

        // Version is set to AUTO, row, column and file id to 0, and ECI to 26. SquareTextLayout
        // sets the same six fields and differs only in the ECI value.
        settings.getExtent().getBarWidth().setVersion(EciEncoding.AUTO);
        settings.getExtent().getBarWidth().setRow(0);
        settings.getExtent().getBarWidth().setColumn(0);
        settings.getExtent().getBarWidth().setStructuredAppendFileId(0);
        settings.getExtent().getBarWidth().setEciEncoding(26);
        settings.getExtent().getBarWidth().setReaderProgramming(false);

    }

}
