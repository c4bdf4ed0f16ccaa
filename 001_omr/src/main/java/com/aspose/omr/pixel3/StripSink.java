/*
 * Collects pixel rectangles into a JpegImage set up from the TIFF options and, once width * height
 * pixels have been written, saves the whole image as JPEG and writes its bytes to the output in
 * one piece.
 */
package com.aspose.omr.pixel3;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.filter3.Cursor;
import com.aspose.omr.imaging4.ColorModels;
import com.aspose.omr.imaging4.DisposableBase;
import com.aspose.omr.jpeg6.JpegImage;
import com.aspose.omr.codec.CodecParams;
import com.aspose.omr.tiff.colour.ComponentFactory;
import com.aspose.omr.tiff.values.ShortArrayTag;
import com.aspose.omr.tiff8.TiffOptions;

class StripSink extends DisposableBase
{

    private int width;
    private int height;
    private Cursor output;
    private int remaining;
    private JpegImage decoder;

    public StripSink( int width, int height, Cursor output, TiffOptions options )
    {
        this.width = width;
        this.height = height;
        this.output = output;
        // Pixels still expected; the image is saved only when this reaches exactly 0, so
        // rectangles must neither overlap nor exceed the image.
        this.remaining = this.height * this.width;

        CodecParams c = new CodecParams();

        c.setColorType( ColorModels.fromPhotometric( options.getPhotometric() ) );
        // YCbCr photometric: component sampling comes from the YCbCrSubSampling tag (530)
        if ( options.getPhotometric() == 6 )
        {
            c.setComponents( ComponentFactory.createComponents( ( (ShortArrayTag) options.getTag( 530 ) ).getValues() ) );
        }

        // Bit depth comes from the first BitsPerSample entry; a depth of 8 selects pixel format 0
        // and any other depth format 2.
        c.setBitDepth( (byte) options.getBitsPerSample()[0] );
        c.setPixelFormat( c.getBitDepth() == 8 ? 0 : 2 );

        decoder = new JpegImage( c, this.width, this.height );
    }

    public final void writeRows( int[] pixels, IntRectangle rectangle )
    {
        this.decoder.writeRegion( rectangle.copy(), pixels );
        remaining -= rectangle.getWidth() * rectangle.getHeight();

        if ( remaining == 0 )
        {
            ByteBuffer2 stream = new ByteBuffer2();
            try
            {
                JpegImage.saveImage( decoder, stream, decoder.getJfifData(), decoder.getExifData(), decoder.getMetadataContainer(), decoder.getParams(), decoder.getFrame().copy() );
                byte[] bytes = stream.toByteArray();

                this.output.write( bytes, bytes.length );
                // The output is then moved on by the image height.
                this.output.seek( this.height );
            }
            finally
            {
                if ( stream != null )
                {
                    stream.dispose();
                }
            }
        }
    }

    @Override
    protected void disposeManagedResources()
    {
        // The decoder is disposed and cleared, so a repeated call skips it.
        if ( this.decoder != null )
        {
            this.decoder.dispose();
            this.decoder = null;
        }

        super.disposeManagedResources();
    }

}
