package com.aspose.omr.wmf.gradient;

import com.aspose.omr.emf.records.TextOutRecord;

/**
 * EMR_POLYTEXTOUTW: several UTF-16 strings.
 */
public final class StringsCommand extends TextOutRecord {

    public StringsCommand() {
        super(true, true);
    }

    @Override
    public int getType() {
        return 97;
    }
}
