/*
 * Encodes pixels as PackBits strips. On the first decode call it builds a converter, a strip
 * buffer and a StripWriter, and the StripWriter serves as the converter's cursor. Bytes written to
 * the writer are packed row by row into the open strip buffer. Rows reported through seek are
 * counted down, and when a strip's count reaches zero its packed bytes go to the output cursor,
 * which is then advanced by that strip's rows.
 */
package com.aspose.omr.pixel3;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.exceptions2.EnumValueException;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.filter3.Cursor;
import com.aspose.omr.filter3.Task;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.tiff8.TiffOptions;

/**
 * Converts pixels and packs each strip with PackBits (compression 32773) into one buffer, written
 * to the output when the strip's rows are complete.
 */
public class PackBitsDecoder extends PixelConverter
{

    /**
     * Holds the packed bytes of one strip. start opens a buffer large enough for the strip, and
     * finish writes its bytes and advances the sink by the strip's rows.
     */
    private static class PackBitsBuffer
    {

        private final Cursor sink;
        private final int rowBytes;
        private final int bufferSize;
        private byte[] buffer;
        private int bufferPos;

        public PackBitsBuffer( Cursor sink, int rowsPerStrip, int bitsPerPixel, int width )
        {
            this.sink = sink;
            // Rounds a row's bits up to whole bytes: 1 bit per pixel at width 10 gives (10 + 7) /
            // 8 = 2 bytes.
            this.rowBytes = ( bitsPerPixel * width + 7 ) / 8;
            // Each row's bytes plus one count byte per 128, for every row of the strip.
            this.bufferSize = ( rowBytes + ( rowBytes + 127 ) / 128 ) * rowsPerStrip;
        }

        public final void start()
        {
            // Each strip gets a fresh array, so the array handed to sink.write in finish is never
            // reused by this class for the next strip.
            this.buffer = new byte[bufferSize];
            this.bufferPos = 0;
        }

        public final void finish( int rows )
        {
            // Only the bufferPos bytes filled so far are written, then the sink is advanced by the
            // strip's row count.
            this.sink.write( buffer, bufferPos );
            this.sink.seek( rows );
        }

        public final void write( byte[] data, int count )
        {
            // count must be a whole number of rows.
            int remaining = count;
            int offset = 0;
            // Rows are packed one at a time, each as its own PackBits sequence. Example: with
            // rowBytes 4 and count 12, three rows are packed and remaining ends at 0. With count
            // 10, two rows are packed, the loop stops at remaining 2, and the check below throws.
            do
            {
                bufferPos = packBits( data, offset, rowBytes, buffer, bufferPos );
                offset += rowBytes;
                remaining -= rowBytes;
            } while ( remaining >= rowBytes );

            if ( remaining != 0 )
            {
                throw new EnumValueException( "The strip has corrupt data and cannot be decoded." );
            }
        }

        /**
         * A repeat of n bytes (2..127) is written as 1-n followed by the byte, a literal of n bytes
         * (1..128) as n-1 followed by the bytes. Returns the new output position.
         */
        private static int packBits( byte[] input, int inPos, int length, byte[] output, int outPos )
        {
            // end and penultimate are inclusive indices of the last and second-to-last byte of
            // this row.
            int end = inPos + length - 1;
            int penultimate = end - 1;

            while ( inPos <= end )
            {
                int run = 1;
                byte value = input[inPos];
                // Counts equal neighbours up to a length of 127. The loop leaves inPos on the last
                // byte of the run, so run is its length.
                for ( ; run < 127 && inPos < end && input[inPos] == input[inPos + 1]; run++, inPos++ )
                {
                }

                if ( run > 1 )
                {
                    // Steps past the run's last byte, which the counting loop left inPos on. A run
                    // of 5 equal bytes is then written with header -4.
                    inPos++;
                    output[outPos++] = (byte) ( -( run - 1 ) );
                    output[outPos++] = value;
                }

                // The header slot at countPos is reserved now and filled once the literal's length
                // is known. If no literal follows, the slot stays free for the next output.
                int literalCount = 0;
                int countPos = outPos;
                // A byte joins the literal if it differs from the next one, or from the one after
                // next. A pair of equal bytes followed by a different byte therefore stays in the
                // literal, and only three equal bytes open a run. At inPos == end neither test
                // holds, which leaves the last byte to the block below.
                while ( literalCount < 128 && ( ( inPos < end && input[inPos] != input[inPos + 1] )
                        || ( inPos < penultimate && input[inPos] != input[inPos + 2] ) ) )
                {
                    literalCount++;
                    // ++outPos writes after the reserved header and leaves outPos on the last
                    // literal byte; the outPos++ below then moves past it.
                    output[++outPos] = input[inPos++];
                }

                if ( literalCount > 0 )
                {
                    output[countPos] = (byte) ( literalCount - 1 );
                    outPos++;
                }

                // A single byte left joins the open literal if that has room, else it is a literal
                // of its own.
                if ( inPos == end )
                {
                    if ( literalCount > 0 && literalCount < 128 )
                    {
                        // Example: row 1, 2, 2, 3 gives a literal of 1, 2, 2 with header 2. The
                        // last byte 3 then joins it, raising the header to 3, so the output is 3,
                        // 1, 2, 2, 3.
                        output[countPos]++;
                        output[outPos++] = input[inPos++];
                    }
                    else
                    {
                        output[outPos++] = 0;
                        output[outPos++] = input[inPos++];
                    }
                }
            }

            return outPos;
        }
    }

