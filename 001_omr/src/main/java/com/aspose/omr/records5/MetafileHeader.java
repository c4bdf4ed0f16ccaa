/*
 * Holds two RectInt bounds, a signature, a version, reserved words, handle and frame counts, DPI
 * values and two PointFixed pairs, all with fixed defaults. Size returns a constant 80 rather than
 * summing the fields.
 */
package com.aspose.omr.records5;

public class MetafileHeader extends Record
{
    public RectInt clipBounds = new RectInt();
    public RectInt windowBounds = new RectInt();
    public long signature = 0x464D4520;
    public long version = 0x00010000;
    public long reserved1 = 0;
    public long reserved2 = 0;
    public int handles = 0;
    public int reserved3 = 0;
    public long frameSize = 0;
    public long dpiX = 0;
    public long dpiY = 0;
    public PointFixed pixelSize = new PointFixed();
    public PointFixed scale = new PointFixed();

    @Override
    public int size()
    {
        return 80;
    }
}
