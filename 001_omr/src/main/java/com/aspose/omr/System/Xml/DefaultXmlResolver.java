/*
 * Answers a resource request by opening the URI's text with java.net.URL and wrapping the
 * resulting input stream as a ByteStream.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.NetType;
import com.aspose.omr.System.Uri;
import com.aspose.omr.file.ByteStream;

import java.io.IOException;
import java.net.URL;

/**
 * Opens file and network URIs as streams.
 */
public class DefaultXmlResolver extends XmlResolver
{
    /**
     * Returns a ByteStream reading the resource; no other type is supported.
     */
    @Override
    public Object getEntity(Uri absoluteUri, String role, NetType ofObjectToReturn)
    {
        // A null type means any type; otherwise the requested type must be ByteStream or a
        // supertype of it.
        if (ofObjectToReturn != null && !ofObjectToReturn.getNativeClass().isAssignableFrom(ByteStream.class))
            throw new XmlException("Object type is not supported.");
        try
        {
            // A relative Uri prints as its original text, which URL rejects with an IOException,
            // so it ends up as an XmlException.
            return ByteStream.fromInputStream(new URL(absoluteUri.toString()).openStream());
        }
        catch (IOException e)
        {
            throw new XmlException("Could not open '" + absoluteUri + "': " + e.getMessage(), e);
        }
    }
}
