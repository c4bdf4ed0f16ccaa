/*
 * Supplies LZW decoding to AbstractStripReader: openDecoder builds and initializes a fresh
 * LzwDecoder over the strip stream for each strip, and decodeStrip fills up to length bytes from
 * the start of the buffer.
 */
package com.aspose.omr.codecs;

import com.aspose.omr.codec.LzwDecoder;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.imaging.ImageOptions;
import com.aspose.omr.strips.StripStream;
import com.aspose.omr.tiff3.TiffOptions;

public class LzwImageReader extends AbstractStripReader
{
    private final boolean earlyChange;
    private LzwDecoder decoder;

    public LzwImageReader(TiffOptions options, int imageWidth, int imageHeight,
                          ColorSettings fillSpec,
                          boolean earlyChange)
    {
        super(options, imageWidth, imageHeight, fillSpec);
        this.earlyChange = earlyChange;
    }

    @Override
    protected void openDecoder(StripStream source)
    {
        // earlyChange is fixed at construction and handed to every decoder this reader opens.
        decoder = new LzwDecoder(source, earlyChange);
        decoder.initialize();
    }

    @Override
    protected ImageOptions decodeStrip(byte[] data, int length)
    {
        return decoder.decode(data, 0, length);
    }
}
