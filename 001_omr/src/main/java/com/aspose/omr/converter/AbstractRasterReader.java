/*
 * Builds a LockedBitmap holding the pixels of a rectangular region of a source bitmap in a
 * requested pixel format. createImage first checks the region and format, then sizes an output
 * buffer and fills it in one of two ways. If the source flags match the requested format, the
 * subclass copies raw data through readPixels. Otherwise each pixel is read as packed RGB through
 * the image's colour model, reduced by toBit and stored by writePixel. Region fields such as
 * offsetX, lockedWidth and bytesPerRow come from the PixelAccessor base.
 */
package com.aspose.omr.converter;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.bitmap3.PixelAccessor;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.PixelWalker;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

public abstract class AbstractRasterReader
    extends PixelAccessor
    implements ImageProvider
{

    protected AbstractRasterReader(Bitmap source, LockInfo lockInfo)
    {
        super(source, lockInfo);
    }

    @Override
    public LockedBitmap createImage(boolean shallowCopy)
    {
        validateFormat();

        // The buffer holds bytesPerRow * lockedHeight bytes. With shallowCopy it is returned all zero.
        byte[] output = new byte[bytesPerRow * lockedHeight];
        if (!shallowCopy)
        {
            // Matching flags mean the source bytes are already in the target layout, so the
            // subclass may copy them instead of converting pixel by pixel.
            if (getSourceFlags() == getPixelFormat())
            {
                readPixels(output);
            }
            else
            {
                readConvertedPixels(output);
            }
        }

        // The stride given here is the same bytesPerRow used to size the buffer, and the data
        // starts at offset 0.
        return new LockedBitmap(lockedWidth, lockedHeight, getPixelFormat(), bytesPerRow, 0, output);
    }

    protected abstract void readPixels(byte[] output);

    protected void readConvertedPixels(final byte[] result)
    {
        BufferedImage bufferedImage = getBitmap();

        final ColorModel colorModel = bufferedImage.getColorModel();
        final WritableRaster raster = bufferedImage.getRaster();
        // One sample array is created up front and reused by getDataElements for every pixel, so
        // the walk allocates nothing per pixel.
        final Object data = createSampleArray(raster);

        toBitmapData(result).walk(new PixelWalker.PixelCallback()
        {
            @Override
            public void onPixel(int dx, int dy, int ix, int iy, PixelStream output)
            {
                // getDataElements fills data with the raw samples at source position (ix, iy), and
                // getRGB turns them into one packed ARGB int.
                int rgb = colorModel.getRGB(raster.getDataElements(ix, iy, data));
                int result = toBit(rgb);
                writePixel(result, output);
            }
        });

    }

    protected abstract void writePixel(int rgb, PixelStream output);

    protected abstract int toBit(int index);

    protected void validateFormat()
    {
        // The region must be non-empty and lie wholly inside the source.
        if (offsetX < 0 || offsetY < 0 || lockedWidth < 1 || lockedHeight < 1
            || offsetX + lockedWidth > source.getWidth2() || offsetY + lockedHeight > source.getHeight2())
        {
            throwInvalidFormat();
        }

        int pixelFormat = getPixelFormat();

        // A source whose flags differ from 1052676 cannot be locked in that format with a read
        // lock mode.
        if (getSourceFlags() != 1052676 && pixelFormat == 1052676
            && hasReadFlag(getLockMode()))
        {
            throwInvalidFormat();
        }
        if (getLockMode() == 4)
        {
            throwInvalidFormat();
        }

        // These formats are rejected whatever the source or lock mode.
        if (pixelFormat == 131072 || pixelFormat == 2097152
            || pixelFormat == 262144 || pixelFormat == 0
            || pixelFormat == 1048576 || pixelFormat == 65536
            || pixelFormat == 15 || pixelFormat == 524288)
        {
            throwInvalidFormat();
        }
    }

    private void throwInvalidFormat()
    {
        throw new ArgumentException("Parameter 'format' is not valid");
    }

}
