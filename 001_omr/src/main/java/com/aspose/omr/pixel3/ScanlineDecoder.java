/*
 * Gathers pixel regions into a StripSink, which builds one JPEG image and writes it out once every
 * pixel has arrived. The sink is created on the first decode for that call's output and kept until
 * dispose.
 */
package com.aspose.omr.pixel3;

import com.aspose.omr.System.GcHelper;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.filter3.Cursor;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.tiff6.BaseDecoder;
import com.aspose.omr.tiff8.TiffOptions;

public class ScanlineDecoder extends BaseDecoder implements IDisposable
{

    private final int width;
    private final int height;

    private StripSink sink;
    private boolean disposed;

    public ScanlineDecoder( TiffOptions options, int width, int height )
    {
        super( options, width, height );
        this.width = width;
        this.height = height;
    }

    @Override
    public void decode( int[] pixels, IntRectangle rectangle, Cursor output )
    {
        if ( this.sink == null )
        {
            this.sink = new StripSink( width, height, output, this.getOptions() );
        }

        this.sink.writeRows( pixels, rectangle.copy() );
    }

    @Override
    public final void dispose()
    {
        this.releaseSink( true );
        GcHelper.suppressFinalize( this );
    }

    /**
     * Runs only once: disposed is set in finally, so a second dispose, or one after sink.dispose
     * has thrown, does nothing.
     */
    private void releaseSink( boolean disposing )
    {
        if ( !this.disposed )
        {
            try
            {
                if ( disposing && this.sink != null )
                {
                    this.sink.dispose();
                    this.sink = null;
                }
            }
            finally
            {
                this.disposed = true;
            }
        }
    }

    @Override
    public void decodeRaw( byte[] input, IntRectangle rectangle, Cursor output, RenderSettings settings )
    {
        throw new NotSupportedException();
    }
    
}
