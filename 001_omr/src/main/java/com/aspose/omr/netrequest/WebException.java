/*
 * Carries a request failure: a message, an optional cause, an int status and, for server errors,
 * the reply.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.System.InvalidOperationException;

/**
 * Failure of a web request; the status is one of the WebExceptionStatus constants, and a
 * ProtocolError (7) carries the server's response.
 */
public class WebException extends InvalidOperationException
{
    private final int status;
    private final WebResponse response;

    /**
     * Has no cause and no response, and the status falls back to UnknownError.
     */
    public WebException(String message)
    {
        this(message, null, WebExceptionStatus.UnknownError, null);
    }

    /**
     * For failures with a known status but no reply, as RequestFactory raises for an unknown
     * scheme.
     */
    public WebException(String message, int status)
    {
        this(message, null, status, null);
    }

    /**
     * HttpWebRequest passes the IOException as the cause and, for a status of 400 or more, the
     * response.
     */
    public WebException(String message, Throwable innerException, int status, WebResponse response)
    {
        super(message, innerException);
        this.status = status;
        this.response = response;
    }

    public int getStatus()
    {
        return status;
    }

    /**
     * The response the server sent with an error status; null when no response came.
     */
    public WebResponse getResponse()
    {
        return response;
    }
}
