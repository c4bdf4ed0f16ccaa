/*
 * Wraps one of six fixed audio channel layout strings in an immutable object that gives the string
 * back through toString; the private constructor leaves the static factories as the only way to
 * build one.
 */
package com.aspose.omr.xmp.dynamicmedia;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;

public final class AudioChannelType 
{

    static final String MONO = "Mono";
    static final String STEREO = "Stereo";
    static final String SURROUND_5_1 = "5.1";
    static final String SURROUND_7_1 = "7.1";
    static final String CHANNEL_16 = "16 Channel";
    static final String OTHER = "Other";

    private final String value;

    private AudioChannelType(final String type)
    {
        if (StringHelper.isNullOrEmpty(type))
            throw new ArgumentNullException("type");

        value = type;
    }

    @Override
    public String toString()
    {
        return value;
    }

    /**
     * Each factory call builds a new instance and equals is not overridden, so two mono() results
     * are different objects and compare unequal; compare their toString() values instead.
     */
    public static AudioChannelType mono()
    {
        return new AudioChannelType(MONO);
    }

    public static AudioChannelType stereo()
    {
        return new AudioChannelType(STEREO);
    }

    public static AudioChannelType surround51()
    {
        return new AudioChannelType(SURROUND_5_1);
    }

    public static AudioChannelType surround71()
    {
        return new AudioChannelType(SURROUND_7_1);
    }

    public static AudioChannelType channel16()
    {
        return new AudioChannelType(CHANNEL_16);
    }

    public static AudioChannelType other()
    {
        return new AudioChannelType(OTHER);
    }
}
