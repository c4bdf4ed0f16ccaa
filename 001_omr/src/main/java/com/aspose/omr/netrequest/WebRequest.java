/*
 * Holds a request's settings until a subclass sends it. Defaults are GET, a 100000 ms timeout,
 * keep-alive on, no proxy and no credentials. Content type, accept and user agent are only
 * shortcuts onto the header collection. HttpWebRequest copies all of this onto its connection at
 * the first getRequestStream or getResponse, so changes made after that call have no effect on the
 * connection.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.net.Credentials;
import com.aspose.omr.net.HeaderCollection;

import java.net.URI;

/**
 * A request to a URI; RequestFactory makes the subclass for the URI's scheme. The settings are
 * read when the request is sent, by getRequestStream or getResponse.
 */
public abstract class WebRequest
{
    private final URI requestUri;
    private String method = "GET";
    /**
     * 100000 ms is 100 seconds, used for both connect and read.
     */
    private int timeout = 100000;
    /**
     * Each request starts with its own empty collection; setHeaders swaps in a whole collection,
     * and the shortcut setters then write into that one.
     */
    private HeaderCollection headers = new HeaderCollection();
    private WebProxy proxy;
    private Credentials credentials;
    private boolean keepAlive = true;

    protected WebRequest(URI requestUri)
    {
        this.requestUri = requestUri;
    }

    public URI getRequestUri()
    {
        return requestUri;
    }

    public String getMethod()
    {
        return method;
    }

    public void setMethod(String value)
    {
        method = value;
    }

    /**
     * Milliseconds to wait for the connection and for each read.
     */
    public int getTimeout()
    {
        return timeout;
    }

    /**
     * HttpURLConnection waits without limit on 0 and throws IllegalArgumentException on a negative
     * value when the connection is set up.
     */
    public void setTimeout(int value)
    {
        timeout = value;
    }

    public HeaderCollection getHeaders()
    {
        return headers;
    }

    public void setHeaders(HeaderCollection value)
    {
        headers = value;
    }

    public String getContentType()
    {
        // Reads from whichever collection is current, including one installed by setHeaders.
        return headers.getHeader("Content-Type");
    }

    public void setContentType(String value)
    {
        headers.setHeader("Content-Type", value);
    }

    public void setAccept(String value)
    {
        headers.setHeader("Accept", value);
    }

    public void setUserAgent(String value)
    {
        headers.setHeader("User-Agent", value);
    }

    /**
     * The proxy the request goes through; null sends it directly.
     */
    public WebProxy getProxy()
    {
        return proxy;
    }

    public void setProxy(WebProxy value)
    {
        proxy = value;
    }

    /**
     * The credentials sent to the server when it asks for them; HttpWebRequest sends their Basic
     * credential with the request.
     */
    public Credentials getCredentials()
    {
        return credentials;
    }

    public void setCredentials(Credentials value)
    {
        credentials = value;
    }

    /**
     * When false, HttpWebRequest sends "Connection: close".
     */
    public boolean isKeepAlive()
    {
        return keepAlive;
    }

    public void setKeepAlive(boolean value)
    {
        keepAlive = value;
    }

    /**
     * Opens the connection and returns the stream the body is written to.
     */
    public abstract ByteStream getRequestStream();

    /**
     * Sends the request (and the body written so far) and returns the reply.
     */
    public abstract WebResponse getResponse();
}
