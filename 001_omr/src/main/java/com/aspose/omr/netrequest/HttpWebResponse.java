/*
 * Holds an HttpURLConnection after the request has gone out. The constructor reads the status
 * code, status message and all headers at once, so the getters that follow never touch the
 * network. The body stream is opened by the first getResponseStream and cached. close releases
 * either that stream or, if it was never opened, the connection.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.net.HeaderCollection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Reply of an HttpWebRequest, read from its HttpURLConnection. The body is the error stream when
 * the status is 400 or more.
 */
public class HttpWebResponse extends WebResponse
{
    private final HttpURLConnection connection;
    private final int statusCode;
    private final String statusDescription;
    private final HeaderCollection headers = new HeaderCollection();
    /**
     * Null until getResponseStream is first called; close uses this to choose what to release.
     */
    private ByteStream stream;

    HttpWebResponse(HttpURLConnection connection) throws IOException
    {
        this.connection = connection;
        // getResponseCode sends the request if needed and waits for the status line; its
        // IOException goes to the caller, HttpWebRequest.
        this.statusCode = connection.getResponseCode();
        this.statusDescription = connection.getResponseMessage();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet())
        {
            // The status line comes under the null name
            if (header.getKey() == null)
            {
                continue;
            }
            for (String value : header.getValue())
            {
                // Values are added one at a time, so a header the server sent twice keeps both
                // values.
                headers.addHeader(header.getKey(), value);
            }
        }
    }

    @Override
    public int getStatusCode()
    {
        return statusCode;
    }

    public String getStatusDescription()
    {
        return statusDescription;
    }

    public String getContentType()
    {
        return headers.getHeader("Content-Type");
    }

    @Override
    public HeaderCollection getHeaders()
    {
        return headers;
    }

    @Override
    public ByteStream getResponseStream()
    {
        if (stream == null)
        {
            InputStream in;
            try
            {
                in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            }
            catch (IOException e)
            {
                // ReceiveFailure carries this response, so the caller still has the status and
                // headers.
                throw new WebException(e.getMessage(), e, WebExceptionStatus.ReceiveFailure, this);
            }
            stream = ByteStream.fromInputStream(in != null ? in : new java.io.ByteArrayInputStream(new byte[0]));
        }
        return stream;
    }

    @Override
    public void close()
    {
        // Only one is released: the opened body stream, otherwise the connection itself.
        if (stream != null)
        {
            stream.close();
        }
        else
        {
            connection.disconnect();
        }
    }
}
