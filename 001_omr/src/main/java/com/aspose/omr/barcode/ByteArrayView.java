/*
 * Exposes a boxed Byte array as a PixelSource; a null element throws NullPointerException when it
 * is unboxed.
 */
package com.aspose.omr.barcode;

public class ByteArrayView implements PixelSource
{
    private Byte[] data;

    public ByteArrayView(Byte[] data) 
    {
        this.data = data;
    }   

    @Override
    public byte getPixel(int index) {
        return data[index];
    }

    @Override
    public int getLength() {
        return data.length;
    }
}
