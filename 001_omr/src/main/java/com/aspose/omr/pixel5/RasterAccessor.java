/*
 * Acts as a cursor into a BufferedImage's DataBuffer that starts at the element of pixel (x, y).
 * Each readSample or writeSample moves one element. skipRow then jumps over the part of the image
 * row that lies outside the region.
 */
package com.aspose.omr.pixel5;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;

/**
 * holds a direct reference to a destination position address
 * used for direct writing of pixels
 */
public class RasterAccessor {

    public RasterAccessor(int x, int y, int width, int height, BufferedImage image) {
        this.x = x;
        this.y = y;
        this.rowWidth = width;
        this.height = height;
        this.image = image;

        raster = this.image.getRaster();
        dataBuffer = raster.getDataBuffer();


        offset = calculateOffset();
        rowSkip = calculateSkip();
    }

    private int calculateOffset() {
        // Example: image width 100, x 5, y 2 and one data element per pixel give offset 205.
        return (x + y * image.getWidth()) * raster.getNumDataElements();
    }

    private int calculateSkip() {
        // width here is the one from locked data area!
        return (image.getWidth() - rowWidth) * raster.getNumDataElements();
    }

    public void writeSample(int value) {
        dataBuffer.setElem(offset++, value);
    }

    public int readSample() {
        return dataBuffer.getElem(offset++);
    }

    public void skipRow() {
        offset += rowSkip;
    }

    private int x;
    private int y;

    private int rowWidth;
    private int height;

    private BufferedImage image;
    private Raster raster;
    private DataBuffer dataBuffer;

    private int offset;
    private int rowSkip;
}
