package com.aspose.omr.core.resources;

import com.aspose.omr.file.ByteStream;

import java.io.InputStream;

/**
 * Internal class for loading resources
 */
public final class ResourcesLoader {
    /**
     * Loads a resource of the given package into a stream.
     *
     * @param packageName The dot-separated package the resource lives in
     * @param fileName    The name of the resource file
     * @return A stream containing the resource
     */
    public static ByteStream loadResource(String packageName, String fileName) {
        // Without a leading '/', Class.getResourceAsStream resolves this path relative to the
        // package of ResourcesLoader.
        String resourcePath = buildResourcePath(packageName, fileName);
        InputStream resourceStream = ResourcesLoader.class.getResourceAsStream(resourcePath);
        // getResourceAsStream returns null for a missing resource; that case is turned into an
        // exception here.
        if (resourceStream == null) {
            throw new IllegalStateException(String.format("Resource file %s not found in assembly", resourcePath));
        }
        return ByteStream.fromInputStream(resourceStream);
    }

    /**
     * Example: ("a.b", "x.pak") gives "a/b/x.pak". An empty package gives the file name alone. A
     * null argument or an empty file name throws.
     */
    private static String buildResourcePath(String packageName, String fileName) {
        if (packageName == null) {
            throw new IllegalStateException("packageName is null");
        }
        if (fileName == null) {
            throw new IllegalStateException("fileName is null");
        }
        if (fileName.length() == 0) {
            throw new IllegalStateException("fileName is empty");
        }
        if (packageName.length() == 0) {
            return fileName;
        }
        packageName = packageName.replace('.', '/');
        // A package ending in '.' already ends in '/' after the replace, so no second separator is
        // added: "a.b." gives "a/b/".
        if (packageName.charAt(packageName.length() - 1) != '/') {
            packageName += '/';
        }
        return packageName + fileName;
    }
}
