/*
 * Carries per-request connection data (the WebRequest, retry count, body, headers, cookies) plus a
 * state number that, once it reaches 4, cannot change.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.net.HeaderCollection;
import com.aspose.omr.file.ByteStream;

class ConnectionRequest
{
    private WebRequest request;

    public WebRequest getRequest()
    {
        return this.request;
    }

    public void setRequest(WebRequest value)
    {
        this.request = value;
    }

    public int retryCount;
    public String reason;
    public RequestBody body;
    public HeaderCollection requestHeaders;
    public HeaderCollection responseHeaders;
    public ByteStream cookies;
    public String[] allowedMethods;

    private int state;

    public ConnectionRequest()
    {
        this.state = 0;
    }

    public ConnectionRequest(WebRequest request)
    {
        this.request = request;
    }

    public int getState()
    {
        return this.state;
    }

    public void setState(int value)
    {
        synchronized (this)
        {
            // State 4 is terminal: setting 4 again is ignored, and any other value throws a
            // WebException with status 6; both the check and the write happen under this object's
            // lock.
            if (this.state == 4)
            {
                if (value != 4)
                {
                    throw new WebException("Aborted", 6);
                }

                return;
            }

            this.state = value;
        }
    }
}
