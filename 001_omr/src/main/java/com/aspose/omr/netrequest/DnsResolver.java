/*
 * Resolves a host name to all of its addresses through InetAddress and wraps them in HostAddresses
 * along with the name.
 */
package com.aspose.omr.netrequest;

import com.aspose.omr.internal.IPAddress;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves host names through java.net's resolver.
 */
public final class DnsResolver
{
    private DnsResolver()
    {
    }

    /**
     * The addresses of the host; a failed lookup throws WebException with status
     * NameResolutionFailure.
     */
    public static HostAddresses resolve(String hostName)
    {
        try
        {
            InetAddress[] found = InetAddress.getAllByName(hostName);
            IPAddress[] addresses = new IPAddress[found.length];
            for (int i = 0; i < found.length; i++)
            {
                // Each address goes through its textual form and is parsed back into IPAddress.
                addresses[i] = IPAddress.parse(found[i].getHostAddress());
            }
            return new HostAddresses(hostName, addresses);
        }
        catch (UnknownHostException e)
        {
            // Lookup failure keeps the original exception as the cause.
            throw new WebException(e.getMessage(), e, WebExceptionStatus.NameResolutionFailure, null);
        }
    }
}
