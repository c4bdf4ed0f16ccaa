/*
 * Describes an HTTP proxy that HttpWebRequest consults before opening a connection.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.net.Credentials;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * An HTTP proxy: its address, the hosts reached without it and its credentials.
 */
public class WebProxy
{
    private final URI address;
    /**
     * Returned live by getBypassList, so callers fill it by adding host names to the returned
     * list.
     */
    private final List<String> bypassList = new ArrayList<String>();
    private Credentials credentials;

    public WebProxy(URI address)
    {
        this.address = address;
    }

    public URI getAddress()
    {
        return address;
    }

    public List<String> getBypassList()
    {
        return bypassList;
    }

    /**
     * True when requests to the URI go directly: no proxy address, or the host is in the bypass
     * list.
     */
    public boolean isBypassed(URI host)
    {
        return address == null || bypassList.contains(host.getHost());
    }

    public Credentials getCredentials()
    {
        return credentials;
    }

    public void setCredentials(Credentials value)
    {
        credentials = value;
    }
}
