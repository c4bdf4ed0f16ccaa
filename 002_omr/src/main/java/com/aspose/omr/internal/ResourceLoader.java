/*
 * Opens a classpath resource next to this class's package layout. The dotted ns becomes a
 * slash-separated path, fileName is appended, and the stream is wrapped by
 * CodecFactory.fromStream; a missing resource throws IllegalStateException.
 */
package com.aspose.omr.internal;

import java.io.InputStream;

public final class ResourceLoader {
    static Class resourceLoaderClass;

    public static CodecFactory open(String ns, String fileName) {
        // The class is found once from an empty array's component type and cached in the static
        // field.
        Class clazz = resourceLoaderClass;
        if (clazz == null) {
            clazz = new ResourceLoader[0].getClass().getComponentType();
            resourceLoaderClass = clazz;
        }
        String resourseName = new StringBuffer().append(ns.replace('.', '/')).append('/').append(fileName).toString();
        InputStream resourceStream = clazz.getResourceAsStream(resourseName);
        if (resourceStream == null) {
            throw new IllegalStateException("Resource file {0} not found in assembly.");
        }
        return CodecFactory.fromStream(resourceStream);
    }
}
