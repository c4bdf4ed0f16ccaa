/*
 * Holds, in plain fields with no range checks, the option values that the JPEG encoders and
 * decoders read. Accessors come in groups that share one field: color type, compression type, bit
 * depth, the two sampling factor arrays, the RGB profile and the CMYK profile. A setter under any
 * name of a group changes what every getter of that group returns. Arrays and object references
 * are stored and returned as given, so changes the caller makes later show through.
 */
package com.aspose.omr.codec;

import com.aspose.omr.exif2.TiffDirectory;
import com.aspose.omr.imaging.Resolution;
import com.aspose.omr.jpeg6.ExtensionParams;
import com.aspose.omr.jpeg6.JfifInfo;
import com.aspose.omr.operand.ObjectRef;
import com.aspose.omr.xmp2.XmpMetadata;

/**
 * Options of a JPEG image: color type, sample precision, compression (coding process), quality,
 * sampling factors, JPEG-LS parameters, the RGB and CMYK color profiles and the metadata to
 * write. Several getters are other names of the same option, as the encoders name them.
 */
public class JpegParams
{
    private int colorType;
    /**
     * Eight bits per sample unless set; getBitDepth reads the same value.
     */
    private byte bitsPerSample = 8;
    private int compressionType;
    /**
     * Starts at 75, and nothing here checks its range.
     */
    private int quality = 75;
    /**
     * Private with no setter, so getChunkSize always returns 65536.
     */
    private int chunkSize = 65536;
    private int sourceType;
    private int nearLimit;
    private int interleaveMode;
    private int maxLevelA = 1;
    private boolean blendEnabled;
    /**
     * Per-component horizontal sampling factors, also reached through getHighSamplings and
     * setHighSamplings.
     */
    private byte[] horizontalFactors;
    /**
     * Per-component vertical sampling factors, also reached through getLowNibbles and
     * setLowNibbles.
     */
    private byte[] verticalFactors;
    private String comment;
    private TiffDirectory exifData;
    private XmpMetadata xmpData;
    private JfifInfo jfifData;
    private Resolution resolution;
    private ExtensionParams restartMarkers;
    private ObjectRef rgbProfile;
    private ObjectRef cmykProfile;
    private ObjectRef palette;

    public int getColorType()
    {
        return colorType;
    }

    public void setColorType(int value)
    {
        this.colorType = value;
    }

    public int getMode()
    {
        return colorType;
    }

    public int getColorSpace()
    {
        return colorType;
    }

    public int getRenderMode()
    {
        return compressionType;
    }

    public int getCompressionType()
    {
        return compressionType;
    }

    public int getCodingProcess()
    {
        return compressionType;
    }

    public void setCompressionType(int value)
    {
        this.compressionType = value;
    }

    public byte getBitsPerSample()
    {
        return bitsPerSample;
    }

    public byte getBitDepth()
    {
        return bitsPerSample;
    }

    public void setBitsPerSample(byte value)
    {
        this.bitsPerSample = value;
    }

    public int getQuality()
    {
        return quality;
    }

    public void setQuality(int value)
    {
        this.quality = value;
    }

    public int getChunkSize()
    {
        return chunkSize;
    }

    public void setSourceType(int value)
    {
        this.sourceType = value;
    }

    public int getSourceType()
    {
        return sourceType;
    }

    public int getNearLimit()
    {
        return nearLimit;
    }

    public void setNearLimit(int value)
    {
        this.nearLimit = value;
    }

    public int getInterleaveMode()
    {
        return interleaveMode;
    }

    public void setInterleaveMode(int value)
    {
        this.interleaveMode = value;
    }

    /**
     * The largest horizontal sampling factor of the components.
     */
    public byte getMaxLevelA()
    {
        // Starts at 1, so null or empty factors give 1. Factors are compared as unsigned bytes, so
        // {2, 1, 1} gives 2.
        byte max = 1;
        if (horizontalFactors != null)
        {
            for (byte factor : horizontalFactors)
            {
                max = (byte) Math.max(max & 0xff, factor & 0xff);
            }
        }
        return max;
    }

    public boolean isBlendEnabled()
    {
        return blendEnabled;
    }

    public boolean usesBlending()
    {
        return blendEnabled;
    }

    public byte[] getHorizontalFactors()
    {
        return horizontalFactors;
    }

    public byte[] getHighSamplings()
    {
        return horizontalFactors;
    }

    public void setHighSamplings(byte[] value)
    {
        this.horizontalFactors = value;
    }

    public byte[] getVerticalFactors()
    {
        return verticalFactors;
    }

    public byte[] getLowNibbles()
    {
        return verticalFactors;
    }

    public void setLowNibbles(byte[] value)
    {
        this.verticalFactors = value;
    }

    public String getComment()
    {
        return comment;
    }

    public void setComment(String value)
    {
        this.comment = value;
    }

    public TiffDirectory getExifData()
    {
        return exifData;
    }

    public void setExifData(TiffDirectory value)
    {
        this.exifData = value;
    }

    public XmpMetadata getXmpData()
    {
        return xmpData;
    }

    public void setXmpData(XmpMetadata value)
    {
        this.xmpData = value;
    }

    public JfifInfo getJfifData()
    {
        return jfifData;
    }

    public void setJfifData(JfifInfo value)
    {
        this.jfifData = value;
    }

    public Resolution getResolution()
    {
        return resolution;
    }

    public void setResolution(Resolution value)
    {
        this.resolution = value;
    }

    public ExtensionParams getRestartMarkers()
    {
        return restartMarkers;
    }

    public void setRestartMarkers(ExtensionParams value)
    {
        this.restartMarkers = value;
    }

    public ObjectRef getPalette()
    {
        return palette;
    }

    /** The RGB profile. */
    public ObjectRef getSrgbProfile()
    {
        return rgbProfile;
    }

    public void setSrgbProfile(ObjectRef value)
    {
        this.rgbProfile = value;
    }

    /**
     * The source and secondary names read and write the same rgbProfile field as getSrgbProfile
     * and setSrgbProfile.
     */
    public ObjectRef getSourceProfile()
    {
        return rgbProfile;
    }

    public void setSourceProfile(ObjectRef value)
    {
        this.rgbProfile = value;
    }

    public ObjectRef getSecondaryProfile()
    {
        return rgbProfile;
    }

    public void setSecondaryProfile(ObjectRef value)
    {
        this.rgbProfile = value;
    }

    /** The CMYK profile. */
    public ObjectRef getCmykProfile()
    {
        return cmykProfile;
    }

    public void setCmykProfile(ObjectRef value)
    {
        this.cmykProfile = value;
    }

    /**
     * The target, tertiary and output setters all write cmykProfile, the field that getCmykProfile
     * and every CMYK-side getter below read.
     */
    public ObjectRef getTargetProfile()
    {
        return cmykProfile;
    }

    public void setTargetProfile(ObjectRef value)
    {
        this.cmykProfile = value;
    }

    public ObjectRef getTertiaryProfile()
    {
        return cmykProfile;
    }

    public void setTertiaryProfile(ObjectRef value)
    {
        this.cmykProfile = value;
    }

    public ObjectRef getOutputProfile()
    {
        return cmykProfile;
    }

    public void setOutputProfile(ObjectRef value)
    {
        this.cmykProfile = value;
    }

    public ObjectRef getProfileRef()
    {
        return cmykProfile;
    }

    public ObjectRef getIccProfile()
    {
        return cmykProfile;
    }

    public ObjectRef getAuxiliary()
    {
        return cmykProfile;
    }
}
