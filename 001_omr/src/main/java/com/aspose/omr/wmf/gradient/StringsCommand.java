/*
 * A text record with several TextLayouts. It differs from StringCommand only in its second base
 * flag and its type code, and it has no bounds constructor.
 */
package com.aspose.omr.wmf.gradient;

import com.aspose.omr.emf.records.TextOutRecord;
import com.aspose.omr.bitmap2.TextLayout;

/**
 * EMR_POLYTEXTOUTW: several UTF-16 strings.
 */
public final class StringsCommand extends TextOutRecord {

    public StringsCommand() {
        super(true, true);
    }

    public StringsCommand(TextLayout[] layouts) {
        this();
        // The caller's array is stored as given, not copied.
        this.items = layouts;
    }

    @Override
    public int getType() {
        return POLYTEXTOUTW;
    }
}
