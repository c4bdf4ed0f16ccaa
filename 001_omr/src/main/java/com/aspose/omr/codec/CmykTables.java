package com.aspose.omr.codec;

import com.aspose.omr.jpeg5.JpegStandardTables;

/**
 * The two 8x8 quantization tables, stored row by row, that CMYK JPEG saving scales by the
 * quality: the JPEG standard's (Annex K) luminance and chrominance tables.
 */
public class CmykTables
{
    /**
     * Table 0.
     */
    public static final byte[] sizeTable = JpegStandardTables.LUMA_QUANT;

    /**
     * Table 1.
     */
    public static final byte[] valueTable = JpegStandardTables.CHROMA_QUANT;
}
