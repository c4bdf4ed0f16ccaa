/*
 * Converts pixels with a converter built in the constructor and hands its bytes straight to the
 * caller's output through ForwardingSink, which passes reset, seek and write through unchanged.
 */
package com.aspose.omr.pixel3;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.filter3.Cursor;
import com.aspose.omr.filter3.Task;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.tiff8.TiffOptions;

public class PassthroughDecoder extends PixelConverter
{

    /**
     * Adapter that gives the converter a Task-and-Cursor sink; execute does nothing because the
     * adapter keeps no state.
     */
    private static class ForwardingSink implements Task, Cursor
    {

        private final Cursor target;

        public ForwardingSink( Cursor target )
        {
            this.target = target;
            this.execute();
        }

        @Override
        public final void reset()
        {
            target.reset();
        }

        @Override
        public final void seek( int amount )
        {
            target.seek( amount );
        }

        @Override
        public final void write( byte[] data, int count )
        {
            target.write( data, count );
        }

        @Override
        public final void execute()
        {
        }

    }

    private ForwardingSink sink;
    private final ConverterBase codec;

    public PassthroughDecoder( TiffOptions options, int width, int height )
    {
        super( options, width, height );

        codec = PixelConverter.createConverter( this.getOptions(), width, height, this.getRowsPerGroup() );
    }

    @Override
    public void decode( int[] pixels, IntRectangle rectangle, Cursor output )
    {
        // Null pixels are ignored; each call wraps that call's output in a new sink.
        if ( pixels != null )
        {
            sink = new ForwardingSink( output );
            codec.writeInts( pixels, sink );
        }
    }

    @Override
    public void decodeRaw( byte[] data, IntRectangle rectangle, Cursor output, RenderSettings settings )
    {
        throw new NotSupportedException();
    }

}
