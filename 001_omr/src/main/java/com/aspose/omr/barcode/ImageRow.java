package com.aspose.omr.barcode;

import com.aspose.omr.bitmap4.ByteBitmap;

/**
 * Provides access to the contents of an image row. Contains a reference to the
 * image so it doesn't need to be passed separately.
 *
 */
class ImageRow implements PixelSource {
    private ByteBitmap image;
    private int width;
    private int row;

    public ImageRow(ByteBitmap image, int row, int width) {
        this.image = image;
        this.width = width;
        this.row = row;
    }

    @Override
    public byte getPixel(int index) {
        // index is the x coordinate; the row is fixed at construction.
        return this.image.getValue(index, this.row);
    }

    @Override
    public int getLength() {
        // The length is the width passed in, not read from the image.
        return this.width;
    }
}
