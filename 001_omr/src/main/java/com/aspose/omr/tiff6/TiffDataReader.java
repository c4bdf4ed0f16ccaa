package com.aspose.omr.tiff6;

public abstract class TiffDataReader {
    protected TiffDataReader(com.aspose.omr.tiff8.TiffOptions options, int width, int height) {
    }
}
