package com.aspose.omr.writer;

import com.aspose.omr.System.MemoryLimitException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.ImageSink;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.DataHolder;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.MemoryUtils;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.jpeg6.JpegImage;
import com.aspose.omr.jpeg7.PlaneDecoder;

import java.awt.image.BufferedImage;

/**
 * Buffered image writer class.
 */
public class BufferedImageWriter extends AbstractImageWriter<PlaneDecoder> implements ImageSink {
    /**
     * Initializes a new instance of the {@link BufferedImageWriter} class.
     *
     * @param source The source.
     * @param sink Raw byte transform
     * @param colorSpace The settings.
     * @param encodeParams The encode parameters.
     * @param loadOptions The load options.
     * @param sharedJpgTables shared jpg tables
     * @param bufferedImage The image the pixels are written to.
     */
    public BufferedImageWriter(PlaneDecoder source, ByteTransform sink, RenderSettings colorSpace, DataHolder encodeParams, LoadOptions loadOptions, JpegImage sharedJpgTables, BufferedImage bufferedImage) {
        super(source, sink, colorSpace, encodeParams, loadOptions, sharedJpgTables, bufferedImage);
    }

    /**
     * Receives a scanline of pixels.
     *
     * @param rect The image region
     */
    @Override
    public final void consume(IntRectangle rect) {
        // A limit of zero or less turns the check off. Otherwise oversized regions are rejected
        // before the planes are decoded.
        if (MemoryUtils.getAllocationLimit() > 0 && rect.getWidth() * rect.getHeight() * TypeUtil.scaleFactor(9) > MemoryUtils.getAllocationLimit()) {
            throw new MemoryLimitException();
        }
        // The shared converter is reset so state from the last region does not carry into this
        // decode.
        source.getFilter().getConverter().reset();
        source.decode(source.getFilter().getConverter(), rect.copy());
        // Writing must follow the decode, because the planes are refilled by each decode call.
        writeEncoded(source.getPlanes());
    }
}
