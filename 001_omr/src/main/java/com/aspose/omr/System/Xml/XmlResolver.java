/*
 * Turns a URI reference into an absolute Uri, against a base when one is given and otherwise
 * against the working directory, while subclasses supply getEntity to open what that Uri names.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.NetType;
import com.aspose.omr.System.Uri;

import java.io.File;
import java.net.URI;

/**
 * Finds external XML resources, such as included documents, from their URIs.
 */
public abstract class XmlResolver
{
    /**
     * Opens the resource at absoluteUri as an object of type ofObjectToReturn, or of the
     * resolver's default type when that is null.
     */
    public abstract Object getEntity(Uri absoluteUri, String role, NetType ofObjectToReturn);

    /**
     * Resolves relativeUri against baseUri; without a base, a relative reference is taken as a
     * file path relative to the working directory.
     */
    public Uri resolveUri(Uri baseUri, String relativeUri)
    {
        if (baseUri == null || baseUri.toString().length() == 0)
        {
            URI uri;
            try
            {
                uri = new URI(relativeUri);
            }
            catch (java.net.URISyntaxException e)
            {
                uri = null;
            }
            // A one-letter scheme is taken as a drive letter, so "C:/x.xml" and strings that fail
            // to parse both become file URIs; "doc.xml" becomes the file URI of doc.xml in the
            // working directory.
            if (uri == null || !uri.isAbsolute() || uri.getScheme().length() == 1)
                uri = new File(relativeUri).getAbsoluteFile().toURI();
            return new Uri(uri.toString(), 1);
        }
        if (relativeUri == null || relativeUri.length() == 0)
            return baseUri;
        // Standard URI resolution: base "file:/d/a.xml" with "b.xml" gives "file:/d/b.xml".
        return new Uri(URI.create(baseUri.toString()).resolve(relativeUri).toString(), 1);
    }
}
