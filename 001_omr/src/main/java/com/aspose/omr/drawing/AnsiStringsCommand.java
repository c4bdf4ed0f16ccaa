/*
 * Selects the multi-string 8-bit text record; it differs from the single-string command only in
 * its second constructor flag and its type.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.emf.records.TextOutRecord;

/**
 * EMR_POLYTEXTOUTA: several 8-bit strings, decoded with the font's charset.
 */
public final class AnsiStringsCommand extends TextOutRecord {

    public AnsiStringsCommand() {
        super(false, true);
    }

    @Override
    public int getType() {
        return POLYTEXTOUTA;
    }
}
