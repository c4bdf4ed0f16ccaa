/*
 * Encodes pixel data as a series of deflate-compressed segments of rowsPerGroup rows each. On the
 * first decode, a converter from PixelConverter.createConverter is set to write into a
 * SegmentWriter, which feeds every write into the current CompressedBuffer stream and counts rows
 * through seek. When a segment's rows are used up the stream is closed, its bytes are copied to
 * the real output, the output is moved on by that many rows, and a new stream is started until the
 * image height is covered.
 */
package com.aspose.omr.pixel3;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.codec2.DeflateOutputStream;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.filter3.Cursor;
import com.aspose.omr.filter3.Task;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.tiff8.TiffOptions;

public class DeflateEncoder extends PixelConverter
{

    /**
     * Holds one deflate stream at a time over an in-memory ByteBuffer2; start must run before
     * write, and finish ends the stream.
     */
    private static class CompressedBuffer
    {

        private final int width;
        private final Cursor sink;
        private final int mode;
        private final boolean compressed;
        private ByteBuffer2 output;
        private DeflateOutputStream encoder;

        public CompressedBuffer( int width, Cursor sink, int mode, boolean compressed )
        {
            this.width = width;
            this.sink = sink;
            this.mode = mode;
            this.compressed = compressed;
        }

        public final void start()
        {
            this.output = new ByteBuffer2();
            this.encoder = new DeflateOutputStream( output, mode, compressed, false );
        }

        /**
         * Closes and disposes the stream so all compressed bytes reach the buffer, copies them to
         * the sink, then moves the sink on by writePos; start must run again before more writes.
         */
        public final void finish( int writePos )
        {
            this.encoder.close();
            this.encoder.dispose();
            byte[] bytes = this.output.toByteArray();
            this.sink.write( bytes, bytes.length );
            this.sink.seek( writePos );
        }

        public final void write( byte[] data, int count )
        {
            this.encoder.write( data, 0, count );
        }
    }

    /**
     * Splits the output into segments of chunkSize rows over total rows; seek amounts count rows.
     */
    private static class SegmentWriter implements Task, Cursor
    {

        private final CompressedBuffer buffer;
        private int segmentLen;
        private int totalLeft;
        private int chunkLeft;
        private final int chunkSize;
        private final int total;

        public SegmentWriter( CompressedBuffer buffer, int total, int chunkSize )
        {
            this.chunkSize = chunkSize;
            this.buffer = buffer;
            this.total = total;
            this.execute();
        }

        @Override
        public final void reset()
        {
            // Counts a whole segment at once, which closes it only when none of its rows have been
            // counted yet.
            this.seek( this.segmentLen );
        }

        /**
         * The count must land exactly on 0 to close a segment. Example: total 10 and chunkSize 4
         * give segments of 4, 4 and 2, and the last is finished with min(4, 2) = 2.
         */
        @Override
        public final void seek( int amount )
        {
            this.chunkLeft -= amount;

            if ( this.chunkLeft == 0 )
            {
                int encodeLen = MathHelper.min( this.segmentLen, this.totalLeft );
                this.buffer.finish( encodeLen );
                this.totalLeft -= encodeLen;

                if ( this.totalLeft > 0 )
                {
                    this.chunkLeft = MathHelper.min( this.segmentLen, this.totalLeft );
                    this.buffer.start();
                }
            }
        }

        @Override
        public final void write( byte[] data, int count )
        {
            this.buffer.write( data, count );
        }

        @Override
        public final void execute()
        {
            // Sets the counters for a new image and starts the first segment's stream.
            this.segmentLen = this.chunkSize;
            this.totalLeft = this.total;
            this.chunkLeft = this.segmentLen;
            this.buffer.start();
        }

    }

    /**
     * Passed to DeflateOutputStream as its mode argument.
     */
    private int chunkSize = 6;
    private SegmentWriter writer;
    private int bitsWritten;
    private boolean started;
    private int bitCount;
    private int bitPos;

    public final int getBitsWritten()
    {
        return bitsWritten;
    }

    public final void setBitsWritten( int bitsWritten )
    {
        this.bitsWritten = bitsWritten;
    }

    public final int getBitCount()
    {
        return bitCount;
    }

    public final void setBitCount( int bitCount )
    {
        this.bitCount = bitCount;
    }

    public final int getBitPos()
    {
        return bitPos;
    }

    public final void setBitPos( int bitPos )
    {
        this.bitPos = bitPos;
    }

    private final boolean msbFirst;
    private ConverterBase encoderState;

    public DeflateEncoder( TiffOptions options, int width, int height, boolean msbFirst )
    {
        super( options, width, height );
        this.msbFirst = msbFirst;
    }

    @Override
    public void decode( int[] data, IntRectangle rectangle, Cursor output )
    {
        if ( this.encoderState == null )
        {
            // The first call fixes converter, buffer and writer for the given output, and later
            // calls reuse them; msbFirst is passed as the buffer's compressed flag.
            int rowsPerTile = this.getRowsPerGroup();
            this.encoderState = PixelConverter.createConverter( this.getOptions(), this.getWidth(), this.getHeight(), rowsPerTile );
            CompressedBuffer buffer = new CompressedBuffer( rowsPerTile, output, this.chunkSize, msbFirst );
            buffer.start();
            this.writer = new SegmentWriter( buffer, this.getHeight(), rowsPerTile );
        }

        this.encoderState.writeInts( data, this.writer );
    }

    @Override
    public void decodeRaw( byte[] data, IntRectangle rectangle, Cursor output, RenderSettings settings )
    {
        throw new NotSupportedException();
    }

}
