/*
 * Abstract parent that sets one text over the margin layout. Its subclasses keep that text and add
 * their own offsets.
 */
package com.aspose.omr.barcodelayout;

import com.aspose.omr.barcode4.GraphicSettings;

abstract class GtinLayout extends BaseMarginLayout {


    @Override
    public void render(GraphicSettings settings) {
        super.render(settings);

        settings.getExtent().setText("(01)1234567890123");

    }

}
