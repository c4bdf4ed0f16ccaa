/*
 * Writes a raster image to a stream as TIFF. The three-argument write delegates to the
 * four-argument one, which checks its arguments, wraps the stream in a PositionedStream, writes
 * the header through a TiffIfdWriter built for the options' byte order, then writes either one
 * frame or each frame of a multi-frame image in order, flagging the last. The wrapper is disposed
 * in a finally block, so it is released even when writing throws.
 */
package com.aspose.omr.tiff4;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter3.Writer2;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.ImageOptionsBase;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RasterImage;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.tiffio.TiffIfdWriter;
import com.aspose.omr.tiffio.TiffWriterFactory;
import com.aspose.omr.tiff6.MultiFrameImage;
import com.aspose.omr.tiff6.TiffFrame2;
import com.aspose.omr.tiff8.TiffOptions;

/**
 * TIFF raster data exporter
 */
class TiffExporter implements Writer2 {

    @Override
    public final void write(RasterImage image, ByteStream stream, ImageOptionsBase optionsBase) {
        // Passes a copy of the empty rectangle, so the shared IntRectangle.EMPTY instance is never
        // handed on.
        write(image, stream, optionsBase, IntRectangle.EMPTY.copy());
    }

    @Override
    public final void write(RasterImage image, ByteStream stream, ImageOptionsBase optionsBase,
            IntRectangle partToRender) {
        // The null checks come before the type checks, so a null argument raises
        // ArgumentNullException rather than ArgumentException.
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        if (optionsBase == null) {
            throw new ArgumentNullException("optionsBase");
        }

        RasterImage2 rasterImage = TypeUtil.as(image, RasterImage2.class);
        if (rasterImage == null) {
            throw new ArgumentException("Cannot export non raster images.", "image");
        }

        TiffOptions tiffOptions = TypeUtil.as(optionsBase, TiffOptions.class);
        if (tiffOptions == null) {
            throw new ArgumentException("Expected TiffOptions.", "optionsBase");
        }

        PositionedStream positionedStream = new PositionedStream(stream);
        try {
            // The writer and the header both use the same byte-order value from the options.
            TiffIfdWriter ifdWriter = TiffWriterFactory.create(positionedStream, tiffOptions.getByteOrder());
            // TIFF header: byte order mark and magic number 42, then the offset of the first IFD
            ifdWriter.writeShorts(new short[]{(short) tiffOptions.getByteOrder(), (short) 42});
            // The two shorts take four bytes; with a four-byte offset the header ends at byte 8,
            // so the first directory follows it directly.
            ifdWriter.writeOffset(8L);
            if (!TypeUtil.is(image, MultiFrameImage.class)) {
                // write single frame
                TiffFrame2.writeFrame(rasterImage, ifdWriter, true, tiffOptions, null, null, partToRender.copy());
            } else {
                // write frames sequentially
                TiffFrame2[] frames = ((MultiFrameImage) image).getFrames();
                // For three frames the last-frame flag is false, false, true. With zero frames
                // only the header is written.
                for (int i = 0; i < frames.length; i++) {
                    TiffFrame2 frame = frames[i];
                    // Each call gets its own copy of partToRender, so no frame shares the caller's
                    // rectangle.
                    TiffFrame2.writeFrame(frame, ifdWriter, i == frames.length - 1, tiffOptions, frame.getTiffMetadata
                            (), frame.getMetadataContainer(), partToRender.copy());
                }
            }
        } finally {
            if (positionedStream != null) {
                positionedStream.dispose();
            }
        }
    }
}
