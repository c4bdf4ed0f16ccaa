/*
 * decode rewinds the profile stream and asks the subclass whether to handle it. It then builds a
 * one-row byte raster from toBytes and converts it from the image's ICC profile to sRGB with
 * ColorConvertOp. The RGB results are written back into the same pixels array, keeping each
 * pixel's alpha byte. Subclasses supply the sample bytes, the profile test and the pixel format
 * whose channel count sets the raster layout.
 */
package com.aspose.omr.pixel4;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.tiffcodec.PredictionCodec;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_Profile;
import java.awt.image.ColorConvertOp;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Corrects decoded ARGB pixels with the ICC profile of the image: the pixels are turned back into
 * the samples of the profile's color space and converted from the profile to sRGB. Pixels of an
 * image whose profile the codec does not accept are left as they are.
 */
public abstract class PixelCodec implements PredictionCodec
{
    @Override
    public void decode(int[] pixels, IntRectangle area, ByteBuffer2 iccProfile, LoadOptions loadOptions)
    {
        // Rewinding ensures accepts and toArray see the profile from its first byte.
        iccProfile.setPosition(0);
        if (pixels.length == 0 || !accepts(iccProfile))
        {
            return;
        }

        int channels = getPixelFormat().getChannelCount();
        byte[] samples = toBytes(pixels);
        // All pixels lie in one row: the scanline is pixels.length * channels bytes, with a pixel
        // stride of channels and band offsets 0 to channels - 1. For example, 10 pixels of 4
        // channels make a 40-byte row.
        Raster source = Raster.createInterleavedRaster(new DataBufferByte(samples, samples.length), pixels.length, 1,
                pixels.length * channels, channels, bandOffsets(channels), null);
        // ICC_Profile.getInstance throws IllegalArgumentException when the bytes are not a valid
        // profile.
        ColorConvertOp conversion = new ColorConvertOp(new ICC_Profile[] {
                ICC_Profile.getInstance(iccProfile.toArray()), ICC_Profile.getInstance(ColorSpace.CS_sRGB) }, null);
        // Three byte bands, so the filter leaves sRGB red, green and blue in each pixel.
        WritableRaster rgb = Raster.createInterleavedRaster(DataBuffer.TYPE_BYTE, pixels.length, 1, 3, null);
        conversion.filter(source, rgb);
        int[] color = new int[3];
        for (int i = 0; i < pixels.length; i++)
        {
            rgb.getPixel(i, 0, color);
            // Alpha comes from the original pixel, because the conversion yields color only.
            pixels[i] = (pixels[i] & 0xff000000) | color[0] << 16 | color[1] << 8 | color[2];
        }
    }

    /** Turns the pixels into the samples of the codec's pixel format, channel after channel. */
    protected abstract byte[] toBytes(int[] pixels);

    /** Tells whether the profile is of the codec's color space. */
    protected abstract boolean accepts(ByteStream byteStream);

    protected abstract PixelFormat getPixelFormat();

    private static int[] bandOffsets(int channels)
    {
        int[] offsets = new int[channels];
        for (int i = 0; i < channels; i++)
        {
            offsets[i] = i;
        }
        return offsets;
    }
}
