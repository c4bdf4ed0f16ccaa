/*
 * Stores converted component bytes, one plane per component, in the encoder's sample arrays. Calls
 * may come in any order, but encoding starts on the call whose rectangle reaches the image's
 * bottom right corner, so that call must be the last. finish then fills the padding of every plane
 * and writes the quantization tables, the frame header and the scans, in the order JPEG needs
 * before scan data.
 */
package com.aspose.omr.jpeg;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.RasterImage2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.jpeg4.JpegEncoder;
import com.aspose.omr.jpeg6.BitWriter;
import com.aspose.omr.jpeg6.JpegDataWriter;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.tiff3.JpegOptions;

/**
 * Collects the component bytes of an image into the sample planes of a JPEG encoder; when the
 * last rows have come, writes the quantization tables and the frame header and encodes the
 * scans.
 */
public class JpegSinkWriter implements ByteRenderer
{
    private final MarkerWriter output;
    private final RasterImage2 image;
    private final PixelFormat colorType;
    private final JpegEncoder encoder;

    public JpegSinkWriter(MarkerWriter output, JpegOptions options, RasterImage2 image, PixelFormat colorType, JpegEncoder encoder)
    {
        this.output = output;
        this.image = image;
        this.colorType = colorType;
        this.encoder = encoder;
    }

    @Override
    public void renderBytes(Rectangle2 envelope, byte[] scan, Point2 srcLocation, Point2 dstLocation)
    {
        int components = colorType.getComponentCount();
        // Each plane is stride samples wide, that is the frame's getMarkerCount() times 8.
        int stride = encoder.getFrame().getMarkerCount() * 8;
        short[][] planes = encoder.getCoefficients();
        int i = 0;
        for (int y = envelope.getY(); y < envelope.getBottom(); y++)
        {
            for (int x = envelope.getX(); x < envelope.getRight(); x++)
            {
                for (int c = 0; c < components; c++)
                {
                    // Scan bytes are interleaved by pixel, so with three components bytes 0, 1 and
                    // 2 go to planes 0, 1 and 2 at the same position, each stored unsigned as
                    // 0..255.
                    planes[c][y * stride + x] = (short) (scan[i++] & 0xFF);
                }
            }
        }
        // Testing both edges keeps a call that covers only part of the last rows from starting the
        // encoding early.
        if (envelope.getBottom() >= image.getHeight() && envelope.getRight() >= image.getWidth())
        {
            finish(planes, stride);
        }
    }

    @Override
    public void renderBytes(Rectangle2 envelope, byte[] scan, Point2 srcLocation, Point2 dstLocation, ColorSettings colors)
    {
        renderBytes(envelope, scan, srcLocation, dstLocation);
    }

    /**
     * Repeats the last column and row into the padding of the planes, then writes the tables,
     * the frame header and the scans.
     */
    private void finish(short[][] planes, int stride)
    {
        int width = image.getWidth();
        int height = image.getHeight();
        for (short[] plane : planes)
        {
            // The number of rows follows from the plane's length and can exceed the image height.
            int rows = plane.length / stride;
            for (int y = 0; y < rows; y++)
            {
                int from = Math.min(y, height - 1) * stride;
                if (y >= height)
                {
                    // Rows below the image repeat the first width samples of the last image row.
                    System.arraycopy(plane, from, plane, y * stride, width);
                }
                // Columns past the image repeat the row's last sample: with width 13 and stride
                // 16, columns 13 to 15 take the value of column 12.
                for (int x = width; x < stride; x++)
                {
                    plane[y * stride + x] = plane[y * stride + width - 1];
                }
            }
        }
        QuantTable.writeQuantTables(output, encoder.getFrame().getQuantTables().values().toArray(new QuantTable[0]));
        FrameHeader.writeFrameHeader(output, encoder.getFrame().getFrameHeader());
        // The scans go through a bit writer straight onto the output's base stream, after the
        // headers.
        encoder.encode(new BitWriter(new JpegDataWriter(output.getBaseStream())));
    }
}
