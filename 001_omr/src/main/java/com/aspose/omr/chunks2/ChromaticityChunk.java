/*
 * Serializes a cHRM chunk from four Point2 values: white point, red, green and blue. toBytes
 * writes the type code, then eight unsigned 32-bit numbers in that color order, with each point's
 * X before its Y. The getters hand out the live points, so a change made through a getter alters
 * what the next toBytes writes. The copy methods instead fill a caller's point from the stored
 * one.
 */
package com.aspose.omr.chunks2;

import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.NumberBytes;
import com.aspose.omr.bitmap.Point2;

public class ChromaticityChunk extends Chunk {
    private Point2 blue = new Point2();
    private Point2 green = new Point2();
    private Point2 red = new Point2();
    private Point2 whitePoint = new Point2();

    @Override
    protected byte[] toBytes() {
        // 36 bytes: 4 for the type code plus eight 4-byte values, so writeTo writes a length field
        // of 32.
        byte[] chunkData = new byte[0x24];
        NumberBytes.writeUnsigned32(PngChunkType.CHRM, chunkData, 0x00);

        NumberBytes.writeUnsigned32(TypeUtil.convertToLong(whitePoint.getX(), 9), chunkData, 0x04);
        NumberBytes.writeUnsigned32(TypeUtil.convertToLong(whitePoint.getY(), 9), chunkData, 0x08);

        NumberBytes.writeUnsigned32(TypeUtil.convertToLong(red.getX(), 9), chunkData, 0x0C);
        NumberBytes.writeUnsigned32(TypeUtil.convertToLong(red.getY(), 9), chunkData, 0x10);

        NumberBytes.writeUnsigned32(TypeUtil.convertToLong(green.getX(), 9), chunkData, 0x14);
        NumberBytes.writeUnsigned32(TypeUtil.convertToLong(green.getY(), 9), chunkData, 0x18);

        NumberBytes.writeUnsigned32(TypeUtil.convertToLong(blue.getX(), 9), chunkData, 0x1C);
        NumberBytes.writeUnsigned32(TypeUtil.convertToLong(blue.getY(), 9), chunkData, 0x20);

        return chunkData;
    }

    public Point2 getBlue() {
        return blue;
    }

    /**
     * Copies into the argument, not from it; the parameter shadows the field, so this.blue is the
     * source.
     */
    public void copyBlueTo(Point2 blue) {
        blue.copyFrom(this.blue);
    }

    public Point2 getGreen() {
        return green;
    }

    public void copyGreenTo(Point2 green) {
        green.copyFrom(this.green);
    }

    public Point2 getRed() {
        return red;
    }

    public void copyRedTo(Point2 red) {
        red.copyFrom(this.red);
    }

    public Point2 getWhitePoint() {
        return whitePoint;
    }

    public void copyWhitePointTo(Point2 whitePoint) {
        whitePoint.copyFrom(this.whitePoint);
    }
}
