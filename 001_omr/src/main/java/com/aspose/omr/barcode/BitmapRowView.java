/*
 * Exposes one row of a ByteBitmap as a PixelSource. getPixel reads through getValueBounded with
 * the fixed row and the given index, and the caller supplies the length.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.bitmap4.ByteBitmap;

class BitmapRowView implements PixelSource
{
    private final ByteBitmap bitmap;
    private final int length;
    private final int row;

    public BitmapRowView(ByteBitmap bitmap, int row, int length)
    {        
        this.bitmap = bitmap;
        this.length = length;
        this.row = row;
    }

    @Override
    public byte getPixel(int index) 
    {
        return bitmap.getValueBounded(row, index);
    }

    @Override
    public int getLength() 
    {
        return length;
    }       
}
