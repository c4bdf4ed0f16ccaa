/*
 * Reads a region of a byte-backed image stored as four bytes per pixel into an output buffer.
 * readPixels uses one bulk copy when the region is the whole image with no row padding, and a
 * row-by-row copy otherwise. writePixel converts a packed RGB value into four bytes through the
 * ICC colour space taken from the source in the constructor. In this class, converting through
 * readConvertedPixels or toBit throws InvalidOperationException.
 */
package com.aspose.omr.converter;

import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.icc.IccColorSpace;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.ScanlineReader;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class ColorSpaceRasterReader
    extends AbstractByteWriter
{
    private static final int BYTES_PER_PIXEL = 4;

    private IccColorSpace colorSpace;

    public ColorSpaceRasterReader(Bitmap source, LockInfo lockInfo)
    {
        super(source, lockInfo);

        // The cast throws ClassCastException if the source's colour space is not an IccColorSpace.
        colorSpace = (IccColorSpace)source.getSupportedFormats().getColorModel().getColorSpace();
    }

    @Override
    protected void readPixels(byte[] output)
    {
        byte[] data = ((DataBufferByte)this.getDataBuffer2()).getData();

        BufferedImage bufferedImage = getBitmap();

        // Here the output has exactly the source array's layout, so the whole array is copied at
        // once.
        if (offsetX == 0 && offsetY == 0 && lockedWidth == bufferedImage.getWidth()
            && lockedHeight == bufferedImage.getHeight() && lockedRowPadding == 0)
        {
            System.arraycopy(data, 0, output, 0, data.length);
            return;
        }

        // Example: in a 100-pixel-wide image, offsetX 10, offsetY 2 and lockedWidth 20 give width
        // 400, lineWidth 80 and sourcePos 40 + 800 = 840.
        int width = bufferedImage.getWidth() * BYTES_PER_PIXEL;
        int lineWidth = lockedWidth * BYTES_PER_PIXEL;

        int sourcePos = offsetX * BYTES_PER_PIXEL + offsetY * width;
        int targetPos = 0;

        for (int y = 0; y < lockedHeight; y++)
        {
            System.arraycopy(data, sourcePos, output, targetPos, lineWidth);
            sourcePos += width;
            targetPos += lockedRowPadding + lineWidth;
        }
    }

    @Override
    protected ScanlineReader.PixelVisitor throwInvalidFormat()
    {
        throw new InvalidOperationException("This method must not be called!");
    }

    @Override
    protected void readConvertedPixels(byte[] result)
    {
        throw new InvalidOperationException("Ycck locker can process only YCCK image");
    }

    @Override
    protected void writePixel(int rgb, PixelStream output)
    {
        float red = (((rgb >> 16) & 0xff) / 255f);
        float green = (((rgb >> 8) & 0xff) / 255f);
        float blue = ((rgb & 0xff) / 255f);

        float[] cmyk = colorSpace.fromRGB(new float[] { red, green, blue });

        // Components in 0–1 are scaled and truncated to 0–255. Values above 127 turn negative as
        // Java bytes but keep their unsigned bit pattern.
        output.write((byte)(cmyk[0] * 255));
        output.write((byte)(cmyk[1] * 255));
        output.write((byte)(cmyk[2] * 255));
        output.write((byte)(cmyk[3] * 255));
    }

    @Override
    protected int toBit(int sample)
    {
        throw new InvalidOperationException("Ycck locker can process only YCCK image");
    }
}
