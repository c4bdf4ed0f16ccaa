/*
 * Abstract parent that adds one text over BaseBarLayout. MatrixSmallLayout and SquareTextLayout
 * keep that text and set their own offsets.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.GraphicSettings;

abstract class TextMatrixBaseLayout extends BaseBarLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.getExtent().setText("(01)12345678901234");

    }

}
