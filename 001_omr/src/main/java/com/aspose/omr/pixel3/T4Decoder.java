/*
 * Converts pixel rows through a PixelConverter converter and passes the bytes to an
 * LzwBlockEncoder in blocks of rowsPerGroup rows. RunCounter counts rows reported through seek or
 * reset and, at the end of each block, calls finish with the block's row count and then reset to
 * begin the next. The converter and counter are created by whichever of decode or decodeRaw runs
 * first, for that call's output, and reused afterwards.
 */
package com.aspose.omr.pixel3;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.codec2.LzwBlockEncoder;
import com.aspose.omr.filter3.Cursor;
import com.aspose.omr.filter3.Task;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.tiff8.TiffOptions;

public class T4Decoder extends PixelConverter
{

    /**
     * Row counter over the whole image: width here holds the number of rows, as the image height
     * is passed in, and maxRun the rows per block. Example: 5 rows in blocks of 2 call finish(2),
     * finish(2) and finish(1).
     */
    private static class RunCounter implements Task, Cursor
    {

        private final LzwBlockEncoder bitSink;
        private int runWidth;
        private int runsLeft;
        private int countdown;
        private final int maxRun;
        private final int width;

        public RunCounter( LzwBlockEncoder sink, int width, int maxRun )
        {
            this.maxRun = maxRun;
            this.bitSink = sink;
            this.width = width;
            this.execute();
        }

        @Override
        public final void reset()
        {
            // Counts one row.
            this.seek( 1 );
        }

        @Override
        public final void seek( int amount )
        {
            // A count that jumps past 0 never ends the block.
            this.countdown -= amount;

            if ( this.countdown == 0 )
            {
                this.bitSink.finish( MathHelper.min( this.runWidth, this.runsLeft ) );
                this.runsLeft -= this.runWidth;

                if ( this.runsLeft > 0 )
                {
                    this.countdown = MathHelper.min( this.runWidth, this.runsLeft );
                    this.bitSink.reset();
                }
            }
        }

        @Override
        public final void write( byte[] data, int count )
        {
            this.bitSink.encode( data, count );
        }

        @Override
        public final void execute()
        {
            this.runWidth = this.maxRun;
            this.runsLeft = this.width;
            this.countdown = this.runWidth;
            this.bitSink.reset();
        }

    }

    private RunCounter runState;

    private ConverterBase encoder;

    public T4Decoder( TiffOptions options, int width, int height )
    {
        super( options, width, height );
    }

    private int pad;
    private int parity;
    private int fillOrder;
    private boolean byteAligned;
    /**
     * Passed to LzwBlockEncoder when the sink is created, so it must be set before the first
     * decode or decodeRaw call.
     */
    private int rowCount;
    private int lineWidth;

    public final int getLineWidth()
    {
        return lineWidth;
    }

    public final void setLineWidth( int lineWidth )
    {
        this.lineWidth = lineWidth;
    }

    public final int getRowCount()
    {
        return rowCount;
    }

    public final void setRowCount( int rowCount )
    {
        this.rowCount = rowCount;
    }

    public final boolean isByteAligned()
    {
        return byteAligned;
    }

    public final void setByteAligned( boolean byteAligned )
    {
        this.byteAligned = byteAligned;
    }

    public final int getFillOrder()
    {
        return fillOrder;
    }

    public final void setFillOrder( int fillOrder )
    {
        this.fillOrder = fillOrder;
    }

    public final int getPad()
    {
        return pad;
    }

    public final void setPad( int pad )
    {
        this.pad = pad;
    }

    public final int getParity()
    {
        return parity;
    }

    public final void setParity( int parity )
    {
        this.parity = parity;
    }

    @Override
    public void decode( int[] pixels, IntRectangle rectangle, Cursor output )
    {
        if ( encoder == null )
        {
            encoder = PixelConverter.createConverter( this.getOptions(), this.getWidth(), this.getHeight(), this.getRowsPerGroup() );

            LzwBlockEncoder sink = new LzwBlockEncoder( output, this.rowCount );
            sink.reset();
            runState = new RunCounter( sink, this.getHeight(), this.getRowsPerGroup() );
        }

        encoder.writeInts( pixels, runState );
    }

    @Override
    public void decodeRaw( byte[] data, IntRectangle rectangle, Cursor output, RenderSettings settings )
    {
        if ( encoder == null )
        {
            // Unlike decode, the converter here also receives the render settings; since it is
            // created once, the first call decides which form is used.
            encoder = PixelConverter.createConverter( this.getOptions(), this.getWidth(), this.getHeight(), this.getRowsPerGroup(), settings );

            LzwBlockEncoder sink = new LzwBlockEncoder( output, this.rowCount );
            sink.reset();
            runState = new RunCounter( sink, this.getHeight(), this.getRowsPerGroup() );
        }

        encoder.writeBytes( data, runState );
    }

}
