/*
 * Converts an EMF+ image record into either a raster Bitmap or a VectorImage, chosen by the type
 * of the wrapped inner record. Raw pixel data is copied into a newly allocated bitmap of the
 * record's size and format. A GUID-holder source is instead handed to Bitmap as a byte buffer, and
 * metafile bodies are passed as bytes to VectorImage.
 */
package com.aspose.omr.emfplus2;

import com.aspose.omr.bitmap.BaseImage;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.metafile.VectorImage;
import com.aspose.omr.records3.BitmapInfo;
import com.aspose.omr.records3.GuidHolder;
import com.aspose.omr.records3.RasterBitmapData;
import com.aspose.omr.records3.Section;
import com.aspose.omr.records3.Wrapper;

public class ImageConverter
{
    /**
     * An inner record other than BitmapInfo or Section, including null, raises
     * IllegalArgumentException.
     */
    public static BaseImage convertImage(final Wrapper image)
    {
        if (image.getInner() instanceof BitmapInfo)
            return convertBitmap((BitmapInfo) image.getInner());
        else if (image.getInner() instanceof Section)
            return convertMetafile((Section) image.getInner());
        else
            throw new IllegalArgumentException("Unknown type of EMF+ Image");
    }

    private static Bitmap convertBitmap(final BitmapInfo bitmap)
    {
        if (bitmap.getData() instanceof RasterBitmapData)
        {
            final RasterBitmapData rasterData = (RasterBitmapData) bitmap.getData();
            final byte[] bytes = rasterData.getPixels();
            final Bitmap bitmap1 = new Bitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getPixelFormat());
            // The whole bitmap area is locked in its own pixel format so that its raw buffer can
            // be filled. It is unlocked again before the bitmap is returned.
            LockedBitmap bitmap2 = bitmap1.lockRegion(new IntRectangle(0, 0, bitmap1.getWidth2(), bitmap1.getHeight2()),
                    3, bitmap1.getPixelFormat());
            final byte[] buffer = (byte[]) bitmap2.getData().getStorage().getBuffer();
            // Copies only as many bytes as both arrays hold. With 100 source bytes and a 120-byte
            // buffer, the last 20 buffer bytes are not written. With 150 source bytes, the extra
            // 30 are dropped.
            System.arraycopy(bytes, 0, buffer, 0, Math.min(bytes.length, buffer.length));
            bitmap1.unlockRegion(bitmap2);
            return bitmap1;
        }
        else if (bitmap.getData() instanceof GuidHolder)
        {
            final GuidHolder guidHolder = (GuidHolder) bitmap.getData();
            return new Bitmap(new ByteBuffer2(guidHolder.getSource().toBytes()));
        }
        // Data of any other type, including null, raises IllegalArgumentException.
        throw new IllegalArgumentException("Unknown type of EMF+ Bitmap");
    }

    private static VectorImage convertMetafile(final Section section)
    {
        return new VectorImage(new ByteBuffer2(section.getBody().toBytes()));
    }
}
