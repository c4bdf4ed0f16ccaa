/*
 * Supplies serialization hints for a stylesheet source; the uri argument is never read, and every
 * call returns a new SerializationHelper with nothing taken from the source.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.util.SerializationHelper;

/**
 * Reads the serialization hints of a stylesheet source before it is compiled.
 */
public final class XmlSettingsReader
{
    private XmlSettingsReader()
    {
    }

    /**
     * The hints for the source at uri. SerializationHelper carries no settings, so there is
     * nothing to take from the source; the output settings are read by the compiler from
     * xsl:output.
     */
    public static SerializationHelper readSettings(String uri)
    {
        return new SerializationHelper();
    }
}
