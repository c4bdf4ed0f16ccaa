package com.aspose.omr.jpeg;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.EventHandler;
import com.aspose.omr.jpeg2.BitMath;
import com.aspose.omr.jpeg2.EncoderDefaults;
import com.aspose.omr.jpeg4.JpegDecoder;
import com.aspose.omr.exceptions.OmrException;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.pixelconvert.InvertedYccToCmykConverter;
import com.aspose.omr.pixelconvert.LutColorConverter;
import com.aspose.omr.pixelconvert.PixelConverter;
import com.aspose.omr.pixelconvert.PixelConverterFactory;
import com.aspose.omr.imaging.IccProfiles;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.imaging.ResizeSettings;
import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.palette.Visitor;
import com.aspose.omr.flags.TypeUtil;

/**
 * Decodes the part of a JPEG image covered by a visited rectangle and hands the pixels to a
 * ByteRenderer. visit clips the rectangle, splits its rows into block rows of 8 × segment length
 * pixels, and has the JpegDecoder decode them in strips. The decoder calls back onBlockData for
 * each decoded block row, which copies component samples into shared buffers and grows
 * pendingRect. It also calls onRowEnd, which upsamples and flushes the buffers through writeTile
 * once they are full or the last block row is reached. writeTile interleaves components per pixel,
 * converts colour when the requested format differs, and renders. On OutOfMemoryError, visit
 * retries with narrower strips, then with fewer buffered block rows, before failing.
 */
class JpegTileDecoder implements Visitor
{

    /**
     * One sample buffer per component. visit reallocates them on each attempt, and onRowEnd
     * replaces them with the upsampler output; only the first getComponents().length entries are
     * used.
     */
    private byte[][] m_componentBuffers = new byte[EncoderDefaults.LEVELS][];
    /**
     * 1-based position of the latest block row within the tile, set by both callbacks.
     */
    private int m_BlockIndex;
    /**
     * Number of block rows one buffer holds; halved after an allocation failure.
     */
    private int m_BlocksPerBuffer = 1;
    /**
     * Total block rows of the image; onRowEnd also flushes when the index reaches it.
     */
    private int m_BlocksPerLine = 0;
    private final JpegDecoder decoder;
    private final ByteRenderer pixelSink;
    private final ResizeSettings pixelFormat;

    /**
     * True only when the caller supplied a format whose colour type differs from the decoder's;
     * with a null format, output stays in the decoder's own format.
     */
    private final boolean needsColorConversion;
    private final JpegImage options;
    /**
     * Block row where the current tile begins; the callbacks make block indexes relative to it.
     */
    private int firstBlockRow = 0;
    /**
     * Region covered by the samples currently buffered. It is reset at the first slot of each
     * buffer and grown by later slots.
     */
    private Rectangle2 pendingRect = new Rectangle2();

    public JpegTileDecoder(JpegDecoder decoder, ByteRenderer pixelSink, ResizeSettings pixelFormat, JpegImage options)
    {
        this.decoder = decoder;
        this.pixelSink = pixelSink;
        this.options = options;
        this.pixelFormat = pixelFormat != null ? pixelFormat : this.decoder.getOptions();
        this.needsColorConversion = pixelFormat != null
            && this.decoder.getOptions().getProcessor().getColorType() != pixelFormat.getProcessor().getColorType();
    }

