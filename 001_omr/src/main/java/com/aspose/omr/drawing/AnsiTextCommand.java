/*
 * Selects the single-string 8-bit text record, passing both constructor flags as false and leaving
 * parsing and drawing to the base class.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.emf.records.TextOutRecord;

/**
 * EMR_EXTTEXTOUTA: one 8-bit string, decoded with the font's charset.
 */
public final class AnsiTextCommand extends TextOutRecord {

    public AnsiTextCommand() {
        super(false, false);
    }

    @Override
    public int getType() {
        return EXTTEXTOUTA;
    }
}
