/*
 * Maps names to image streams the caller supplies, which are looked up when markup names an image.
 */
package com.aspose.omr;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Images that the markup's "?image=" elements name, each a stream under its name.
 */
public class ImageCollection {
    private final Map<String, InputStream> streams = new HashMap<String, InputStream>();

    public void add(String name, InputStream stream) {
        // A second add under the same name replaces the first; streams are stored here, not read
        // or closed.
        streams.put(name, stream);
    }

    /**
     * The stream added under the name, or null when there is none.
     */
    public InputStream getStream(String name) {
        return streams.get(name);
    }
}