    /**
     * Counts rows into strips; when a strip is complete its buffer is finished, and a new one is
     * opened while rows remain.
     */
    private static class StripWriter implements Task, Cursor
    {

        private final PackBitsBuffer buffer;
        private final int stripSize;
        private final int total;
        /**
         * remaining counts image rows not yet flushed in a finished strip, and rowCounter counts
         * rows still due in the open strip.
         */
        private int remaining;
        private int rowCounter;

        public StripWriter( PackBitsBuffer buffer, int total, int stripSize )
        {
            this.buffer = buffer;
            this.total = total;
            this.stripSize = stripSize;
            // Running execute here sets both counters and opens the first strip buffer, so rows
            // can be written as soon as the writer exists.
            this.execute();
        }

        @Override
        public final void reset()
        {
            // Counts a whole strip of rows through seek; the open strip is flushed only if that
            // brings rowCounter to exactly 0.
            this.seek( this.stripSize );
        }

        @Override
        public final void seek( int rows )
        {
            // A strip is flushed only when the count lands exactly on 0; a seek past it leaves
            // rowCounter negative and the strip open.
            this.rowCounter -= rows;
            if ( this.rowCounter == 0 )
            {
                // The last strip may be shorter: height 100 with 16 rows per strip flushes six
                // strips of 16 and then one of 4.
                int stripRows = MathHelper.min( this.stripSize, this.remaining );
                this.buffer.finish( stripRows );
                this.remaining -= stripRows;
                if ( this.remaining > 0 )
                {
                    // After the last strip nothing is opened and rowCounter stays 0.
                    this.rowCounter = MathHelper.min( this.stripSize, this.remaining );
                    this.buffer.start();
                }
            }
        }

        @Override
        public final void write( byte[] data, int count )
        {
            // Bytes go straight to the packer; rows are counted only through seek.
            this.buffer.write( data, count );
        }

        @Override
        public final void execute()
        {
            // Restarts the count at the full height and replaces any open buffer with a new one,
            // so bytes packed but not yet flushed are not written.
            this.remaining = this.total;
            this.rowCounter = MathHelper.min( this.stripSize, this.remaining );
            this.buffer.start();
        }

    }

    /**
     * Both fields stay null until the first decode call builds them.
     */
    private StripWriter writer;
    private ConverterBase converter;

    public PackBitsDecoder( TiffOptions options, int width, int height )
    {
        super( options, width, height );
    }

    @Override
    public void decode( int[] pixels, IntRectangle rectangle, Cursor output )
    {
        // Converter, buffer and writer are built on the first call and stay bound to its output.
        if ( this.converter == null )
        {
            // The same rows-per-group count sizes the converter, the strip buffer and the writer's
            // strips.
            int rowsPerStrip = this.getRowsPerGroup();
            this.converter = PixelConverter.createConverter( this.getOptions(), this.getWidth(), this.getHeight(), rowsPerStrip );
            PackBitsBuffer buffer = new PackBitsBuffer( output, rowsPerStrip, this.getOptions().getBitsPerPixel(), this.getWidth() );
            this.writer = new StripWriter( buffer, this.getHeight(), rowsPerStrip );
        }

        // The writer is the converter's cursor, so whatever the converter writes or seeks goes
        // through strip packing and counting.
        this.converter.writeInts( pixels, this.writer );
    }

    @Override
    public void decodeRaw( byte[] data, IntRectangle rectangle, Cursor output, RenderSettings settings )
    {
        // Raw data is not accepted by this class; only decode produces output.
        throw new NotSupportedException();
    }

}
