/*
 * Keeps a non-null path and splits it on '/', and separately decodes percent-escaped text.
 */
package com.aspose.omr.System;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * A URL path and its segments, and the decoding of escaped URL text.
 */
public class UrlHelper {

    private final String path;

    public UrlHelper(String path) {
        if (path == null)
            throw new ArgumentNullException("path");
        this.path = path;
    }

    /** The segments of the path, each but the last with its trailing '/', e.g. "a/b" gives "a/", "b". */
    public String[] getSegments() {
        java.util.List<String> segments = new java.util.ArrayList<String>();
        int start = 0;
        // For example, "/a/b/" gives "/", "a/" and "b/", while an empty path gives an empty array.
        for (int i = 0; i < path.length(); i++) {
            if (path.charAt(i) == '/') {
                segments.add(path.substring(start, i + 1));
                start = i + 1;
            }
        }
        if (start < path.length())
            segments.add(path.substring(start));
        return segments.toArray(new String[0]);
    }

    /** The text with its %XX escapes decoded as UTF-8. */
    public static String decode(String text) {
        if (text == null)
            return null;
        try {
            // '+' is escaped first so that URLDecoder keeps it as a plus instead of turning it
            // into a space.
            return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
