/*
 * Passes a page's JPEG tables to its strip decoder, but only when tables exist, the reader is a
 * StripDecoder and the page's compression is 7; in every other case apply does nothing.
 */
package com.aspose.omr.jpegtables;

import com.aspose.omr.tiff6.TiffDataType;
import com.aspose.omr.tiff6.TiffStripReader;
import com.aspose.omr.tiff7.StripDecoder;
import com.aspose.omr.tiff8.TiffOptions;

/**
 * Hands the JPEGTables (tag 347) of a TIFF page to its strip reader, for pages compressed
 * with JPEG (compression 7), whose strips hold abbreviated JPEG streams.
 */
public final class TiffTableSetter {
    private TiffTableSetter() {
    }

    /**
     * @param options the page options, or null to take the compression from entries
     */
    public static void apply(TiffStripReader codec, TiffOptions options, byte[] jpegTables, TiffDataType[] entries) {
        if (jpegTables == null || !(codec instanceof StripDecoder)) {
            return;
        }
        // Null options mean the compression is read from a TiffOptions built over the directory
        // entries instead.
        int compression = (options != null ? options : new TiffOptions(entries)).getCompression();
        if (compression == 7) {
            ((StripDecoder) codec).setRawData(jpegTables);
        }
    }
}
