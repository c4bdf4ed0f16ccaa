/*
 * Builds the qualified XMP Dynamic Media property names by joining the namespace prefix with a
 * colon-led local name, giving strings such as "xmpDM:album". The fields are static finals set
 * once when the class loads, and serializers use them as XML element names: ScaledTime writes
 * scale and timeValue, and TimeValue writes timeFormat and value.
 */
package com.aspose.omr.xmp.dynamicmedia;

import com.aspose.omr.System.StringHelper;

/**
 * Has no instance members; callers read its static fields directly.
 */
class DynamicMediaProperties 
{

    /**
     * Each name is concat(prefix, ":local"), so with the xmpDM prefix this field is
     * "xmpDM:absPeakAudioFilePath"; the colon lives in the suffix, so dropping it would run the
     * prefix and local name together.
     */
    public static final String absPeakAudioFilePath = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":absPeakAudioFilePath"});
    public static final String album = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":album"});
    public static final String altTapeName = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":altTapeName"});
    public static final String altTimecode = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":altTimecode"});
    public static final String artist = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":artist"});
    /**
     * Marked deprecated; the string is still built and usable, but the compiler warns code that
     * references it.
     */
    @Deprecated
    public static final String audioModDate = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":audioModDate"});
    public static final String audioChannelType = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":audioChannelType"});
    public static final String audioCompressor = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":audioCompressor"});
    public static final String audioSampleRate = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":audioSampleRate"});
    public static final String audioSampleType = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":audioSampleType"});
    public static final String beatSpliceParams = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":beatSpliceParams"});
    public static final String cameraAngle = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":cameraAngle"});
    public static final String cameraLabel = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":cameraLabel"});
    public static final String cameraMove = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":cameraMove"});
    public static final String client = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":client"});
    public static final String comment = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":comment"});
    public static final String composer = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":composer"});
    public static final String contributedMedia = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":contributedMedia"});
    /**
     * Also deprecated, like audioModDate, so referencing it produces a compiler warning.
     */
    @Deprecated
    public static final String copyright = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":copyright"});
    public static final String director = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":director"});
    public static final String directorPhotography = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":directorPhotography"});
    /**
     * Resolves to "xmpDM:duration"; changing any suffix here changes the element name emitted by
     * every user of that field.
     */
    public static final String duration = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":duration"});
    public static final String engineer = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":engineer"});
    public static final String fileDataRate = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":fileDataRate"});
    public static final String genre = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":genre"});
    public static final String good = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":good"});
    public static final String instrument = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":instrument"});
    public static final String introTime = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":introTime"});
    /**
     * The local name is "key", giving "xmpDM:key"; it is a property name, not a map key.
     */
    public static final String key = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":key"});
    public static final String logComment = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":logComment"});
    public static final String loop = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":loop"});
    public static final String numberOfBeats = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":numberOfBeats"});
    public static final String markers = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":markers"});
    public static final String outCue = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":outCue"});
    public static final String projectName = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":projectName"});
    public static final String projectRef = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":projectRef"});
    /**
     * Element name that TimeValue.toXml wraps around the format string, e.g.
     * <xmpDM:timeFormat>24Timecode</xmpDM:timeFormat>.
     */
    public static final String timeFormat = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":timeFormat"});
    /**
     * Element name for the integer count written by ScaledTime.toXml, e.g.
     * <xmpDM:timeValue>42</xmpDM:timeValue>.
     */
    public static final String timeValue = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":timeValue"});
    /**
     * Element name that ScaledTime.toXml wraps around the Fraction's own XML.
     */
    public static final String scale = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":scale"});
    /**
     * Element name for the raw timecode string in TimeValue.toXml; despite the generic local name
     * it is still prefixed, giving "xmpDM:value".
     */
    public static final String value = StringHelper.concat(new String[]{DynamicMediaNamespace.NAMESPACE, ":value"});
}
