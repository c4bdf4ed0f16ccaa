/*
 * Carries the JPEG options of one coding run, extended with frame components, a pixel format and
 * optimizer settings. The copy constructor takes over the source's options one setter at a time.
 * Options it does not list (chunk size, near limit, interleave mode, restart markers) keep their
 * defaults. The metadata and profile references are shared with the source, not copied, since the
 * setters store them as given.
 */
package com.aspose.omr.codec;

import com.aspose.omr.jpeg6.JpegComponent;
import com.aspose.omr.optimization.OptimizerSettings;

/**
 * The JPEG options an encoder or decoder works with: a copy of the image's options plus the
 * frame components and the pixel format of the data.
 */
public class CodecParams extends JpegParams
{
    private JpegComponent[] components;
    private int pixelFormat;
    private int bitOrder;
    /**
     * Created once per instance and never replaced, so callers change settings through the
     * returned object.
     */
    private final OptimizerSettings config = new OptimizerSettings();

    public CodecParams()
    {
    }

    public CodecParams(JpegParams source)
    {
        setColorType(source.getColorType());
        setCompressionType(source.getCompressionType());
        setBitsPerSample(source.getBitsPerSample());
        setQuality(source.getQuality());
        setSourceType(source.getSourceType());
        setHighSamplings(source.getHighSamplings());
        setLowNibbles(source.getLowNibbles());
        setComment(source.getComment());
        setExifData(source.getExifData());
        setXmpData(source.getXmpData());
        setJfifData(source.getJfifData());
        setResolution(source.getResolution());
        setSrgbProfile(source.getSrgbProfile());
        setCmykProfile(source.getCmykProfile());
    }

    public JpegComponent[] getComponents()
    {
        return components;
    }

    public void setComponents(JpegComponent[] value)
    {
        this.components = value;
    }

    public OptimizerSettings getConfig()
    {
        return config;
    }

    /**
     * How samples narrower than 8 bits are taken from source bytes: 0 keeps the high bits, 1 the
     * low bits. Nothing sets it, so it stays 0.
     */
    public int getBitOrder()
    {
        return bitOrder;
    }

    public int getPixelFormat()
    {
        return pixelFormat;
    }

    /**
     * Writes the same bitsPerSample field that getBitsPerSample and getBitDepth read.
     */
    public void setBitDepth(byte value)
    {
        setBitsPerSample(value);
    }

    public void setPixelFormat(int value)
    {
        this.pixelFormat = value;
    }

    public void dispose()
    {
        // Only the components are dropped; the pixel format and all inherited options stay as they
        // were.
        components = null;
    }
}
