/*
 * Resolves a path, a relative one against the working directory, and returns its file URI as a
 * string.
 */
package com.aspose.omr.internal;

import java.io.File;

/**
 * Helpers for URI texts.
 */
final class UriHelper {
    private UriHelper() {
    }

    /**
     * Turns a local path into the absolute file URI text it names.
     */
    static String normalize(String path) {
        return new File(path).getAbsoluteFile().toURI().toString();
    }
}
