/*
 * Converts ARGB scanlines to JPEG component bytes. create picks a converter subclass for the color
 * type. On each writeScanline call the subclass packs the pixels through packRows, and the bytes
 * go to the sink with the same rectangle and points. writeScanline reads the sink and the pixel
 * format on every call, so a subclass must set both first.
 */
package com.aspose.omr.jpeg;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.colorconv.ProfileCmykConverter;
import com.aspose.omr.colorconv.RgbCopyConverter;
import com.aspose.omr.colorconv.RgbToCmykConverter;
import com.aspose.omr.colorconv.RgbToGrayConverter;
import com.aspose.omr.colorconv.RgbToYccConverter;
import com.aspose.omr.imaging.IccProfiles;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.tiff3.JpegOptions;

/**
 * Turns ARGB scanlines into the component bytes of a JPEG color space and hands them to a byte
 * sink.
 */
public abstract class ImageWriter2 implements ScanlineWriter
{
    /**
     * The sink that gets the converted bytes.
     */
    protected ByteRenderer sink;

    /**
     * The pixel format of the converted bytes.
     */
    protected PixelFormat buffer;

    /**
     * Converts the ARGB pixels into the bytes of the target format.
     */
    protected abstract void packRows(int[] colors, byte[] buffer);

    @Override
    public void writeScanline(Rectangle2 interest, int[] scan, Point2 sourcePoint, Point2 destPoint)
    {
        // Takes one byte per component per pixel, so 100 pixels in a three-component format take
        // 300 bytes.
        byte[] bytes = new byte[scan.length * buffer.getComponentCount()];
        packRows(scan, bytes);
        sink.renderBytes(interest, bytes, sourcePoint, destPoint);
    }

    /**
     * Chooses the converter for the color type of the options.
     */
    public static ImageWriter2 create(ByteRenderer sink, JpegOptions options)
    {
        // The case labels are JpegColorSpace constants, matched against the value from
        // getSamplingFactor.
        switch (options.getSamplingFactor())
        {
            case JpegColorSpace.GRAYSCALE:
                return new RgbToGrayConverter(sink);
            case JpegColorSpace.YCBCR:
                return new RgbToYccConverter(sink);
            case JpegColorSpace.CMYK:
                return new RgbToCmykConverter(sink);
            case JpegColorSpace.YCCK:
                // For the profile-based CMYK converter, the streams of the options' luminance and
                // chrominance tables are used when set; otherwise the sRGB and SWOP profiles from
                // IccProfiles are used.
                return new ProfileCmykConverter(sink,
                        options.getLuminanceTable() != null ? options.getLuminanceTable().getSourceStream() : IccProfiles.getSrgbProfile().getSourceStream(),
                        options.getChrominanceTable() != null ? options.getChrominanceTable().getSourceStream() : IccProfiles.getSwopProfile().getSourceStream());
            // Any other value gets the converter that copies RGB unchanged.
            default:
                return new RgbCopyConverter(sink);
        }
    }
}
