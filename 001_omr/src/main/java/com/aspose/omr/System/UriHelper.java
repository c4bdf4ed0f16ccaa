/*
 * Reports whether text parses as a java.net.URI of the requested kind, returning false instead of
 * throwing.
 */
package com.aspose.omr.System;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Checks of URI text.
 */
public final class UriHelper {

    private UriHelper() {
    }

    /**
     * Whether the text is a well-formed URI of the kind (0 relative or absolute, 1 absolute,
     * 2 relative).
     */
    public static boolean isWellFormedUriString(String uriString, int kind) {
        // Any space rejects the text outright, even where URI parsing alone would not.
        if (uriString == null || uriString.indexOf(' ') >= 0)
            return false;
        try {
            URI uri = new URI(uriString);
            // Any kind other than 0 or 1 requires a relative URI, as 2 does.
            return kind == 0 || (kind == 1) == uri.isAbsolute();
        } catch (URISyntaxException e) {
            return false;
        }
    }
}
