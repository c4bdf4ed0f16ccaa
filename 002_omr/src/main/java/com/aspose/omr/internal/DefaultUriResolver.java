/*
 * Turns a base and a relative URI into an open stream through java.net.URL, so any scheme URL
 * supports works; the caller owns the stream and must close it.
 */
package com.aspose.omr.internal;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The resolver used when the source reader brings none: opens file and network URIs as streams.
 */
public class DefaultUriResolver extends UriResolver {

    /**
     * Resolves relativeUri against baseUri and returns an InputStream reading the resource; no
     * other type is supported.
     */
    @Override
    public Object resolveEntity(Uri baseUri, String relativeUri, TypeDescriptor2 ofObjectToReturn) {
        // A null type asks for nothing in particular; InputStream or a supertype such as Object
        // passes, while a subclass such as FileInputStream is refused.
        if (ofObjectToReturn != null && !ofObjectToReturn.getClassType().isAssignableFrom(InputStream.class)) {
            throw new XmlParseException("Object type is not supported.");
        }
        Uri uri = resolveUri(baseUri, relativeUri);
        try {
            return new URL(uri.toString()).openStream();
        } catch (IOException e) {
            throw new StreamException("Could not open '" + uri + "': " + e.getMessage(), e);
        }
    }
}
