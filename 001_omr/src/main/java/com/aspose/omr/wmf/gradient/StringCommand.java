/*
 * A text record with one TextLayout and no renderRecord of its own. The two-argument constructor
 * sets the bounds and wraps the layout in a one-element array.
 */
package com.aspose.omr.wmf.gradient;

import com.aspose.omr.emf.records.TextOutRecord;
import com.aspose.omr.bitmap2.TextLayout;

import java.awt.Rectangle;

/**
 * EMR_EXTTEXTOUTW: one UTF-16 string.
 */
public final class StringCommand extends TextOutRecord {

    public StringCommand() {
        super(true, false);
    }

    public StringCommand(TextLayout layout, Rectangle bounds) {
        // this() runs first, so the base constructor gets its flags before the fields are set.
        this();
        this.bounds = bounds;
        this.items = new TextLayout[] { layout };
    }

    @Override
    public int getType() {
        return EXTTEXTOUTW;
    }
}
