/*
 * Wraps java.net.URI with .NET-style constructors: text is parsed by URI, syntax errors become
 * UriFormatException, and equality, hashing and string form come from the wrapped URI.
 */
package com.aspose.omr.internal;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * An absolute URI, held as a java.net.URI. A bad text throws UriFormatException.
 */
public class Uri {
    /**
     * Names of well-known URI schemes.
     */
    public static final String UriSchemeFile = "file";
    public static final String UriSchemeFtp = "ftp";
    public static final String UriSchemeGopher = "gopher";
    public static final String UriSchemeHttp = "http";
    public static final String UriSchemeHttps = "https";
    public static final String UriSchemeMailto = "mailto";
    public static final String UriSchemeNetPipe = "net.pipe";
    public static final String UriSchemeNetTcp = "net.tcp";
    public static final String UriSchemeNews = "news";
    public static final String UriSchemeNntp = "nntp";

    private final URI uri;

    public Uri(String uriString) {
        if (uriString == null) {
            throw new ArgumentNullException("uriString");
        }
        this.uri = parse(uriString);
        if (!this.uri.isAbsolute()) {
            throw new UriFormatException("Invalid URI: The format of the URI could not be determined.");
        }
    }

    /**
     * Resolves relativeUri against baseUri.
     */
    public Uri(Uri baseUri, String relativeUri) {
        if (baseUri == null) {
            throw new ArgumentNullException("baseUri");
        }
        this.uri = baseUri.uri.resolve(parse(relativeUri));
    }

    private static URI parse(String text) {
        try {
            return new URI(text);
        }
        catch (URISyntaxException e) {
            throw new UriFormatException("Invalid URI: " + e.getMessage());
        }
    }

    /**
     * True when the text is a scheme name: a letter, then letters, digits, '+', '-' or '.'.
     */
    public static boolean isScheme(String scheme) {
        // net.pipe passes and 1abc fails on its first character. Null is never a scheme.
        return scheme != null && scheme.matches("[A-Za-z][A-Za-z0-9+.\\-]*");
    }

    public String getScheme() {
        return this.uri.getScheme();
    }

    public String toString() {
        return this.uri.toString();
    }

    public boolean equals(Object obj) {
        // Two Uris are equal when their wrapped URIs are equal, which is why hashCode comes from
        // the same URI.
        return obj instanceof Uri && this.uri.equals(((Uri) obj).uri);
    }

    public int hashCode() {
        return this.uri.hashCode();
    }
}
