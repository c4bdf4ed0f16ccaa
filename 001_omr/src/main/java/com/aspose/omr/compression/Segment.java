/*
 * Holds one parsed piece of content with its mode and ECI number.
 */
package com.aspose.omr.compression;

import com.aspose.omr.barcode4.DataSegmentMode;

class Segment {
    int eci = 0;
    DataSegmentMode mode = DataSegmentMode.AUTO;
    String text;
}
