package com.aspose.omr.converter;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.InvalidSizeException;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.bitmap3.PixelAccessor;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.pixel5.PixelStream;
import com.aspose.omr.pixel5.PixelWalker;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

/** Abstract pixel writer */
public abstract class AbstractPixelWriter extends PixelAccessor implements ImageRenderer
{
    /** The external source of pixels */
    protected LockedBitmap source2;

    /** Initializes new instance of the pixel writer. */
    protected AbstractPixelWriter(Bitmap image, LockInfo lockInfo, LockedBitmap source)
    {
        super(image, lockInfo);
        this.source2 = source;
    }

    @Override
    public void render()
    {
        // Validation runs before the support check, so an oversized source or a rejected format
        // throws even when nothing would be written.
        validateSource(source2);

        // Nothing is written unless the lock has the write flag or the source and target formats
        // match.
        if (!isSupported())
            return;

        // Equal formats copy the raw bytes; any other pair goes through readPixel and mapValue for
        // every pixel.
        if (getSourceFlags() == getPixelFormat())
        {
            writeDirect();
        }
        else
        {
            writeConverted();
        }
    }

    /** Writes pixel data, copying it as is. */
    protected abstract void writeDirect();

    /**  Writes pixel data using per-pixel conversion. */
    protected void writeConverted()
    {
        BufferedImage image = getBitmap();
        WritableRaster bitmap = getRaster2();
        ColorModel colorModel = image.getColorModel();
        // One sample array is reused for every pixel; getDataElements fills it each time.
        Object colorSamples = createSampleArray(bitmap);

        PixelWalker reader = toBitmapData(getRawBytes());

        reader.walk(new PixelWalker.PixelCallback()
        {
            @Override
            public void onPixel(int x, int y, int ox, int oy, PixelStream source)
            {
                // read the pixel in the source format and map it to the target one

                int pixel = readPixel(source);
                // The packed pixel is mapped into the value the target color model expects.
                int sample = mapValue(pixel);

                // write sample to the pixel's region

                bitmap.setDataElements(ox, oy, colorModel.getDataElements(sample, colorSamples));
            }
        });
    }

    /** Reads pixel in the source format. */
    protected int readPixel(PixelStream source)
    {
        // The default reads one byte per pixel; wider formats override this.
        return source.read();
    }

    /** Maps the pixel value from the source to target bitmap. */
    protected abstract int mapValue(int value);

    /** Gets the bytes of the raw source bitmap. */
    protected byte[] getRawBytes()
    {
        // The source buffer must be backed by a byte array, or this cast fails.
        return (byte[]) source2.getData().getBuffer().getArray();
    }

    /** Validates the external pixel source. */
    private void validateSource(LockedBitmap source)
    {
        // check that the external source also fits the memory buffer

        if (hasWriteFlag(getLockMode()))
        {
            // With a write lock the source may not be taller than the locked area, nor wider
            // unless the pixel format is 197634.
            if (source.getWidth() > this.source.getWidth2() && this.source.getPixelFormat() != 197634
                    || source.getHeight() > this.source.getHeight2())
                throw new InvalidSizeException();
        }

        // Pixel format 1052676 accepts a write lock only when the source has the same format.
        if (getPixelFormat() == 1052676 && getSourceFlags() != getPixelFormat() && hasWriteFlag(getLockMode()))
            throw new ArgumentException("Parameter 'format' is not valid");
    }

    /** Whether the writing operation is supported by this implementation. */
    private boolean isSupported()
    {
        return hasWriteFlag(getLockMode()) || getSourceFlags() == getPixelFormat();
    }
}