    @Override
    public void visit(Rectangle2 rect)
    {
        // The stream is rewound so each visit decodes the scan headers from the start.
        this.decoder.getFrame().getStream().reset();
        try
        {
            Rectangle2 requestedRect = new Rectangle2(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
            // decode the scan headers and compute the MCU layout
            this.decoder.decodeScan(this.decoder.getFrame().getStream(), requestedRect.copy(), -1, -1, -1, false);
            this.decoder.computeScanDimensions();
            // clip the tile rectangle to the image bounds
            Rectangle2 allImageRect = new Rectangle2(0, 0,
                TypeUtil.castToInt(this.decoder.getFrame().getHeader().getWidth(), 8),
                TypeUtil.castToInt(this.decoder.getFrame().getHeader().getHeight(), 8));
            // The clipped rectangle is copied back into rect, so the caller's rectangle changes
            // and every later step uses the clipped bounds.
            allImageRect = Rectangle2.intersect(allImageRect, rect.copy());
            allImageRect.copyTo(rect);
            // One block row spans 8 × segment length pixel rows. With segment length 2 that is 16
            // rows, so a rectangle at y = 40 with height 30 starts in block row 2 and needs
            // ceil((40 % 16 + 30) / 16) = ceil(38 / 16) = 3 block rows.
            int tileColBase = rect.getLocation().getY() / (this.decoder.getFrame().getHeader().getSegmentLength() * 8);
            // With height 100 and 16-row blocks this gives ceil(100 / 16) = 7.
            this.m_BlocksPerLine = BitMath.ceilDivide(TypeUtil.castToInt(this.decoder.getFrame().getHeader().getHeight(), 8), this.decoder.getFrame().getHeader().getSegmentLength() * 8);
            int bufferHeight = 0;

            boolean fimage = false;
            int blocksWide = BitMath.ceilDivide(rect.getLocation().getY() % (this.decoder.getFrame().getHeader().getSegmentLength() * 8) + rect.getHeight(), this.decoder.getFrame().getHeader().getSegmentLength() * 8);
            this.m_BlocksPerBuffer = blocksWide;
            // Row stride of a component buffer: the image width rounded up to a multiple of 8 ×
            // restart interval, the same stride writeTile reads with.
            int tileHeight = BitMath.alignUp(TypeUtil.castToInt(this.decoder.getFrame().getHeader().getWidth(), 8), 8 * this.decoder.getFrame().getHeader().getRestartInterval());
            bufferHeight = 8 * this.decoder.getFrame().getHeader().getSegmentLength();

            // retry with smaller buffers until the allocation succeeds
            while (fimage == false)
            {
                this.m_BlockIndex = 0;
                try
                {
                    // allocate component buffers
                    for (int index = 0; index < this.decoder.getFrame().getHeader().getComponents().length; index++)
                    {
                        // Each buffer holds m_BlocksPerBuffer block rows of bufferHeight pixel
                        // rows at stride tileHeight.
                        this.m_componentBuffers[index] = new byte[this.m_BlocksPerBuffer * tileHeight * bufferHeight];
                    }

                    int remaining = blocksWide;
                    // largest strip that evenly divides the buffered block count
                    int wide2 = remaining;
                    while (this.m_BlocksPerBuffer % wide2 != 0)
                        wide2--;
                    this.firstBlockRow = tileColBase;
                    boolean bloading2 = false;
                    int start = tileColBase;
                    // start and stop are inclusive block-row indexes, and the last strip is
                    // shortened to what remains. For example, 3 rows from row 2 with wide2 = 2
                    // give strips 2–3 and 4–4.
                    int stop = (wide2 < remaining) ? start + wide2 - 1 : start + remaining - 1;

                    EventHandler<JpegDecoder.TileReadyArgs> event1 = new EventHandler<JpegDecoder.TileReadyArgs>()
                    {

                        @Override
                        public void accept(Object source, JpegDecoder.TileReadyArgs e)
                        {
                            onBlockData(source, e);
                        }
                    };
                    EventHandler<JpegDecoder.ImageEndArgs> event2 = new EventHandler<JpegDecoder.ImageEndArgs>()
                    {

                        @Override
                        public void accept(Object source, JpegDecoder.ImageEndArgs e)
                        {
                            onRowEnd(source, e);
                        }
                    };
                    while (bloading2 == false)
                    {
                        try
                        {
                            // Handlers are attached per attempt and detached in finally, so a
                            // retry never registers them twice and none stays on the decoder after
                            // visit.
                            this.decoder.tileEvent.add(event1);
                            this.decoder.endEvent.add(event2);
                            while (true)
                            {
                                // Each call decodes block rows start to stop, clipped to rect; the
                                // callbacks fill and flush the buffers as rows finish.
                                this.decoder.decodeRegion(start, stop, this.m_BlocksPerLine - 1, rect.copy());
                                remaining -= remaining > wide2 ? wide2 : remaining;
                                start = stop + 1;
                                stop = (wide2 < remaining) ? start + wide2 - 1 : start + remaining - 1;
                                if (remaining == 0)
                                    break;
                            }
                            bloading2 = true;
                        }
                        catch (OutOfMemoryError e)
                        {
                            // restart the tile with narrower strips
                            remaining = blocksWide;
                            // A failed decode restarts the whole tile from tileColBase with a
                            // smaller strip that still divides the buffer count. Once the strip
                            // would drop below 1, the error goes to the outer handler, which
                            // halves the buffer instead.
                            wide2--;
                            if (wide2 <= 0)
                            {
                                wide2 = 1;
                                throw e;
                            }
                            while (this.m_BlocksPerBuffer % wide2 != 0)
                                wide2--;

                            start = tileColBase;

                            stop = (wide2 < remaining) ? start + wide2 - 1 : start + remaining - 1;
                        }
                        finally
                        {
                            this.decoder.tileEvent.remove(event1);
                            this.decoder.endEvent.remove(event2);
                        }

                    }

                    fimage = true;
                }
                catch (OutOfMemoryError e)
                {

                    // halve the number of buffered blocks and try again
                    if (this.m_BlocksPerBuffer == 1)
                    {
                        throw e;
                    }
                    // After halving (3 buffered rows become 1), the loop reallocates smaller
                    // buffers and decodes the tile again from its first block row.
                    this.m_BlocksPerBuffer = this.m_BlocksPerBuffer >> 1;
                    for (int index = 0; index < this.decoder.getFrame().getHeader().getComponents().length; index++)
                    {
                        this.m_componentBuffers[index] = null;
                    }
                }

            }
        }
        catch (OutOfMemoryError e)
        {
            throw new OmrException("Cannot allocate image in memory. Image size exceeds memory size", e);
        }

    }

    private void onBlockData(Object sender, JpegDecoder.TileReadyArgs e)
    {
        int colCount = 0;
        // Block row 4 of a tile that starts at row 2 gives index 3.
        this.m_BlockIndex = e.getIndex() - this.firstBlockRow + 1;

        if (e.getPixels() == null)
            throw new ArgumentNullException("e.ImageData");
        if ((e.getPixels()).length == 0)
            return;

        // Only the number of non-null arrays is kept, and indexes 0 to colCount - 1 are copied, so
        // non-null component arrays are expected to come first.
        for (byte[] component : e.getPixels())
        {
            if (component != null)
                colCount++;
        }

        // Every component's share is derived from the byte count of component 0.
        int scanBlockBytes = e.getPixels()[0].length;

        // isScan is 1 at the first slot of each buffer (indexes 1, 1 + N, ...); that slot starts a
        // new pendingRect below.
        int isScan = (this.m_BlockIndex % this.m_BlocksPerBuffer);

        for (int index = 0; index < colCount; index++)
        {
            PackedHeader header = this.decoder.getFrame().getHeader().getComponents()[index];

            //Shift tile if need be         
            int startIndex = (this.m_BlocksPerBuffer == 1) ? 0 : (this.m_BlockIndex - 1) % this.m_BlocksPerBuffer;
            // The slot is (index - 1) mod the buffer count, scaled by component size. With 4096
            // bytes for component 0, vertical sampling 1 and segment length 2, each slot is 2048
            // bytes and slot 1 starts at 2048. A one-row buffer always writes at 0.
            startIndex = startIndex * scanBlockBytes * (header.getVerticalSampling() & 0xff) / this.decoder.getFrame().getHeader().getSegmentLength();
            int tileLength = scanBlockBytes * (header.getVerticalSampling() & 0xff) / this.decoder.getFrame().getHeader().getSegmentLength();
            ByteArrayCopy.copyBytes(e.getPixels()[index], 0, this.m_componentBuffers[index], startIndex, tileLength);
        }

        // Later slots extend the pending region only when the new region ends lower, so a region
        // that overlaps it does not grow it twice.
        if (isScan != 1 && this.m_BlocksPerBuffer != 1)
        {
            if (this.pendingRect.getBottom() < e.getRegion().getBottom())
            {
                this.pendingRect.setHeight(this.pendingRect.getHeight() + e.getRegion().getHeight());
            }
        }
        else
        {
            this.pendingRect = new Rectangle2(e.getRegion().getX(),
                                                      e.getRegion().getY(),
                                                      e.getRegion().getWidth(),
                                                      e.getRegion().getHeight());

        }
    }

    private void onRowEnd(Object sender, JpegDecoder.ImageEndArgs e)
    {
        // Takes the event's getHeight() value as the block row number and makes it tile-relative,
        // as in onBlockData.
        this.m_BlockIndex = e.getHeight() - this.firstBlockRow + 1;
        if (this.m_BlockIndex % this.m_BlocksPerBuffer == 0 || (this.m_BlockIndex == this.m_BlocksPerLine))
        {

            // The buffers are wrapped in one more array level so the upsamplers can swap in new
            // component arrays, which are then read back into m_componentBuffers.
            byte[][][] outBuffer = new byte[][][]
            { m_componentBuffers };
            applyComponentFilters(outBuffer);
            m_componentBuffers = outBuffer[0];

            this.writeTile(outBuffer, this.pendingRect.copy());
            m_componentBuffers = outBuffer[0];
        }
    }

    private void applyComponentFilters(byte[][][] buff)
    {
        for (PackedHeader header : this.decoder.getFrame().getHeader().getComponents())
        {
            this.decoder.getImageBuffer().getTile(header).upsample(buff);
        }
    }

    /**
     * Copies the region's samples out of the component buffers into one pixel-interleaved array,
     * converts its colour when needed, and renders it at the region's location.
     */
    private void writeTile(byte[][][] outBuffer, Rectangle2 imageInfo)
    {
        int sample_size = TypeUtil.castToInt(this.decoder.getFrame().getHeader().getWidth(), 8);
        int sample_mcu_line_size =
            BitMath.alignUp(sample_size,
                      8 * this.decoder.getFrame().getHeader().getRestartInterval());
        int colCount = this.decoder.getFrame().getHeader().getComponents().length;

        // The layout is pixel by pixel with colCount bytes each: with 3 components and width 10,
        // pixel x = 2 of the first row occupies bytes 6 to 8.
        byte[] temp = new byte[imageInfo.getHeight() * imageInfo.getWidth() * colCount];
        int omrLineOffset = 0;
        int jpegLineOffset;

        // Rows are counted from the start of the buffer, while columns use absolute x within the
        // full-width stride.
        for (int y = 0; y < imageInfo.getBottom() - imageInfo.getTop(); ++y)
        {
            for (int x = imageInfo.getLeft(); x < imageInfo.getRight(); ++x)
            {
                for (int i = 0; i < colCount; ++i)
                {
                    jpegLineOffset = y * sample_mcu_line_size + x;
                    byte jpegValue = outBuffer[0][i][jpegLineOffset];
                    temp[omrLineOffset++] = jpegValue;
                }
            }
        }

        if (this.needsColorConversion)
        {
            // transform destination
            PixelFormat destFormat = this.decoder.getOptions().getProcessor();
            // Colour type 5 samples are inverted, converted with InvertedYccToCmykConverter from
            // the ycck layout to CMYK, then mapped to 24-bit RGB through ICC profiles.
            if (this.decoder.getOptions().getProcessor().getColorType() == 5)
            {
                for (int index = 0; index < temp.length; index++)
                {
                    temp[index] = (byte)(255 - (temp[index] & 0xff));
                }


                byte[] temp1 = new byte[temp.length];
                InvertedYccToCmykConverter converter2 = new InvertedYccToCmykConverter(
                             imageInfo.getWidth(),
                             imageInfo.getHeight(),
                             imageInfo.getWidth() * PixelFormat.ycck().getComponentCount(),
                             this.decoder.getOptions().getProcessor(),
                             imageInfo.copy(),
                             PixelFormat.cmyk(),
                             imageInfo.getWidth() * PixelFormat.cmyk().getComponentCount());
                converter2.convert(imageInfo.copy(), temp, 0, temp1, 0);

                // Four input bytes per pixel become three, so a 10 × 2 tile shrinks from 80 to 60
                // bytes.
                temp = new byte[temp.length / 4 * 3]; // * 24 / 32
                // The source profile comes from options.getPreview() and the destination from
                // options.getThumbnail(). When either is null, or isEnabled2() is true, the SWOP
                // or sRGB profile is used instead.
                ByteStream sourceProfileStream = options.getPreview() != null && !options.isEnabled2() ? options.getPreview().getSourceStream() : IccProfiles.getSwopProfile().getSourceStream();
                ByteStream destProfileStream = options.getThumbnail() != null && !options.isEnabled2() ? options.getThumbnail().getSourceStream() : IccProfiles.getSrgbProfile().getSourceStream();

                LutColorConverter converter = new LutColorConverter(
                    imageInfo.getWidth(),
                    imageInfo.getHeight(),
                    imageInfo.getWidth() * PixelFormat.cmyk().getComponentCount(),
                    this.decoder.getOptions().getProcessor(),
                    imageInfo.copy(),
                    PixelFormat.rgb24Bpp(),
                    imageInfo.getWidth() * PixelFormat.rgb24Bpp().getComponentCount(),
                    new OffsetStream(sourceProfileStream),
                    new OffsetStream(destProfileStream));

                converter.convert(imageInfo.copy(), temp1, 0, temp, 0);
                destFormat = PixelFormat.rgb24BppAlt();
            }
            else if (this.decoder.getOptions().getProcessor().getColorType() == 4)
            {
                for (int index = 0; index < temp.length; index++)
                {
                    temp[index] = (byte)(255 - (temp[index] & 0xff));
                }

                ByteStream sourceProfileStream = options.getPreview() != null && !options.isEnabled2() ? options.getPreview().getSourceStream() : IccProfiles.getSwopProfile().getSourceStream();
                ByteStream destProfileStream = options.getThumbnail() != null && !options.isEnabled2() ? options.getThumbnail().getSourceStream() : IccProfiles.getSrgbProfile().getSourceStream();

                byte[] temp1 = new byte[temp.length / 4 * 3]; // * 24 / 32

                LutColorConverter converter2 = new LutColorConverter(
                                 imageInfo.getWidth(),
                                 imageInfo.getHeight(),
                                 imageInfo.getWidth() * PixelFormat.cmyk().getComponentCount(),
                                 this.decoder.getOptions().getProcessor(),
                                 imageInfo.copy(),
                                 PixelFormat.rgb24Bpp(),
                                 imageInfo.getWidth() * PixelFormat.rgb24Bpp().getComponentCount(),
                                 new OffsetStream(sourceProfileStream),
                                 new OffsetStream(destProfileStream));

                converter2.convert(imageInfo.copy(), temp, 0, temp1, 0);

                temp = temp1;
                destFormat = PixelFormat.rgb24BppAlt();
            }

            // apply color conversion
            int scanLineSize = TypeUtil.castToInt(this.decoder.getFrame().getHeader().getPrecision(), 6) / 8 * destFormat.getComponentCount() * imageInfo.getWidth();

            PixelConverter converter = PixelConverterFactory.create(
                                                          imageInfo.getWidth(),
                                                          imageInfo.getHeight(),
                                                          scanLineSize,
                                                          null,
                                                          destFormat,
                                                          imageInfo.copy(),
                                                          this.pixelFormat.getOutput(),
                                                          this.pixelFormat.getProcessor(),
                                                          this.pixelFormat.getProcessor().getComponentCount() * imageInfo.getWidth(),
                                                          0,
                                                          null,
                                                          null,
                                                          0);

            // The output size scales temp by the ratio of component counts: 60 RGB bytes converted
            // to a one-component format give 20.
            byte[] outArray = new byte[this.pixelFormat.getProcessor().getComponentCount() * temp.length / destFormat.getComponentCount()];
            converter.convert(imageInfo.copy(), temp, 0, outArray, 0);

            // set pixels to the sink
            this.pixelSink.renderBytes(
                imageInfo.copy(),
                outArray,
                imageInfo.getLocation(),
                new Point2(imageInfo.getRight(), imageInfo.getBottom()));
        }
        else
        {
            // set pixels to the sink
            this.pixelSink.renderBytes(
                imageInfo.copy(),
                temp,
                imageInfo.getLocation(),
                new Point2(imageInfo.getRight(), imageInfo.getBottom()));
        }

    }
}
