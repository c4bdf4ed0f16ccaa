/*
 * Supplies a mode-driven StripDecoder to AbstractStripReader, building and initializing a new one
 * for every strip it opens and filling buffers through it in decodeStrip.
 */
package com.aspose.omr.codecs;

import com.aspose.omr.codec.StripDecoder;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.imaging.ImageOptions;
import com.aspose.omr.strips.StripStream;
import com.aspose.omr.tiff3.TiffOptions;

public class ScanlineImageReader extends AbstractStripReader
{
    private int mode;
    private StripDecoder decoder;

    public ScanlineImageReader(TiffOptions options, int imageWidth, int imageHeight, ColorSettings fillSpec)
    {
        super(options, imageWidth, imageHeight, fillSpec);
    }

    public int getMode()
    {
        return mode;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    @Override
    protected void openDecoder(StripStream source)
    {
        // mode is read at this point, so setMode takes effect only for strips opened after the
        // call.
        decoder = new StripDecoder(source, mode);
        decoder.initialize();
    }

    @Override
    protected ImageOptions decodeStrip(byte[] data, int length)
    {
        return decoder.decode(data, length);
    }
}
