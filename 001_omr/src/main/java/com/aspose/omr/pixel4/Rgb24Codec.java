/*
 * Packs integer pixels into 24-bit RGB bytes, sizing the output from the format's channel count,
 * and accepts a stream only when StreamUtils.hasSecondFlag reports it.
 */
package com.aspose.omr.pixel4;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.imaging4.StreamUtils;

public class Rgb24Codec extends PixelCodec
{

    // Splits each pixel into its three 8-bit channels.
    @Override
    protected byte[] toBytes( int[] pixels )
    {
        byte[] bytes = new byte[pixels.length * getPixelFormat().getChannelCount() ];

        for( int index = 0; index < pixels.length; index++ )
        {
            // Bits 16-23 come first, then 8-15, then 0-7, and the top byte is dropped, so
            // 0xFF336699 becomes 0x33, 0x66, 0x99.
            bytes[ 3 * index ] = (byte) ( ( pixels[ index ] >> 16 ) & 0xFF );
            bytes[ 3 * index + 1 ] = (byte) ( ( pixels[ index ] >> 8 ) & 0xFF );
            bytes[ 3 * index + 2 ] = (byte) ( pixels[ index ] & 0xFF );
        }

        return bytes;
    }

    @Override
    protected boolean accepts( ByteStream byteStream )
    {
        return StreamUtils.hasSecondFlag( byteStream );
    }

    @Override
    protected PixelFormat getPixelFormat()
    {
        return PixelFormat.getRgb24Bpp();
    }

}
