package com.aspose.omr.records6;

import com.aspose.omr.geometry4.PageSettings;
import com.aspose.omr.records5.FullHeader;
import com.aspose.omr.records5.HeaderRecord;

import static com.aspose.omr.emf.records.Record.EXTCREATEFONTINDIRECTW;

/**
 * Represents "palette record"
 */
public class PaletteRecord extends IndexedRecord
{
    public HeaderRecord data = new FullHeader();

    private static final int FIXED_SIZE = 12;

    /**
     * Initializes a new instance of the {@link PaletteRecord} class.
     */
    public PaletteRecord() 
    {
        // Size 0 until the page constructor computes it from the header.
        super(EXTCREATEFONTINDIRECTW, 0, 0);
    }

    /**
     * Initializes a new instance of the {@link PaletteRecord} class.
     *
     * @param page the page
     */
    public PaletteRecord(PageSettings page) 
    {
        // The record index is taken from page.order.
        super(EXTCREATEFONTINDIRECTW, 0, page.order);
        data = new FullHeader(page);
        // Example: a 40-byte header gives a size of 12 + 40 = 52.
        size = FIXED_SIZE + data.size();
    }

}
