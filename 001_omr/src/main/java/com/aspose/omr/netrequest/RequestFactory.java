/*
 * Picks the WebRequest subclass from a URL's scheme.
 */
package com.aspose.omr.netrequest;

import java.net.URI;

/**
 * Makes the request for a URI by its scheme; only http and https are served.
 */
public final class RequestFactory
{
    private RequestFactory()
    {
    }

    public static WebRequest create(String url)
    {
        URI uri = URI.create(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
        {
            return new HttpWebRequest(uri);
        }
        throw new WebException("The URI prefix is not recognized: " + url, WebExceptionStatus.UnknownError);
    }
}
