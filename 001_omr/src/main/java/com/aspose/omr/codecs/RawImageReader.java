/*
 * Decodes a region of an image whose strips are each a separate JPEG stream. For every visited
 * area the visitor parses all strips in order, stacking them vertically by their decoded heights,
 * and renders only the part of each strip that overlaps the area. RawRegionCallback shifts
 * strip-local coordinates back into image coordinates before they reach the caller's writer. When
 * raw data is set, Huffman and quantization tables read from it are given to each strip's parser.
 */
package com.aspose.omr.codecs;

import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.tiff2.StrippedFrame;
import com.aspose.omr.imageio.JpegImageData;
import com.aspose.omr.imageio.JpegLoader;
import com.aspose.omr.imaging.AreaProcessor;
import com.aspose.omr.imaging.ImageBuffers;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.jpeg.HuffmanTable;
import com.aspose.omr.jpeg.JpegStreamReader;
import com.aspose.omr.jpeg.QuantTable;
import com.aspose.omr.jpeg4.JpegDecoder;
import com.aspose.omr.options.JpegLoadOptions;
import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.palette.Visitor;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tiff3.TiffOptions;

public class RawImageReader extends StrippedFrame
{
    /**
     * Optional byte block from which shared JPEG tables are read; when null, each strip is parsed
     * with no preset tables.
     */
    private byte[] rawData;

    public RawImageReader(TiffOptions options, int imageWidth, int imageHeight)
    {
        super(options, imageWidth, imageHeight);
    }

    public byte[] getRawData()
    {
        return rawData;
    }

    public void setRawData(byte[] value)
    {
        this.rawData = value;
    }

    @Override
    public void readRegion(TiffReader stream, Rectangle2 region,
                           ScanlineWriter callback)
    {
        RawStripDecoder tile = new RawStripDecoder(this, stream, callback, rawData);
        AreaProcessor.processArea(region.copy(), tile);
    }

    private static class RawStripDecoder implements Visitor
    {
        private final TiffReader stream;
        private final ScanlineWriter callback;
        private final long[] offsets;
        private final int rowBytes;
        private final byte[] data;

        public RawStripDecoder(RawImageReader frame, TiffReader stream, ScanlineWriter callback, byte[] data)
        {
            this.stream = stream;
            this.callback = callback;
            this.data = data;
            offsets = frame.getOptions().getStripOffsets();
            rowBytes = frame.getOptions().getRowBytes();
        }

        @Override
        public void visit(Rectangle2 tile)
        {
            // save current stream position
            long lastpos = stream.getPosition();

            // Image row where the current strip begins; it grows by each parsed strip's height,
            // e.g. strips 64 rows high start at 0, 64 and 128.
            int yn = 0;

            // Every strip is parsed, even ones outside the tile, because a strip's position
            // depends on the heights of all strips above it.
            for (int i = 0; i < offsets.length; i++)
            {
                stream.setPosition(offsets[i]);

                JpegLoadOptions options = new JpegLoadOptions();
                options.setBuffer(ImageBuffers.allocateBytes(rowBytes));
                if (data != null)
                {
                    // read the Huffman and quantization tables from the stored data
                    HuffmanTable[] huffmanTables = JpegDecoder.readHuffmanTables(new JpegStreamReader(new ByteBuffer2(data)));
                    // Each table list is read through its own reader, so both start at the
                    // beginning of the data.
                    QuantTable[] quantTables = JpegDecoder.readQuantTables(new JpegStreamReader(new ByteBuffer2(data)));
                    options.setHuffmanTables(huffmanTables);
                    options.setQuantTables(quantTables);
                }

                OffsetStream jstream = new OffsetStream(stream.getBaseStream());

                try
                {
                    JpegImageData img = JpegLoader.parseJpeg(jstream, options);
                    // The strip is placed at column 0 and row yn in image coordinates so it can be
                    // tested against the tile.
                    Rectangle2 rowRegion = new Rectangle2(0, yn, img.getWidth(), img.getHeight());
                    RawRegionCallback regionCallback = new RawRegionCallback(new Point2(0, yn), callback);

                    if (rowRegion.intersectsWith(tile.copy()))
                    {
                        Rectangle2 overlap = Rectangle2.intersect(rowRegion.copy(), tile.copy()).copy();
                        // Converts the overlap to strip-local rows; with yn 64 and tile top 70 the
                        // render starts at strip row 6, and the callback adds 64 back.
                        Rectangle2 last = new Rectangle2(overlap.getX(), overlap.getLocation().getY() - yn, overlap.getWidth(), overlap.getHeight());

                        img.getScan().render(last.copy(), regionCallback);
                    }

                    yn += img.getHeight();
                }
                finally
                {
                    // Runs in finally, so the offset stream is disposed after each strip whether
                    // or not parsing succeeded.
                    if (jstream != null)
                    {
                        jstream.dispose();
                    }
                }
            }

            // restore stream position
            stream.setPosition(lastpos);
        }

        /**
         * Writer wrapper that moves every write by a fixed offset before forwarding it to the
         * outer writer.
         */
        private static class RawRegionCallback implements ScanlineWriter
        {
            private final Point2 tempBuffer;
            private final ScanlineWriter callback;

            public RawRegionCallback(Point2 offset, ScanlineWriter outerCallback)
            {
                tempBuffer = new Point2();

                offset.copyTo(tempBuffer);
                callback = outerCallback;
            }

            @Override
            public void writeScanline(Rectangle2 tile,
                                      int[] samples, Point2 area, Point2 location)
            {
                // The passed tile and points are moved in place, and then copies of them are
                // forwarded.
                tile.offset(tempBuffer.copy());
                area.offset(tempBuffer.copy());
                location.offset(tempBuffer.copy());

                callback.writeScanline(tile.copy(),
                        samples, area.copy(), location.copy());
            }
        }
    }
}
