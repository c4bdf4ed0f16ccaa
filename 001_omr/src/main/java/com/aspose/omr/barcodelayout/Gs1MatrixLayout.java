/*
 * Fills the label spec with explicit values and adds a 4 mm foreground, a 12-point Arial font and
 * a 225 by 285 pixel offset over BaseBarLayout's settings. Gs1Layout builds on it and only sets
 * the text.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.EncodeMode;
import com.aspose.omr.barcode4.DimensionFactory;
import com.aspose.omr.barcode4.ElementFactory;
import com.aspose.omr.barcode4.GraphicSettings;
import com.aspose.omr.barcode4.MeasureUnit;

class Gs1MatrixLayout extends BaseBarLayout {

    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        // These seven calls set each listed label spec property after the parent's render, so none
        // of them keeps a value BaseBarLayout may have written.
        settings.getExtent().getLabelSpec().setRows(-1);
        settings.getExtent().getLabelSpec().setBarcodeId(-1);
        settings.getExtent().getLabelSpec().setEncodeMode(EncodeMode.AUTO);
        // SquareMatrixLayout passes this same 26 to its bar width ECI setting, while
        // SquareTextLayout passes 3.
        settings.getExtent().getLabelSpec().setEciEncoding(26);
        settings.getExtent().getLabelSpec().setReaderInit(false);
        settings.getExtent().getLabelSpec().setColumns(-1);
        settings.getExtent().getLabelSpec().setBarcodesCount(-1);

        settings.getExtent().setForeground(DimensionFactory.create(4.0F, MeasureUnit.MILLIMETER));
        settings.getExtent().getBarSpec().setFont(ElementFactory.create("Arial", 12.0F, MeasureUnit.POINT, 96.0F, 0));

        settings.setXOffset(DimensionFactory.create(225.0F, MeasureUnit.PIXEL));
        settings.setYOffset(DimensionFactory.create(285.0F, MeasureUnit.PIXEL));

    }

}
