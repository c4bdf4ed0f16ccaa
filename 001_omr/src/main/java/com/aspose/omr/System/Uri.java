/*
 * Parses text into a java.net.URI once, in the constructor, and checks it against the requested
 * kind. The original text is kept so that a relative URI prints as it was given. Equality and
 * hashing use only the parsed URI.
 */
package com.aspose.omr.System;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * A uniform resource identifier, over {@link URI}. The kind is a UriKind value: 0 relative or
 * absolute, 1 absolute, 2 relative.
 */
public class Uri {

    private final URI uri;
    private final String original;

    public Uri(String uriString, int kind) {
        if (uriString == null)
            throw new ArgumentNullException("uriString");
        original = uriString;
        URI parsed;
        try {
            parsed = new URI(uriString);
        } catch (URISyntaxException e) {
            // Text that is not valid URI syntax is still accepted when it is an absolute file
            // path, which becomes a file URI.
            File file = new File(uriString);
            if (!file.isAbsolute())
                throw new FormatException("Invalid URI: The format of the URI could not be determined.", e);
            parsed = file.toURI();
        }
        // An absolute file path without a scheme becomes a file URI; for example, "/data/a.xml" on
        // a Unix system turns into "file:/data/a.xml". Kind 2 skips this step, so such a path
        // stays a relative URI and passes the relative check.
        if (parsed.getScheme() == null && new File(uriString).isAbsolute() && kind != 2)
            parsed = new File(uriString).toURI();
        if (kind == 1 && !parsed.isAbsolute())
            throw new FormatException("Invalid URI: The format of the URI could not be determined.");
        if (kind == 2 && parsed.isAbsolute())
            throw new FormatException("Invalid URI: A relative URI was expected.");
        uri = parsed;
    }

    public boolean isAbsolute() {
        return uri.isAbsolute();
    }

    public String getScheme() {
        // A relative URI has no scheme, so both this getter and getLocalPath refuse it with
        // InvalidOperationException.
        if (!uri.isAbsolute())
            throw new InvalidOperationException("This operation is not supported for a relative URI.");
        return uri.getScheme();
    }

    /** The local file path of a file URI, else the absolute URI text. */
    public String getLocalPath() {
        if (!uri.isAbsolute())
            throw new InvalidOperationException("This operation is not supported for a relative URI.");
        return "file".equals(uri.getScheme()) ? new File(uri).getPath() : uri.toString();
    }

    public String toString() {
        // An absolute URI prints in its parsed form, which may differ from the text given, such as
        // a file path turned into a file URI.
        return uri.isAbsolute() ? uri.toString() : original;
    }

    public boolean equals(Object obj) {
        return obj instanceof Uri && ((Uri) obj).uri.equals(uri);
    }

    public int hashCode() {
        return uri.hashCode();
    }
}
